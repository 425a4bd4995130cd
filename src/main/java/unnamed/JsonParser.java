package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JSON object, read from its text; values are Strings, Booleans, numbers, JsonParsers and
 * JsonArrays. A key whose value is null is left out.
 */
public final class JsonParser {
	private Hashtable values = new Hashtable();

	public JsonParser(String text) throws JsonException {
		this(new JsonReader(text));
	}

	public JsonParser(JsonReader reader) throws JsonException {
		if (reader.nextClean() != '{') {
			throw reader.error("A JSON object must begin with '{'");
		}
		if (reader.nextClean() == '}') {
			return;
		}
		reader.back();
		while (true) {
			Object key = reader.readValue();
			if (key == null || reader.nextClean() != ':') {
				throw reader.error("Expected a key and ':'");
			}
			Object value = reader.readValue();
			if (value != null) {
				values.put(key.toString(), value);
			}
			switch (reader.nextClean()) {
			case ',':
			case ';':
				break;
			case '}':
				return;
			default:
				throw reader.error("Expected a ',' or '}'");
			}
		}
	}

	/**
	 * Returns the value of key as text; a missing key throws JsonException.
	 */
	public final String getString(String key) throws JsonException {
		Object value = values.get(key);
		if (value == null) {
			throw new JsonException("JSON object has no key " + valueToString(key));
		}
		return value.toString();
	}

	/**
	 * Writes a value as JSON text: strings quoted, null as null, other values by their toString.
	 */
	public static String valueToString(Object value) {
		if (value == null) {
			return "null";
		}
		if (!(value instanceof String)) {
			return value.toString();
		}
		String text = (String) value;
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < ' ') {
				String hex = Integer.toHexString(c);
				sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer("{");
		for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(valueToString(key)).append(':').append(valueToString(values.get(key)));
		}
		return sb.append('}').toString();
	}
}
