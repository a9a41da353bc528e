/*
 * An IOException subclass that carries only a message; promoteNameToValue declares it.
 */
package json.stream;

import java.io.IOException;

public final class MalformedStreamException extends IOException {
    public MalformedStreamException(

            String message) {
        super(message);
    }
}
