/*
 * Shows a semi-transparent result screen with a crown image for a score level, three action
 * buttons and score and star text, all driven by a CrownParament intent extra. For the aiDialogue
 * crown type the buttons mean return, redo and share: return and redo finish with RESULT_OK and a
 * "type" extra of 1 or 2, while share fetches share info from the service and opens a share dialog
 * without finishing. For a logged-in single lesson it requests a star award; a success,
 * already-scored or day-limit reply fills the text and sets shared, which makes finish() post
 * ACTION_CROWN_RESULT on the event bus.
 */
package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.DialogueShareInfoResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.activitystarter.CrownParament;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import w9.ReportDialogHelper;
import share.ShareInfo;

import xp.ResourceUtils2;

import y8.ActionKeys;

import y9.FontUtils;
import y9.SpanUtils;

public class CrownActivity extends BaseActivity {

    /**
     * Slot containers; index n here pairs with btnN and descN.
     */
    private AutoLinearLayout container1;
    private AutoLinearLayout container2;
    private AutoLinearLayout container3;

    private ColorFiltImageView btn1;
    private TextView desc1;
    private ColorFiltImageView btn2;
    private TextView desc2;
    private ColorFiltImageView btn3;
    private TextView desc3;
    private TextView learnScoreTv;
    private TextView learnStarTv;
    private ImageView crownNumImg;
    /**
     * Read from the intent in onCreate; its scoreLevel may be rewritten to 0 when out of range.
     */
    private CrownParament parament;

    /**
     * Set only after an accepted star response; finish() reads it to decide whether to post the
     * crown event.
     */
    private boolean shared = false;
    /**
     * Indexed by scoreLevel, so valid levels are 0 to 2.
     */
    private int[] crownDrawables = new int[]{R.drawable.img_words_succeed_one, R.drawable.img_words_succeed_two, R.drawable.img_words_succeed_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crown);
        View mainLayout = findViewTyped(R.id.parent);
        // (int) (0.8 * 255) is 204, so the background draws at about 80% opacity.
        mainLayout.getBackground().setAlpha((int) (0.8 * 255));

        parament = IntentHelper.getExtra(getIntent(), CrownParament.class);

        container1 = (AutoLinearLayout) findViewById(R.id.crown_btn_container1);
        container2 = (AutoLinearLayout) findViewById(R.id.crown_btn_container2);
        container3 = (AutoLinearLayout) findViewById(R.id.crown_btn_container3);

        btn1 = (ColorFiltImageView) findViewById(R.id.crown_btn1);
        desc1 = (TextView) findViewTyped(R.id.crown_desc_tv1);

        btn2 = (ColorFiltImageView) findViewById(R.id.crown_btn2);
        desc2 = (TextView) findViewTyped(R.id.crown_desc_tv2);

        btn3 = (ColorFiltImageView) findViewById(R.id.crown_btn3);
        desc3 = (TextView) findViewTyped(R.id.crown_desc_tv3);

        learnScoreTv = (TextView) findViewTyped(R.id.learn_score_tv);
        learnStarTv = (TextView) findViewTyped(R.id.learn_star_tv);

        crownNumImg = (ImageView) findViewTyped(R.id.crown_num_img);

        int level = parament.scoreLevel;
        // A level outside 0 to 2, such as -1 or 3, is replaced by 0 so the drawable lookup stays
        // in range.
        if (level < 0 || level >= crownDrawables.length) {
            parament.scoreLevel = 0;
        }
        ResourceUtils2.setImage(crownNumImg, crownDrawables[parament.scoreLevel]);

        setupButtons();

        // Guests only see a description line and no star request is sent; logged-in users outside
        // a single lesson see a different fixed line.
        if (!AppContext.account.isLoggedIn()) {
            learnStarTv.setVisibility(View.VISIBLE);
            learnStarTv.setText(ResourceUtils2.getString(R.string.description_lxms));
        } else {
            if (parament.singleLesson) {
                requestStar();
            } else {
                learnStarTv.setVisibility(View.VISIBLE);
                learnStarTv.setText(ResourceUtils2.getString(R.string.description_bzpnyjhdgx));
            }
        }

        setSkinLocked(true);
    }

    /**
     * Wraps each slot's views in an ActionButton; only the aiDialogue type assigns actions and
     * click listeners, so other types get no listeners here.
     */
    private void setupButtons() {

        List<ActionButton> buttonList = new ArrayList<>();
        buttonList.add(new ActionButton(btn1, desc1, container1));
        buttonList.add(new ActionButton(btn2, desc2, container2));
        buttonList.add(new ActionButton(btn3, desc3, container3));

        if (parament.crownType == CrownParament.CrownType.aiDialogue) {

            ActionButton actionButton1 = buttonList.get(0);
            actionButton1.action = eScoreActionType.BackToBookView;
            ResourceUtils2.setImage(actionButton1.button, R.drawable.ls_popup_return_btn);
            ResourceUtils2.setText(actionButton1.desc, R.string.button_fhdh);

            ActionButton actionButton2 = buttonList.get(1);
            actionButton2.action = eScoreActionType.GoNext;
            ResourceUtils2.setImage(actionButton2.button, R.drawable.ls_watch_again_btn);
            ResourceUtils2.setText(actionButton2.desc, R.string.button_zlyc);

            ActionButton actionButton3 = buttonList.get(2);
            actionButton3.action = eScoreActionType.ShareAiDialogue;
            ResourceUtils2.setImage(actionButton3.button, R.drawable.ls_popup_share_btn);
            ResourceUtils2.setText(actionButton3.desc, R.string.button_f_xiang);

            for (int i = 0; i < buttonList.size(); i++) {
                ActionButton item = buttonList.get(i);
                // With exactly three entries every index is at most 2, so all three buttons get
                // listeners and no container is hidden.
                if (i <= 2) {
                    item.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClick(view);
                            handleAction(item.action);
                        }
                    });
                } else {
                    item.container.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * BackToBookView finishes with RESULT_OK and type 1; GoNext does so with type 2 only for
     * aiDialogue, otherwise the screen stays open; sharing is asynchronous and keeps it open. Any
     * other action finishes with RESULT_CANCELED and an empty intent.
     */
    private void handleAction(eScoreActionType action) {
        boolean needFinish = true;
        Intent intent = new Intent();
        switch (action) {
            case BackToBookView:
                intent.putExtra("type", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                needFinish = false;
                break;
            case GoNext:
                if (parament.crownType == CrownParament.CrownType.aiDialogue) {
                    intent.putExtra("type", 2);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                needFinish = false;
                break;
            case ShareAiDialogue:
                ServiceApi.shareService.fetchProductionShare(parament.contentId, new ResponseCallback<DialogueShareInfoResponse>() {
                    @Override
                    public void onResponse(DialogueShareInfoResponse res, Exception e) {
                        // The share dialog opens only when the checker accepts the response; its
                        // title, image and description come from the response.
                        if (ResponseChecker2.checkResponseWithShare(activity, res, e, "", false, true)) {
                            ReportDialogHelper.shareDirect(activity, new ShareInfo(parament.contentId, res.title, res.photourl, parament.contentType, res.desc));
                        }
                    }
                });
                needFinish = false;
                break;
            default:
                break;
        }
        if (needFinish) {
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * The event is posted after the superclass finish, and only once a star response was accepted.
     */
    @Override
    public void finish() {
        super.finish();
        if (shared) {
            AppContext.flags.eventBus.post(ActionKeys.ACTION_CROWN_RESULT, null);
        }
    }

    /**
     * Only the AiDialogue score type builds a dialogue argument; other score types leave it null
     * before calling setStar.
     */
    private void requestStar() {
        SStarArgu starArgu = null;
        if (parament.scoreType == eSCoreType.AiDialogue) {
            starArgu = SStarArgu.createDialogue(parament.contentId, parament.contentType, eSCoreType.AiDialogue);
        }
        ServiceApi.socialService.setStar(starArgu, new ResponseCallback<SetStarResponse>() {
            @Override
            public void onResponse(SetStarResponse res, Exception e) {
                // Success, already-scored and day-limit replies all count as a result to show; a
                // null reply or any other status goes to the checker with the score-submit
                // message.
                if (res != null && (res.isSucess() || res.isScored() || res.isExceedDayLimit())) {
                    showStarResult(res);
                    shared = true;
                } else {
                    ResponseChecker2.checkResponse(activity, res, e, ResourceUtils2.getString(R.string.description_tjfs));
                }
            }
        });
    }

    private void showStarResult(SetStarResponse res) {
        new SpanUtils();
        if (parament.score != null) {
            String content = String.format(ResourceUtils2.getString(R.string.description_bclxpjdf_s), parament.score);
            String diff = String.valueOf(parament.score);
            int color = getResources().getColor(R.color.text_stress_color);
            int size = FontUtils.getFontSize(activity, R.dimen.text_content_normal_font);
            // Highlights the score's text inside the formatted sentence; for example a score of 85
            // highlights "85" in the stress colour and normal content font size.
            SpannableString highlighted = SpanUtils.highlight(content, diff, color, size);
            learnScoreTv.setText(highlighted);
        }

        if (res.isSucess()) {
            if (parament.scoreType == eSCoreType.AiDialogue) {
                // Fixed star count formatted into the success text and highlighted the same way as
                // the score.
                int accptDlgStarNum = 30;
                String content = String.format(ResourceUtils2.getString(R.string.description_hddskxx_s), accptDlgStarNum);
                String diff = String.valueOf(accptDlgStarNum);
                int color = getResources().getColor(R.color.text_stress_color);
                int size = FontUtils.getFontSize(activity, R.dimen.text_content_normal_font);
                SpannableString highlighted = SpanUtils.highlight(content, diff, color, size);
                learnStarTv.setText(highlighted);
            }
        } else if (res.isScored()) {
            learnStarTv.setText(ResourceUtils2.getString(R.string.description_bzpnyjhdgx));
        } else if (res.isExceedDayLimit()) {
            learnStarTv.setText(ResourceUtils2.getString(R.string.description_jrxxydsx));
        }
    }

    /**
     * Holds one slot's button, description and container plus the action that setupButtons assigns
     * to it.
     */
    private static class ActionButton {
        TextView desc;
        ColorFiltImageView button;
        AutoLinearLayout container;
        eScoreActionType action;

        public ActionButton(ColorFiltImageView button, TextView desc, AutoLinearLayout container) {
            this.button = button;
            this.container = container;
            this.desc = desc;
        }
    }
}
