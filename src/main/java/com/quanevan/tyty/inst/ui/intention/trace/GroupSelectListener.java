package com.quanevan.tyty.inst.ui.intention.trace;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * The trace management list for the staff who manage traces: a name search (search mode lasts
 * until cancelled) and a filter on the customer's intention level, each reloading the list. The
 * two flags are kept as the callers pass them; nothing in the tree tells what they switch.
 */
public class GroupSelectListener extends TraceManageView {

    /** Told when search mode starts or ends. */
    public interface OnStateChanged {
        void onStateChanged();
    }

    final boolean firstFlag;
    final boolean secondFlag;
    private OnStateChanged listener;

    public GroupSelectListener(Activity activity, boolean firstFlag, boolean secondFlag) {
        super(activity);
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public void setOnStateChangedListener(OnStateChanged listener) {
        this.listener = listener;
    }

    public boolean isSearchMode() {
        return !TextUtils.isEmpty(searchParams.keyword);
    }

    /** Asks for a student name and lists the traces that match it. */
    public void openSearch() {
        EditText input = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(R.string.button_q_xiao, null)
                .setPositiveButton(R.string.button_q_ding, (dialog, which) -> {
                    String keyword = input.getText().toString().trim();
                    if (!keyword.isEmpty()) {
                        searchParams.keyword = keyword;
                        refresh();
                        notifyState();
                    }
                })
                .show();
    }

    public void cancelSearch() {
        searchParams.keyword = null;
        refresh();
        notifyState();
    }

    /** Filters on the customer's intention level: all, high ("3"), middle ("2") or low ("1"). */
    public void openFilter() {
        String[] levels = {null, "3", "2", "1"};
        String[] names = {ResourceUtils2.getString(R.string.button_q_bu), ResourceUtils2.getString(R.string.button_high),
                ResourceUtils2.getString(R.string.button_middle), ResourceUtils2.getString(R.string.button_lower)};
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    searchParams.intentionLevel = levels[which];
                    refresh();
                })
                .show();
    }

    private void notifyState() {
        if (listener != null) {
            listener.onStateChanged();
        }
    }
}
