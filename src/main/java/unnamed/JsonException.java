package unnamed;

/**
 * A JSON text that can't be read, or a key it doesn't hold.
 */
public final class JsonException extends Exception {
	/**
	 * JsonReader.error adds the character position to the message.
	 */
	public JsonException(String message) {
		super(message);
	}
}
