/*
 * A screen where the user types a redemption code, or picks one from a drop-down list, and submits
 * it through a SuperExchangeBase exchanger. onCreate picks the exchanger from the "uid" extra,
 * binds views and listeners, then asks the exchanger to load codes. The exchanger reports back
 * through the ExchangeCallback methods: it fills the hint text, reveals the list button, prefills
 * the field, and at the end closes the screen with result 1 on success. selectedIndex is shared by
 * the list-opening and item-picking handlers so the sheet reopens on the row that matches the
 * field.
 */
package com.quanevan.tyty.common.activity.exchangeCode;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.MallActivity;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.zhy.autolayout.AutoRelativeLayout;

import l7.ExchangeCallback;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import xp.ResourceUtils2;

import y9.LoginChecker;
import y9.SpanUtils;

import com.quanevan.tyty.common.app.ScreenAdapter;

/**
 * Implements ExchangeCallback so the exchanger built in onCreate can push loaded codes, prefilled
 * text and the final outcome back into this screen.
 */
@Deprecated
public class ExchangeCodeActivity_V2 extends BaseActivity implements ExchangeCallback {

    private ImageView closeButton;
    private ColorFiltButton helpButton;
    private ColorFiltButton buyButton;
    private TextView askCodeTeacherText;
    private EditText codeEdit;
    private Button exchangeButton;
    private AutoRelativeLayout moreParent;
    private ImageView moreButton;
    private ImageView backgroundImage;

    private String uid;

    /**
     * Set once in onCreate before any listener is bound; every click handler and callback goes
     * through it, so none may run before onCreate finishes.
     */
    private SuperExchangeBase exchanger;

    private String levelName = "";

    /**
     * Index into exchanger.getCodes() of the text now in the field, or -1 when nothing matches;
     * handed to the sheet as its preselected row.
     */
    private int selectedIndex;

    private void submitCode() {
        String code = codeEdit.getEditableText().toString().trim();

        // Input is trimmed first, so whitespace alone counts as empty: a toast is shown and no
        // query is made. "  AB12 " is sent as "AB12".
        if (TextUtils.isEmpty(code)) {
            showToastSafelyRes(R.string.description_input_exchange_please_hint);
            return;
        }
        exchanger.queryCodeInfo(code);
    }

    private void bindViews() {
        closeButton = (ImageView)findViewTyped(R.id.user_regist_redcode_close);
        helpButton = (ColorFiltButton)findViewTyped(R.id.redcode_help);
        buyButton = (ColorFiltButton)findViewTyped(R.id.redcode_buy);
        backgroundImage = (ImageView)findViewTyped(R.id.base_skin_background_image);
        askCodeTeacherText = (TextView)findViewTyped(R.id.ask_code_for_teacher_tv);
        codeEdit = (EditText)findViewTyped(R.id.redcode_edit);
        exchangeButton = (Button)findViewTyped(R.id.redcode_button);
        moreParent = (AutoRelativeLayout) findViewTyped(R.id.more_parent);
        moreButton = (ImageView)findViewTyped(R.id.more_btn);

        ResourceUtils2.setImage(closeButton, R.drawable.ls_new_style_back_btn);
        ResourceUtils2.setText(helpButton, R.string.button_help);
        // Help is shown only when the session allows it, and Buy is hidden when the app config
        // says so; GONE also drops them from layout.
        helpButton.setVisibility(AppConfig.userSession.canShowHelp() ? View.VISIBLE : View.GONE);
        ResourceUtils2.setText(buyButton, R.string.description_buy);
        buyButton.setVisibility(AppConfig.isBuyHidden() ? View.GONE : View.VISIBLE);
    }

    private void bindListeners() {
        moreParent.setOnClickListener(this ::onMoreClick);
        exchangeButton.setOnClickListener(this::onExchangeClick);
        closeButton.setOnClickListener(this::onCloseClick);
        buyButton.setOnClickListener(this::onBuyClick);
        helpButton.setOnClickListener(this::onHelpClick);
    }

    private void onCodeItemSelected(AdapterView parent, View view, int position, long id) {
        ClickTracker.trackItemSelected(parent, view, position, id);
        // The position indexes the same list the sheet was built from in onMoreClick.
        codeEdit.setText(exchanger.getCodes().get(position));
        selectedIndex = position;
    }

    private void onMoreClick(View view) {
        ClickTracker.onClick(view);
        // The arrow flips while the sheet is open; resetMoreArrow turns it to 360 on dismiss,
        // which looks the same as 0.
        moreButton.setRotation(180);
        String text = codeEdit.getText().toString();
        // indexOf gives -1 for text that is not in the list. With codes [A, B] and "B" typed the
        // sheet opens on row 1; with "C" no row is preselected.
        selectedIndex = TextUtils.isEmpty(text) ? -1 : exchanger.getCodes().indexOf(text);
        LSSheetMenu menu = new LSSheetMenu(getActivity2(), exchanger.getCodes());
        menu.setItemClickListener(this::onCodeItemSelected);
        menu.setContentHeight(700);
        menu.setMarginEnabled(false);
        menu.setKeepSelection(true);
        menu.setSelectedPosition(selectedIndex);
        menu.setDismissListener(this::resetMoreArrow);
        menu.setStyle(LSSheetMenu.Style.ngStyle);
        // The sheet hangs under the code field, as wide as the field.
        menu.showAtViewWithHeight(codeEdit, codeEdit.getWidth(), 0);
    }

    private void onExchangeClick(View view) {
        ClickTracker.onClick(view);
        // When no user is logged in, the click does nothing in this method.
        if (LoginChecker.isLoggedIn()) {
            submitCode();
        }
    }

    private void onCloseClick(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    private void onBuyResult(int resultCode, Intent data) {
        // Only RESULT_OK counts; codes are reloaded so a newly bought code can reach the field and
        // list.
        if (resultCode == RESULT_OK) {
            ToastUtils.show(this, ResourceUtils2.getString(R.string.description_buy) + ResourceUtils2.getString(R.string.message_tst_success));
            loadData();
        }
    }

    private void onBuyClick(View view) {
        ClickTracker.onClick(view);
        // The mall page opens on the exchanger's shop URL, built from its level id and source
        // type, along with the Parameter read from the intent; onBuyResult gets the outcome.
        MallActivity.startWithParams(getActivity2(), "", exchanger.getShopUrl(), "goodsDetail", exchanger.getParameter(), this::onBuyResult);
    }

    private void onHelpClick(View view) {
        ClickTracker.onClick(view);
        ConfirmDialog2 alertDialog = ConfirmDialog2.create(this);
        alertDialog.setTitle(ResourceUtils2.getString(R.string.title_help));
        String highlight = ResourceUtils2.getString(R.string.description_buyactivationcode_steps);
        // The steps string is both inserted into the message template and picked out in red within
        // the result.
        CharSequence message = SpanUtils.highlightKeyword(String.format(ResourceUtils2.getString(R.string.description_buyactivationcode_message), highlight), highlight, ResourceUtils2.getColor(R.color.ls_color_red));
        alertDialog.setMessage(message);
        alertDialog.setMaxLines(3);
        alertDialog.setNeutralButton(R.string.button_zdl, v -> dismissDialog(alertDialog, v))
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_exchange);
        uid = getIntent().getStringExtra("uid");
        // A non-empty "uid" extra selects the BookUtils exchanger, tagged with a level source tag;
        // otherwise a BoardPageManager is used. Both read the same intent extras.
        if (!TextUtils.isEmpty(uid)) {
            BookUtils bookUtils = new BookUtils(activity, this);
            bookUtils.readIntentExtras();
            bookUtils.setSourceTag("Level " + levelName);
            exchanger = bookUtils;
        } else {
            BoardPageManager bpm = new BoardPageManager(activity, this);
            bpm.readIntentExtras();
            exchanger = bpm;
        }
        // Views must be bound before listeners and before loadData, because the exchanger's
        // callbacks write straight into these views.
        bindViews();
        bindListeners();
        loadData();
    }

    @Override
    public void onCodesLoaded(CharSequence allLevelHint, int size) {
        askCodeTeacherText.setText(allLevelHint);
        // The list button is only ever made visible here, never hidden again.
        if (size > 0)
            moreParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingChanged(int remainTaskCount) {

    }

    @Override
    public void onExchangeFinished(boolean success) {
        // Event 176 is posted whether or not the exchange succeeded; only success sets result code
        // 1.
        AppConfig.AppFlags.eventBus.post(176, null);
        if (success) setResult(1);
        finish();
    }

    @Override
    public void setCodeText(String code, String hint) {
        codeEdit.setText(code);
        codeEdit.setHint(hint);
    }

    private void loadData() {
        exchanger.loadData();
    }

    private void resetMoreArrow() {
        moreButton.setRotation(360);
    }

    /**
     * The clicked view is ignored; the only effect is closing the help dialog.
     */
    private static void dismissDialog(ConfirmDialog2 dialog, View view) {
        dialog.dismiss();
    }
}
