package state;

/**
 * Whether the user changed a word's state (un-marked a mastered word) since the flag was last set.
 */
public class StateHolder {

    private static final StateHolder INSTANCE = new StateHolder();

    private boolean changed;

    public static StateHolder getInstance() {
        return INSTANCE;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
