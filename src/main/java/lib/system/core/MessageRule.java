package lib.system.core;

/**
 * Line rule of a message: characters per line. The two scales are accepted and unused.
 */
public class MessageRule {
	
	private final int _charsPerLine;
	
	public MessageRule(int charsPerLine, float scaleX, float scaleY) {
		_charsPerLine = charsPerLine;
	}
	
	public int charsPerLine() {
		return _charsPerLine;
	}
}
