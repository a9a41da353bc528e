/*
 * Makes a JSON reader that is positioned at an object member's name return that name as its next
 * value. A JsonTreeReader is handled by taking the next map entry and handing its value and then
 * its key to k0. Any other reader has its peeked state code rewritten.
 */
package json.stream;

import com.google.gson.internal.bind.JsonTreeReader;

import java.util.Iterator;
import java.util.Map;

import element.PrimitiveValue;

public final class JsonReaderAccess {
    public static JsonReaderAccess instance;
    // Turns a pending property name into a value token so it can be read as a string.
    public static void promoteNameToValue(JsonReader reader) throws MalformedStreamException {
        // The key is wrapped in a PrimitiveValue and passed to k0 after the entry's value.
        if (reader instanceof JsonTreeReader) {
            JsonTreeReader treeReader = (JsonTreeReader) reader;
            treeReader.e0(JsonTokenType.NAME);
            Map.Entry entry = (Map.Entry) ((Iterator) treeReader.i0()).next();
            treeReader.k0(entry.getValue());
            treeReader.k0(new PrimitiveValue((String) entry.getKey()));
            return;
        }
        int peeked = reader.peeked;
        // A peeked code of 0 means nothing is buffered yet, so doPeek() fills it first.
        if (peeked == 0) {
            peeked = reader.doPeek();
        }
        // Only codes 12, 13 and 14 are accepted, and they become 8, 9 and 10. Any other code
        // throws IllegalStateException.
        if (peeked == 13) {
            reader.peeked = 9;
        } else if (peeked == 12) {
            reader.peeked = 8;
        } else if (peeked == 14) {
            reader.peeked = 10;
        } else {
            throw new IllegalStateException("Expected a name but was " + reader.tokenDescription() + reader.locationHint());
        }
    }
}
