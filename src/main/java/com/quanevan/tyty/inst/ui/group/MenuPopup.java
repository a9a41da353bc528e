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

    private boolean canPlay, canRecord, canExam, canPlayExam, canVideoDubbing;
    private View menuView;
    private SelectDialog dialog;

    public MenuPopup() {
    }

    /**
     * The function menu of a book: play, record, exam, exam playback and video dubbing entries
     * show only where the book allows them; the practice entry shows with its listener.
     */
    public MenuPopup(boolean canPlay, boolean canRecord, boolean canExam, boolean canPlayExam, boolean canVideoDubbing) {
        this.canPlay = canPlay;
        this.canRecord = canRecord;
        this.canExam = canExam;
        this.canPlayExam = canPlayExam;
        this.canVideoDubbing = canVideoDubbing;
    }

    /** Builds the menu from the layout at this window position and size; display shows it. */
    public void showAt(Activity activity, int layoutId, int x, int y, int width, int height) {
        menuView = activity.getLayoutInflater().inflate(layoutId, null);
        menuView.findViewById(R.id.select_read_container).setVisibility(canPlay ? View.VISIBLE : View.GONE);
        menuView.findViewById(R.id.select_record_container).setVisibility(canRecord ? View.VISIBLE : View.GONE);
        menuView.findViewById(R.id.select_exam_container).setVisibility(canExam ? View.VISIBLE : View.GONE);
        menuView.findViewById(R.id.select_video_container).setVisibility(canPlayExam ? View.VISIBLE : View.GONE);
        menuView.findViewById(R.id.select_dubbing_container).setVisibility(canVideoDubbing ? View.VISIBLE : View.GONE);
        menuView.findViewById(R.id.select_practice_container).setVisibility(View.GONE);
        dialog = new SelectDialog(activity, menuView, x, y, width, height);
    }

    private MenuPopup listen(int containerId, View.OnClickListener listener) {
        View entry = menuView.findViewById(containerId);
        entry.setOnClickListener(listener);
        return this;
    }

    public MenuPopup setPlayListener(View.OnClickListener listener) {
        menuView.findViewById(R.id.select_read_btn).setOnClickListener(listener);
        return listen(R.id.select_read_container, listener);
    }

    public MenuPopup setRecordListener(View.OnClickListener listener) {
        menuView.findViewById(R.id.select_record_btn).setOnClickListener(listener);
        return listen(R.id.select_record_container, listener);
    }

    public MenuPopup setExamListener(View.OnClickListener listener) {
        menuView.findViewById(R.id.select_exam_btn).setOnClickListener(listener);
        return listen(R.id.select_exam_container, listener);
    }

    public MenuPopup setPlayExamListener(View.OnClickListener listener) {
        menuView.findViewById(R.id.select_video_btn).setOnClickListener(listener);
        return listen(R.id.select_video_container, listener);
    }

    public MenuPopup setVideoDubbingListener(View.OnClickListener listener) {
        menuView.findViewById(R.id.select_dubbing_btn).setOnClickListener(listener);
        return listen(R.id.select_dubbing_container, listener);
    }

    public MenuPopup setPractiseListener(View.OnClickListener listener) {
        menuView.findViewById(R.id.select_practice_container).setVisibility(listener != null ? View.VISIBLE : View.GONE);
        return listen(R.id.select_practice_container, listener);
    }

    public void display() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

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
