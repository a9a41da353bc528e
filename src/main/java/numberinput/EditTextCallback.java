package numberinput;

/** What NumberInputHelper.watch reports of an EditText: the new text, or that it was cleared. */
public interface EditTextCallback {

    void onTextChanged(String text);

    default void onEmpty() {
    }
}
