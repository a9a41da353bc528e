package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.view.View;

import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.inst.R;

/**
 * Builds the function dialog of a music or course item: look, explain and update entries, each
 * shown only with a listener. Without an exam the explain entry keeps its place but is not shown.
 */
public class MenuPopup {

    public SelectDialog create(Activity activity, int layoutId, int x, int y, int width, int height, boolean hasExam, eAgcType courseType,
                               View.OnClickListener lookListener, View.OnClickListener explainListener, View.OnClickListener updateListener) {
        View view = activity.getLayoutInflater().inflate(layoutId, null);
        View look = view.findViewById(R.id.select_look_container);
        View explain = view.findViewById(R.id.select_explain_container);
        View update = view.findViewById(R.id.select_update_container);
        explain.setVisibility(hasExam ? View.VISIBLE : View.INVISIBLE);
        bind(look, view.findViewById(R.id.select_read_btn), lookListener);
        bind(explain, view.findViewById(R.id.select_record_btn), explainListener);
        bind(update, view.findViewById(R.id.select_exam_btn), updateListener);
        return new SelectDialog(activity, view, x, y, width, height);
    }

    private static void bind(View entry, View button, View.OnClickListener listener) {
        if (listener == null) {
            entry.setVisibility(View.GONE);
            return;
        }
        entry.setOnClickListener(listener);
        button.setOnClickListener(listener);
    }
}
