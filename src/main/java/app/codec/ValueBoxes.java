/*
 * Wraps a boolean, an int or an Object in a newly allocated box on every call.
 */
package app.codec;

import boxes.BooleanBox;
import boxes.IntBox;
import boxes.ObjectBox;

public abstract class ValueBoxes
{

    public static final BooleanBox boxBoolean(boolean value)
    {
        BooleanBox box = new BooleanBox();
        // Booleans are stored as 1 for true and 0 for false in the box's value field.
        box.value = value ? 1 : 0;
        return box;
    }

    public static final IntBox boxInt(int value)
    {
        IntBox box = new IntBox();
        box.value = value;
        return box;
    }

    public static final ObjectBox boxObject(Object value)
    {
        ObjectBox box = new ObjectBox();
        box.value = value;
        return box;
    }
}
