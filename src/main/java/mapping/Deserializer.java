/*
 * Contract for building an object of a given Type from parser input.
 */
package mapping;

import parser.ParserContext;

import java.lang.reflect.Type;

public interface Deserializer {

    Object deserialize(final ParserContext parser, final Type type, Object fieldName);

}
