package lib.system.script;

/**
 * One CSV row, read by column.
 */
public class ScriptData {
	
	private final String[] _cells;
	
	ScriptData(String[] cells) {
		_cells = cells;
	}
	
	public String getString(int col) {
		return _cells[col];
	}
	
	public int getInt(int col) {
		return Integer.parseInt(_cells[col]);
	}
}
