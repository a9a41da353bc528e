/*
 * Empty abstract ActionArguments subtype, recorded as the argument class of the move-window
 * action.
 */
package accessibility;

import app.codec.ActionArguments;

public abstract class MoveWindowArgs extends ActionArguments {}
