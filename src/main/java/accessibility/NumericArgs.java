/*
 * Empty abstract ActionArguments subtype, recorded as the argument class of action id 2097152.
 */
package accessibility;

import app.codec.ActionArguments;

public abstract class NumericArgs extends ActionArguments {}
