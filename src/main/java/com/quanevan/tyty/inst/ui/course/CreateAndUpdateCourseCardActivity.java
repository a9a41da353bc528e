/*
 * Runs the screen that creates or edits a lesson card: its name, an optional fixed price list and
 * a course range of all or selected courses. onCreate builds views, then reads the page type; in
 * edit mode it asks the server whether the card has orders with class periods left before filling
 * the form, and that hasOrders flag locks the range controls. The prices and boundCourses lists
 * are shared by the form, the two adapters and the submit paths, and are refilled in place and
 * redrawn through the refresh methods. Confirm validates and sends a create or update request;
 * openCreate and openEdit start the screen and turn its result into a boolean callback.
 */
package com.quanevan.tyty.inst.ui.course;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.UpdateInstCourseCardArgu;
import com.quanevan.service.social.model.course.BindCourseBean;
import com.quanevan.service.social.model.course.CheckCourseCardResp;
import com.quanevan.service.social.model.course.CourseCardOrder;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eUserRange;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.SelectorUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.course.adapter.CourseCardItemCourseAdapter;
import com.quanevan.tyty.inst.ui.course.adapter.CourseCardItemPriceAdapter;
import com.quanevan.tyty.inst.ui.course.courselist.SettingCourseCardPriceActivity;
import com.quanevan.tyty.inst.ui.course.courselist.SettingPriceForCourseCardDetail;
import com.quanevan.tyty.inst.ui.course.courselist.model.CardPriceListParam;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardActivity;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.custom.RAutoLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;

import pricing.UpdateArgsBuilder;

import resource.ResourceUtils2;

import watcher.SimpleTextWatcher;

import density.DensityUtils;

import upload.FinishCallback;
public class CreateAndUpdateCourseCardActivity extends ViewBaseActivity {
    /**
     * Chosen once by app language: an ASCII colon and space in English, a full-width colon
     * otherwise; initViews appends it to the three field labels.
     */
    public static final String LABEL_SEPARATOR = AppContext.KidsSetting2.isEn() ? ": " : "：";
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_COURSE_CARD = "KEY_COURSE_CARD";
    /**
     * Used both as the number in the name hint and as the LengthFilter limit, so the two always
     * agree.
     */
    private static final int MAX_INPUT_COUNT = 30;
    private ColorFiltImageView backButton;
    private TextView titleText;
    private ColorFiltButton confirmButton;
    private EditText cardNameInput;
    private RadioButton priceNoRadio;
    private RadioButton priceYesRadio;
    private AutoLinearLayout priceEditLayout;
    private AutoLinearLayout priceListLayout;
    private RAutoLinearLayout priceHeaderLayout;
    private RecyclerView priceRecyclerView;
    private RadioButton rangeAllRadio;
    private RadioButton rangePartRadio;
    private AutoLinearLayout chooseRangeLayout;
    private TextView rangeSelectedText;
    private TextView rangeClearText;
    private ImageView rangeMoreIcon;
    private RecyclerView courseRecyclerView;
    private RadioGroupManager priceModeGroup;
    private RadioGroupManager rangeModeGroup;

    /**
     * initPageMode takes the create path only for 0; any other value loads an existing card, and
     * onConfirmClicked sends both 1 and 2 to submitUpdate.
     */
    private int cardType = 0;//0是创建,1是编辑
    private CourseTimeCard courseCard;
    /**
     * Set only in onCheckOrdersLoaded; when true the range can no longer change: clear and choose
     * do nothing, the other range radio is hidden and the course adapter is built non-editable.
     */
    private boolean hasOrders = false;
    /**
     * Mirrors the price radio group; it decides whether the price layouts show and whether an
     * empty price list blocks submit.
     */
    private boolean fixPriced = false;
    private eUserRange userRange = eUserRange.all;
    private CourseCardItemPriceAdapter priceAdapter;
    private CourseCardItemCourseAdapter courseAdapter;
    /**
     * Both lists are cleared and refilled rather than reassigned, because these same objects are
     * handed to the adapters on their first refresh.
     */
    private List<CourseCardPriceBean> prices = new ArrayList<>();
    private List<BindCourseBean> boundCourses = new ArrayList<>();
    /**
     * Keeps the name watcher from marking the form dirty while fillFormFromCard writes the loaded
     * title; it is true at once in create mode and only after filling in edit mode.
     */
    private boolean dataLoaded = false;
    /**
     * Set only by typing a non-empty card name; price and course changes do not set it. handleBack
     * asks for confirmation only when it is true.
     */
    private boolean dirty = false;

    /**
     * Routes the remove tap from a course grid item to onCourseRemoved with the item and its
     * position.
     */
    private CourseCardItemCourseAdapter.CourseClickListener courseItemListener = (bean, index) -> onCourseRemoved(bean, index);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_and_update_course_card);

        // initViews must run first because initPageMode and bindListeners use the views it looks
        // up.
        initViews();
        initPageMode();
        bindListeners();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_card_name)).setText(ResourceUtils2.getString(R.string.title_lesson_card) + LABEL_SEPARATOR);
        ((TextView) findViewById(R.id.tv_price)).setText(ResourceUtils2.getString(R.string.description_sfdj) + LABEL_SEPARATOR);
        ((TextView) findViewById(R.id.tv_range)).setText(ResourceUtils2.getString(R.string.description_course_range) + LABEL_SEPARATOR);
        backButton = (ColorFiltImageView) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.tv_title);
        confirmButton = (ColorFiltButton) findViewById(R.id.tv_sure);
        cardNameInput = (EditText) findViewById(R.id.et_card_name);
        priceNoRadio = (RadioButton) findViewById(R.id.rb_price_no);
        priceYesRadio = (RadioButton) findViewById(R.id.rb_price_yes);
        priceEditLayout = (AutoLinearLayout) findViewById(R.id.ll_edit_price);
        priceListLayout = (AutoLinearLayout) findViewById(R.id.ll_rv_price);
        priceHeaderLayout = (RAutoLinearLayout) findViewById(R.id.ll_price_head);
        priceRecyclerView = (RecyclerView) findViewById(R.id.rv_price);
        priceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity2()));
        priceRecyclerView.setHasFixedSize(true);
        rangeAllRadio = (RadioButton) findViewById(R.id.rb_range_all);
        rangePartRadio = (RadioButton) findViewById(R.id.rb_range_part);
        chooseRangeLayout = (AutoLinearLayout) findViewById(R.id.ll_choose_range);
        rangeSelectedText = (TextView) findViewById(R.id.tv_range_has_choose);
        rangeClearText = (TextView) findViewById(R.id.tv_range_clear);
        rangeMoreIcon = (ImageView) findViewById(R.id.iv_range_more);
        courseRecyclerView = (RecyclerView) findViewById(R.id.rv_range);
        // Bound courses show in a two-column grid, while prices above use a single-column list.
        courseRecyclerView.setLayoutManager(new GridLayoutManager(getActivity2(), 2));
        courseRecyclerView.addItemDecoration(new CommonItemDivider(DensityUtils.scaleWidth(48), DensityUtils.scaleHeight(24)));
        courseRecyclerView.setHasFixedSize(true);
    }

    private void initPageMode() {
        // A missing extra gives 0, so a plain intent opens the create form.
        cardType = getIntent().getIntExtra(KEY_TYPE, 0);
        SelectorUtils.setButtonDrawable(priceNoRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        SelectorUtils.setButtonDrawable(priceYesRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        priceModeGroup = new RadioGroupManager();
        priceModeGroup.addButton(priceNoRadio, priceNoRadio.getId());
        priceModeGroup.addButton(priceYesRadio, priceYesRadio.getId());
        priceModeGroup.setOnCheckedListener((checkedId) -> onPriceModeChanged(checkedId));
        SelectorUtils.setButtonDrawable(rangeAllRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        SelectorUtils.setButtonDrawable(rangePartRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        rangeModeGroup = new RadioGroupManager();
        rangeModeGroup.addButton(rangeAllRadio, rangeAllRadio.getId());
        rangeModeGroup.addButton(rangePartRadio, rangePartRadio.getId());
        rangeModeGroup.setOnCheckedListener((checkedId) -> onRangeModeChanged(checkedId));

        if (cardType == 0) {
            titleText.setText(ResourceUtils2.getString(R.string.title_create_lesson_card));
            courseCard = new CourseTimeCard();
            // Create-mode defaults: not fixed-priced and the range is all courses, with the
            // placeholder range text.
            priceNoRadio.setChecked(true);
            priceModeGroup.select(priceNoRadio.getId());
            rangeModeGroup.select(rangeAllRadio.getId());
            refreshRangeText();
            dataLoaded = true;
        } else {
            titleText.setText(ResourceUtils2.getString(R.string.title_edit_lesson_card));
            // The card may be absent from the intent; loadCourseCard then skips the network check
            // and only marks the data as loaded.
            courseCard = (CourseTimeCard) getIntent().getSerializableExtra(KEY_COURSE_CARD);
            loadCourseCard();
        }
        // The hint format receives the limit, for example 30, so the user sees the maximum length.
        cardNameInput.setHint(String.format(ResourceUtils2.getString(R.string.description_qsrzynno_enq_s), MAX_INPUT_COUNT));
        cardNameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_COUNT)});
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> onBackClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        priceEditLayout.setOnClickListener(v -> onEditPriceClicked(v));
        chooseRangeLayout.setOnClickListener(v -> onChooseRangeClicked(v));
        rangeClearText.setOnClickListener(v -> onClearRangeClicked(v));
        cardNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field to empty does not count as a change, and neither does text
                // set before dataLoaded.
                if (!TextUtils.isEmpty(s.toString()) && dataLoaded) {
                    dirty = true;
                }
            }
        });
    }

    private void loadCourseCard() {
        if (courseCard != null) {
            // The loading shown here is hidden in onCheckOrdersLoaded, which then fills the form.
            showLoading();
            ServiceApi.socialService.checkCourseCard(courseCard.getCourseCardId(), eGoodsSourceType.courseCard, (resp, ex) -> onCheckOrdersLoaded(resp, ex));
        } else {
            fillFormFromCard();
        }
    }

    private void onCheckOrdersLoaded(CheckCourseCardResp resp, Exception ex) {
        // If the check fails, hasOrders stays false and the form is still filled, since
        // hideLoading and fillFormFromCard run either way.
        if (ResponseChecker2.check(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            if (resp.getOrders() != null && !resp.getOrders().isEmpty()) {
                // The card is locked while class periods remain or are exceeded
                for (CourseCardOrder order : resp.getOrders()) {
                    // The test reads only resp, so every pass gives the same outcome: hasOrders
                    // becomes true unless both formatted periods equal "0". For example, remaining
                    // 0 and exceeded 2 gives "2", so the card is locked. A null or empty order
                    // list leaves it false.
                    if ("0".equals(PriceFormatter.Companion.format(resp.getRemainClassPeriod())) && "0".equals(PriceFormatter.Companion.format(resp.getExceedClassPeriod()))) {
                        this.hasOrders = false;
                    } else {
                        this.hasOrders = true;
                    }
                }
            }
        }
        hideLoading();
        fillFormFromCard();
    }

    private void fillFormFromCard() {
        if (courseCard != null) {
            cardNameInput.setText(courseCard.getTitle());
            // The current prices are kept when the card carries no price list; either way the list
            // is redrawn.
            if (courseCard.getPrices() != null) {
                prices.clear();
                prices.addAll(courseCard.getPrices());
            }
            refreshPriceList();
            // A null fixPriced counts as not fixed.
            if (courseCard.getFixPriced() != null && courseCard.getFixPriced()) {
                fixPriced = true;
                priceModeGroup.select(priceYesRadio.getId());
            } else {
                fixPriced = false;
                priceModeGroup.select(priceNoRadio.getId());
            }
            if (courseCard.getBindCourses() != null) {
                boundCourses.clear();
                boundCourses.addAll(courseCard.getBindCourses());
            }
            refreshCourseList();
            // Any range other than all, null included, is treated as part.
            if (eUserRange.all.equals(courseCard.getUserRange())) {
                userRange = eUserRange.all;
                rangeModeGroup.select(rangeAllRadio.getId());
                // Hiding the opposite radio stops the user from switching the range type on a card
                // with open orders.
                if (hasOrders) {
                    rangePartRadio.setVisibility(View.GONE);
                }
            } else {
                userRange = eUserRange.part;
                rangeModeGroup.select(rangePartRadio.getId());
                refreshRangeText();
                if (hasOrders) {
                    rangeAllRadio.setVisibility(View.GONE);
                }
            }
            // The range summary is greyed and the arrow hidden, matching onChooseRangeClicked
            // ignoring taps.
            if (hasOrders) {
                rangeSelectedText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_light));
                rangeMoreIcon.setVisibility(View.GONE);
            }
        }
        // Set last so that the setText call above did not mark the form dirty.
        dataLoaded = true;
    }

    private void onPriceModeChanged(Object checked) {
        // The group passes the checked id as an Object, so it is cast back to the radio id.
        int checkedId = (Integer) checked;
        fixPriced = (checkedId == priceYesRadio.getId());
        priceEditLayout.setVisibility(fixPriced ? View.VISIBLE : View.GONE);
        priceListLayout.setVisibility(fixPriced ? View.VISIBLE : View.GONE);
    }

    private void onRangeModeChanged(Object checked) {
        int checkedId = (Integer) checked;
        boolean rangeAll = (checkedId == rangeAllRadio.getId());
        userRange = rangeAll ? eUserRange.all : eUserRange.part;
        chooseRangeLayout.setVisibility(rangeAll ? View.GONE : View.VISIBLE);
        // refreshRangeText below sets the clear button's visibility again, also requiring a
        // non-empty course list, so its result is the one that stays.
        rangeClearText.setVisibility(hasOrders ? View.GONE : (rangeAll ? View.GONE : View.VISIBLE));
        courseRecyclerView.setVisibility(rangeAll ? View.GONE : View.VISIBLE);
        refreshRangeText();
    }

    private void onBackClicked(View v) {
        ClickTracker.onClick(v);
        handleBack();
    }

    private void handleBack() {
        // Only name edits set dirty, so leaving after changing just prices or courses finishes
        // with no prompt.
        if (dirty) {
            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
            dialog.setAutoDismiss(true);
            dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            dialog.setMessage(ResourceUtils2.getString(R.string.message_alt_creat_work_back));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
            // Only the positive button discards and closes; the negative one has no listener and
            // the dialog dismisses itself.
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> onDiscardConfirmed(v));
            dialog.show();
        } else {
            finish();
        }
    }

    private void onDiscardConfirmed(View v) {
        finish();
    }

    private void onConfirmClicked(View v) {
        ClickTracker.onClick(v);
        // Any type other than 0, 1 or 2 makes confirm do nothing.
        if (cardType == 0) {
            submitCreate();
        } else if (cardType == 1) {
            submitUpdate();
        } else if (cardType == 2) {
            submitUpdate();
        }
    }

    private void submitCreate() {
        String title = cardNameInput.getText().toString();
        // Checks run in order: name, then prices when fixed, then courses when the range is part.
        // The first failure shows a toast and stops.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_qsr_card_name));
            return;
        }
        UpdateInstCourseCardArgu argu = new UpdateInstCourseCardArgu();
        argu.setTitle(title);
        if (fixPriced && prices.isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_please_set_price));
            return;
        }
        argu.setFixPriced(fixPriced);
        // The price list is sent even when the card is not fixed-priced, possibly empty.
        argu.setInsertCoursePrices(prices);
        if (eUserRange.part.equals(userRange)) {
            if (boundCourses.isEmpty()) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_qxz_course));
                return;
            } else {
                // A create request carries only the ids of the bound courses.
                List<String> bound = new ArrayList<>();
                for (BindCourseBean bean : boundCourses) {
                    bound.add(bean.getId());
                }
                argu.setBindCourseIds(bound);
            }
        }
        argu.setUserRange(userRange);
        argu.setEnable(true);
        createCard(argu);
    }

    private void submitUpdate() {
        String title = cardNameInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_qsr_card_name));
            return;
        }
        // The update is first gathered into a CourseTimeCard, and saveCard converts it into the
        // request type.
        CourseTimeCard updArgu = new CourseTimeCard();
        updArgu.setCourseCardId(courseCard.getCourseCardId());
        updArgu.setTitle(title);
        updArgu.setFixPriced(fixPriced);

        if (fixPriced) {
            // The prices list is only checked for emptiness here; saveCard passes it and
            // boundCourses on to the argument builder.
            if (!prices.isEmpty()) {
                updArgu.setPrices(courseCard.getPrices());
            } else {
                ToastUtils.show(getActivity2(), "请设置价格");
                return;
            }
        }
        updArgu.setUserRange(userRange);

        if (eUserRange.part.equals(userRange)) {
            if (boundCourses.isEmpty()) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_qxz_course));
                return;
            } else {
                updArgu.setBindCourses(courseCard.getBindCourses());
            }
        }
        updArgu.setEnable(true);
        // Remark and source type are copied from the loaded card, so this path needs courseCard to
        // be non-null.
        updArgu.setRemark(courseCard.getRemark());
        updArgu.setSourceType(courseCard.getSourceType());
        saveCard(updArgu);
    }

    private void onEditPriceClicked(View v) {
        ClickTracker.onClick(v);
        // The price editor gets the card and the current prices; its result comes back through
        // onPriceSelected.
        SettingCourseCardPriceActivity.start(getActivity2(),
                SettingPriceForCourseCardDetail.createCreator(courseCard, prices),
                (resultCode, data) -> onPriceSelected(resultCode, data));
    }

    private void onPriceSelected(int resultCode, Intent data) {
        // Prices are replaced only on RESULT_OK with data and a non-null price list; cancelling
        // keeps the current ones.
        if (resultCode == RESULT_OK && data != null) {
            CardPriceListParam result = IntentUtils.getParam(data, CardPriceListParam.class);
            if (result != null && result.getCoursePrices() != null) {
                prices.clear();
                prices.addAll(result.getCoursePrices());
                refreshPriceList();
            }
        }
    }

    private void onChooseRangeClicked(View v) {
        ClickTracker.onClick(v);
        // Courses cannot be reselected once the card has open orders.
        if (hasOrders) {
            return;
        }
        // The LinkedHashMap keeps the current order and is keyed by getCommodityMapId, so two
        // courses with the same key collapse into one entry.
        LinkedHashMap<String, SCourseArgu> selectCourses = new LinkedHashMap<>();
        // In create mode courseCard is a new empty card, so courses already picked on this screen
        // are still preselected.
        if (courseCard != null && boundCourses != null) {
            for (BindCourseBean bean : boundCourses) {
                SCourseArgu course = new SCourseArgu();
                course.id = bean.getId();
                course.title = bean.getTitle();
                course.desc = bean.getDesc();
                course.lectureType = bean.getLectureType();
                course.openType = bean.getOpenType();
                selectCourses.put(course.getCommodityMapId(), course);
            }
        }
        SelectLessonCardParam param = new SelectLessonCardParam(selectCourses, null);
        // The picker is limited to the course tab and allows select-all.
        param.onlyCourseTab();
        param.setSupportCourseSelectALL(true);
        SelectLessonCardActivity.start(getActivity2().getResultHelper(), param, (resultCode, data) -> onCoursesSelected(resultCode, data));
    }

    private void onCoursesSelected(int resultCode, Intent data) {
        // resultCode is not checked; any returned data replaces the bound courses in the map's
        // order. A null map leaves the list as it is, but the views are still refreshed.
        if (data != null) {
            SelectLessonCardParam result = (SelectLessonCardParam) data.getSerializableExtra("param");
            if (result.getCourseMap() != null) {
                Iterator<Map.Entry<String, SCourseArgu>> iterator = result.getCourseMap().entrySet().iterator();
                boundCourses.clear();
                while (iterator.hasNext()) {
                    SCourseArgu argu = iterator.next().getValue();
                    boundCourses.add(new BindCourseBean(argu.id, argu.title, argu.desc, argu.lectureType, argu.openType));
                }
            }
            refreshRangeText();
            refreshCourseList();
        }
    }

    private void onClearRangeClicked(View v) {
        ClickTracker.onClick(v);
        if (hasOrders) {
            return;
        }
        boundCourses.clear();
        refreshRangeText();
        refreshCourseList();
    }

    private void onCourseRemoved(BindCourseBean bean, int position) {
        // Matches by id and removes only the first match; the position argument is not used.
        for (Iterator<BindCourseBean> iterator = boundCourses.iterator(); iterator.hasNext(); ) {
            BindCourseBean item = iterator.next();
            if (item.getId().equals(bean.getId())) {
                iterator.remove();
                break;
            }
        }
        refreshRangeText();
        refreshCourseList();
    }

    private void createCard(UpdateInstCourseCardArgu argu) {
        showLoading();
        // The loading shown here is hidden in onCreateResult whether or not the request succeeds.
        ServiceApi.socialService.createCourseCard(argu, (resp, ex) -> onCreateResult(resp, ex));
    }

    private void onCreateResult(BaseResponse resp, Exception ex) {
        if (ResponseChecker2.check(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            // On success it posts event 166, the same id as the update path, returns RESULT_OK and
            // closes; on failure the screen stays open for another try.
            AppContext.global.eventCenter.postEmpty(166);
            setResult(RESULT_OK);
            finish();
        }
        hideLoading();
    }

    private void saveCard(CourseTimeCard card) {
        // The card fields are merged with the current prices and boundCourses by
        // UpdateArgsBuilder; unlike createCard, no loading is shown.
        UpdateInstCourseCardArgu updArgu = UpdateArgsBuilder.build(card, prices, boundCourses);
        ServiceApi.socialService.updateCourseCard(updArgu, (resp, ex) -> onUpdateResult(resp, ex));
    }

    private void onUpdateResult(BaseResponse resp, Exception ex) {
        if (ResponseChecker2.check(getActivity2(), resp, ex, ResourceUtils2.getString(R.string.description_hqsj))) {
            AppContext.global.eventCenter.postEmpty(166);
            setResult(RESULT_OK);
            finish();
        }
    }

    private void refreshRangeText() {
        if (boundCourses.isEmpty()) {
            rangeSelectedText.setText(ResourceUtils2.getString(R.string.title_financial_qxzkc));
        } else {
            // With courses bound, the count is formatted into the text, for example 3 gives the
            // string for three selected courses.
            rangeSelectedText.setText(String.format(ResourceUtils2.getString(R.string.description_select_number_course), String.valueOf(boundCourses.size())));
        }
        // The clear button shows only when courses are bound, the card has no open orders and the
        // range is not all.
        if (!boundCourses.isEmpty() && !hasOrders && !eUserRange.all.equals(userRange)) {
            rangeClearText.setVisibility(View.VISIBLE);
        } else {
            rangeClearText.setVisibility(View.GONE);
        }
    }

    private void refreshCourseList() {
        if (courseAdapter == null) {
            // The adapter is created once, and its editable flag is fixed at that moment from
            // hasOrders; in edit mode the first call comes after the order check has set it.
            courseAdapter = new CourseCardItemCourseAdapter(getActivity2(), !hasOrders, boundCourses, courseItemListener);
            courseRecyclerView.setAdapter(courseAdapter);
        } else {
            courseAdapter.notifyDataSetChanged();
        }
    }

    private void refreshPriceList() {
        // The header row shows only when there is at least one price.
        if (prices.isEmpty()) {
            priceHeaderLayout.setVisibility(View.GONE);
        } else {
            priceHeaderLayout.setVisibility(View.VISIBLE);
        }
        if (priceAdapter == null) {
            priceAdapter = new CourseCardItemPriceAdapter(getActivity2(), prices);
            priceRecyclerView.setAdapter(priceAdapter);
        } else {
            priceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the screen in create mode (type 0); the callback receives true only when the screen
     * ended with RESULT_OK.
     */
    public static void openCreate(BaseActivity activity, final FinishCallback callback) {
        Intent intent = new Intent(activity, CreateAndUpdateCourseCardActivity.class);
        intent.putExtra(KEY_TYPE, 0);
        activity.startActivityWithCallback(intent, (resultCode, data) -> notifyCreateFinished(callback, resultCode, data));
    }

    /**
     * The type is passed through unchanged, so the caller picks which edit value drives
     * initPageMode and onConfirmClicked.
     */
    public static void openEdit(BaseActivity activity, int type, CourseTimeCard card, final FinishCallback callback) {
        Intent intent = new Intent(activity, CreateAndUpdateCourseCardActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_COURSE_CARD, card);
        activity.startActivityWithCallback(intent, (resultCode, data) -> notifyEditFinished(callback, resultCode, data));
    }

    /**
     * A null callback is ignored and the returned intent is not read; only the result code
     * matters.
     */
    private static void notifyCreateFinished(final FinishCallback callback, int resultCode, Intent data) {
        if (callback != null) {
            callback.onFinish(resultCode == RESULT_OK);
        }
    }

    private static void notifyEditFinished(final FinishCallback callback, int resultCode, Intent data) {
        if (callback != null) {
            callback.onFinish(resultCode == RESULT_OK);
        }
    }
}
