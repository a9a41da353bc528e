/*
 * Runs the live-dialogue start screen: it shows a practice tip, then on the start button either
 * opens the match screen directly or asks a MatchHelper for a match. The tip text is rebuilt from
 * the session profile's counts on every resume. A match response that succeeds enters the match
 * screen. Code -12008 instead fetches questions and shows a TipDialog, whose callback enters the
 * dialogue. The static isForeground flag follows onResume/onPause. Message 70 from the base
 * activity's listener table pops a timeout dialog.
 */
package com.quanevan.tyty.inst.ui.realdialogue;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import match.MatchHelper;
import match.MatchListener;
import match.TipDialog;

import com.hyphenate.chat.EMClient;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.QuestionsResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.ResponseBaseBody;
import com.quanevan.tyty.inst.ui.realdialogue.view.DialogueMatchActivity;

import hx.HxConnectionMonitor;

import callback.ResponseCallback;

import tracking.ClickTracker;

import layout.LayoutSelector;

import dialog.ConfirmDialog;

import resources.ResourceUtils2;

import y9.SpanUtils;
import text.StringUtils;

public class RealDialoguectivity extends BaseActivity implements View.OnClickListener {
    public static int themeRawId = R.raw.ai_theme;

    /**
     * Starts true, so a read before the first onResume sees the screen as in front.
     */
    public static boolean isForeground = true;  //是否处于前台

    private ImageView startButton;
    private TextView messageView;


    private ColorFiltImageView backButton;
    private ColorFiltImageView helpButton;

    private ConfirmDialog timeoutDialog;

    private final String tipKey = "kDialogueTip";
    private final boolean isTipShown = false;

    private MatchHelper matchHelper;

    /**
     * The dialog cannot be cancelled, so it only closes through its confirm button, whose listener
     * runs an empty method. The message-70 listener is registered after the field is assigned,
     * because showTimeoutDialog dereferences it.
     */
    private void createTimeoutDialog() {
        timeoutDialog = new ConfirmDialog(getActivity2());
        timeoutDialog.setCancelable(false);
        timeoutDialog.setMessage(ResourceUtils2.getString(R.string.message_dig_dialogue_timeout));
        timeoutDialog.setPositiveButton(ResourceUtils2.getString(R.string.message_dig_dialogue_comfirm));
        timeoutDialog.setConfirmBackground(LayoutSelector.select(R.drawable.bg_button_common, R.drawable.bg_button_common_portrait));
        timeoutDialog.setOnConfirmListener(() -> doNothing());
        RealDialoguectivity self = this;
        putListener(70, (what, obj) -> self.showTimeoutDialog(what, obj));
    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.message_tv);

        RealDialoguectivity self = this;
        startButton = findViewTyped(R.id.start_btn);
        // The start button has its own lambda instead of the shared onClick(View), so onClick
        // never sees start_btn.
        startButton.setOnClickListener(v -> self.onStartClick(v));

        backButton = findViewTyped(R.id.back_btn);
        ResourceUtils2.setImage(backButton, R.drawable.aitalk_back_btn);
        backButton.setOnClickListener(this);

        helpButton = findViewTyped(R.id.help_btn);
        ResourceUtils2.setImage(helpButton, R.drawable.btn_mainpage_help);
        helpButton.setOnClickListener(this);

        ((ColorFiltButton) findViewTyped(R.id.history_btn)).setOnClickListener(this);
    }

    private void onStartClick(View view) {
        ClickTracker.onClick(view);
        checkUserAndMatch();
    }

    /**
     * The confirmed flag is never read, so any callback from TipDialog enters the dialogue and
     * posts event 58 on the app event bus.
     */
    private void onTipConfirmed(boolean confirmed) {
        enterDialogue();
        AppContext.flags.eventBus.post(58, null);
    }

    private void onQuestionsLoaded(QuestionsResponse response, Exception e) {
        // The loading indicator shown by requestMatchAgain is dismissed before the check, so it
        // closes whether the fetch succeeded or failed.
        dismissLoading();
        if (ResponseChecker2.check(this.activity, response, e, "", false, true)) {
            RealDialoguectivity self = this;
            new TipDialog(this, response.questions,
                    confirmed -> self.onTipConfirmed(confirmed))
                    .show();
        }
    }

    /**
     * When either count is null or empty, the message shows a fixed student or teacher text.
     * Otherwise each count is padded with spaces and put into the two %s slots of the template.
     * Example: "3" and "5" become " 3 " and " 5 ", and those padded strings are then highlighted
     * in yellow.
     */
    private void showPracticeTip(String cnt1, String cnt2) {

        if (StringUtils.isEmpty(cnt1) || StringUtils.isEmpty(cnt2)) {
            if (AppContext.session.isStudent()) {
                String practceTip = ResourceUtils2.getString(R.string.message_aitalk_practice_tip);
                messageView.setText(practceTip);
            } else {
                String practceTip = ResourceUtils2.getString(R.string.message_aitalk_practice_teacher_tip);
                messageView.setText(practceTip);
            }
            return;
        } else {
            String recordCount = " " + cnt1 + " ";
            String articleCount = " " + cnt2 + " ";
            String tips = ResourceUtils2.getString(R.string.message_aitalk_nyhwybzxdhgjxdhj);
            String message = String.format(tips, recordCount, articleCount);
            SpannableString styledText = SpanUtils.highlight(message,
                    ResourceUtils2.getColor(R.color.ls_new_color_yellow)
                    , recordCount, articleCount);
            messageView.setText(styledText);
        }
    }

    /**
     * Despite the name, this shows progress and fetches questions; onQuestionsLoaded dismisses the
     * progress and opens the TipDialog.
     */
    private void requestMatchAgain() {
        showProgressOnUi();
        ServiceApi.aiService.fetchQuestions((response, e) -> this.onQuestionsLoaded(response, e));
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, RealDialoguectivity.class);
        activity.startActivity(intent);
    }

    private void checkUserAndMatch() {
        // A null or empty chat username gives a toast and closes the activity instead of starting
        // a match.
        if (TextUtils.isEmpty(AppContext.session.profile.hxUsername)) {
            showLongToastSafely(ResourceUtils2.getString(R.string.message_invalid_parameter));
            finish();
        } else {
            startMatch();
        }
    }


    private void startMatch() {
        // When the session already reports a ready match, no MatchHelper is created, so
        // matchHelper stays null.
        if (AppContext.session.isMatchReady()) {
            enterDialogue();
            return;
        }
        matchHelper = new MatchHelper(new MatchListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onStatusChanged(boolean showName) {

            }
        });
        matchHelper.requestMatch(new ResponseCallback<ResponseBaseBody>() {
            @Override
            public void onFailure(Exception e) {
                // A network failure closes the screen after the toast.
                ToastUtils.toastShort(getActivity2(), R.string.message_match_failed_because_of_bad_network);
                finish();
            }

            @Override
            public void onSuccess(ResponseBaseBody data) {
                if (data.isSuccess()) {
                    stopMatchFromCallback();
                    enterDialogue();
                } else if (data.code == -12008) {
                    requestMatchAgain();
                    stopMatchFromCallback();
                } else {
                    ToastUtils.show(getActivity2(), data.msg);
                    stopMatchFromCallback();
                }
            }
        });

        RealDialoguectivity self = this;
        // Only a false result reaches stopMatch; true needs no action here because onSuccess
        // already handles entry.
        matchHelper.listen(this, success -> self.onMatchResult(success));
    }

    private void stopMatchFromCallback() {
        stopMatch();
    }

    private void enterDialogue() {
        openMatchActivity();
    }


    @Override
    protected void clearResources() {
        super.clearResources();
        // The connection listener is removed on every teardown. The helper is released only if
        // startMatch created one.
        EMClient.getInstance().removeConnectionListener(HxConnectionMonitor.getInstance());
        if (matchHelper != null) {
            matchHelper.release();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int vid = v.getId();
        if (vid == R.id.back_btn) {
            finish();
        } else if (vid == R.id.help_btn) {
        } else if (vid == R.id.history_btn) {
            DialogueHistoryActivity.start(getActivity2());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Background music is stopped before the layout is set, so it never plays over this
        // screen.
        AppContext.bgMusic.stop();
        setContentView(R.layout.activity_real_dialoguectivity);

        initViews();
        createTimeoutDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped so it does not outlive the activity window.
        if (timeoutDialog != null) {
            timeoutDialog.dismiss();
            timeoutDialog = null;
        }

        HxConnectionMonitor.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RealDialoguectivity.isForeground = true;

        // Refreshing on every resume shows counts that changed while another screen was in front.
        refreshTip();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RealDialoguectivity.isForeground = false;
    }

    private static void doNothing() {
    }

    /**
     * Both arguments are ignored; any message 70 shows the same dialog.
     */
    private void showTimeoutDialog(int what, Object args) {
        timeoutDialog.show();
    }

    private void onMatchResult(boolean success) {
        if (!success) {
            stopMatch();
        }
    }

    private void stopMatch() {
        // This assumes matchHelper exists; both callers run only after startMatch has assigned it.
        matchHelper.stop();
    }


    private void openMatchActivity() {
        DialogueMatchActivity.start(getActivity2());
    }


    private void refreshTip() {
        MyProfile profile = AppContext.session.profile;
        showPracticeTip(profile.aiRecordCount, profile.aiContentCount);
    }
}
