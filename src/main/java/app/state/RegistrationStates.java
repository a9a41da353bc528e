/*
 * Holds five shared NamedMarker constants, each built with its own name and the same second
 * argument, 1. Each is a separate object, so they can be told apart by identity.
 */
package app.state;

import marker.NamedMarker;

public abstract class RegistrationStates {

    public static final NamedMarker STATE_REG = new NamedMarker("STATE_REG", 1);

    public static final NamedMarker STATE_COMPLETED = new NamedMarker("STATE_COMPLETED", 1);

    public static final NamedMarker STATE_CANCELLED = new NamedMarker("STATE_CANCELLED", 1);

    public static final NamedMarker NO_RESULT = new NamedMarker("NO_RESULT", 1);

    public static final NamedMarker PARAM_CLAUSE_0 = new NamedMarker("PARAM_CLAUSE_0", 1);
}
