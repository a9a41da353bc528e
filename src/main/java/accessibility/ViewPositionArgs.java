package accessibility;

import app.codec.ActionArguments;

/**
 * Empty abstract ActionArguments subtype, recorded as the argument class of action ids 1024 and
 * 2048.
 */
public abstract class ViewPositionArgs extends ActionArguments {}
