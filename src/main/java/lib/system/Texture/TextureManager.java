/*
 * Keeps every loaded image in one lazily created singleton map keyed by name, filled by
 * createTexture from a single asset or by TexturePackageLoader through register, and read by
 * sprites every frame. _filter is the shared flag for smoothing scaled bitmaps.
 */
package lib.system.Texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;

import lib.system.entry.UtilWithConext;

/**
 * One name -> image map shared by single asset textures and texture packs.
 */
public class TextureManager {

	private static TextureManager _instance = null;
	private final HashMap<String, Bitmap> _tex = new HashMap<String, Bitmap>();
	boolean _filter = false;

	public static TextureManager instance() {
		if(_instance == null) _instance = new TextureManager();
		return _instance;
	}

	/** filter: smooth scaled images. */
	public void setTexState(boolean filter, float unused) { _filter = filter; }

	/** Loads assets/assetPath, registered under the same string. */
	public void createTexture(String assetPath) {
		Bitmap b = loadAsset(assetPath);
		if(b != null) register(assetPath, b);
	}

	public void deleteTexture(String assetPath) { unregister(assetPath); }

	public void register(String name, Bitmap bitmap) { _tex.put(name, bitmap); }

	public void unregister(String name) { _tex.remove(name); }

	public Bitmap texture(String name) {
		Bitmap b = _tex.get(name);
		// A missing name only logs; the caller gets null and a sprite then skips drawing.
		if(b == null) Log.w("TextureManager", "missing texture: " + name);
		return b;
	}

	/**
	 * Package-only lookup without the warning, used at every draw and size query.
	 */
	Bitmap get(String name) { return _tex.get(name); }

	static Bitmap loadAsset(String assetPath) {
		try {
			InputStream in = UtilWithConext.staticContext().getAssets().open(assetPath);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch(Exception e) {
			// Any failure, such as a missing asset or an I/O error, gives null, so createTexture
			// then registers nothing.
			Log.w("TextureManager", "cannot load " + assetPath, e);
			return null;
		}
	}
}
