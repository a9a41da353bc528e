/*
 * Read-only dialog that shows one course-book page from a LiveCourseHistoryDetailManage: the page
 * image, the lesson title, a one-based page number and a coloured status label. All data is read
 * once in initView, which onCreate calls after setting the layout. Taps on rl and on the delete
 * icon go to CourseHistoryShowClickListener in modes 0 and 1. dismissRoot and dismissDelete both
 * dismiss the dialog and then call the listener's finish if a listener was given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ePageStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonBaseDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveCourseHistoryDetailManage;

import java.util.List;

/**
 * 带状态的历史回顾对话框
 */
public class CourseHistoryShowDialog extends CommonBaseDialog {
    LiveCourseHistoryDetailManage liveCourseHistoryDetailManage;
    TextView title;
    TextView number;
    TextView status;
    ImageView ivDel;
    ImageView image;
    AutoRelativeLayout rl;
    /**
     * Optional; when it is null, closing only dismisses the dialog.
     */
    DialogDismissListener dismissListener;

    /**
     * Called after dismiss on either close path, so the owner reacts once the dialog is closing.
     */
    public interface DialogDismissListener{
        void finish();
    }

    public CourseHistoryShowDialog(BaseActivity activity, LiveCourseHistoryDetailManage liveCourseHistoryDetailManage, DialogDismissListener dialogDismissListener) {
        super(activity);
        this.liveCourseHistoryDetailManage = liveCourseHistoryDetailManage;
        this.dismissListener = dialogDismissListener;
    }

    // Entry points used by the click listener class that forwards to this dialog
    public static void dispatchDismissRoot(CourseHistoryShowDialog dialog, View view) {
        dialog.dismissRoot(view);
    }

    public static void dispatchDismissDelete(CourseHistoryShowDialog dialog, View view) {
        dialog.dismissDelete(view);
    }

    private void initView() {
        title = findViewById(AppResources.id.title);
        TextView tvSkjdPrefix = findViewById(AppResources.id.tv_skjd_prefix);
        // The prefix label is optional in the layout, so it is set only when present.
        if (tvSkjdPrefix != null) {
            SkinResourcesUtils.setText(tvSkjdPrefix, AppResources.string.description_skjd);
        }
        number = findViewById(AppResources.id.number);
        status = findViewById(AppResources.id.status);
        ivDel = findViewById(AppResources.id.ivDel);
        image = findViewById(AppResources.id.image);
        rl = findViewById(AppResources.id.rl);

        // Being clickable makes this view consume taps on it, so those taps are not handed on to
        // the views behind it.
        View viewMiddle = findViewById(AppResources.id.view_middle);
        viewMiddle.setClickable(true);
        viewMiddle.setFocusable(true);

        rl.setOnClickListener(new CourseHistoryShowClickListener(this, 0));
        ivDel.setOnClickListener(new CourseHistoryShowClickListener(this, 1));
        // -1 marks that there is no valid index. It stays -1 when pageIndex is null or not a whole
        // number, because parseInt throws and the exception is ignored. Example: "2" gives 2, and
        // "abc" leaves -1.
        int index = -1;
        try {
            index = Integer.parseInt(liveCourseHistoryDetailManage.fromBookParameter.mCourseBookRecord.pageIndex);
        } catch (Exception ignored) {
        }
        String pageUrl = "";

        // Image source by priority: the record's pageSnapshotUrl; else photoUrls[index] when a
        // lesson and an index exist and the index is within the list; else the lesson's snapshotUrl; else
        // an empty string. The index is zero-based and used as is.
        if (TextUtils.isEmpty(liveCourseHistoryDetailManage.fromBookParameter.mCourseBookRecord.pageSnapshotUrl)) {
            if (liveCourseHistoryDetailManage.lesson != null) {
                List<String> urlList = liveCourseHistoryDetailManage.lesson.photoUrls;
                // Example: index 2 with three photo URLs picks the third. Index 3 with three URLs,
                // or index -1, falls back to the lesson's snapshotUrl.
                if (index >= 0 && urlList != null && index < urlList.size()) {
                    pageUrl = urlList.get(index);
                } else {
                    pageUrl = liveCourseHistoryDetailManage.lesson.snapshotUrl;
                }
            }
        } else {
            pageUrl = liveCourseHistoryDetailManage.fromBookParameter.mCourseBookRecord.pageSnapshotUrl;
        }
        // pageUrl is empty only when the record has no snapshot and there is no lesson.
        Global.imageLoader.displayImage(pageUrl, image);

        // The title and page number are set only when a lesson exists. The number is the
        // zero-based index plus one, so index 2 shows as page 3.
        if (liveCourseHistoryDetailManage.lesson != null) {
            title.setText(liveCourseHistoryDetailManage.lesson.title);
            if (index != -1) {
                number.setText(String.format(SkinResourcesUtils.getString(AppResources.string.description_page_number), index + 1));
            }
        }

        // Maps status names to text and colour: no_start to red, end to the passed colour, and
        // no_end to the F49600 colour. An empty or unrecognised status leaves the status view as
        // the layout defines it, because the colour id stays -1.
        String pageStatus = liveCourseHistoryDetailManage.fromBookParameter.mCourseBookRecord.pageStatus;
        if (!TextUtils.isEmpty(pageStatus)) {
            int statusNameResId = -1;
            int statusTextColorResId = -1;
            if (pageStatus.equals(ePageStatus.no_start.name())) {
                statusNameResId = AppResources.string.description_page_no_start;
                statusTextColorResId = AppResources.color.alivc_red;
            } else if (pageStatus.equals(ePageStatus.end.name())) {
                statusNameResId = AppResources.string.description_page_finish;
                statusTextColorResId = AppResources.color.ls_color_passed_txt;
            } else if (pageStatus.equals(ePageStatus.no_end.name())) {
                statusNameResId = AppResources.string.description_page_no_finish;
                statusTextColorResId = AppResources.color.ls_color_F49600;
            }
            if (statusTextColorResId != -1) {
                status.setText(SkinResourcesUtils.getString(statusNameResId));
                status.setTextColor(SkinResourcesUtils.getColor(statusTextColorResId));
            }
        }
    }

    /**
     * Same steps as dismissDelete: dismiss first, then call finish when a listener exists.
     */
    private void dismissRoot(View v) {
        dismiss();
        if (dismissListener != null) {
            dismissListener.finish();
        }
    }

    private void dismissDelete(View v) {
        dismiss();
        if (dismissListener != null) {
            dismissListener.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_course_show_history);
        UIUtils.dialogFullScreen(CourseHistoryShowDialog.this);
        initView();
    }
}
