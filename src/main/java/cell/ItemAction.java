package cell;

/**
 * The action of a settings row that handles its own tap instead of the list's item click.
 */
public class ItemAction {

    public interface Callback {
        void onAction();
    }
}
