/*
 * Forwards a TextView editor action to the student or teacher one-to-many view's onEditorAction,
 * chosen by type, and returns its consumed flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final Object target;
    public final int type;

    public EditorActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // target is held as an Object, so a target of the wrong class throws ClassCastException
        // only at the first editor action.
        switch (type) {
            case 0:
                return ((StuO2MView) this.target).onEditorAction(v, actionId, event);
        }
        return ((TeaO2MView) this.target).onEditorAction(v, actionId, event);
    }
}
