/*
 * Student points-exchange screen: it closes for users who are not logged in, then builds a header
 * with nickname, avatar and points, three achievement counters, and two tabs, one for prizes and
 * one for snaps. Header values come from AppContext.session and are redrawn when listener messages
 * arrive, while the counters come from an asynchronous getAchievement call. On start it either
 * selects tab 1 at once, when launched from my-features with a tab key, or fetches the prize list
 * and picks the tab from the result. The tab listener restyles both tab buttons and shows the snap
 * spinner only while the snap tab is active.
 */
package com.quanevan.tyty.inst.ui.prize.student;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;

import a5.NumberFormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.mall.model.Dress;
import com.quanevan.service.mall.model.HeadPendant;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.MdseListResponse;
import com.quanevan.service.social.model.eMdseStatusType;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DisguiseImageView;
import com.quanevan.tyty.inst.ui.prize.pointdetail.PrizePointDetailActivity;
import com.quanevan.tyty.inst.ui.prize.view.HelpActivity;
import com.zhy.autolayout.AutoLinearLayout;

import n1.ClickTracker;

import ta.LoginChecker;

import subview.ItemListView;
import subview.ListItem;

import vi.BoardDocument;
import vi.ButtonContainer;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;

import xp.ResourceUtils2;

import y8.ActionKeys;

/**
 学生奖品兑换主页面
 */
public class PrizeStudentActivity extends SubviewSplitActivity {

    /**
     * Tab button parts; the tab listener in onCreate swaps their text colours and icons when the
     * snap tab is shown or hidden.
     */
    private TextView prizeChangeTv;
    private ImageView prizeChangeIv;
    private TextView snapChangeTv;
    private ImageView snapChangeIv;
    /**
     * Visible only while the snap tab is active, and also passed into the snap tab's
     * ButtonContainer.
     */
    private SheetMenuControllerView snapSpinner;
    /**
     * Achievement counters written by loadAchievement's callback; they keep their layout text
     * until a successful response arrives.
     */
    private TextView starTv;
    private TextView flowerTv;
    private TextView modelTv;
    private AutoLinearLayout snapChangeLayout;
    private AutoLinearLayout prizeChangeLayout;
    private Button pointsDetailBtn;
    private Button pointsExchangeDetailBtn;
    /**
     * Tab items; the tab listener tells them apart by reference, so snapDelegate must stay the
     * same object passed to showViewWithTab.
     */
    private ButtonContainer snapDelegate;
    private BoardDocument prizeDelegate;

    /**
     * Header views, written only by initHeader, refreshAvatar and refreshPoints.
     */
    private TextView nickNameTv;
    private TextView historyPointsTv;
    private TextView usePointsTv;

    /**
     * Looks up the header views before refreshAvatar and refreshPoints write to them; the two
     * listeners then redraw the avatar on message code 57 and the points on
     * ActionKeys.ChangePoints, reading fresh values from the session each time.
     */
    private void initHeader() {
        nickNameTv = findViewTyped(R.id.tv_nick_name);
        historyPointsTv = findViewTyped(R.id.history_points_tv);
        usePointsTv = findViewTyped(R.id.use_points_tv);

        nickNameTv.setText(AppContext.session.profile.nickname);

        refreshAvatar();
        refreshPoints();
        putListener(57, this::onAvatarChanged);
        putListener(ActionKeys.ChangePoints, this::onPointsChanged);
    }

    /**
     * Finds every tab and counter view before loadAchievement starts, since its callback writes to
     * starTv, flowerTv and modelTv.
     */
    private void initSwitchViews() {
        prizeChangeTv = findViewById(R.id.tv_prize_change);
        prizeChangeIv = findViewById(R.id.iv_prize_change);
        snapChangeTv = findViewById(R.id.tv_snap_change);
        snapChangeIv = findViewById(R.id.iv_snap_change);
        pointsDetailBtn = findViewById(R.id.points_detail_btn);
        pointsExchangeDetailBtn = findViewById(R.id.points_exchange_detail_btn);
        prizeChangeLayout = findViewById(R.id.layout_prize_change);
        snapChangeLayout = findViewById(R.id.layout_snap_change);

        snapSpinner = findViewById(R.id.snap_spinner);
        starTv = findViewById(R.id.tv_star);
        flowerTv = findViewById(R.id.tv_flower);
        modelTv = findViewById(R.id.tv_model);

        // The snap spinner starts with the button_q_bu label and the shared down-arrow icon.
        snapSpinner.setText(ResourceUtils2.getString(R.string.button_q_bu));
        snapSpinner.setTextSize(R.dimen.text_content_small_font);
        snapSpinner.setTextColor(R.color.ls_new_color_main);
        snapSpinner.setspinnerIcon(R.drawable.ls_prize_down_arrow);

        findViewById(R.id.imageview_decorate).setOnClickListener(v-> onDecorateClick(v));

        initHeader();
        loadAchievement();

        // The prize tab is registered before the snap tab; both use the same pair of background
        // drawables.
        prizeDelegate = new BoardDocument(getActivity2());
        showViewWithTab(prizeChangeLayout, R.drawable.btn_white_corner_35, R.drawable.bg_prize_student_gradient_btn, prizeDelegate);

        //换精灵
        snapDelegate = new ButtonContainer(getActivity2(), snapSpinner);
        showViewWithTab(snapChangeLayout, R.drawable.btn_white_corner_35, R.drawable.bg_prize_student_gradient_btn, snapDelegate);

        pointsDetailBtn.setOnClickListener(v->onPointsDetailClick(v));
        pointsExchangeDetailBtn.setOnClickListener(v->onExchangeDetailClick(v));
    }

    /**
     * LoginChecker.canClick drops rapid repeat taps. The tap only opens a loading dialog that the user cannot
     * cancel.
     */
    private void onDecorateClick(View v) {
        ClickTracker.onClick(v);
        if(LoginChecker.canClick()){
            showProgressDialog();
        }
    }

    /**
     * Each click handler records the click with ClickTracker before the LoginChecker.canClick
     * guard, so dropped repeat taps are still tracked.
     */
    private void onPointsDetailClick(View v) {
        ClickTracker.onClick(v);
        if(LoginChecker.canClick()){
            startActivity(new Intent(this, PrizePointDetailActivity.class));
        }
    }

    private void onExchangeDetailClick(View v) {
        ClickTracker.onClick(v);
        if(LoginChecker.canClick()){
            StudentChangeDetailActivity.launch(getActivity2());
        }
    }

    /**
     * Unlike the other handlers there is no canClick guard, so each repeat tap calls
     * HelpActivity.start again.
     */
    private void onRuleClick(View v) {
        ClickTracker.onClick(v);
        HelpActivity.start(getActivity2());
    }

    /**
     * If ResponseChecker2 rejects the response or error, no tab is selected here. Otherwise a
     * non-null mdses selects tab 0 and a null one selects tab 1; an empty but non-null list still
     * selects tab 0.
     */
    private void onPrizeListLoaded(MdseListResponse resp, Exception e) {
        if (ResponseChecker2.checkResponse(getActivity2(), resp, e, ResourceUtils2.getString(R.string.message_tst_get_prize_list))) {
            if (resp.mdses != null) {
                selectTab(0);
            } else {
                selectTab(1);
            }
        }
    }

    /**
     * Opens the screen without extras, so onCreate reads fromMyFeatures as false and fetches the
     * prize list.
     */
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, PrizeStudentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Both extras are read back in onCreate, where tabEntity is only tested for emptiness.
     * Example: (activity, true, "k") selects tab 1 with no fetch, while (activity, true, "") or
     * (activity, false, "k") fetch the prize list.
     */
    public static void launchWithTab(BaseActivity activity, boolean fromMyFeatures, String tabEntity) {
        Intent intent = new Intent(activity, PrizeStudentActivity.class);
        intent.putExtra("from_my_features", fromMyFeatures);
        intent.putExtra("selectTabKey", tabEntity);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean fromMyFeatures = getIntent().getBooleanExtra("from_my_features", false);
        String tabEntity = getIntent().getStringExtra("selectTabKey");
        // Not logged in: the activity closes before any view is set up, so none of the fields are
        // assigned.
        if(!LoginChecker.isLoggedIn(this)){
            finish();
            return;
        }

        ResourceUtils2.setBackground(closeButton, R.drawable.ls_prize_back);
        closeText.setText(ResourceUtils2.getString(R.string.button_points_exchange));

        ((AutoLinearLayout)findViewById(R.id.layout_rule)).setOnClickListener(v->onRuleClick(v));

        // The left layout is inflated before initSwitchViews looks up its views.
        inflateLeftLayout(R.layout.layout_student_prize_main_left);
        initSwitchViews();

        // Only snapDelegate is handled: clicking it shows the spinner and gives the snap button
        // white text and the filled icon, and hiding it restores the prize-side look. Selecting
        // the prize tab has no branch of its own.
        tabBar.setActionListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem item) {
                if (item == snapDelegate) {
                    if (snapDelegate != null) {
                        snapSpinner.setVisibility(View.VISIBLE);
                        prizeChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_points_orange_cumulative));
                        snapChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
                        prizeChangeIv.setImageResource(R.drawable.ls_prize_gifbox_light);
                        snapChangeIv.setImageResource(R.drawable.ls_prize_dress_notbg);
                    }
                }
            }

            @Override
            public void onHide(View view, ListItem item) {
                if (item == snapDelegate) {
                    if (snapDelegate != null) {
                        snapSpinner.setVisibility(View.GONE);
                        prizeChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
                        snapChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_points_orange_cumulative));
                        prizeChangeIv.setImageResource(R.drawable.ls_prize_giftbox);
                        snapChangeIv.setImageResource(R.drawable.ls_prize_dress_notbg_light);
                    }
                }
            }
        });

        // Tab 1 is chosen without a network call; otherwise the starting tab waits on the
        // getMdseList callback.
        if (fromMyFeatures && !TextUtils.isEmpty(tabEntity)) {
            selectTab(1);
        } else {
            //拉取奖品列表
            ServiceApi.socialApi.getMdseList(eMdseStatusType.shelve, 0, 100, (resp, e) -> {
                onPrizeListLoaded(resp, e);
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands the main layout to SubviewSplitActivity; the left-hand layout is added later in
     * onCreate.
     */
    public PrizeStudentActivity() {
        super(R.layout.activity_student_prize_main_layout);
    }

    /**
     * Left empty, so this screen adds nothing to the title content stub.
     */
    @Override
    protected void inflateTitleContentStub() {

    }

    /**
     * Requests achievements for the session's user id; when resp is null or ex is set, the three
     * counters are left unchanged.
     */
    private void loadAchievement() {
        ServiceApi.socialApi.getAchievement(AppContext.session.user.userId, new ServiceCallback<GetAchievementResponse>() {
            @Override
            public void onResponse(GetAchievementResponse resp, Exception ex) {
                if (resp != null && ex == null) {
                    //显示奖励
                    starTv.setText((TextUtils.isEmpty(String.valueOf(resp.flower)) ? "0" : formatNumber(resp.star)));
                    flowerTv.setText((TextUtils.isEmpty(String.valueOf(resp.star)) ? "0" : formatNumber(resp.flower)));
                    modelTv.setText((TextUtils.isEmpty(String.valueOf(resp.thumb)) ? "0" : formatNumber(resp.thumb)));
                }
            }
        });
    }

    /**
     * Counter text comes from NumberFormatUtils.format.
     */
    private String formatNumber(int donateNum) {

        return NumberFormatUtils.format(donateNum);
    }

    private void onAvatarChanged(int messageCode, Object data) {
        refreshAvatar();
    }

    private void onPointsChanged(int messageCode, Object data) {
        refreshPoints();
    }

    /**
     * Uses the profile photo when its URL is non-empty, else the default ls_head image. The head
     * pendant is drawn only for a student whose profile has a dress with a headPendant; the early
     * return keeps it visible, and every other case falls through to hide it.
     */
    private void refreshAvatar() {
        DisguiseImageView userAvatarIv = findViewTyped(R.id.group_left_snapshot);
        String photourl = AppContext.session.profile.photourl;
        if(!TextUtils.isEmpty(photourl))
            userAvatarIv.setSourceUrl(photourl, true);
        else
            ResourceUtils2.setImage(userAvatarIv.getSourceIv(), R.drawable.ls_head);
        if(AppContext.session.isStudent()){
            Dress dress = AppContext.session.profile.dress;
            if(dress!=null){
                HeadPendant headPendant = dress.headPendant;
                if(headPendant!=null){
                    userAvatarIv.setDisguise(headPendant);
                    userAvatarIv.getDisguiseIv().setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        userAvatarIv.getDisguiseIv().setVisibility(View.GONE);
    }

    /**
     * Does nothing when the profile has no userAchievement. Usable points are total minus
     * consumed: totalPoints 120 and consumedPoints 45 show 120 after the description_ljjf_sub text
     * in the history view and 75 in the usable view.
     */
    private void refreshPoints() {
        GetAchievementResponse resp = AppContext.session.profile.userAchievement;
        if(resp != null){
            String totalStr = String.valueOf(resp.totalPoints);
            String s = ResourceUtils2.getString(R.string.description_ljjf_sub) + totalStr;
            historyPointsTv.setText(s);
            resp = AppContext.session.profile.userAchievement;
            int points = resp.totalPoints - resp.consumedPoints;
            usePointsTv.setText("" + points);
        }
    }

    /**
     * Builds a new dialog on each call and keeps no reference to it.
     */
    private void showProgressDialog(){
        LoadingDialogView progressDialog = new LoadingDialogView(getActivity2());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

}
