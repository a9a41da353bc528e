/*
 * Shows the score screen after a session. It picks a headline image from the score (90 and above,
 * 80 and above, or lower), submits a star for the source to the social service, and shows what
 * that call returns. Its buttons close the screen with a "type" extra that tells the caller what
 * to do next. startWithReward can first show RewardActivity and then launches this screen with
 * NGScoreParams packed by IntentHelper. onCreate reads the params back, and the star submission
 * and result handling use them after that.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.tyty.common.activity.RewardActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import n1.ClickTracker;
import y8.ActionKeys;

import xp.ResourceUtils2;

public class NGScoreActivity extends BaseActivity {

    /**
     * Carries data from the caller to onCreate through IntentHelper. sourceId identifies the star
     * submission and forms the "rewarded_" settings key, score chooses the headline image, and
     * showReward decides whether startWithReward shows RewardActivity first.
     */
    public static class NGScoreParams{
        public String sourceId;
        public eContentType contentType;
        public int score;
        public boolean showReward = false;

        public NGScoreParams(String sourceId, eContentType contentType, int score, boolean showReward) {
            this.sourceId = sourceId;
            this.contentType = contentType;
            this.score = score;
            this.showReward = showReward;
        }
    }

    /**
     * Three button slots, each made of a container, an image button and a caption;
     * initCrownButtons wraps them in order.
     */
    private AutoLinearLayout crownContainer1;
    private AutoLinearLayout crownContainer2;
    private AutoLinearLayout crownContainer3;
    private ColorFiltImageView crownBtn1;
    private TextView crownDesc1;
    private ColorFiltImageView crownBtn2;
    private TextView crownDesc2;
    private ColorFiltImageView crownBtn3;

    private TextView crownDesc3;

    private ImageView scoreNumImg;
    private ImageView scoreDscImg;

    /**
     * Assigned once at the start of onCreate; the star request and its callback read it later.
     */
    private NGScoreParams params;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_ng);

        // Read before anything else, because the score branch and submitNGBookStar both use
        // params.
        params = IntentHelper.getParams(this.getIntent(), NGScoreParams.class);

        AutoRelativeLayout ng_score_container = (AutoRelativeLayout) findViewById(R.id.ng_score_container);
        // 204 of 255 makes the background about 80% opaque.
        ng_score_container.getBackground().setAlpha(204);

        crownContainer1 = (AutoLinearLayout) findViewById(R.id.crown_btn_container1);
        crownContainer2 = (AutoLinearLayout) findViewById(R.id.crown_btn_container2);
        crownContainer3 = (AutoLinearLayout) findViewById(R.id.crown_btn_container3);

        crownBtn1 = (ColorFiltImageView) findViewById(R.id.crown_btn1);
        crownDesc1 = (TextView) findViewTyped(R.id.crown_desc_tv1);

        crownBtn2 = (ColorFiltImageView) findViewById(R.id.crown_btn2);
        crownDesc2 = (TextView) findViewTyped(R.id.crown_desc_tv2);

        crownBtn3 = (ColorFiltImageView) findViewById(R.id.crown_btn3);
        crownDesc3 = (TextView) findViewTyped(R.id.crown_desc_tv3);
        // The third (share) slot is hidden at once, so only the return and retry slots show, even
        // though initCrownButtons still sets it up.
        crownContainer3.setVisibility(View.GONE);

        scoreNumImg = (ImageView) findViewTyped(R.id.score_num_img);
        scoreDscImg = (ImageView) findViewTyped(R.id.score_dsc_img);

        // Bounds are inclusive: 90 gives the perfect image, 80 or 89 gives great, and 79 or any
        // lower value, including negatives, gives good.
        int score = params.score;
        if (score >= 90) {
            scoreNumImg.setBackground(ResourceUtils2.getDrawable(R.drawable.geo_word_perfect));
        } else if (score >= 80) {
            scoreNumImg.setBackground(ResourceUtils2.getDrawable(R.drawable.geo_word_great));
        } else {
            scoreNumImg.setBackground(ResourceUtils2.getDrawable(R.drawable.geo_word_good));
        }

        // Views and buttons are ready before the request goes out, because the async callback
        // writes to scoreDscImg.
        initCrownButtons();
        submitNGBookStar();

        setSkinLocked(true);
    }


    /**
     * Bundles one slot's views with the action that finishWithAction receives when its button is
     * clicked.
     */
    private static class CrownButtonItem {
        ColorFiltImageView button;
        AutoLinearLayout layout;

        eScoreActionType action;
        TextView desc;

        public CrownButtonItem(ColorFiltImageView button, TextView desc, AutoLinearLayout layout) {
            super();
            this.button = button;
            this.layout = layout;
            this.desc = desc;
        }
    }

    /**
     * Slot order matters: index 0 becomes return, 1 becomes retry and 2 becomes share. Each slot
     * gets its image and caption before the shared click wiring loop runs.
     */
    private void initCrownButtons() {
        ArrayList<CrownButtonItem> allCrownBtns = new ArrayList<>();
        allCrownBtns.add(new CrownButtonItem(crownBtn1, crownDesc1, crownContainer1));
        allCrownBtns.add(new CrownButtonItem(crownBtn2, crownDesc2, crownContainer2));
        allCrownBtns.add(new CrownButtonItem(crownBtn3, crownDesc3, crownContainer3));


        // -- 返回
        CrownButtonItem crownBtn1 = allCrownBtns.get(0);
        crownBtn1.action = eScoreActionType.BackToBookView;
        ResourceUtils2.setImage(crownBtn1.button, R.drawable.ls_popup_return_btn);
        ResourceUtils2.setText(crownBtn1.desc, R.string.button_f_hui);

        // -- 再来一次
        CrownButtonItem crownBtn2 = allCrownBtns.get(1);
        crownBtn2.action = eScoreActionType.GoNext;
        ResourceUtils2.setImage(crownBtn2.button, R.drawable.ls_watch_again_btn);
        ResourceUtils2.setText(crownBtn2.desc, R.string.button_zlyc);

        // -- Ai对话-分享
        CrownButtonItem crownBtn3 = allCrownBtns.get(2);
        ResourceUtils2.setImage(crownBtn3.button, R.drawable.ls_popup_share_btn);
        ResourceUtils2.setText(crownBtn3.desc, R.string.button_f_xiang);


        for (int i = 0; i < allCrownBtns.size(); i++) {
            final CrownButtonItem item = allCrownBtns.get(i);

            if (i <= 2) {
                item.button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);

                        // The action is read from the captured item when the click happens, not
                        // when the listener is created.
                        finishWithAction(item.action);
                    }

                });
            } else {
                item.layout.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Sends a Play-type star for this source and content type. Success, already scored and day
     * limit exceeded all count as results to show; any other outcome, including a null response,
     * hides the description image and lets ResponseChecker2 report it with the submit-score
     * message.
     */
    private void submitNGBookStar() {
        SStarArgu star = SStarArgu.createNGbook(params.sourceId, params.contentType, eSCoreType.Play);
        ServiceApi.social.setStar(star, new ResponseCallback<SetStarResponse>() {
            @Override
            public void onResponse(SetStarResponse resp, Exception e) {
                if (resp != null && (resp.isSucess() || resp.isScored() || resp.isExceedDayLimit())) {
                    scoreDscImg.setVisibility(View.VISIBLE);
                    showStarResult(resp);
                } else {
                    scoreDscImg.setVisibility(View.GONE);
                    ResponseChecker2.check(activity, resp, e, ResourceUtils2.getString(R.string.description_tjfs));
                }
            }
        });
    }

    /**
     * Puts "type" 2 for GoNext and 1 for BackToBookView. ShareAiDialogue leaves the screen open.
     * Any other enum value finishes with no extra, because canFinish starts as true. The result
     * code is always RESULT_CANCELED, so callers must tell the cases apart by the "type" extra.
     */
    private void finishWithAction(eScoreActionType action) {
        Intent resultData = new Intent();
        boolean canFinish = true;
        switch (action) {
            case GoNext:
                canFinish = true;
                resultData.putExtra("type", 2);
                break;
            case BackToBookView:
                canFinish = true;
                resultData.putExtra("type", 1);
                break;
            case ShareAiDialogue:
                canFinish = false;
                break;
            default:
                break;
        }
        if (canFinish) {
            setResult(RESULT_CANCELED, resultData);
            finish();
        }
    }

    /**
     * A success shows the get-star image and an exceeded day limit shows the other image. The
     * already-scored case keeps scoreDscImg visible but leaves its background unchanged.
     */
    private void showStarResult(SetStarResponse resp) {
        if (resp.isSucess()) {
            scoreDscImg.setBackground(ResourceUtils2.getDrawable(R.drawable.geo_word_getstar));
        } else if (resp.isExceedDayLimit()) {
            scoreDscImg.setBackground(ResourceUtils2.getDrawable(R.drawable.geo_word_online));

        }

        // Runs for every case shown above. For example, sourceId "abc" stores the key
        // "rewarded_abc" with the value "true".
        AppContext.settings.saveByKey("rewarded_" + params.sourceId, String.valueOf(true));

        // Both events are posted with a null payload.
        AppContext.flags.events.post(79, null);

        AppContext.flags.events.post(ActionKeys.STAR_RESULT, null);
    }

    /**
     * Returns without doing anything when activity is null; params must not be null, since
     * showReward is read from it. With showReward set, the score screen opens only after
     * RewardActivity returns, whatever its result code, so the callback receives only the score
     * screen's result.
     */
    public static void startWithReward(final BaseActivity activity , final NGScoreParams params, ActivityResultCallback callback) {
        if (activity == null) {
            return;
        }

        if (params.showReward) {
            Intent reward_intent = new Intent(activity, RewardActivity.class);
            reward_intent.putExtra(RewardActivity.EXTRA_SHOW_DIALOG, false);
            reward_intent.putExtra(RewardActivity.EXTRA_SHOW_STAR, true);
            // Passes the caller's current requested orientation to RewardActivity.
            reward_intent.putExtra("kInitRequestedOrientation", activity.getRequestedOrientation());
            activity.startActivityWithCallback(reward_intent, new ActivityResultCallback() {
                @Override
                public void onActivityResult(int code, Intent data) {
                    launchActivity(activity, params, callback);
                }
            });
        } else {
            launchActivity(activity, params, callback);
        }
    }

    /**
     * Packs params with IntentHelper.putParams; onCreate unpacks them with getParams.
     */
    private static void launchActivity(BaseActivity activity, NGScoreParams params, ActivityResultCallback callback) {
        Intent intent = new Intent(activity, NGScoreActivity.class);
        IntentHelper.putParams(intent, params);
        activity.startActivityWithCallback(intent, callback);
    }
}
