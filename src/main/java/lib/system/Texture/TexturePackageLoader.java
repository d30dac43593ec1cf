/*
 * Parses the pack XML with a pull parser, loads the atlas named by a pack element and cuts a
 * sub-bitmap for each following tex element. Each region is registered in TextureManager and its
 * name remembered, so destroy() unregisters exactly those names.
 */
package lib.system.Texture;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

import lib.system.entry.UtilWithConext;

/**
 * Reads a pack XML (&lt;pack file="atlas.png"&gt;&lt;tex name x y w h/&gt;) and registers each
 * region of the atlas under its bare name.
 */
public class TexturePackageLoader {

	private final ArrayList<String> _names = new ArrayList<String>();

	public TexturePackageLoader(String xmlAsset, boolean unused) {
		TextureManager tm = TextureManager.instance();
		try {
			InputStream in = UtilWithConext.staticContext().getAssets().open(xmlAsset);
			try {
				XmlPullParser p = Xml.newPullParser();
				p.setInput(in, "UTF-8");
				Bitmap atlas = null;
				for(int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
					if(ev != XmlPullParser.START_TAG) continue;
					if("pack".equals(p.getName())) {
						// Later tex tags cut from the most recent pack's atlas; a tex before any
						// pack, or after an atlas that failed to load, is skipped.
						atlas = TextureManager.loadAsset(p.getAttributeValue(null, "file"));
					} else if("tex".equals(p.getName()) && atlas != null) {
						String name = p.getAttributeValue(null, "name");
						tm.register(name, Bitmap.createBitmap(atlas, num(p, "x"), num(p, "y"), num(p, "w"), num(p, "h")));
						_names.add(name);
					}
				}
			} finally {
				in.close();
			}
		} catch(Exception e) {
			// An error part-way through, including a non-numeric size, keeps the regions
			// registered so far.
			Log.w("TexturePackageLoader", "cannot read " + xmlAsset, e);
		}
	}

	private static int num(XmlPullParser p, String attr) {
		return Integer.parseInt(p.getAttributeValue(null, attr));
	}

	public void destroy() {
		for(String name : _names) TextureManager.instance().unregister(name);
		_names.clear();
	}
}
