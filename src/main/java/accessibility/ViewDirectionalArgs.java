/*
 * Empty abstract ActionArguments subtype, recorded as the argument class of action ids 256 and
 * 512.
 */
package accessibility;

import app.codec.ActionArguments;

public abstract class ViewDirectionalArgs extends ActionArguments {}
