/*
 * Shows a course page for one media id, which start passes in along with its title and an optional
 * valid date. onCreate builds the title bar before creating the AttainmentPresenter, which
 * supplies the content view and reports a string back through onTitleLoaded to rebuild the
 * heading. The favorite state is fetched each time the activity starts and is toggled by the
 * favorite button. enshrined holds the last confirmed state and decides whether a click adds or
 * removes, and each successful change posts event 114.
 */
package com.quanevan.tyty.qpinst.ui.attainment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.CreateMediaResponse;
import com.quanevan.service.social.model.literacy.Enshrine;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.attainment.AttainmentPresenter;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import titlebar.TitleBar;
import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;
import y9.SpanUtils;

/*
课程信息
 */
public class IntoBookActivityPort extends HeaderTopMenuActivity {

    private String mediaId;
    private ColorFiltButton favButton;
    /**
     * The last state confirmed by the server; it changes only in updateEnshrineButton, after a
     * successful load or toggle.
     */
    private boolean enshrined;
    private String title;

    private AttainmentPresenter presenter25;
    private String validDate;

    public static void start(Context context, String mediaId, String title) {
        start(context, mediaId, title, null);
    }

    public static void start(Context context, String mediaId, String title, String validDate) {
        Intent intent = new Intent(context, IntoBookActivityPort.class);
        intent.putExtra("MEDIA_ID_KEY", mediaId);
        intent.putExtra("TITLE_KEY", title);
        // The date extra is added only when it is non-empty, so onCreate reads null otherwise and
        // the heading shows the bare title.
        if (!TextUtils.isEmpty(validDate)) {
            intent.putExtra("VALID_DATE_KEY", validDate);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaId = getIntent().getStringExtra("MEDIA_ID_KEY");
        title = getIntent().getStringExtra("TITLE_KEY");
        validDate = getIntent().getStringExtra("VALID_DATE_KEY");

        initButtons();
        // initButtons must run first, because it creates the menu and favButton that the callbacks
        // update later.
        presenter25 = new AttainmentPresenter(activity, mediaId, title -> onTitleLoaded(title));
        applyContentView(presenter25);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded on every start, so the button is refreshed each time the screen returns to the
        // foreground.
        loadEnshrineState();
    }

    private void onTitleLoaded(String title) {
        // The presenter's string becomes the date part in buildTitle, while the heading text
        // itself is always the title from the intent.
        setMenuTitle(buildTitle(title));
    }

    private void loadEnshrineState() {
        showProgressOnUi();
        ServiceApi.mediaService.getEnshrine(mediaId,
                (enshrine, e) -> onEnshrineLoaded(enshrine, e));
    }

    private SpannableString buildTitle(String courseValidDate) {
        if (TextUtils.isEmpty(courseValidDate)) {
            return new SpannableString(title);
        }
        // The date string must have at least ten characters, since substring(0, 10) throws
        // otherwise; the appended part, from title.length() to the end, is highlighted at the mini
        // font size, so for the title "Art" everything after the first three characters is styled.
        String validDate = ResourceUtils2.getString(R.string.title_sub_dqkcyxq) + courseValidDate.substring(0, 10);
        String text = title + "（" + validDate + "）";
        int textSize = FontUtils.getFontSize(getActivity2(), R.dimen.text_button_name_mini_font);
        SpannableString ss = SpanUtils.highlight(text, text.substring(title.length()), -1, textSize);
        return ss;
    }

    private void initButtons() {
        SpannableString spannableString = buildTitle(validDate);
        createSpannableMenu(spannableString);

        TitleBar titleBar = getMenuModel();
        titleBar.addButton(R.string.button_d_huan).setOnClickListener(v -> onReturnClick(v));
        favButton = titleBar.addButton(R.string.button_s_cang);
        favButton.setOnClickListener(v -> onEnshrineClick(v));
    }

    private void onEnshrineLoaded(Enshrine response, Exception e) {
        dismissLoading();
        // The progress indicator is dismissed before the check, so it also closes when the request
        // fails; the button changes only when the check passes.
        if (ResponseChecker2.check(activity, response, e, "", false, true)) {
            this.updateEnshrineButton(response.hasEnshrine);
        }
    }

    private void onReturnClick(View v) {
        ClickTracker.onClick(v);
        presenter25.sellBook();
    }

    /*
      取消收藏
     */
    private void onCancelEnshrineDone(BaseResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.button_qxs_cang), true, true)) {
            updateEnshrineButton(false);
            // The event is posted only after the server confirms the removal.
            AppContext.AppFlags.eventCenter.post(114, null);
        }
    }

    /*
      收藏
     */
    private void onEnshrineDone(CreateMediaResponse response, Exception e) {
        dismissLoading();
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.button_s_cang), true, true)) {
            updateEnshrineButton(true);
            AppContext.AppFlags.eventCenter.post(114, null);
        }
    }

    /*
    收藏按钮被点击
     */
    private void onEnshrineClick(View v) {
        ClickTracker.onClick(v);
        // The request is chosen from enshrined rather than from the button text; the button and
        // the flag update only in the callbacks.
        if (enshrined) {
            showProgressOnUi();
            ServiceApi.mediaService.removeEnshrine(mediaId,
                    (response, e) -> onCancelEnshrineDone(response, e));

        } else {
            showProgressOnUi();
            ServiceApi.mediaService.addEnshrine(mediaId, "0",
                    (response, e) -> onEnshrineDone(response, e));
        }
    }

    /*
      更新 收藏 button
     */
    private void updateEnshrineButton(boolean hasFav) {
        enshrined = hasFav;
        // The label switches between the already-favorited text and the plain favorite-action
        // text.
        String title = ResourceUtils2.getString(hasFav ? R.string.button_ysc : R.string.button_s_cang);
        favButton.setText(title);
    }
}
