package tf;

/**
 * The callbacks of the app's input dialogs: the text confirmed, or the input given up.
 */
public final class InputDialogs {
    private InputDialogs() {
    }

    public interface Listener {
        void onConfirm(String s);

        void onCancel();
    }
}
