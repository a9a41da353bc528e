package dialog;

/**
 * The dialog as its listeners see it: they may close it.
 */
public interface DialogHandle {
    void dismiss();
}
