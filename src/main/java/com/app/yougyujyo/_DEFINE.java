/*
 * Shared constants. MINTIME (60000 ms) is the notification service's tick period, and MILLTIME is
 * one second in milliseconds.
 */
package com.app.yougyujyo;

/////////////////////
public class _DEFINE {
	
	/////////////////////////////////////////////////////
	public static final long MINTIME = 1000 * 60;                //1分
	public static final long MILLTIME = 1000L;                //1秒

	public static final String HOMEURL = "http://ad.example/us/yougyu_android/";
}
