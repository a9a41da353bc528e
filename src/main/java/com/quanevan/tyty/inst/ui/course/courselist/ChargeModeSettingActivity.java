/*
 * Edits a course's charge items in three groups (ordinary, monthly and daily), each shown in a
 * ChargeModeView with its own switch and RecyclerView. A launcher puts a serializable creator in
 * the intent, and onCreate rebuilds a PriceController from it. The controller's existing prices
 * are split by period type into three lists, and any group that has none gets a placeholder row.
 * These lists are the shared state: the binders read them through the load methods, the text
 * watchers edit their CoursePrice objects in place, and add and delete change them before
 * releasing a binder. Confirm validates each enabled group, may offer to add a single-quantity
 * row, and then hands the combined list to the controller.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import utils.MoneyCalculator;
import utils.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import display.DensityUtils;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.tools.SelectorUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.ChargeModeView;
import com.quanevan.tyty.inst.ui.course.courselist.model.ChargeListParam;
import com.quanevan.tyty.inst.ui.course.courselist.model.CoursePriceHolder;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.zhy.autolayout.AutoLinearLayout;

import upload.FinishCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import tracking.ClickTracker;

import dialog.ConfirmDialog2;

import pricing.PriceController;

import watcher.SimpleTextWatcher;

import resources.ResourceUtils2;

import span.SpanUtils;

public class ChargeModeSettingActivity extends BaseActivity {
    private AutoLinearLayout priceBaseLayout;
    private RadioButton noPriceRadio;
    private RadioButton yesPriceRadio;

    /**
     * Footer format string, always filled with the group's current row count and the fixed limit
     * of 10, e.g. format(addItemFormat, 3, 10) for three rows.
     */
    private final String addItemFormat = ResourceUtils2.getString(R.string.button_add_charge_item);
    private ChargeModeView ordinaryView;
    private ChargeModeView monthView;
    private ChargeModeView dayView;
    private NestedScrollView scrollView;
    /**
     * True only when the controller supplied real ordinary prices, or, outside course lists, when
     * it supplied no monthly or daily prices either; see initPriceLists.
     */
    private boolean hasOrdinaryPrices;
    /**
     * Set in readIntent when the controller is a SettingPriceForCourseList; it gates the
     * fixed-price radio logic and the switch-change callbacks.
     */
    private boolean isCourseList = false;
    /**
     * Remembered switch states per group, seeded from the has*Prices flags and restored by
     * onPriceTypeChanged when the fixed-price radio is checked again.
     */
    private boolean ordinaryEnabled = false;
    private boolean monthEnabled = false;
    private boolean dayEnabled = false;
    /**
     * When true, initViews checks the fixed-price radio after the listener is registered.
     */
    private boolean defaultPriceStatus = false;
    /**
     * False means monthPrices holds only the placeholder row added in initPriceLists; passed to
     * the month view so it can show its initial state.
     */
    private boolean hasMonthPrices;
    private boolean hasDayPrices;
    private RecyclerViewBinder<CoursePrice, CoursePriceHolder> ordinaryBinder;
    private RecyclerViewBinder<CoursePrice, CoursePriceHolder> dayBinder;
    private RecyclerViewBinder<CoursePrice, CoursePriceHolder> monthBinder;
    private List<CoursePrice> ordinaryPrices;
    private List<CoursePrice> monthPrices;
    private List<CoursePrice> dayPrices;
    private PriceController priceController;
    /**
     * Decides the final visibility of the fixed-price radio block in initViews, overriding the
     * visibility chosen from isCourseList.
     */
    private boolean showFixPrice = false;

    /**
     * Launches with the fixed-price radio preselected and the radio block hidden; the callback
     * receives true only for RESULT_OK.
     */
    public static void start(BaseActivity baseActivity, SCourseArgu argu, final FinishCallback callback) {
        iActivityListenerCreator creator = SettingPriceForCourseList.newParameterCreator(argu);
        Intent intent = new Intent(baseActivity, ChargeModeSettingActivity.class);
        intent.putExtra("kActivityLisstenerCreator", creator);
        intent.putExtra("KEY_DEFAULT_PRICE_STATUS", true);
        intent.putExtra("KEY_IS_SHOW_FIX_PRICE", false);
        baseActivity.startActivityWithCallback(intent, (resultCode, data) -> {
            if (callback != null) {
                callback.onFinish(resultCode == Activity.RESULT_OK);
            }
        });
    }

    /**
     * Same as start, but the caller chooses whether the fixed-price radio starts checked and
     * whether its block is shown.
     */
    public static void startWithStatus(BaseActivity baseActivity, SCourseArgu sCourseArgu, boolean defaultPriceStatus, boolean isShowFixPrice, FinishCallback finishCallback) {
        iActivityListenerCreator creator = SettingPriceForCourseList.newParameterCreator(sCourseArgu);
        Intent intent = new Intent(baseActivity, ChargeModeSettingActivity.class);
        intent.putExtra("kActivityLisstenerCreator", creator);
        intent.putExtra("KEY_DEFAULT_PRICE_STATUS", defaultPriceStatus);
        intent.putExtra("KEY_IS_SHOW_FIX_PRICE", isShowFixPrice);
        baseActivity.startActivityWithCallback(intent, (resultCode, data) -> {
            if (finishCallback != null) {
                finishCallback.onFinish(resultCode == Activity.RESULT_OK);
            }
        });
    }

    /**
     * Launches with an arbitrary creator and passes the raw result code and data straight to the
     * callback; the creator extra is only added when non-null.
     */
    public static void startWithCreator(BaseActivity baseActivity, iActivityListenerCreator creator, final ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(baseActivity, ChargeModeSettingActivity.class);
        if (creator != null) {
            intent.putExtra("kActivityLisstenerCreator", creator);
        }
        baseActivity.startActivityWithCallback(intent, callback);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charge_mode_setting);
        readIntent(getIntent());
        initViews();
    }

    private void readIntent(Intent intent) {
        // Both flags default to false when the launcher did not put them in the intent, as
        // startWithCreator does.
        defaultPriceStatus = intent.getBooleanExtra("KEY_DEFAULT_PRICE_STATUS", false);
        showFixPrice = intent.getBooleanExtra("KEY_IS_SHOW_FIX_PRICE", false);

        // The creator is rebuilt from the intent and given resultHelper, so the controller it
        // produces can report back through this activity's result.
        iActivityListenerCreator creator = (iActivityListenerCreator) intent.getSerializableExtra("kActivityLisstenerCreator");
        priceController = (PriceController) creator.create(this.resultHelper);
        if (priceController instanceof SettingPriceForCourseList) isCourseList = true;
        ChargeListParam param = priceController.getChargeList();
        List<CoursePrice> chargeList = new ArrayList<>();
        if (param != null) {
            chargeList = param.getCoursePrices();
        }
        // A null ChargeListParam leaves chargeList empty, so every group starts with a placeholder
        // row.
        initPriceLists(chargeList);
    }

    private void initPriceLists(List<CoursePrice> chargeList) {
        ordinaryPrices = new ArrayList<>();
        monthPrices = new ArrayList<>();
        dayPrices = new ArrayList<>();

        if (chargeList != null && chargeList.size() > 0) {
            for (CoursePrice price : chargeList) {
                // Seeds the text shown in the total-price field from the numeric total, so that
                // isPriceIncomplete also sees a non-empty string for loaded prices.
                price.setTotalPriceStr(String.valueOf(price.getTotalPrice()));
                switch (price.getPriceType()) {
                    case ordinary:
                        ordinaryPrices.add(price);

                        break;
                    case day:
                        dayPrices.add(price);

                        break;
                    case month:
                        monthPrices.add(price);

                        break;
                }
            }
        }

        // An empty group gets one placeholder row with quantity 1, so its RecyclerView always has
        // a row to edit; the has flag still records that no real prices existed.
        if(monthPrices.isEmpty()){
            hasMonthPrices = false;
            monthPrices.add(newDefaultPrice(ePeriodType.month));
        }else hasMonthPrices = true;

        if(dayPrices.isEmpty()){
            hasDayPrices = false;
            dayPrices.add(newDefaultPrice(ePeriodType.day));
        }else hasDayPrices = true;

        // The ordinary flag is computed last because, outside course lists, it depends on the
        // monthly and daily flags: with no prices at all, ordinary counts as present, e.g. 0
        // ordinary, 0 month, 0 day gives true; 0 ordinary, 2 month gives false.
        if(ordinaryPrices.isEmpty()){
            ordinaryPrices.add(newDefaultPrice(ePeriodType.ordinary));
            if (isCourseList) hasOrdinaryPrices = false;
            else hasOrdinaryPrices = !hasMonthPrices && !hasDayPrices;

        } else hasOrdinaryPrices = true;

        // Initial switch states mirror what was loaded; they change afterwards only through the
        // on*EnabledChanged callbacks.
        ordinaryEnabled = hasOrdinaryPrices;
        monthEnabled = hasMonthPrices;
        dayEnabled = hasDayPrices;
    }

    /**
     * Placeholder row used for empty groups: all fields null except a quantity of 1.
     */
    private CoursePrice newDefaultPrice(ePeriodType ePeriodType) {
        CoursePrice coursePrice = createPrice(ePeriodType);
        coursePrice.setQuantity(1.0);
        return coursePrice;
    }

    private CoursePrice createPrice(ePeriodType ePeriodType) {
        return new CoursePrice(ePeriodType, null, null, null, null);
    }

    private void initViews() {
        findViewById(R.id.back_btn).setOnClickListener(this::onBackClicked);
        findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClicked);
        scrollView = findViewTyped(R.id.nsv_content_body);

        ordinaryView = (ChargeModeView) findViewById(R.id.cmv_ordinary);
        monthView = (ChargeModeView) findViewById(R.id.cmv_month);
        dayView = (ChargeModeView) findViewById(R.id.cmv_day);

        priceBaseLayout = findViewTyped(R.id.ll_edit_price_base);
        noPriceRadio = findViewTyped(R.id.rb_price_no);
        yesPriceRadio = findViewTyped(R.id.rb_price_yes);

        SelectorUtils.setButtonDrawable(noPriceRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        SelectorUtils.setButtonDrawable(yesPriceRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        RadioGroupManager priceTypeGroup = new RadioGroupManager<>();
        priceTypeGroup.addButton(noPriceRadio, noPriceRadio.getId());
        priceTypeGroup.addButton(yesPriceRadio, yesPriceRadio.getId());

        // For a course list with a course, the radio follows the course's fixed-price flag; group
        // switches can be enabled only when it is fixed, and at least one switch (ordinary) is
        // turned on if none is.
        if (isCourseList) {
            priceBaseLayout.setVisibility(View.VISIBLE);
            if (priceController.getCourse() != null) {
                RadioButton radioButton = priceController.getCourse().isFixPriced() ? yesPriceRadio : noPriceRadio;
                priceTypeGroup.check(radioButton.getId());
                ordinaryView.setCanEnable(priceController.getCourse().isFixPriced());
                monthView.setCanEnable(priceController.getCourse().isFixPriced());
                dayView.setCanEnable(priceController.getCourse().isFixPriced());
                if (priceController.getCourse().isFixPriced() && !ordinaryView.getSwitchBtn().isSelected() && !monthView.getSwitchBtn().isSelected() && !dayView.getSwitchBtn().isSelected()) {
                    ordinaryView.setSwitchSelected(true);
                }
            }
        } else {
            priceBaseLayout.setVisibility(View.GONE);
        }
        // Registered after the initial check above, so that programmatic check does not go through
        // onPriceTypeChanged.
        priceTypeGroup.setOnSelectListener(this::onPriceTypeChanged);

        // The second argument tells each view whether its group started with real prices rather
        // than only the placeholder.
        ordinaryView.setPeriodType(ePeriodType.ordinary, hasOrdinaryPrices);
        monthView.setPeriodType(ePeriodType.month, hasMonthPrices);
        dayView.setPeriodType(ePeriodType.day, hasDayPrices);

        ordinaryView.setAddItemOnClick(this::onOrdinaryAddClicked);
        monthView.setAddItemOnClick(this::onMonthAddClicked);
        dayView.setAddItemOnClick(this::onDayAddClicked);

        ordinaryView.setListener(this::onOrdinaryEnabledChanged);
        monthView.setListener(this::onMonthEnabledChanged);
        dayView.setListener(this::onDayEnabledChanged);
        // Header widths are measured on a background executor and applied later on the UI thread;
        // see refreshItemCounts.
        runCountAsync();
        initRecyclerViews();
        refreshAddTexts();

        // When the launcher requested it, the fixed-price radio is checked after the listener is
        // set, so the switches are updated by onPriceTypeChanged.
        if (defaultPriceStatus) priceTypeGroup.check(yesPriceRadio.getId());

        // Whatever visibility was set above, the final state of the radio block depends only on
        // showFixPrice.
        priceBaseLayout.setVisibility(showFixPrice ? View.VISIBLE : View.GONE);
    }


    private void initRecyclerViews() {
        // disable the recycler-view's cache.
        RecyclerView ordinaryRecyclerView = ordinaryView.getRecyclerView();
        // bindHolder adds new TextWatchers on every bind and never removes the old ones, so
        // holders are kept out of the pool for view type 0 rather than being reused with watchers
        // tied to another CoursePrice.
        ordinaryRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

        RecyclerView monthRecyclerView = monthView.getRecyclerView();
        monthRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

        RecyclerView dayRecyclerView = dayView.getRecyclerView();
        dayRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

        ordinaryBinder = new RecyclerViewBinder<>(this, ordinaryRecyclerView, null, 0, 1);
        monthBinder = new RecyclerViewBinder<>(this, monthRecyclerView, null, 0, 1);
        dayBinder = new RecyclerViewBinder<>(this, dayRecyclerView, null, 0, 1);

        // Each binder pulls its rows through a load method and binds them with bindHolder, tagged
        // with the group's period type so that delete acts on the right list.
        ordinaryBinder.setRequester(this::loadOrdinaryItems, new AdapterDataSource<CoursePrice, CoursePriceHolder>() {
            @Override
            public CoursePriceHolder createItemHolder(ViewGroup viewGroup, int viewType) {
                return new CoursePriceHolder(viewGroup, viewType);
            }

            @Override
            public void bindItem(CoursePriceHolder holder, int position, CoursePrice item) {
                bindHolder(holder, position, item, ePeriodType.ordinary);
            }
        }, -1);
        // Pull-to-refresh is disabled; rows change only by add, delete and the release calls that
        // follow them.
        ordinaryBinder.setPullToRefreshEnabled(false);
        ordinaryBinder.reload();

        monthBinder.setRequester(this::loadMonthItems, new AdapterDataSource<CoursePrice, CoursePriceHolder>() {
            @Override
            public CoursePriceHolder createItemHolder(ViewGroup viewGroup, int viewType) {
                return new CoursePriceHolder(viewGroup, viewType);
            }

            @Override
            public void bindItem(CoursePriceHolder holder, int position, CoursePrice item) {
                bindHolder(holder, position, item, ePeriodType.month);
            }
        }, -1);
        monthBinder.setPullToRefreshEnabled(false);
        monthBinder.reload();

        dayBinder.setRequester(this::loadDayItems, new AdapterDataSource<CoursePrice, CoursePriceHolder>() {
            @Override
            public CoursePriceHolder createItemHolder(ViewGroup viewGroup, int viewType) {
                return new CoursePriceHolder(viewGroup, viewType);
            }

            @Override
            public void bindItem(CoursePriceHolder holder, int position, CoursePrice item) {
                bindHolder(holder, position, item, ePeriodType.day);
            }
        }, -1);
        dayBinder.setPullToRefreshEnabled(false);
        dayBinder.reload();
    }

    private void loadOrdinaryItems(int startPosition, int requestCount, DataCallback<CoursePrice> dataCallback) {
        // Ignores paging arguments and returns the whole live list, so the binder always shows
        // every row at once.
        dataCallback.onLoaded(ordinaryPrices, null);
    }

    private void loadMonthItems(int startPosition, int requestCount, DataCallback<CoursePrice> dataCallback) {
        dataCallback.onLoaded(monthPrices, null);
    }

    private void loadDayItems(int startPosition, int requestCount, DataCallback<CoursePrice> dataCallback) {
        dataCallback.onLoaded(dayPrices, null);
    }

    /**
     * Wires one price row: fills the fields from the CoursePrice, then edits write straight back
     * into that same object in the shared list, and the unit-price label is recomputed from
     * quantity and total.
     */
    private void bindHolder(CoursePriceHolder holder, final int position, final CoursePrice price, ePeriodType ePeriodType) {
        final EditText nameEditText = holder.getNameView();
        final EditText numberEditText = holder.getNumberView();
        final EditText totalPriceEditText = holder.getTotalPriceView();
        final TextView priceTextView = holder.getUnitPriceView();

        // bind runs before any watcher is added here, so filling the fields from price does not
        // trigger this bind's watchers.
        holder.bind(price);

        // position is captured at bind time and used as the list index to remove.
        holder.getDeleteView().setOnClickListener(v -> {
            onDeleteClicked(position, ePeriodType, v);
        });

        nameEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher acts only while its field has focus, so text set by code (for
                // example during bind) is not written back into the price.
                if (nameEditText.hasFocus()) {
                    price.setPriceName(nameEditText.getText().toString());
                    // Typing a name also copies the current total text into totalPriceStr, keeping
                    // that string in step with the visible field.
                    price.setTotalPriceStr(totalPriceEditText.getText().toString());
                }
            }
        });

        numberEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Quantity and total edits both go through updatePriceFields with the current text
                // of both fields, so the unit price uses the latest pair.
                if (numberEditText.hasFocus()) {
                    updatePriceFields(price, numberEditText.getText().toString(), totalPriceEditText.getText().toString(), priceTextView);
                }
            }
        });

        totalPriceEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (totalPriceEditText.hasFocus()) {
                    updatePriceFields(price, numberEditText.getText().toString(), totalPriceEditText.getText().toString(), priceTextView);
                }
            }
        });

        // Focusing a field clears the row's warning flag that validatePrices set and removes the
        // warning style from that field only.
        nameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            ClickTracker.onFocusChange(v, hasFocus);
            if (hasFocus) {
                //用户输入时,重置提示
                price.setWarning(false);
                holder.updateWarningStyle(holder.getNameView(), false);
            }
        });

        numberEditText.setOnFocusChangeListener((v, hasFocus) -> {
            ClickTracker.onFocusChange(v, hasFocus);
            if (hasFocus) {
                //用户输入时,重置提示
                price.setWarning(false);
                holder.updateWarningStyle(holder.getNumberView(), false);
            }
        });
        totalPriceEditText.setOnFocusChangeListener((v, hasFocus) -> {
            ClickTracker.onFocusChange(v, hasFocus);
            if (hasFocus) {
                //用户输入时,重置提示
                price.setWarning(false);
                holder.updateWarningStyle(holder.getTotalPriceView(), false);
            }
        });
    }

    /**
     * Records the click, then deletes the row at the bound position from the matching group.
     */
    private void onDeleteClicked(int position, ePeriodType type, View v) {
        ClickTracker.onClick(v);
        removePriceItem(position, type);
    }

    /**
     * Routes to appendPriceRow with the list, view and binder of the given group; isDefaultSingle
     * gives the new row a quantity of 1.
     */
    private void addPriceItem(ePeriodType type, boolean isDefaultSingle) {
        switch (type) {
            case day:
                appendPriceRow(dayView, dayPrices, ePeriodType.day, isDefaultSingle, dayBinder);
                break;
            case month:
                appendPriceRow(monthView, monthPrices, ePeriodType.month, isDefaultSingle, monthBinder);
                break;
            case ordinary:
                appendPriceRow(ordinaryView, ordinaryPrices, ePeriodType.ordinary, isDefaultSingle, ordinaryBinder);
                break;
        }
    }

    /**
     * Switch changes are stored only for a fixed-priced course in a course list; otherwise
     * ordinaryEnabled keeps its initial value.
     */
    private void onOrdinaryEnabledChanged(boolean checked) {
        if (isCourseList && priceController.getCourse() != null && priceController.getCourse().isFixPriced()) {
            ordinaryEnabled = checked;
        }
    }

    private void onMonthEnabledChanged(boolean checked) {
        if (isCourseList && priceController.getCourse() != null && priceController.getCourse().isFixPriced()) {
            monthEnabled = checked;
        }
    }

    private void onDayEnabledChanged(boolean checked) {
        if (isCourseList && priceController.getCourse() != null && priceController.getCourse().isFixPriced()) {
            dayEnabled = checked;
        }
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        finish();
    }

    private void onConfirmClicked(View v) {
        ClickTracker.onClick(v);
        submitPrices();
    }

    private void onOrdinaryAddClicked(View v) {
        ClickTracker.onClick(v);
        addPriceItem(ordinaryView.getPeriodType(), false);
    }

    private void onMonthAddClicked(View v) {
        ClickTracker.onClick(v);
        addPriceItem(monthView.getPeriodType(), false);
    }

    private void onDayAddClicked(View v) {
        ClickTracker.onClick(v);
        addPriceItem(dayView.getPeriodType(), false);
    }

    private void onPriceTypeChanged(Object o) {
        // The selected value is the radio's view id; only the yes radio means fixed price.
        boolean isFixPrice = (int) o == yesPriceRadio.getId();

        // Turning fixed price on restores each switch from its remembered *Enabled flag; turning
        // it off forces all switches off without changing those flags.
        if (isFixPrice) {
            ordinaryView.setSwitchSelected(ordinaryEnabled);
            monthView.setSwitchSelected(monthEnabled);
            dayView.setSwitchSelected(dayEnabled);
        } else {
            ordinaryView.setSwitchSelected(false);
            monthView.setSwitchSelected(false);
            dayView.setSwitchSelected(false);
        }
        ordinaryView.setCanEnable(isFixPrice);
        monthView.setCanEnable(isFixPrice);
        dayView.setCanEnable(isFixPrice);
        // At least one group must be on under fixed price, so ordinary is switched on when the
        // restored states are all off.
        if (isFixPrice && !ordinaryView.getSwitchBtn().isSelected() && !monthView.getSwitchBtn().isSelected() && !dayView.getSwitchBtn().isSelected()) {
            ordinaryView.setSwitchSelected(true);
        }
        // The choice is written back to the controller's course.
        priceController.getCourse().setFixPriced(isFixPrice);
    }

    /**
     * Adds an empty row to a group, updates the footer count, and disables adding once the group
     * holds 10 rows, e.g. the tenth add gives footer (10, 10) and a non-clickable add button.
     */
    private void appendPriceRow(ChargeModeView view, List<CoursePrice> modeList, ePeriodType ePeriodType, boolean isDefaultSingle, RecyclerViewBinder<CoursePrice, CoursePriceHolder> binder) {
        CoursePrice coursePrice = createPrice(ePeriodType);
        // Rows added from the single-item dialog get quantity 1; rows added by the user start with
        // all fields null.
        if (isDefaultSingle) coursePrice.setQuantity(1.0);
        modeList.add(coursePrice);
        view.setFooterText(String.format(addItemFormat, modeList.size(), 10));
        if (10 == modeList.size()) {
            view.setAddClickable(false);
        }
        // The binder holds its own copy of the rows; release reads the changed list again.
        binder.release();
    }

    /**
     * Empty or unparsable text becomes 0, e.g. "" gives 0, "abc" gives 0 and "12.5" gives 12.5.
     */
    private static double parseOrZero(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stores parsed quantity, total and the raw total text on the price, then recomputes the unit
     * price: total divided by quantity when both are positive, otherwise 0.
     */
    private void updatePriceFields(CoursePrice price, String quantity, String total, TextView priceView) {

        price.setQuantity(parseOrZero(quantity));
        price.setTotalPrice(parseOrZero(total));
        price.setTotalPriceStr(total);

        // With both fields filled and either one zero, the unit price is set to 0 and shown as
        // "0"; in every other case the label is blanked first and may be filled below, e.g.
        // quantity "0" and total "50" shows "0".
        if (!TextUtils.isEmpty(quantity) && !TextUtils.isEmpty(total) && parseOrZero(total) == 0 ||
                (!TextUtils.isEmpty(quantity) && !TextUtils.isEmpty(total) && parseOrZero(quantity) == 0)) {
            price.setPrice(0.0);// 价格清零
            priceView.setText("0");
        }else {
            priceView.setText("");
        }
        // Guards against null values before the numeric comparisons below unbox them.
        if (price.getTotalPrice() == null || price.getQuantity() == null) {
            return;
        }

        // Example: quantity "4" and total "100" divide to 25, which is stored on the price and
        // shown through PriceFormatter; quantity "" gives 0 and leaves the unit price at 0.
        if (price.getTotalPrice() > 0.0 && price.getQuantity() > 0.0) {
            Double aDouble = MoneyCalculator.divide(price.getTotalPrice(), price.getQuantity(), 2, 1);
            price.setPrice(aDouble);
            priceView.setText(PriceFormatter.Companion.format(aDouble));
        } else {
            price.setPrice(0.0);// 价格清零
        }
    }

    /**
     * Removes the row at position from the given group, re-enables adding because the group is now
     * below 10, refreshes the footer count, and releases the binder so it reads the shorter list.
     */
    private void removePriceItem(int position, ePeriodType ePeriodType) {
        switch (ePeriodType) {
            case day:
                dayPrices.remove(position);

                dayView.setAddClickable(true);
                String countStr1 = String.format(addItemFormat, dayPrices.size(), 10);
                dayView.setFooterText(countStr1);

                dayBinder.release();
                break;
            case month:
                monthPrices.remove(position);

                monthView.setAddClickable(true);
                String countStr2 = String.format(addItemFormat, monthPrices.size(), 10);
                monthView.setFooterText(countStr2);

                monthBinder.release();
                break;
            case ordinary:
                ordinaryPrices.remove(position);

                ordinaryView.setAddClickable(true);
                String countStr3 = String.format(addItemFormat, ordinaryPrices.size(), 10);
                ordinaryView.setFooterText(countStr3);

                ordinaryBinder.release();
                break;
        }
    }

    /**
     * Validates each enabled group in the order ordinary, month, day; the first group with an
     * incomplete row stops the submission. Rows of enabled groups are collected into one list, and
     * disabled groups are neither checked nor saved.
     */
    private void submitPrices() {
        Map<String, Integer> ordinaryMap = null;
        Map<String, Integer> monthMap = null;
        Map<String, Integer> dayMap = null;

        List<CoursePrice> allList = new ArrayList<>();
        if (ordinaryView.getSwitchBtn().isSelected()) {
            ordinaryMap = validatePrices(ordinaryPrices);
            // The zero-quantity toast does not stop submission by itself; a zero quantity also
            // makes the row incomplete, so hasEmpty is set and the check below returns.
            if (ordinaryMap.containsKey("quantityIsZero")) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_quantity_cannot_be_zero));
            }
            // hasEmpty is the 1-based position of the first incomplete row, or -1 when all rows
            // are complete.
            int index = ordinaryMap.get("hasEmpty");
            if (index > -1) {
                // Rebinding makes the warning flags set by validatePrices show on the rows before
                // scrolling to the first incomplete row.
                ordinaryBinder.notifyDataChanged();
                scrollToItem(index, ordinaryView);
                return;
            }
            allList.addAll(ordinaryPrices);
        }

        if (monthView.getSwitchBtn().isSelected()) {
            monthMap = validatePrices(monthPrices);
            if (monthMap.containsKey("quantityIsZero")) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_quantity_cannot_be_zero));
            }
            int index = monthMap.get("hasEmpty");
            if (index > -1) {
                monthBinder.notifyDataChanged();
                scrollToItem(index, monthView);
                return;
            }

            allList.addAll(monthPrices);
        }

        if (dayView.getSwitchBtn().isSelected()) {
            dayMap = validatePrices(dayPrices);
            if (dayMap.containsKey("quantityIsZero")) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_quantity_cannot_be_zero));
            }
            int index = dayMap.get("hasEmpty");
            if (index > -1) {
                dayBinder.notifyDataChanged();
                scrollToItem(index, dayView);
                return;
            }
            allList.addAll(dayPrices);
        }

        // An empty list or a list of exactly 10 rows is saved at once; any other size goes through
        // the single-quantity check first.
        if (allList.size() == 0) saveList(allList);
        else if (allList.size() == 10) saveList(allList);
        else checkBeforeSave(ordinaryMap, monthMap, dayMap, allList);
    }

    // Marks every item for warning display and records the first incomplete item (1-based, -1 if none),
    // whether a zero quantity was found and whether a single-quantity item exists.
    private Map<String, Integer> validatePrices(List<CoursePrice> priceList) {
        // quantityIsZero is recorded once, for the lowest-index incomplete row whose quantity is
        // exactly 0.
        Map<String, Integer> resultMap = new HashMap<>();
        int empty = -1;
        boolean quantityIsZero = false;
        // Walks backwards so that the last assignment to empty is the lowest index, e.g. rows 2
        // and 5 incomplete gives hasEmpty 2.
        for (int i = priceList.size(); i > 0; i--) {
            CoursePrice price = priceList.get(i - 1);
            if (isPriceIncomplete(price)) {
                empty = i;
                if (!quantityIsZero && price.getQuantity() != null && price.getQuantity() == 0.0) {
                    quantityIsZero = true;
                    resultMap.put("quantityIsZero", i);
                }
            }

            // The key's presence is what checkBeforeSave uses; it is put whenever any row has
            // quantity exactly 1.0.
            if (price.getQuantity() != null && 1.0 == price.getQuantity()) {
                resultMap.put("quantityIsOne", empty);
            }

            price.setWarning(true);
        }

        resultMap.put("hasEmpty", empty);
        return resultMap;
    }

    /**
     * A row is incomplete when its name or total text is empty, or its total or quantity is null,
     * or its quantity is 0.
     */
    private boolean isPriceIncomplete(CoursePrice price) {
        return TextUtils.isEmpty(price.getPriceName())
                || price.getTotalPrice() == null
                || TextUtils.isEmpty(price.getTotalPriceStr())
                || price.getQuantity() == null
                || price.getQuantity() == 0.0;
    }

    /**
     * position is 1-based; the scroll goes to the group's top plus 80dp for each row beyond the
     * fourth, e.g. position 6 adds 2 × 80dp and positions 1 to 4 stop at the group's top.
     */
    private void scrollToItem(int position, ChargeModeView itemView) {
        int distance = itemView.getTop();
        if (position > 4) {
            int toItem = DensityUtils.dpToPx(80);
            distance = distance + (position - 4) * toItem;
        }
        scrollView.scrollTo(0, distance);
    }

    private void runCountAsync() {
        // Runs off the UI thread because refreshItemCounts blocks on a latch until all three views
        // report.
        AppContext.AppFlags.executor.execute(this::refreshItemCounts);
    }

    private void refreshAddTexts() {
        // Each footer shows the group's current row count against the limit of 10, including any
        // placeholder row.
        String ordinaryCountStr = String.format(addItemFormat, ordinaryPrices.size(), 10);
        String monthCountStr = String.format(addItemFormat, monthPrices.size(), 10);
        String dayCountStr = String.format(addItemFormat, dayPrices.size(), 10);

        ordinaryView.setFooterText(ordinaryCountStr);
        monthView.setFooterText(monthCountStr);
        dayView.setFooterText(dayCountStr);
    }

    // Waits for the header widths of all three views and applies the largest one to each.
    private void refreshItemCounts() {
        // One count per view; the awaiting thread continues only after all three width callbacks
        // have fired.
        final CountDownLatch countDown = new CountDownLatch(3);
        AtomicInteger counter1 = new AtomicInteger();
        AtomicInteger counter2 = new AtomicInteger();
        AtomicInteger counter3 = new AtomicInteger();
        ordinaryView.requestHeaderWidth(value -> setFirstCount(counter1, countDown, value));
        monthView.requestHeaderWidth(value -> setSecondCount(counter2, countDown, value));
        dayView.requestHeaderWidth(value -> setThirdCount(counter3, countDown, value));

        try {
            // Blocks this executor thread, not the UI thread; the three values are read only after
            // all callbacks have counted down.
            countDown.await();
            int maxCount = counter1.get();
            if (maxCount < counter2.get()) {
                maxCount = counter2.get();
            }
            if (maxCount < counter3.get()) {
                maxCount = counter3.get();
            }
            final int finalMaxCount = maxCount;
            // The views are touched only on the UI thread, which receives the largest width, e.g.
            // 120, 96 and 140 give 140 for all three headers.
            runOnUiThread(() -> applyMaxCount(finalMaxCount));
        } catch (InterruptedException e) {
            // If interrupted, no width is applied and the headers keep their own sizes.
            e.printStackTrace();
        }
    }

    private static void setFirstCount(AtomicInteger counter1, CountDownLatch countDown, Integer value) {
        // The value is stored before the count-down, so once await returns in refreshItemCounts
        // the stored value is visible there.
        counter1.set(value);
        countDown.countDown();
    }

    private static void setSecondCount(AtomicInteger counter2, CountDownLatch countDown, Integer value) {
        counter2.set(value);
        countDown.countDown();
    }

    private static void setThirdCount(AtomicInteger counter3, CountDownLatch countDown, Integer value) {
        counter3.set(value);
        countDown.countDown();
    }

    private void applyMaxCount(int maxCount) {
        ordinaryView.setHeaderWidth(maxCount);
        monthView.setHeaderWidth(maxCount);
        dayView.setHeaderWidth(maxCount);
    }

    private void saveList(List<CoursePrice> allList) {
        // Hands the combined rows to the controller, which receives the activity for its
        // confirmation step.
        priceController.confirmPrices(allList, getActivity2());
    }

    private void  checkBeforeSave(Map<String, Integer> ordinaryMap, Map<String, Integer> monthMap,
                                 Map<String, Integer> dayMap, List<CoursePrice> allList) {
        // A group triggers the prompt only when it was validated (enabled) and none of its rows
        // has quantity 1.
        boolean isShowOrdinaryTips = ordinaryMap != null && !ordinaryMap.containsKey("quantityIsOne");
        boolean isShowMonthTips = monthMap != null && !monthMap.containsKey("quantityIsOne");
        boolean isShowDayTips = dayMap != null && !dayMap.containsKey("quantityIsOne");

        // Confirming adds a quantity-1 row to each flagged group and does not save, so the user
        // fills the new rows and confirms again; declining saves the list as it stands.
        if (isShowOrdinaryTips || isShowMonthTips || isShowDayTips) {
            showSingleItemDialog(isConfirmed -> {
                if (isConfirmed) {
                    if (isShowOrdinaryTips) {
                        addPriceItem(ePeriodType.ordinary, true);
                    }
                    if (isShowMonthTips) {
                        addPriceItem(ePeriodType.month, true);
                    }

                    if (isShowDayTips) {
                        addPriceItem(ePeriodType.day, true);
                    }
                } else {
                    saveList(allList);
                }
            });
        }else {
            saveList(allList);
        }
    }

    private void showSingleItemDialog(final FinishCallback callback) {
        final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        String ls_color_light = ResourceUtils2.getString(R.string.message_tjdjckyzgksgjxygkqkszgmsl);
        String title = ResourceUtils2.getString(R.string.title_are_you_sure_dont_add_single_price);
        // The whole message text is highlighted in the light accent color.
        SpannableString spannableString = SpanUtils.highlight(ls_color_light, ls_color_light, ResourceUtils2.getColor(R.color.ls_color_light));
        dialog.setTitle(title);
        dialog.setMessage(spannableString);
        // No maps to false (save without adding) and Add maps to true (add the single-quantity
        // rows).
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_ls_no_add), v -> {
            callback.onFinish(false);
        });

        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_ls_add), v -> {
            callback.onFinish(true);
        });

        dialog.show();
    }
}
