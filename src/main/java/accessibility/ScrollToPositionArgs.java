/*
 * Empty abstract ActionArguments subtype, recorded as the argument class of the scroll-to-position
 * action.
 */
package accessibility;

import app.codec.ActionArguments;

public abstract class ScrollToPositionArgs extends ActionArguments {}
