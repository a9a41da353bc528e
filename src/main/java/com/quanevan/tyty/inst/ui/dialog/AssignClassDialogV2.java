/*
 * A variant of the assign-class panel that shows a bottom "add class" bar when the session enables
 * adding classes. A tap on the bar goes straight to the listener's onAssignClassRequested, without
 * running ClassAssignHelper the way the base override does.
 */
package com.quanevan.tyty.inst.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.inst.R;

import n1.ClickTracker;

public class AssignClassDialogV2 extends AssignClassDialog {

    /**
     * Uses the same "SUser" key, so the base onCreate restores the user.
     */
    public static AssignClassDialogV2 newInstance2(SUser user){
        AssignClassDialogV2 dialog = new AssignClassDialogV2();
        Bundle args = new Bundle();
        args.putSerializable("SUser", user);
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When adding is disabled, the bottom bar keeps the visibility set in the layout and gets
        // no click handler.
        if (!AppConfig.session.isAddClassEnabled()) {
            return;
        }
        view.findViewById(R.id.fl_bottom).setVisibility(View.VISIBLE);

        view.findViewById(R.id.tv_add_class).setOnClickListener(this::onAddClassClicked);
    }

    private void onAddClassClicked(View v) {
        ClickTracker.onClick(v);
        if (listener == null) {
            return;
        }

        listener.onAssignClassRequested();
    }
}
