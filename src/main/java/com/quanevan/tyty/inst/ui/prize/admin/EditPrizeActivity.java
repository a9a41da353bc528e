/*
 * Screen for adding, editing, viewing or redeeming a points prize, with the mode taken from the
 * "status" intent extra. onCreate builds a DataLoader around this activity and that mode, binds
 * the views, then asks the loader to set up the view and load data. The IPresenter methods
 * implemented here fill the form for each mode (show*View, show*Info), fetch the item by id
 * (loadMdse) and handle the action button (onPublishClick, onUpdateClick, onRedeemClick). Writes
 * and redemptions go through PublishPrizeHelper, and onSaveResult closes the screen with RESULT_OK
 * on success. Pad and phone layouts hold different views, so many methods branch on
 * AppContext.isPad() and touch only the views that layout binds.
 */
package com.quanevan.tyty.inst.ui.prize.admin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.MdseResponse;
import com.quanevan.service.social.model.SInvtArgu;
import com.quanevan.service.social.model.SMdse;
import com.quanevan.service.social.model.SSkuArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.crop.CropActivity;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.prize.PublishPrizeHelper;
import com.yalantis.ucrop.model.AspectRatio;

import appstate.AppState;

import upload.ResultCallback2;
import mdse.DataLoader;
import mdse.IPresenter;

import resource.ResourceUtils2;

import layout.LayoutSelector;
import inputfilter.DecimalInputFilter;
import r7.TextLimitBuilder;

import textstyle.FontUtils;
import textstyle.SpanUtils;

import tracking.ClickTracker;

public class EditPrizeActivity extends BaseActivity implements IPresenter {

    private TextView titleText;
    /**
     * Bound only on phone, and may be absent from the layout, which is why initViews null-checks
     * it.
     */
    private TextView prizeNameLabel;
    private ColorFiltImageView backButton;

    //奖品名
    private EditText titleEdit;

    private TextView titleLimitText;

    //奖品简介
    private EditText descEdit;

    private TextView descLimitText;

    /**
     * Bound only on phone; on pad it stays null, so every use sits in a non-pad branch.
     */
    private LinearLayout myPointsLayout;

    /**
     * Bound only on pad; on phone it stays null, so every use sits in an isPad() branch.
     */
    private RelativeLayout myPointsLayoutPort;

    private TextView canCoverText;
    private TextView myPointsText;

    //奖品数量
    private ViewGroup stockLayout;
    /**
     * Bound only on phone, where it gets its label text in initViews.
     */
    private TextView needIntegrationText;
    private TextView stockNumberText;

    //奖品图片
    private ImageView prizeImage;

    private TextView briefText;
    //所需积分
    private EditText pointsEdit;
    private EditText stockEdit;
    private TextView reminderText;
    private TextView adminHintOneText;
    private TextView adminHintTwoText;
    private TextView publishButton;

    private static final int themeColor = LayoutSelector.select(R.color.ls_color_theme, R.color.ls_new_color_red);

    private DataLoader presenter;
    /**
     * Parsed from the "status" extra; stays null when the extra is missing, and getSceneName
     * allows for that.
     */
    private eEditPrizeStatus status;
    /**
     * The item fetched by loadMdse; null until that fetch succeeds. It is handed to updatePrize
     * and redeemPrize, and isMdseLoadPending checks it.
     */
    private SMdse mdse;
    /**
     * Id from the "mdse" extra; when null, loadMdse does nothing and isMdseLoadPending is false.
     */
    private String mdseId;
    /**
     * Read from the "isPublic" extra (false by default) and passed unchanged to publishPrize and
     * updatePrize.
     */
    private boolean isPublic;

    /**
     * Path of the last picked and cropped image; null until the user picks one, and passed as is
     * to publishPrize and updatePrize.
     */
    private String mediaPath;

    private ColorFiltImageView addPointsButton;
    private ColorFiltImageView delPointsButton;
    private ColorFiltImageView addStockButton;
    private ColorFiltImageView delStockButton;
    private PublishPrizeHelper publishHelper;
    /**
     * Bound only on pad, together with pointsContainer and needPointsText.
     */
    private LinearLayout stockContainer;
    private LinearLayout pointsContainer;
    private TextView needPointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutSelector.select(R.layout.activity_edit_prize, R.layout.activity_edit_prize_port));

        // Without a status the method returns before anything is bound, leaving presenter and
        // publishHelper null; onDestroy null-checks both for this case.
        String statusValue = getIntent().getStringExtra("status");
        if (TextUtils.isEmpty(statusValue)) {
            return;
        }
        // valueOf throws IllegalArgumentException when the extra is not the name of an
        // eEditPrizeStatus constant.
        status = eEditPrizeStatus.valueOf(statusValue);
        isPublic = getIntent().getBooleanExtra("isPublic", false);
        mdseId = getIntent().getStringExtra("mdse");

        presenter = new DataLoader(this, status);
        publishHelper = new PublishPrizeHelper(this.getActivity2(), this);

        // Must run before presenter.initView() and loadData(), because the IPresenter callbacks
        // write to the fields bound here.
        initViews();

        presenter.initView();
        presenter.loadData();

        // Sessions with themed or boxed inputs restyle the points and stock fields; only the
        // points field also gets a new text color.
        if (AppContext.session.usesThemedInputs() || AppContext.session.usesBoxedInputs()) {
            ResourceUtils2.setBackground(pointsEdit, LayoutSelector.select(R.drawable.edit_box_bg, R.color.ls_color_white));
            ResourceUtils2.setTextColor(pointsEdit, LayoutSelector.select(R.color.ls_color_theme, R.color.ls_new_color_sub_main));

            ResourceUtils2.setBackground(stockEdit, LayoutSelector.select(R.drawable.edit_box_bg, R.color.ls_color_white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks cover the early return in onCreate, where neither object is created.
        if (publishHelper != null) {
            publishHelper.release();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void showAddView() {
        titleText.setText(ResourceUtils2.getString(R.string.title_tjjp));
        publishButton.setText(ResourceUtils2.getString(R.string.button_qdfb));

        // Shows the add-photo drawable as a tap target until the user picks an image.
        setPrizeImage(prizeImage, LayoutSelector.select(R.drawable.ls_add_photo, R.drawable.ls_add_photo_portrait));

        // Pad binds only myPointsLayoutPort and phone only myPointsLayout, so each branch hides
        // the one that exists.
        if (AppContext.isPad()) {
            myPointsLayoutPort.setVisibility(View.GONE);
        } else {
            myPointsLayout.setVisibility(View.GONE);
            showRemindText();
        }

        stockLayout.setVisibility(View.VISIBLE);
        prizeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pickImage();
            }
        });
        // Attaches the length counters and numeric filters only in the editable modes; detail and
        // exchange modes disable the fields instead.
        setupInputLimits();
    }

    /**
     * Fills the form for editing. An empty description leaves the text blank and shows a hint, so
     * the placeholder is never part of what gets saved.
     */
    @Override
    public void showEditInfo(SMdse mdse) {
        titleEdit.setText(mdse.title);

        if (TextUtils.isEmpty(mdse.desc)) {
            descEdit.setText("");
            descEdit.setHint(ResourceUtils2.getString(R.string.description_zwjj));
            descEdit.setHintTextColor(ResourceUtils2.getColor(R.color.text_content_placeholder_color));
        } else {
            descEdit.setText(mdse.desc);
            descEdit.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
        }

        if (TextUtils.isEmpty(mdse.snapshotUrl)) {
            setPrizeImage(prizeImage, LayoutSelector.select(R.drawable.ls_add_photo, R.drawable.ls_add_photo_portrait));
        } else {
            AppContext.imageLoader.load(mdse.snapshotUrl, prizeImage, R.drawable.ls_good_trans_placeholder);
        }

        // A missing sku or invt shows "0" rather than leaving the field empty.
        pointsEdit.setText(mdse.sku != null ? String.valueOf(mdse.sku.points) : "0");
        stockEdit.setText(mdse.invt != null ? String.valueOf(mdse.invt.quantity) : "0");
    }

    /**
     * Fills the form for read-only display. Unlike showEditInfo, an empty description puts the
     * placeholder string into the text itself in placeholder color, and an empty image url shows
     * the empty-prize drawable instead of the add-photo one.
     */
    @Override
    public void showMdseInfo(SMdse mdse) {
        titleEdit.setText(mdse.title);

        if (TextUtils.isEmpty(mdse.desc)) {
            descEdit.setText(ResourceUtils2.getString(R.string.description_zwjj));
            descEdit.setTextColor(ResourceUtils2.getColor(R.color.text_content_placeholder_color));
        } else {
            descEdit.setText(mdse.desc);
            descEdit.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
        }

        if (TextUtils.isEmpty(mdse.snapshotUrl)) {
            setPrizeImage(prizeImage, R.drawable.ls_prize_empty);
        } else {
            AppContext.imageLoader.load(mdse.snapshotUrl, prizeImage, R.drawable.ls_good_trans_placeholder);
        }

        pointsEdit.setText(mdse.sku != null ? String.valueOf(mdse.sku.points) : "0");
        stockEdit.setText(mdse.invt != null ? String.valueOf(mdse.invt.quantity) : "0");
    }

    @Override
    public void showEditView() {
        titleText.setText(ResourceUtils2.getString(R.string.title_bjjp));
        publishButton.setText(ResourceUtils2.getString(R.string.button_qdfb));
        if (AppContext.isPad()) {
            myPointsLayoutPort.setVisibility(View.GONE);
        } else {
            myPointsLayout.setVisibility(View.GONE);
            showRemindText();
        }
        stockLayout.setVisibility(View.VISIBLE);
        prizeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                pickImage();
            }
        });
        setupInputLimits();
    }

    @Override
    public void showDetailView() {
        titleText.setText(ResourceUtils2.getString(R.string.title_jpxq));
        publishButton.setVisibility(View.GONE);

        titleEdit.setEnabled(false);
        titleLimitText.setVisibility(View.INVISIBLE);

        descEdit.setEnabled(false);
        descEdit.setHint("");
        descLimitText.setVisibility(View.INVISIBLE);

        pointsEdit.setEnabled(false);
        stockEdit.setEnabled(false);


        if (AppContext.isPad()) {
            stockContainer.setVisibility(View.GONE);
            pointsContainer.setVisibility(View.GONE);
            myPointsLayoutPort.setVisibility(View.GONE);
            adminHintOneText.setVisibility(View.GONE);

        } else {
            myPointsLayout.setVisibility(View.GONE);
        }
        stockLayout.setVisibility(View.VISIBLE);


    }

    @Override
    public void showExchangeView() {
        titleText.setText(ResourceUtils2.getString(R.string.title_dhjp));
        publishButton.setText(ResourceUtils2.getString(R.string.button_ljdh));

        titleEdit.setEnabled(false);
        titleLimitText.setVisibility(View.INVISIBLE);

        descEdit.setEnabled(false);
        descEdit.setHint("");
        descLimitText.setVisibility(View.INVISIBLE);

        pointsEdit.setEnabled(false);
        stockEdit.setEnabled(false);

        GetAchievementResponse respUserAchievement = AppContext.session.profile.userAchievement;
        if (respUserAchievement != null) {
            // Spendable points are total minus consumed, e.g. 500 total and 120 consumed shows
            // 380. If the profile has no achievement data the text is left as it was.
            int points = respUserAchievement.totalPoints - respUserAchievement.consumedPoints;
            myPointsText.setText(String.valueOf(points));
        }

        if (AppContext.isPad()) {
            // On pad the prize's cost is shown in needPointsText, filled by showExchangeInfo,
            // instead of in the points container.
            myPointsLayoutPort.setVisibility(View.VISIBLE);
            pointsContainer.setVisibility(View.GONE);
            adminHintOneText.setVisibility(View.GONE);
            needPointsText.setVisibility(View.VISIBLE);
        } else {
            myPointsLayout.setVisibility(View.VISIBLE);
        }


        stockLayout.setVisibility(View.GONE);
    }

    @Override
    public void showExchangeInfo(SMdse mdse) {

        titleEdit.setText(mdse.title);

        if (TextUtils.isEmpty(mdse.desc)) {
            descEdit.setText(ResourceUtils2.getString(R.string.description_zwjj));
            descEdit.setTextColor(ResourceUtils2.getColor(R.color.text_content_placeholder_color));
        } else {
            descEdit.setText(mdse.desc);
            descEdit.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
        }

        if (TextUtils.isEmpty(mdse.snapshotUrl)) {
            setPrizeImage(prizeImage, R.drawable.ls_prize_empty);
        } else {
            AppContext.imageLoader.load(mdse.snapshotUrl, prizeImage, R.drawable.ls_good_trans_placeholder);
        }
        if (AppContext.isPad()) {
            needPointsText.setText(mdse.sku != null ? String.valueOf(mdse.sku.points) : "0");
        }
        pointsEdit.setText(mdse.sku != null ? String.valueOf(mdse.sku.points) : "0");
        if (mdse.invt == null) {
            stockEdit.setText("0");
        } else {
            // A quantity of -1 is shown as the description_you string instead of a number.
            if (mdse.invt.quantity == -1)
                stockEdit.setText(ResourceUtils2.getString(R.string.description_you));
            else
                stockEdit.setText(String.valueOf(mdse.invt.quantity));
        }

        reminderText.setVisibility(View.GONE);
    }

    @Override
    public void loadMdse() {
        if (mdseId == null) {
            return;
        }
        ServiceApi.mdseApi.getMdse(mdseId, new ServiceCallback<MdseResponse>() {
            @Override
            public void onResponse(MdseResponse resp, Exception exception) {
                // ResponseChecker2 gets the error text to use when the response or exception fails
                // the check, and only a passing result updates mdse.
                if (ResponseChecker2.check(getActivity2(), resp, exception, ResourceUtils2.getString(R.string.message_tst_get_prize))) {
                    mdse = resp.data;
                    presenter.showMdse(mdse);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        showProgressOnUi();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Binds the views and sets labels, hints and listeners. Pad and phone layouts differ, so
     * several lookups and texts happen only in one branch.
     */
    private void initViews() {
        backButton = (ColorFiltImageView) findViewTyped(R.id.edit_prize_back_btn);
        if (AppContext.isPad()) {
            stockContainer = (LinearLayout) findViewTyped(R.id.edit_prize_stock);
            pointsContainer = (LinearLayout) findViewTyped(R.id.edit_prize_points);
            needPointsText = (TextView) findViewTyped(R.id.edit_prize_need_points);

        }
        titleText = (TextView) findViewTyped(R.id.edit_prize_title_imgv);

        titleEdit = (EditText) findViewTyped(R.id.edit_prize_title_et);
        titleEdit.setHint(ResourceUtils2.getString(R.string.description_qsrjpmc));
        titleLimitText = (TextView) findViewTyped(R.id.edit_prize_title_limit_tv);

        descEdit = (EditText) findViewTyped(R.id.edit_prize_desc_et);
        descEdit.setHint(ResourceUtils2.getString(R.string.description_msyxndjprd));
        descLimitText = (TextView) findViewTyped(R.id.edit_prize_desc_limit_tv);
        if (AppContext.isPad()) {
            myPointsLayoutPort = (RelativeLayout) findViewTyped(R.id.edit_prize_my_points_layout_port);
        } else {
            myPointsLayout = (LinearLayout) findViewTyped(R.id.edit_prize_my_points_layout);
        }
        canCoverText = (TextView) findViewTyped(R.id.edit_prize_can_cover_integration);
        if (!AppContext.isPad()) {
            canCoverText.setText(ResourceUtils2.getString(R.string.description_kdjf_sub));
        }
        myPointsText = (TextView) findViewTyped(R.id.edit_prize_my_points_tv);


        prizeImage = (ImageView) findViewTyped(R.id.edit_prize_imgv);


        pointsEdit = (EditText) findViewTyped(R.id.edit_prize_points_et);

        stockLayout = (ViewGroup) findViewTyped(R.id.edit_prize_stock_layout);
        stockEdit = (EditText) findViewTyped(R.id.edit_prize_stock_et);
        reminderText = (TextView) findViewTyped(R.id.edit_prize_remider_tv);

        adminHintOneText = (TextView) findViewTyped(R.id.hint_admin_1);
        adminHintOneText.setText(ResourceUtils2.getString(R.string.description_ckzwszyb));


        adminHintTwoText = (TextView) findViewTyped(R.id.hint_admin_2);

        addPointsButton = (ColorFiltImageView) findViewTyped(R.id.add_prize_points_btn);
        delPointsButton = (ColorFiltImageView) findViewTyped(R.id.del_prize_points_btn);
        addStockButton = (ColorFiltImageView) findViewTyped(R.id.add_prize_stock_btn);
        delStockButton = (ColorFiltImageView) findViewTyped(R.id.del_prize_stock_btn);

        publishButton = (TextView) findViewTyped(R.id.edit_prize_publish_btn);


        new SpanUtils();
        SpannableString spannableString = null;


        // Pad colors the "*" marks in the note red; phone colors the description_zhu and
        // tip-number parts in the theme color.
        if (AppContext.isPad()) {
            spannableString = SpanUtils.colorText(String.format(ResourceUtils2.getString(R.string.sale_description_zxytgxxhhm)
                            , ResourceUtils2.getString(R.string.message_alt_prize_content_note_tip_num)),
                    "*", ResourceUtils2.getColor(R.color.ls_new_color_red));
        } else {
            spannableString = SpanUtils.twoColorSpan(String.format(ResourceUtils2.getString(R.string.description_zxytgxxhhm)
                            , ResourceUtils2.getString(R.string.message_alt_prize_content_note_tip_num)),
                    ResourceUtils2.getString(R.string.description_zhu),
                    ResourceUtils2.getString(R.string.message_alt_prize_content_note_tip_num),
                    ResourceUtils2.getColor(R.color.ls_color_theme),
                    ResourceUtils2.getColor(R.color.ls_color_theme));

            // These phone-only labels are looked up with findViewById; only prizeNameLabel is
            // null-checked.
            needIntegrationText = (TextView) findViewById(R.id.edit_prize_need_integration);
            needIntegrationText.setText(ResourceUtils2.getString(R.string.description_sxjf_sub));

            stockNumberText = (TextView) findViewById(R.id.edit_prize_stock_number);
            stockNumberText.setText(ResourceUtils2.getString(R.string.description_kcsl_sub));

            prizeNameLabel = (TextView)findViewById(R.id.edit_prize_name);
            if (prizeNameLabel != null) {
                prizeNameLabel.setText(ResourceUtils2.getString(R.string.description_jpmc_sub));
            }

            briefText = (TextView) findViewById(R.id.edit_prize_brief);
            briefText.setText(ResourceUtils2.getString(R.string.description_jpjj_sub));
            // Sets the reminder once here; showAddView and showEditView set it again on phone.
            showRemindText();
        }

        adminHintTwoText.setText(spannableString);


        // Admins start with -1 in the stock field; the show*Info methods overwrite it once an item
        // is loaded.
        if (AppContext.session.isAdmin()) {
            stockEdit.setText("-1");
        }

        if (AppContext.session.isAdmin()) {
            adminHintOneText.setVisibility(View.VISIBLE);
            // The second admin hint is shown only when AppState.showsPrizeTip() is true.
            adminHintTwoText.setVisibility(AppState.showsPrizeTip() ? View.VISIBLE : View.GONE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Blocks the action while an item id is known but its data has not arrived, so
                // update and redeem never run with a null mdse.
                if (isMdseLoadPending()) {
                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_prize_info_get_fail));
                    return;
                }
                presenter.onActionClick();
            }
        });

        // The plus and minus buttons are wired only on pad.
        if (AppContext.isPad()) {
            addPointsButton.setOnClickListener(view -> increasePoints(view));
            delPointsButton.setOnClickListener(view -> decreasePoints(view));
            addStockButton.setOnClickListener(view -> increaseStock(view));
            delStockButton.setOnClickListener(view -> decreaseStock(view));
        }
    }

    /**
     * Crop choices offered when picking an image: original, free, 16:9, 1:1 and 4:3.
     */
    private AspectRatio[] buildCropRatios() {
        return new AspectRatio[] {
            CropActivity.ORIGINAL_ASPECT_RATIO,
            CropActivity.FREE_ASPECT_RATIO,
            new AspectRatio(null, 16f, 9f),
            new AspectRatio(null, 1f, 1f),
            new AspectRatio(null, 4f, 3f)
        };
    }

    /**
     * 配置标题和简介的字数限制（12 / 100），随输入更新计数提示文本
     */
    private void setupInputLimits() {
        TextLimitBuilder.of(titleEdit)
                .limit(12, new TextLimitBuilder.TextLimitCallback() {
                    @Override
                    public void onLengthChanged(int limit, int length) {
                        titleLimitText.setText(String.format(ResourceUtils2.getString(R.string.description_zi_enq_2s), length, limit));
                    }
                });

        TextLimitBuilder.of(descEdit)
                .limit(100, new TextLimitBuilder.TextLimitCallback() {
                    @Override
                    public void onLengthChanged(int limit, int length) {
                        descLimitText.setText(String.format(ResourceUtils2.getString(R.string.description_zi_enq_2s), length, limit));
                    }
                });

        // 所需积分：0 ~ 999999，不允许负数
        DecimalInputFilter.of(pointsEdit).setMin(0).setMax(999999).attach();
        // A plain number input type has no sign flag, so the keyboard offers no minus sign for
        // points; the stock field keeps its type so that -1 can be typed.
        pointsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        // 库存：-1 ~ 999999
        DecimalInputFilter.of(stockEdit).setMin(-1).setMax(999999).attach();
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: title present, points
     * a positive integer, then stock at least -1.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(titleEdit.getText())) {
            showToastSafely(ResourceUtils2.getString(R.string.message_prize_name_can_not_null));
            return false;
        }
        if (TextUtils.isEmpty(pointsEdit.getText()) || !NumberUtils.isPositiveInteger(pointsEdit.getText().toString())) {
            showToastSafely(ResourceUtils2.getString(R.string.message_prize_must_more_0));
            return false;
        }
        // A lone "-" is caught before Integer.valueOf, which would throw NumberFormatException on
        // it; short-circuiting keeps the parse from seeing empty text as well.
        if (TextUtils.isEmpty(stockEdit.getText())
                || stockEdit.getText().toString().equals("-")
                || Integer.valueOf(stockEdit.getText().toString()) < -1) {
            showToastSafely(ResourceUtils2.getString(R.string.message_tst_stock_must_more__1));
            return false;
        }
        return true;
    }

    private void increasePoints(View view) {
        ClickTracker.onClick(view);
        // NumberUtils.toInt turns the current text into the starting value, e.g. "5" becomes 6 on
        // increase.
        int points = NumberUtils.toInt(pointsEdit.getText().toString());
        pointsEdit.setText(String.valueOf(++points));
    }

    private void decreasePoints(View view) {
        ClickTracker.onClick(view);
        int points = NumberUtils.toInt(pointsEdit.getText().toString());
        // Clamps at zero: 0 decreases to -1 and is reset to 0.
        if (--points < 0) {
            points = 0;
        }
        pointsEdit.setText(String.valueOf(points));
    }

    private void increaseStock(View view) {
        ClickTracker.onClick(view);
        int stock = NumberUtils.toInt(stockEdit.getText().toString());
        stockEdit.setText(String.valueOf(++stock));
    }

    private void decreaseStock(View view) {
        ClickTracker.onClick(view);
        int stock = NumberUtils.toInt(stockEdit.getText().toString());
        // Clamps at -1: 0 goes to -1, and -1 goes to -2 and is reset to -1.
        if (--stock < -1) {
            stock = -1;
        }
        stockEdit.setText(String.valueOf(stock));
    }

    /**
     * Opens the media picker with cropping and the ratios from buildCropRatios; the chosen file is
     * decoded straight into the preview.
     */
    private void pickImage() {
        MediaSelector.getInstance()
                .enableCrop()
                .setAspectRatios(buildCropRatios())
                .start(getActivity2(), new ResultCallback2<String>() {
                    @Override
                    public void onResult(String result) {
                        // A null result (nothing picked) keeps the earlier mediaPath, matching
                        // the preview, which keeps whatever bitmap it last showed.
                        if (result != null) {
                            mediaPath = result;
                            Bitmap bitmap = BitmapFactory.decodeFile(mediaPath);
                            prizeImage.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    @Override
    public void onPublishClick() {
        if (validateInput()) {
            publishHelper.publishPrize(titleEdit.getText().toString(), descEdit.getText().toString(), isPublic,
                    mediaPath, Integer.valueOf(pointsEdit.getText().toString()), Integer.valueOf(stockEdit.getText().toString()));
        }
    }

    @Override
    public void onUpdateClick() {
        if (validateInput()) {
            publishHelper.updatePrize(mdse, titleEdit.getText().toString(), descEdit.getText().toString(), isPublic,
                    mediaPath, Integer.valueOf(pointsEdit.getText().toString()), Integer.valueOf(stockEdit.getText().toString()));
        }
    }

    @Override
    public void onRedeemClick() {
        publishHelper.redeemPrize(this.getActivity2(), mdse);
    }

    @Override
    public void onSaveResult(boolean isSuccess) {
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected String getSceneName() {
        return status == null ? "" : status.name();
    }

    public boolean isMdseLoadPending() {
        return mdse == null && mdseId != null;
    }

    /**
     * Highlights each "-1" in the reminder string with the theme color and font size font_text_t6.
     */
    private void showRemindText() {
        String reminder = ResourceUtils2.getString(R.string.description_szwkcwxz);
        new SpanUtils();
        SpannableString ss = SpanUtils.highlight(reminder,
                String.valueOf(-1),
                ResourceUtils2.getColor(R.color.ls_color_theme),
                FontUtils.getFontSize(activity, R.dimen.font_text_t6));
        reminderText.setText(ss);
    }

    private void setPrizeImage(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }
}
