package lib.system.entry;

import android.content.Context;

/**
 * The context the engine reads assets and preferences through (the activity, or the service).
 */
public class UtilWithConext {

	private static Context _context = null;

	public static void setStaticContext(Context context) { _context = context; }

	public static Context staticContext() { return _context; }
}
