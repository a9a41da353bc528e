/*
 * Shows a punch-card task's title, time and rule and, when the RuleInfo is marked shared, builds a
 * share card with the organization logo, user avatar, cover, QR code and an assignment sentence.
 * onCreate picks a layout, then initViews looks up the views and sets the buttons, and bindData
 * fills them and starts the image loads. The OK button either dismisses (student) or shares
 * (teacher). In shared mode the static on...Loaded and onShareReady hooks raise four flags, and
 * tryShowWhenReady starts the share by itself once all four are set. Both paths go through
 * submitShare, which captures shareContainer to an image, dismisses the dialog and opens the share
 * dialog with that image.
 */
package com.quanevan.tyty.inst.ui.books;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.eAssignType;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.HistoryPlayList;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import tracking.ClickTracker;

import share.ReportDialogHelper;
import share.ShareInfo;

import upload.ResultCallback2;
import java.util.regex.Pattern;

import layout.LayoutSelector;

import resource.ResourceUtils2;

import basedialog.BaseDialog;

/**
 * 打卡规则对话框
 */

public class PunchCardruleDialog extends BaseDialog {

    private BaseActivity baseActivity;
    /**
     * Controls the OK button: Type.student only dismisses, and any other value captures and shares
     * the card.
     */
    private Type dialogType;
    private ImageView coverView;
    private CircleImageView headView;
    private TextView usernameTv;
    private TextView dialogTitleTv;
    private TextView dialogTimeTv;
    private TextView classNameTv;
    private RoundImageView logoView;
    private ImageView taskTypeView;
    private ImageView qrCodeView;
    private Button okBtn;
    private AutoRelativeLayout cancelContainer;
    private AutoLinearLayout shareContainer;
    private TextView titleTv;
    private TextView nameTv;
    private TextView timeTv;
    private TextView ruleTv;

    private TextView noRuleTitleTv,noRuleTimeTv;
    private TextView classNameTv2;

    private OnSuccessListener successListener;
    /**
     * Path returned by HistoryPlayList.captureView for the latest capture; it becomes the image of
     * the ShareInfo passed on.
     */
    private String shareImagePath;
    /**
     * Readiness flags for automatic sharing; tryShowWhenReady acts only when all four are true and
     * ruleInfo.shared is set. Nothing here resets them, so they only go from false to true.
     */
    private boolean shareReady;
    private boolean logoLoaded;
    private boolean headLoaded;
    private boolean coverLoaded;
    private PunchCardruleDialog.RuleInfo ruleInfo;
    /**
     * Four parts of the assignment sentence built in bindData: text before the class name, the
     * class name, the rest of the inserted phrase, and the text after it.
     */
    private TextView studyTipTv1, studyTipTv2, studyTipTv3, studyTipTv4;

    /**
     * Without a success listener, submitShare skips the notification and goes straight to the
     * capture.
     */
    public PunchCardruleDialog(BaseActivity activity, PunchCardruleDialog.RuleInfo ruleInfo, Type type) {
        super(activity);
        this.baseActivity = activity;
        this.dialogType = type;
        this.ruleInfo = ruleInfo;
    }

    public PunchCardruleDialog(BaseActivity activity, PunchCardruleDialog.RuleInfo ruleInfo, Type type, OnSuccessListener successListener) {
        super(activity);
        this.baseActivity = activity;
        this.dialogType = type;
        this.ruleInfo = ruleInfo;
        this.successListener = successListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutSelector.select(R.layout.dialog_rule_punchcard, R.layout.dialog_rule_punchcard_port));
        initViews();
        bindData();
    }

    private void initViews() {
        // ruleInfo must not be null here. In shared mode the second panel is hidden, the window
        // spans the full width and the background is not dimmed.
        if (ruleInfo.shared) {
            findView(R.id.dialog_parents2).setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0f;
            getWindow().setAttributes(lp);
        }
        // INVISIBLE, unlike GONE, keeps the panel in the layout, so it is still measured and laid
        // out.
        findView(R.id.dialog_parents).setVisibility(View.INVISIBLE);
        titleTv = (TextView) findView(R.id.dialog_rule_title_tv);
        nameTv = (TextView) findView(R.id.dialog_rule_name_tv);
        timeTv = (TextView) findView(R.id.dialog_rule_time_tv);
        ruleTv = (TextView) findView(R.id.dialog_rule_tv);
        okBtn = (Button) findView(R.id.dialog_ok_btn);
        cancelContainer = (AutoRelativeLayout) findView(R.id.receiver_address_cancel_container);

        // Students get a plain confirm button with no cancel area; teachers get a share button
        // plus a cancel area.
        if (dialogType == Type.student) {
            okBtn.setText(ResourceUtils2.getString(R.string.button_q_ding));
            cancelContainer.setVisibility(View.GONE);
        } else {
            okBtn.setText(ResourceUtils2.getString(R.string.button_share_punch_card));
            cancelContainer.setVisibility(View.VISIBLE);
        }
        okBtn.setOnClickListener(v -> onOkClicked(v));
        findView(R.id.receiver_addres_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
        // Setting a click listener makes this view clickable, so taps on the panel are consumed
        // and only tracked.
        findView(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
            }
        });


        logoView = (RoundImageView) findView(R.id.dialog_ins_logo_civ);
        headView = (CircleImageView) findView(R.id.user_head_iv);
        coverView = (ImageView) findView(R.id.cover_iv);
        classNameTv2 = (TextView) findView(R.id.dialog_classname_tv_2);
        usernameTv = (TextView) findView(R.id.username_tv);
        dialogTitleTv = (TextView) findView(R.id.dialog_title_tv);
        dialogTimeTv = (TextView) findView(R.id.dialog_time_tv);
        classNameTv = (TextView) findView(R.id.dialog_classname_tv);
        qrCodeView = (ImageView) findView(R.id.dialog_qr_code_iv);
        taskTypeView = (ImageView) findView(R.id.task_type_iv);
        shareContainer = (AutoLinearLayout) findView(R.id.dialog_share_container);
        noRuleTitleTv = (TextView) findView(R.id.dialog_no_rule_title_tv);
        noRuleTimeTv = (TextView) findView(R.id.dialog_no_rule_time_tv);
        studyTipTv1 = (TextView) findView(R.id.study_tip_tv1);
        studyTipTv2 = (TextView) findView(R.id.study_tip_tv2);
        studyTipTv3 = (TextView) findView(R.id.study_tip_tv3);
        studyTipTv4 = (TextView) findView(R.id.study_tip_tv4);
    }

    /**
     * For teachers this ends in the same share dialog that the automatic path opens, through
     * saveShareOnSubmit.
     */
    private void onOkClicked(View view) {
        ClickTracker.onClick(view);
        if (dialogType == Type.student) {
            this.dismiss();
        } else {
            submitShare(this::saveShareOnSubmit);
        }

    }

    /**
     * The listener is told first. The capture is then posted to shareContainer, so it runs after
     * the messages already queued on the UI thread instead of in the middle of the current one.
     */
    private void submitShare(ResultCallback2<ShareInfo> callback) {
        if (successListener != null) {
            successListener.onSuccess();
        }
        // captureAndShare and the callback it invokes run on the UI thread.
        shareContainer.post(() -> captureAndShare(callback));
    }

    /**
     * Runs after every flag change, so whichever load finishes last triggers the share. For
     * example, if the cover arrives after the logo, the avatar and the share-ready signal,
     * markCoverLoaded is the call that finds all five conditions true.
     */
    private void tryShowWhenReady() {
        if (ruleInfo.shared && shareReady && logoLoaded && headLoaded && coverLoaded) {
            // share once every image has been loaded
            shareContainer.post(this::submitShareWhenReady);
        }
    }

    private void submitShareWhenReady() {
        submitShare(this::saveShareOnReady);
    }

    /**
     * Used by the automatic path; it opens the same share dialog as saveShareOnSubmit.
     */
    private void saveShareOnReady(ShareInfo shareInfo) {
        ReportDialogHelper.showShareDialog(getActivity(), shareInfo);
    }

    private void saveShareOnSubmit(ShareInfo shareInfo) {
        ReportDialogHelper.showShareDialog(getActivity(), shareInfo);
    }

    /// mark the logo loaded.
    private void markLogoLoaded(boolean loaded) {
        // The argument is ignored, so a failed logo load still sets the flag and does not hold
        // back automatic sharing.
        logoLoaded = true;
        tryShowWhenReady();
    }

    private void markHeadLoaded(boolean loaded) {
        // The same applies to the avatar: the flag is set whatever the outcome.
        headLoaded = true;
        tryShowWhenReady();
    }

    private void markCoverLoaded(boolean loaded) {
        // The same applies to the cover image: the flag is set whatever the outcome.
        coverLoaded = true;
        tryShowWhenReady();
    }

    ///  mark the share is ready
    private void markShareReady(boolean ready) {
        // The same applies here: the argument is ignored and the flag is set to true.
        shareReady = true;

        tryShowWhenReady();
    }

    /**
     * Static hooks through which the image-load callbacks built around this dialog reach the
     * private mark methods; the dialog argument must not be null.
     */
    public static void onLogoLoaded(PunchCardruleDialog dialog, boolean loaded) {
        dialog.markLogoLoaded(loaded);
    }

    public static void onHeadLoaded(PunchCardruleDialog dialog, boolean loaded) {
        dialog.markHeadLoaded(loaded);
    }

    public static void onShareReady(PunchCardruleDialog dialog, boolean ready) {
        dialog.markShareReady(ready);
    }

    public static void onCoverLoaded(PunchCardruleDialog dialog, boolean loaded) {
        dialog.markCoverLoaded(loaded);
    }

    /**
     * The capture runs before dismiss, while the container still belongs to the showing dialog.
     * The callback then receives the captured path.
     */
    private void captureAndShare(ResultCallback2<ShareInfo> callback) {
        shareImagePath = HistoryPlayList.captureView(shareContainer);

        // dismiss the view first.
        dismiss();
        callback.onResult(new ShareInfo(shareImagePath, true, false));
    }

    /**
     * 绑定数据
     */
    private void bindData() {

        // With no rule info, no text is set and no image load starts, so the readiness flags stay
        // false.
        if (ruleInfo == null)
            return;

        // 标题
        titleTv.setText(ResourceUtils2.getString(R.string.description_x_qing));
        // 名称
        nameTv.setText(ruleInfo.title);
        // 时间
        timeTv.setText(ruleInfo.time);
        // 规则
        ruleTv.setText(TextUtils.isEmpty(ruleInfo.rule) ? ResourceUtils2.getString(R.string.description_wu) : ruleInfo.rule);

        // Both class-name views show the organization title from the session, not
        // ruleInfo.className.
        classNameTv2.setText(AppContext.session.organization.title);
        // 用户名
        usernameTv.setText(ruleInfo.userName);

        if (ruleInfo.shared) {
            // The banner image depends on the workcell type: plan gets the plan banner, and every
            // other value, including null, gets the serial one.
            if (ruleInfo.workcellType == eWorkcellType.plan)
                ResourceUtils2.setImage(taskTypeView, R.drawable.ls_task_share_plan_title);
            else
                ResourceUtils2.setImage(taskTypeView, R.drawable.ls_task_share_serial_title);
        }


        classNameTv.setText(AppContext.session.organization.title);

        // 孩子的微信小程序加入二维码
        if (!TextUtils.isEmpty(AppContext.session.profile.personalSmallProgramUrl)) {
            // The personal program code has priority, then the organization's program code.
            // adQrCodeUrl is the last fallback and is loaded even when it is empty.
            loadQrCode(AppContext.session.profile.personalSmallProgramUrl);
        } else if (!TextUtils.isEmpty(AppContext.session.organization.wcProgAddQrCodeUrl)) {
            // 机构的微信小程序加入二维码
            loadQrCode(AppContext.session.organization.wcProgAddQrCodeUrl);
        } else {
            loadQrCode(AppContext.session.organization.adQrCodeUrl);
        }

        // Each load gets a callback built around this dialog. The avatar and cover loads also get
        // fallback drawables for when their URLs yield nothing.
        AppContext.imageLoader.displayImage(AppContext.session.organization.logoUrl, logoView, new LogoLoadedCallback(this));
        AppContext.imageLoader.displayImageWithDefault(ruleInfo.headUrl, headView, R.drawable.ls_head, new HeadLoadedCallback(this));
        AppContext.imageLoader.displayImageWithDefault(ruleInfo.coverUrl, coverView, R.drawable.ls_check_in_activity_cover, new CoverLoadedCallback(this));

        noRuleTitleTv.setText(ruleInfo.title);
        // Every hyphen in the time text becomes a wave dash, so "9:00-10:00" is shown as
        // "9:00～10:00"; ruleInfo.time must not be null.
        noRuleTimeTv.setText(ruleInfo.time.replace("-", "～"));

        if (ruleInfo.shared) {
            if (ruleInfo.assigned) {
                // Group assignments use the classes template and other assign types use the
                // students template; both take the class name and then the count.
                String formatStr = ruleInfo.assignType == eAssignType.group ? ResourceUtils2.getString(R.string.description_has_classes_learn_course_enq_s) : ResourceUtils2.getString(R.string.description_has_student_learn_course_enq_s);
                String contentStr = String.format(formatStr, ruleInfo.className, ruleInfo.count);

                String formatStr2 = ruleInfo.workcellType == eWorkcellType.plan ? ResourceUtils2.getString(R.string.description_assign_plan_task_to_s) :
                        ResourceUtils2.getString(R.string.description_assign_serial_task_to_s);
                String contentStr2 = String.format(formatStr2, contentStr);
                // Pattern.quote makes the inserted phrase match literally even if it contains
                // regex characters. With a template "Assign to %s." and the phrase "Class A, 30
                // students", the split gives ["Assign to ", "."].
                String[] resultStr = contentStr2.split(Pattern.quote(contentStr));
                // A single piece means the phrase was not found, or nothing followed it:
                // String.split drops trailing empty strings.
                if (resultStr.length == 1) {
                    // This branch handles a sentence that begins with the inserted phrase. The
                    // pieces are split around the class name instead.
                    if (contentStr2.indexOf(contentStr) == 0) {
                        String[] resultStr2 = contentStr2.split(Pattern.quote(ruleInfo.className));
                        studyTipTv2.setText(ruleInfo.className);
                        studyTipTv3.setText(resultStr2[0]);
                        studyTipTv4.setText(resultStr[0]);
                    } else {
                        studyTipTv1.setText(resultStr[0]);
                        // Splitting the phrase on the class name leaves what follows the name at
                        // index 1. When the name ends the phrase there is no index 1, so the third
                        // view keeps its layout text.
                        String[] resultStr2 = contentStr.split(Pattern.quote(ruleInfo.className));
                        studyTipTv2.setText(ruleInfo.className);
                        if (resultStr2.length > 1) {
                            studyTipTv3.setText(resultStr2[1]);
                        }
                    }
                } else {
                    // Here the phrase sits inside the sentence. In the example above, tv1 gets
                    // "Assign to ", tv2 gets "Class A", tv3 gets ", 30 students" and tv4 gets ".".
                    studyTipTv1.setText(resultStr[0]);
                    String[] resultStr2 = contentStr.split(Pattern.quote(ruleInfo.className));
                    studyTipTv2.setText(ruleInfo.className);
                    if (resultStr2.length > 1) {
                        studyTipTv3.setText(resultStr2[1]);
                    }
                    studyTipTv4.setText(resultStr[1]);
                }
            } else {
                // When nothing is assigned, the class name itself is inserted, so only the before,
                // name and after views are filled and the third view is left unset.
                String formatStr2 = ruleInfo.workcellType == eWorkcellType.plan ? ResourceUtils2.getString(R.string.description_assign_plan_task_to_s) :
                        ResourceUtils2.getString(R.string.description_assign_serial_task_to_s);
                String contentStr2 = String.format(formatStr2, ruleInfo.className);
                String[] resultStr = contentStr2.split(Pattern.quote(ruleInfo.className));
                if (resultStr.length == 1) {
                    if (contentStr2.indexOf(ruleInfo.className) == 0) {
                        studyTipTv2.setText(ruleInfo.className);
                        studyTipTv4.setText(resultStr[0]);
                    } else {
                        studyTipTv1.setText(resultStr[0]);
                        studyTipTv2.setText(ruleInfo.className);
                    }
                } else {
                    studyTipTv1.setText(resultStr[0]);
                    studyTipTv2.setText(ruleInfo.className);
                    studyTipTv4.setText(resultStr[1]);
                }
            }
        }
    }

    private void loadQrCode(String url) {
        // The QR image gets its own callback built around this dialog, like the other image loads.
        AppContext.imageLoader.displayImage(url, qrCodeView, new QrLoadedCallback(this));
    }

    /**
     * Selects the button behaviour in initViews and onOkClicked.
     */
    public enum Type {student, teacher}

    /**
     * The fields are package-private and bindData reads them directly. shared must be set before
     * the dialog is created, because initViews and bindData read it during onCreate.
     */
    public static class RuleInfo {
        String title;
        String time;
        String rule;
        String userName;
        String headUrl;
        String coverUrl;
        String className;
        boolean shared;
        boolean assigned;
        eWorkcellType workcellType;
        eAssignType assignType;
        int count;

        /**
         * Rule-only form: shared stays false and every share field is left unset, so bindData
         * skips the share sentence and the banner.
         */
        public RuleInfo(String title, String time, String rule) {
            this.title = title;
            this.time = time;
            this.rule = rule;
        }

        /**
         * Share-card form: rule stays null and is shown as the placeholder. shared is still false
         * until setShared(true) is called.
         */
        public RuleInfo(String title, String time, String uesrName, String headUrl, String className, boolean assigned, String coverUrl, eWorkcellType workcellType, eAssignType assignType, int count) {
            this.title = title;
            this.time = time;
            this.userName = uesrName;
            this.headUrl = headUrl;
            this.className = className;
            this.assigned = assigned;
            this.coverUrl = coverUrl;
            this.workcellType = workcellType;
            this.assignType = assignType;
            this.count = count;
        }


        public void setShared(boolean shared) {
            this.shared = shared;
        }

        public void setAssigned(boolean assigned) {
            this.assigned = assigned;
        }
    }

    /**
     * Called at the start of every submitShare, from the button or the automatic path, before the
     * capture.
     */
    public interface OnSuccessListener {
        void onSuccess();
    }
}
