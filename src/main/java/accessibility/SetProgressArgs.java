/*
 * Empty abstract ActionArguments subtype, recorded as the argument class of the set-progress
 * action.
 */
package accessibility;

import app.codec.ActionArguments;

public abstract class SetProgressArgs extends ActionArguments {}
