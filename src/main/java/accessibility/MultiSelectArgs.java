/*
 * Empty abstract ActionArguments subtype, recorded as the argument class of action id 131072.
 */
package accessibility;

import app.codec.ActionArguments;

public abstract class MultiSelectArgs extends ActionArguments {}
