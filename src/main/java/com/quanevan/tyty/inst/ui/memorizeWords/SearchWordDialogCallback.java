package com.quanevan.tyty.inst.ui.memorizeWords;

import com.quanevan.tyty.inst.ui.memorizeWords.dialogs.SearchWordsDialog;

/**
 * Told the word dialog that a search opened, right after it is shown, so the host can wire it
 * (its action handler, for example).
 */
public interface SearchWordDialogCallback {
    void onDialogShown(SearchWordsDialog dialog);
}
