/*
 * Extends BackClickListener and gives each holder its own new StateData instance.
 */
package holder;

import state.StateData;

public final class StateHolder extends BackClickListener {
    public final StateData state = new StateData();
}
