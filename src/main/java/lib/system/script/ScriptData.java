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
		return (0 <= col && col < _cells.length) ? _cells[col] : "";
	}
	
	/**
	 * 0 for a blank or non-numeric cell.
	 */
	public int getInt(int col) {
		try {
			return Integer.parseInt(getString(col).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
