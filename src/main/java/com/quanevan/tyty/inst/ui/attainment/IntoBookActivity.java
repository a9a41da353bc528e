/*
 * Shows one paid attainment book under a title bar that has authorize, sale and collect buttons,
 * and the book's content comes from an AttainmentPresenter. The title is the book title, plus a
 * highlighted suffix when a valid date is known. The presenter calls onTitleUpdated to rebuild the
 * title when it reports a date. Each time the activity starts, the favourite state is fetched from
 * the server. The collect button then removes or adds the favourite and posts event 114 so the
 * favourites grid reloads.
 */
package com.quanevan.tyty.inst.ui.attainment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.CreateMediaResponse;
import com.quanevan.service.social.model.literacy.Enshrine;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.PaidButtonHelper;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import b8.LoginCallback;

import titlebar.TitleBar;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import textstyle.FontUtils;
import textstyle.SpanUtils;

public class IntoBookActivity extends HeaderTopMenuActivity {

    private ColorFiltButton collectButton;
    /**
     * Set only by updateCollectButton, so it is false until getEnshrine succeeds.
     */
    private boolean isCollected;
    private String mediaId;
    private String title;
    private String validDate;
    private String paidBookType;

    private AttainmentPresenter presenter5;

    public static void startIntoBook(Context context, String mediaId, String title, String validDate, String paidBookType) {
        Intent intent = new Intent(context, IntoBookActivity.class);
        intent.putExtra("MEDIA_ID_KEY", mediaId);
        intent.putExtra("TITLE_KEY", title);
        // An empty date is not stored, so onCreate reads null and the title has no date suffix.
        if (!TextUtils.isEmpty(validDate)) {
            intent.putExtra("VALID_DATE_KEY", validDate);
        }
        intent.putExtra("PAID_BOOK_TYPE", paidBookType);
        context.startActivity(intent);
    }

    public static void startIntoBookNoDate(Context context, String mediaId, String title, String paidBookType) {
        startIntoBook(context, mediaId, title, null, paidBookType);
    }

    private SpannableString buildTitle(String date) {
        // title must not be null, since its length is used below and the SpannableString is built
        // from it.
        if (TextUtils.isEmpty(date)) {
            return new SpannableString(title);
        }
        // date must have at least ten characters, because only its first ten are shown.
        String text = ResourceUtils2.getString(R.string.title_sub_dqkcyxq) + date.substring(0, 10);
        String titleSpan = title + "（" + text + "）";
        // The part after the title, which is the full-width parentheses and the text inside them,
        // is what gets highlighted in white at the mini font size.
        String replace = titleSpan.substring(title.length());
        return SpanUtils.highlight(titleSpan, replace, Color.WHITE,
                FontUtils.getFontSize(this.getActivity2(), R.dimen.text_button_name_mini_font));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mediaId = getIntent().getStringExtra("MEDIA_ID_KEY");
        title = getIntent().getStringExtra("TITLE_KEY");
        validDate = getIntent().getStringExtra("VALID_DATE_KEY");
        paidBookType = getIntent().getStringExtra("PAID_BOOK_TYPE");

        // The buttons are built before the presenter exists. The buy and exchange handlers look
        // the presenter up only when clicked, by which time onCreate has assigned it.
        this.initButtons();

        // The presenter reports new dates through onTitleUpdated, which rebuilds the title with
        // the same suffix rule.
        presenter5 = new AttainmentPresenter(this.activity, mediaId, this::onTitleUpdated);
        applyContentView(presenter5);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading in onStart makes the button reflect favourite changes made while this screen
        // was hidden.
        this.loadEnshrineState();
    }

    private void initButtons() {

        SpannableString spannableTitle = buildTitle(validDate);
        createSpannableMenu(spannableTitle);

        TitleBar menu = getMenuModel();

        View authorizeView = menu.addCustomButton(R.layout.paid_authorize_stu_button_layout, 72);
        PaidButtonHelper.setupAuthorizeButton(this.getActivity2(), authorizeView, paidBookType);

        View saleButton = menu.addCustomView(R.layout.layout_sale_button);
        TextView titleExtendSale = saleButton.findViewById(R.id.tv_book_list_sale);
        // Users with sell permission see the sell label; all others see the buy label.
        if (AppContext.userPermission.haveSellPermission()) {
            titleExtendSale.setText(ResourceUtils2.getString(R.string.button_sale));
        } else {
            titleExtendSale.setText(ResourceUtils2.getString(R.string.description_buy));
        }
        // Chinese uses the t4 size and every other language uses t6.
        int fontSize = AppContext.kidsSetting.language == eLan.ch ? R.dimen.font_text_t4 : R.dimen.font_text_t6;
        titleExtendSale.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(titleExtendSale.getContext(), fontSize));

        PaidButtonHelper.setupSaleButton(this.getActivity2(), saleButton, paidBookType, new LoginCallback() {
            @Override
            public void onBuy() {
                getPresenter(IntoBookActivity.this).buyBook();
            }

            @Override
            public void onExchange() {
                getPresenter(IntoBookActivity.this).sellBook();
            }
        });

        collectButton = menu.addButton(R.string.button_s_cang);
        collectButton.setOnClickListener(this::onCollectClick);

    }

    /**
     * Lets the anonymous LoginCallback reach presenter5 when a click happens.
     */
    static AttainmentPresenter getPresenter(IntoBookActivity activity) {
        return activity.presenter5;
    }

    private void onTitleUpdated(String date) {
        SpannableString spannableTitle = buildTitle(date);
        setMenuTitle(spannableTitle);
    }

    private void loadEnshrineState() {
        showProgressOnUi();
        ServiceApi.mediaService.getEnshrine(mediaId, (Enshrine result, Exception e) -> {
            dismissLoading();
            // The button text and flag change only when the check passes; otherwise they keep
            // their previous values.
            if (ResponseChecker2.checkWithOptions(activity, result, e, "", false, true)) {
                this.updateCollectButton(result.hasEnshrine);
            }
        });
    }

    private void onCollectClick(View view) {
        ClickTracker.onClick(view);
        // Chooses removal or addition from the last state the server confirmed, not from the
        // button text.
        if (isCollected) {
            showProgressOnUi();
            ServiceApi.mediaService.removeEnshrine(mediaId, (BaseResponse result, Exception e) -> {
                dismissLoading();
                if (ResponseChecker2.checkWithOptions(activity, result, e, ResourceUtils2.getString(R.string.button_qxs_cang), true, true)) {
                    this.updateCollectButton(false);
                    // Posted only after success, so the favourites grid reloads only when the
                    // server has accepted the change.
                    AppContext.flags.eventBus.post(114, null);
                }
            });
        } else {
            showProgressOnUi();
            ServiceApi.mediaService.addEnshrine(mediaId, "0", (CreateMediaResponse result, Exception e) -> {
                dismissLoading();
                if (ResponseChecker2.checkWithOptions(activity, result, e, ResourceUtils2.getString(R.string.button_s_cang), true, true)) {
                    this.updateCollectButton(true);
                    AppContext.flags.eventBus.post(114, null);
                }
            });
        }
    }

    private void updateCollectButton(boolean isCollected) {
        this.isCollected = isCollected;
        // Keeps the label in step with the flag that onCollectClick reads.
        collectButton.setText(isCollected ? ResourceUtils2.getString(R.string.button_ysc) : ResourceUtils2.getString(R.string.button_s_cang));
    }

    /**
     * A single method that takes a title string; onTitleUpdated has the same shape.
     */
    public interface TitleCallback {
        void onTitleChanged(String title);
    }
}
