/*
 * Reads the whole asset at construction into one row per line, header included, through the
 * context UtilWithConext must already hold; an IOException is logged and leaves only the rows read
 * before it.
 */
package lib.system.script;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import lib.system.entry.UtilWithConext;

/**
 * A UTF-8 CSV from assets, read through the static context. Row 0 is the header.
 */
public class ScriptLoader {
	
	private final Vector<ScriptData> _rows = new Vector<ScriptData>();
	
	public ScriptLoader(String csvAsset) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					UtilWithConext.staticContext().getAssets().open(csvAsset), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					// Limit -1 keeps trailing empty cells, so "a,," gives three columns, not one.
					_rows.add(new ScriptData(line.split(",", -1)));
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e("ScriptLoader", "cannot read " + csvAsset, e);
		}
	}
	
	public int getScriptCnt() {
		return _rows.size();
	}
	
	public ScriptData getData(int i) {
		return _rows.get(i);
	}
}
