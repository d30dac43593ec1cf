/*
 * Square image button for one numbered icon ad: start() downloads PATH + number + ".png" on a new
 * thread, so number 3 fetches an image ending in "homeicon3.png". Once the image is set on the UI
 * thread, a tap opens GOTO + number + ".html" with ACTION_VIEW. Until a download succeeds the
 * button stays blank and taps do nothing.
 */
package lib.system.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("ViewConstructor")
public class ViewIconAdButton extends ImageView implements View.OnClickListener {
	private static final String PATH = "http://ads.example/us/game_android/img/homeicon";
	private static final String GOTO = "http://ads.example/us/game_android/homeicon";
	private static final int SIZE = 100;//画像の大きさ
	private int _number = 0;//表示するアイコン番号
	private boolean _canPress = false;//広告押下許可

	public ViewIconAdButton(Context context, int number, float ratio) {
		super(context);
		_number = number;
		// Side is SIZE scaled by ratio, e.g. 100 * 1.5 = 150 px square.
		setLayoutParams(new ViewGroup.LayoutParams((int)(SIZE * ratio), (int)(SIZE * ratio)));
		setOnClickListener(this);
	}
	
	public void destroy() {
	    setImageDrawable(null);
	    setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// Any exception from parsing or startActivity, such as no activity handling the URI, is
		// printed and the tap ignored.
		if (_canPress) {
			try {
				Uri uri = Uri.parse(GOTO+_number+".html");
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(i);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void start() {
		Thread t = new Thread(new LoadAsync(PATH+_number+".png"), "ViewIconAdButton");
		t.start();
	}
	
	//非同期で画像をダウンロードする
	class LoadAsync implements Runnable {
		private String _url = "";
		
		public LoadAsync(String url) {
			_url = url;
		}
		
		@Override
		public void run() {
			Drawable	loaded = null;
			InputStream	is		= null;

			// A bad URL, a timeout or other I/O error, or a null from createFromStream all leave
			// loaded null, so nothing is posted.
			try {
				URL url			= new URL(_url);
				URLConnection	conn	= url.openConnection();
				conn.setReadTimeout(30000);
				conn.setConnectTimeout(30000);
				conn.connect();
				is				= conn.getInputStream();
				loaded			= Drawable.createFromStream(is, "");
				is.close();
			} catch (MalformedURLException e) {
				loaded = null;	// 失敗
			} catch (IOException e) {
				loaded = null;	// 失敗
			}
			// Closes again for the path where an exception came after the stream opened; a failing
			// close also discards the image.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					loaded = null;	// 失敗
				}
			}
			if (loaded != null) {
				final Drawable image = loaded;
				// Posted to the main looper since views may only be changed on the UI thread;
				// _canPress turns true in the same step as the image.
				Handler h = new Handler(getContext().getMainLooper());
				h.post(new Runnable() {
		            @Override
		            public void run() {
						setImageDrawable(image);
						_canPress = true;
		            }
				});
			}
		}
	}
}
