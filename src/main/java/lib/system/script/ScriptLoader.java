package lib.system.script;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import lib.system.entry.UtilWithConext;

/**
 * A UTF-8 CSV from assets, read through the static context. Row 0 is the header; blank lines are
 * skipped and a field in double quotes may hold commas.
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
					// drop a byte order mark
					if (_rows.isEmpty() && line.startsWith("\uFEFF")) line = line.substring(1);
					if (line.length() != 0) _rows.add(new ScriptData(split(line)));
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
	
	private static String[] split(String line) {
		Vector<String> cells = new Vector<String>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			} else if (c == ',' && !quoted) {
				cells.add(cell.toString());
				cell.setLength(0);
			} else {
				cell.append(c);
			}
		}
		cells.add(cell.toString());
		return cells.toArray(new String[cells.size()]);
	}
}
