/*
 * Shows a live-class result popup, either a wrong-answer notice or a flower award, built from a
 * layout chosen once by the fail flag. Callers construct the dialog, then call one of the show
 * methods, which assemble styled text through NewSpanUtils, call show(), and only then fill the
 * background image and message view cached in onCreate. Both flower variants close on a tap
 * anywhere in the container and also post a TaskDispatcher for this dialog two seconds later; the
 * fail variant closes only through its button.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.NewSpanUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.TaskDispatcher;

public class ShowAwardDialog extends CommonDialog {
    /**
     * Cloned from the container's constraints when the dialog is created and not read again in
     * this class.
     */
    private ConstraintSet mNotificationConSet;
    private ConstraintLayout mNotificationParent;
    private ImageView mNotificationBgImg;
    private TextView mNotificationMessageTxt;
    /**
     * Set only at construction because onCreate reads it to pick the layout; the one-argument
     * constructor leaves it false, giving the award layout.
     */
    private boolean fail;

    public ShowAwardDialog(BaseActivity activity) {
        super(activity);
    }

    public ShowAwardDialog(BaseActivity ctx, boolean fail) {
        super(ctx);
        this.fail = fail;
    }

    /**
     * Dismisses only when there is an owning activity and the dialog is on screen, so calling it
     * repeatedly or after closing has no effect.
     */
    public void hideDialog() {
        if (getActivity() != null) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fail layout must also contain a btn_know view, which showFail looks up; the award
        // layout is only required to have the three shared views below.
        int layoutId = fail?R.layout.dialog_show_answer_fail_live:R.layout.dialog_show_awarad_live;
        setContentView(layoutId);
        mNotificationParent = (ConstraintLayout) findView(R.id.lite_live_notify_view_container);
        mNotificationBgImg = (ImageView) findView(R.id.lite_live_notify_bg_img);
        mNotificationMessageTxt = (TextView) findView(R.id.lite_live_notify_message_txt);
        mNotificationConSet = new ConstraintSet();
        mNotificationConSet.clone(mNotificationParent);
    }

    /**
     * Builds three styled pieces: a bold heading in the fail colour, a "correct answer" label,
     * then a space and the answer itself, bold at the smaller size.
     */
    public void showFail(String correctAnswer){
        int fontMinSize = UIUtils.fitFontSize(CommonGlobal.sInst.activityStack.topActivity(), R.dimen.font_text_px_34);
        int fontMaxSize = UIUtils.fitFontSize(CommonGlobal.sInst.activityStack.topActivity(), R.dimen.font_text_t6);

        NewSpanUtils spanUtils = new NewSpanUtils();
        spanUtils.appendLine(SkinResourcesUtils.getString(R.string.description_tkxl_nzcl))
                .setFontSize(fontMaxSize)
                .setForegroundColor(SkinResourcesUtils.getColor(R.color.ls_live_color_answer_fail))
                .setBold();

        spanUtils.append(SkinResourcesUtils.getString(R.string.description_correct_answer))
                .setFontSize(fontMaxSize);

        spanUtils.append(" ");
        spanUtils.append(correctAnswer)
                .setFontSize(fontMinSize)
                .setBold();

        // Called before any view is touched because the view fields are only assigned in onCreate.
        show();

        mNotificationBgImg.setBackground(SkinResourcesUtils.getDrawable(R.drawable.live_answer_fail_dialog_bg));
        mNotificationMessageTxt.setText(spanUtils.create());
        // Looked up after show() so the fail layout's content exists; a click only dismisses, with
        // no delayed task posted.
        ColorFiltButton btnKnow = (ColorFiltButton) findView(R.id.btn_know);
        btnKnow.setOnClickListener(v -> dismiss());

    }

    public void showFlower(int number) {
        int fontMinSize = UIUtils.fitFontSize(CommonGlobal.sInst.activityStack.topActivity(), R.dimen.font_text_t1);
        int fontMaxSize = UIUtils.fitFontSize(CommonGlobal.sInst.activityStack.topActivity(), R.dimen.font_text_t5);

        NewSpanUtils spanUtils = new NewSpanUtils();
        String flower = SkinResourcesUtils.getString(R.string.message_living_got_flowers_enq_s);
        // The number is formatted into the localized template so it can then be located and split
        // out for its own styling.
        String message = String.format(flower, number);
        // 找到红花的起始位置
        int pos = message.indexOf(String.valueOf(number));

        spanUtils.appendLine(SkinResourcesUtils.getString(R.string.message_living_answer_right))
                .setFontSize(fontMaxSize)
                .setForegroundColor(SkinResourcesUtils.getColor(R.color.ls_live_color_answer_right))
                .setBold();

        // When achievements are off only the "answer right" heading is shown.
        if (Global.subjectConfig.isHasAchievement()) {
            spanUtils.append(message.substring(0, pos))
                    .setFontSize(fontMaxSize);
            spanUtils.append(" ");
            // Exactly one character at pos is styled in the flower colour with a space on each
            // side; for a hypothetical result "got 3 flowers", pos is 4, giving "got ", " ", "3",
            // " ", " flowers".
            spanUtils.append(message.substring(pos, pos + 1))
                    .setFontSize(fontMinSize)
                    .setForegroundColor(SkinResourcesUtils.getColor(R.color.ls_live_color_answerright_flower))
                    .setBold();
            spanUtils.append(" ");
            spanUtils.append(message.substring(pos + 1))
                    .setFontSize(fontMaxSize);
        }

        show();

        mNotificationBgImg.setBackground(SkinResourcesUtils.getDrawable(R.drawable.bg_popup_window_flower));
        mNotificationParent.setOnClickListener(v -> dismiss());
        mNotificationMessageTxt.setText(spanUtils.create());
        // Schedules a TaskDispatcher built from this dialog and code 7 to run 2000 ms later on the
        // shared message handler.
        Global.var.messageHandler.postDelayed(new TaskDispatcher(this, 7), 2000);
    }

    public void showFlowerNotification(String teacherName) {
        int fontMaxSize = UIUtils.fitFontSize(CommonGlobal.sInst.activityStack.topActivity(), R.dimen.text_dialog_title_font);
        int fontMinSize = UIUtils.fitFontSize(CommonGlobal.sInst.activityStack.topActivity(), R.dimen.text_content_title_font);
        String flower = SkinResourcesUtils.getString(R.string.message_living_got_flowers);
        String flower5 = SkinResourcesUtils.getString(R.string.message_living_5_flowers);
        // The piece of text found inside the full flower message marks where the highlighted
        // character begins.
        int pos = flower.indexOf(flower5);

        NewSpanUtils spanUtils = new NewSpanUtils();
        // A null or empty teacher name gives an empty first line rather than the text "null".
        spanUtils.appendLine(TextUtils.isEmpty(teacherName) ? "" : teacherName)
                .setFontSize(fontMinSize);

        if (Global.subjectConfig.isHasAchievement()) {
            spanUtils.append(flower.substring(0, pos))
                    .setFontSize(fontMinSize);

            // Only the first character of the matched segment gets the larger red style; the rest
            // of the message keeps the smaller size.
            spanUtils.append(flower.substring(pos, pos + 1))
                    .setFontSize(fontMaxSize)
                    .setForegroundColor(SkinResourcesUtils.getColor(R.color.ls_color_red));
            spanUtils.append(flower.substring(pos + 1))
                    .setFontSize(fontMinSize);
        } else {
            // Without achievements the flower text is replaced by the "answer right" line at the
            // smaller size.
            spanUtils.appendLine(SkinResourcesUtils.getString(R.string.message_living_answer_right))
                    .setFontSize(fontMinSize);
        }

        show();
        mNotificationBgImg.setBackground(SkinResourcesUtils.getDrawable(R.drawable.bg_popup_window_flower));

        SpannableStringBuilder builder = spanUtils.create();
        mNotificationParent.setOnClickListener(v -> dismiss());
        mNotificationMessageTxt.setText(builder);
        Global.var.messageHandler.postDelayed(new TaskDispatcher(this, 7), 2000);
    }
}
