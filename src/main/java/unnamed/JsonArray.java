/*
 * Parses a JSON array from a JsonReader into a Vector of values and writes it back as compact JSON
 * text. Parsing accepts ';' as well as ',', treats an empty slot as null and allows a trailing
 * separator: "[1,,2;]" gives [1, null, 2].
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {

    private Vector items = new Vector();

    public JsonArray() {
    }

    public JsonArray(JsonReader reader) throws JsonException {
        this();
        // Consumes the opening character without checking that it is '['.
        reader.nextClean();
        if (reader.nextClean() == ']') {
            return;
        }
        // Pushes the character back so the loop reads it as the first element.
        reader.back();
        while (true) {
            // A separator where a value should be means an empty slot, stored as null. The comma
            // is pushed back so the switch below consumes it.
            if (reader.nextClean() == ',') {
                reader.back();
                this.items.addElement(null);
            } else {
                reader.back();
                this.items.addElement(reader.readValue());
            }
            switch (reader.nextClean()) {
                case ',':
                case ';':
                    // A separator followed by ']' ends the array, so no trailing null is added.
                    if (reader.nextClean() == ']') {
                        return;
                    }
                    reader.back();
                    break;

                case ']':
                    return;

                default:
                    throw reader.error("Expected a ',' or ']'");
            }
        }
    }

   
    /**
     * Serialises each element with JsonParser.valueToString and puts the separator between
     * elements only. An empty array gives "".
     */
    private String join(String separator) throws JsonException {
  
        int length = this.items.size();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < length; i += 1) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JsonParser.valueToString(this.items
                    .elementAt(i)));
        }
        return sb.toString();
    }

    /**
     * Make a JSON text of this JsonArray. For compactness, no unnecessary
     * whitespace is added.
     * <p>
     * Warning: This method assumes that the data structure is acyclical.
     * 
     * @return a printable, displayable, transmittable representation of the
     *         array.
     */
    public final String toString() {
        try {
            // Any failure while joining makes this return null rather than throw.
            return '[' + this.join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }
}
