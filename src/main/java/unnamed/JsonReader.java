package unnamed;

/**
 * Reads JSON values from a text, one character at a time.
 */
public final class JsonReader {
	private final String text;
	private int index = 0;

	public JsonReader(String text) {
		this.text = text;
	}

	/**
	 * Returns the next character that is not blank and moves past it; 0 at the end of the text.
	 */
	public final char nextClean() {
		// Every char up to and including space counts as blank, control chars too.
		while (index < text.length() && text.charAt(index) <= ' ') {
			index++;
		}
		// Moves on even past the end, so back() after a 0 still lands on the text's length.
		index++;
		return index <= text.length() ? text.charAt(index - 1) : 0;
	}

	/**
	 * Steps back one character, so the last one nextClean() returned is read again.
	 */
	public final void back() {
		index--;
	}

	/**
	 * Reads a string, number, true, false, null (as null), object (as a JsonParser) or array (as
	 * a JsonArray).
	 */
	public final Object readValue() throws JsonException {
		char c = nextClean();
		if (c == '"' || c == '\'') {
			return readString(c);
		}
		if (c == '{' || c == '[') {
			back();
			return c == '{' ? (Object) new JsonParser(this) : new JsonArray(this);
		}
		int start = index - 1;
		// A bare word runs to a blank, a delimiter or a quote; the loop reads one char past it.
		while (c > ' ' && ",:]}[{;\"'".indexOf(c) < 0) {
			c = index < text.length() ? text.charAt(index) : 0;
			index++;
		}
		// Steps back onto the delimiter so that the caller reads it next.
		back();
		String word = text.substring(start, index);
		if (word.length() == 0) {
			throw error("Missing value");
		}
		if (word.equals("true") || word.equals("false")) {
			return word.equals("true") ? Boolean.TRUE : Boolean.FALSE;
		}
		if (word.equals("null")) {
			return null;
		}
		try {
			// Any '.', 'e' or 'E' gives a Double, else a Long. A number too big for long falls to
			// the catch and stays text.
			if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0) {
				return new Double(Double.parseDouble(word));
			}
			return new Long(Long.parseLong(word));
		} catch (NumberFormatException e) {
			// an unquoted word stands for itself
			return word;
		}
	}

	private String readString(char quote) throws JsonException {
		StringBuffer sb = new StringBuffer();
		while (true) {
			if (index >= text.length()) {
				throw error("Unterminated string");
			}
			char c = text.charAt(index++);
			if (c == quote) {
				return sb.toString();
			}
			// A backslash at the very end is kept as it is, and the next pass then reports the
			// string unterminated.
			if (c == '\\' && index < text.length()) {
				c = text.charAt(index++);
				switch (c) {
				case 'b':
					c = '\b';
					break;
				case 'f':
					c = '\f';
					break;
				case 'n':
					c = '\n';
					break;
				case 'r':
					c = '\r';
					break;
				case 't':
					c = '\t';
					break;
				case 'u':
					if (index + 4 > text.length()) {
						throw error("Unterminated string");
					}
					try {
						c = (char) Integer.parseInt(text.substring(index, index + 4), 16);
					} catch (NumberFormatException e) {
						throw error("Bad \\u escape");
					}
					index += 4;
					break;
				default:
					// \" \' \\ \/ stand for the character itself
					break;
				}
			}
			sb.append(c);
		}
	}

	public final JsonException error(String message) {
		// index is the reader's position, usually just past the character that failed.
		return new JsonException(message + " at character " + index);
	}
}
