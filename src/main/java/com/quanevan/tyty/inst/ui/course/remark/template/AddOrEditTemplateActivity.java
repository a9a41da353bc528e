/*
 * Edits an existing rating template, or creates one when the intent carries none. A template has a
 * title, up to six rating dimensions in a draggable two-column grid, and bound courses picked in a
 * lesson-card selector. Text watchers write each typed dimension title into its bean. A footer
 * cell acts as the add button, and refreshFooter attaches, relabels or removes it after each add
 * or delete. On confirm, saveTemplate validates the input and copies the adapters' data back into
 * template. copyTemplateForSave then builds the request, and a handled response finishes the
 * screen with RESULT_OK.
 */
package com.quanevan.tyty.inst.ui.course.remark.template;

import a5.KeyboardUtils;
import util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.CommonItemDivider;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardActivity;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import resources.ResourceUtils;
import screen.ScreenAdapter;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import tracker.ClickTracker;

import com.chad.library.adapter.base.listener.OnItemDragListener;

/**
 *
 * 编辑or 添加模板
 */
public class AddOrEditTemplateActivity extends HeaderTopMenuActivity {

    private REditText titleEdit;

    private RecyclerView dimensionRecycler;

    private NestedRecyclerView rangeRecycler;

    private TextView rangeChosenText;

    private ImageView rangeMoreIcon;

    private TextView rangeClearText;

    private TextView footerText;

    private View footerView;

    private RatingDimensionAdapter dimensionAdapter;

    private CourseBindAdapter courseAdapter;

    private boolean isEdit = false;   // 是编辑还是新增

    private final int maxDimensionCount = 6;  // 最大评分维度个数

    /**
     * Null in add mode until initTemplate replaces it with an empty template holding one blank
     * dimension, so the later setup steps always read a non-null template.
     */
    public SRemarkTemplate template;

    /**
     * Filled by onDimensionDelete and by copyTemplateForSave, and sent whole as rmVdoingIds with
     * each save.
     */
    private List<String> removedVdoingIds = new ArrayList<>(); // 用于记录需要删除的vdoing项id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_add_edit_template);

        template = IntentUtils.getTemplate(getIntent(), SRemarkTemplate.class);

        isEdit = template != null;  // 如果从前一界面传入了模板信息，则当前进入编辑模板的模式

        // Must run after isEdit is set and before fillTitle and initDimensionList, which read
        // template.title and template.vdoings.
        initTemplate();

        initHeader();

        // The view lookups here must come before fillTitle, the two list setups and bindListeners,
        // which all use these fields.
        initViews();

        fillTitle();

        initDimensionList();

        initCourseList();

        bindListeners();
    }

    private void initViews() {
        titleEdit = findViewTyped(R.id.et_title);

        dimensionRecycler = findViewTyped(R.id.rv_dimension);

        rangeRecycler = findViewTyped(R.id.rv_range);

        rangeChosenText = findViewTyped(R.id.tv_range_has_choose);

        rangeMoreIcon = findViewTyped(R.id.iv_range_more);

        rangeClearText = findViewTyped(R.id.tv_range_clear);
    }

    private void initTemplate() {
        if (!isEdit) {
            // 模板为空时，初始化模板对象的各字段实体
            template = new SRemarkTemplate();
            template.title = "";
            template.vdoings = new ArrayList<>();

            // 默认可以放1个评分维度
            template.vdoings.add(new SRemarkTemplate.VdoingsBean());
        }
    }

    private void initHeader() {

        TitleBar titleBar;

        if (isEdit) {
            titleBar = new TitleBar2(ResourceUtils.getString(R.string.button_b_ji_bian) + ResourceUtils.getString(R.string.description_pfmb));
            setTitleBar(titleBar);
        } else {
            titleBar = new TitleBar2(ResourceUtils.getString(R.string.button_x_zeng) + ResourceUtils.getString(R.string.description_pfmb));
            setTitleBar(titleBar);
        }
        titleBar.getButton(R.string.button_q_ding).setOnClickListener(this::onSaveClick);
    }

    private void fillTitle() {
        titleEdit.setText(template.title);
    }

    private void initDimensionList() {

        dimensionRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // The grid starts from template.vdoings; saveTemplate later writes the adapter's data back
        // into template, so whatever the adapter holds is what gets saved.
        dimensionAdapter = new RatingDimensionAdapter(template.vdoings);
        dimensionRecycler.setAdapter(dimensionAdapter);

        // 页脚作为普通条目参与网格排列
        dimensionAdapter.setFooterViewAsFlow(true);

        // item样式的修饰
        RecyclerView.ItemDecoration itemDecoration = new CommonItemDivider(
                ScreenAdapter.dp2px(48), ScreenAdapter.dp2pxGap(24));

        dimensionRecycler.addItemDecoration(itemDecoration);

        // Needs the adapter to exist, because both the touch helper callback and the drag listener
        // are bound to it.
        setupDrag();

        // 当数量<6时，添加增按钮
        refreshFooter();

        // 设置删除事件监听
        dimensionAdapter.setOnItemChildClickListener(this::onDimensionDelete);
    }

    /**
     * Lets dimension cells be reordered by dragging; the new order becomes the saved order,
     * because copyTemplateForSave numbers dimensions by list position.
     */
    private void setupDrag() {
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(dimensionAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(dimensionRecycler);

        // 设置拖拽item
        dimensionAdapter.enableDragItem(itemTouchHelper);

        dimensionAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

                // The dragged cell is enlarged by 10% and the soft keyboard is hidden;
                // onItemDragEnd restores the scale to 1.
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);

                KeyboardUtils.hideKeyboard(dimensionRecycler.getContext());
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
            }
        });
    }

    /**
     * Inflates the add cell only once and caches it in footerView and footerText. Every call
     * refreshes the label with the current dimension count, for example 3 when three dimensions
     * exist.
     */
    private View createFooterView() {
        if (footerView == null) {
            View item = getLayoutInflater().inflate(R.layout.item_rating_dimension_foot, null);
            item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenAdapter.dp2px(70)));

            footerView = item;
            footerText = footerView.findViewById(R.id.tv);

            footerView.setOnClickListener(this::onAddDimensionClick);
        }

        footerText.setText(ResourceUtils.formatString(R.string.button_add_score_model, dimensionAdapter.getData().size()));

        return footerView;
    }

    private void initCourseList() {

        rangeRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // In add mode the adapter starts with no courses; in edit mode it starts with the
        // template's bound courses.
        courseAdapter = new CourseBindAdapter(isEdit ? template.courses : null);

        rangeRecycler.setAdapter(courseAdapter);

        courseAdapter.setOnItemChildClickListener(this::onCourseDelete);

        // item样式的修饰
        RecyclerView.ItemDecoration itemDecoration = new CommonItemDivider(
                ScreenAdapter.dp2px(48), ScreenAdapter.dp2pxGap(24));

        rangeRecycler.addItemDecoration(itemDecoration);

        ReRNestedScrollView parent = findViewById(R.id.parent);
        // Registers the course grid with the outer scroll view, which reads it on every touch
        // event to coordinate the two scrolls.
        parent.setRv(rangeRecycler);
    }

    private void bindListeners() {

        // Sets the range label and clear button once for the initial course list.
        refreshRangeText();

        rangeClearText.setOnClickListener(this::onClearCoursesClick);

        rangeChosenText.setOnClickListener(this::onSelectCoursesClick);

        rangeMoreIcon.setOnClickListener(this::onSelectCoursesClick);
    }

    /**
     * Adds a blank dimension only while fewer than maxDimensionCount exist. For example, at 5 it
     * adds the sixth, and refreshFooter then removes the footer.
     */
    private void onAddDimensionClick(View v) {
        ClickTracker.onClick(v);

        if (dimensionAdapter.getData().size() < maxDimensionCount) {
            dimensionAdapter.addData(new SRemarkTemplate.VdoingsBean());

            refreshFooter();
        }
    }

    /**
     * Chooses by dimension count. Under 6 with no footer attached, it attaches the cached or newly
     * built footer. Under 6 with one attached, it only updates the count label. At 6 or more, it
     * detaches the footer. For example, deleting from 6 to 5 takes the first branch and reattaches
     * the same footerView object.
     */
    private void refreshFooter() {
        if (dimensionAdapter.getData().size() < 6 && (footerView == null || dimensionAdapter.getFooterLayoutCount() == 0)) {
            dimensionAdapter.addFooterView(createFooterView());
        } else if (dimensionAdapter.getData().size() < 6) {
            footerText.setText(ResourceUtils.formatString(R.string.button_add_score_model, dimensionAdapter.getData().size()));
        } else if (dimensionAdapter.getData().size() >= maxDimensionCount && footerView != null) {
            dimensionAdapter.removeFooterView(footerView);
        }
    }

    /**
     * Drops all bound courses and resets the range label to the choose prompt.
     */
    private void onClearCoursesClick(View v) {
        ClickTracker.onClick(v);

        courseAdapter.setNewData(null);

        refreshRangeText();
    }

    /**
     * Converts the bound courses into a LinkedHashMap keyed by getCommodityMapId, which keeps
     * their display order, and passes it to the selector as its starting map. The selector is
     * limited to the course tab, allows multiple choice and offers select-all.
     */
    private void onSelectCoursesClick(View v) {
        ClickTracker.onClick(v);

        // 打开课程选择器
        LinkedHashMap<String, SCourseArgu> courseMap = new LinkedHashMap<>();
        for (SRemarkTemplate.CoursesBean courseArgu : courseAdapter.getData()) {
            SCourseArgu data = new SCourseArgu();

            data.id = courseArgu.courseId;
            data.title = courseArgu.getCourseTitle();
            data.lectureType = courseArgu.getCourseType();
            data.openType = courseArgu.getOpenType();

            courseMap.put(data.getCommodityMapId(), data);
        }
        SelectLessonCardParam param = new SelectLessonCardParam(courseMap, null);
        param.onlyCourseTabV2();
        param.setSingleSelect(false);
        param.setSupportCourseSelectALL(true);

        SelectLessonCardActivity.start(getActivity2().getResultHelper(), param, this::onCoursesSelected);
    }

    /**
     * Replaces the whole bound list with the returned map, in its iteration order. A null intent,
     * or a missing param or map, leaves the current list unchanged.
     */
    private void onCoursesSelected(int resultCode, Intent data) {
        if (data != null) {
            SelectLessonCardParam param = (SelectLessonCardParam) data.getSerializableExtra("param");
            if (param != null && param.getCourseMap() != null) {
                Iterator<Map.Entry<String, SCourseArgu>> iter = param.getCourseMap().entrySet().iterator();

                List<SRemarkTemplate.CoursesBean> selectedCourse = new ArrayList<>();

                while (iter.hasNext()) {
                    Map.Entry<String, SCourseArgu> entry = iter.next();
                    SCourseArgu val = entry.getValue();

                    SRemarkTemplate.CoursesBean bean = new SRemarkTemplate.CoursesBean(val.id, val.title, val.lectureType, false, val.openType);
                    selectedCourse.add(bean);
                }

                courseAdapter.setNewData(selectedCourse);

                refreshRangeText();
            }
        }
    }

    private void onSaveClick(View v) {
        ClickTracker.onClick(v);

        saveTemplate();
    }

    /**
     * Only the delete icon is registered as a child click in CourseBindAdapter, so pos is the row
     * whose icon was tapped.
     */
    private void onCourseDelete(BaseQuickAdapter adapter, View view, int pos) {
        courseAdapter.remove(pos);

        refreshRangeText();
    }

    /**
     * With no courses, shows the choose prompt and hides the clear button. Otherwise it shows the
     * count, for example 4 courses, and shows the clear button.
     */
    private void refreshRangeText() {
        if (courseAdapter.getData().isEmpty()) {
            rangeChosenText.setText(ResourceUtils.getString(R.string.title_financial_qxzkc));

            rangeClearText.setVisibility(View.GONE);
        } else {
            rangeChosenText.setText(ResourceUtils.formatString(R.string.description_select_number_course, courseAdapter.getData().size()));

            rangeClearText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only dimensions that already have a non-empty vdoingId are remembered for removal on the
     * server; new blank ones simply leave the list.
     */
    private void onDimensionDelete(BaseQuickAdapter adapter, View view, int pos) {
        SRemarkTemplate.VdoingsBean vdoing = dimensionAdapter.getData().get(pos);
        if (vdoing.vdoingId != null && !vdoing.vdoingId.isEmpty()) {
            removedVdoingIds.add(vdoing.vdoingId);
        }
        dimensionAdapter.remove(pos);

        refreshFooter();
    }

    /**
     * Validates in order and stops at the first failure with a toast: the title must not be blank,
     * at least one dimension must exist, and every dimension title must not be blank. The trimmed
     * title and the adapters' data are then written into template before sending.
     */
    private void saveTemplate() {
        String titleText = titleEdit.getText().toString();

        if (TextUtils.isEmpty(titleText.trim())) {
            ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.description_qsrmbmc));
            return;
        }

        if (dimensionAdapter.getData().isEmpty()) {
            ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.description_zstjygwd));
            return;
        }

        // 验证评分维度名称不能是空白字符串
        for (int i = 0; i < dimensionAdapter.getData().size(); i++) {
            if (dimensionAdapter.getData().get(i).vdoingTitle == null || dimensionAdapter.getData().get(i).vdoingTitle.trim().isEmpty()) {
                ToastUtils.show(getActivity2(), ResourceUtils.getString(R.string.description_un_able_empty_rating_dimension));
                return;
            }
        }

        template.title = titleEdit.getText().toString().trim();
        template.courses = courseAdapter.getData();
        template.vdoings = dimensionAdapter.getData();

        requestSave();
    }

    /**
     * Sends a separate request object built from template; the second argument is true when adding
     * rather than editing.
     */
    private void requestSave() {
        SRemarkTemplate copy = copyTemplateForSave(template);

        ServiceApi.remarkService.saveTemplate(copy, !isEdit, this::onSaveResult);
    }

    /**
     * Acts only when ResponseChecker2.check passes. A message other than Success is shown as is;
     * otherwise the toast joins the add or edit label with the success word. In both cases the
     * screen finishes with RESULT_OK.
     */
    private void onSaveResult(BaseResponse response, Exception e) {

        if (ResponseChecker2.check(getActivity2(), response, e, isEdit ? ResourceUtils.getString(R.string.title_edit_remark_template) : ResourceUtils.getString(R.string.title_add_remark_template), false, false)) {
            if (response != null && !response.message.equals("Success")) {
                ToastUtils.show(getActivity2(), response.message);
            } else if (response != null) {
                // 保存成功
                String message = isEdit ? ResourceUtils.getString(R.string.title_edit_remark_template) : ResourceUtils.getString(R.string.title_add_remark_template);

                // The English success word begins with its own space, so no space is added here.
                message += ResourceUtils.getString(com.quanevan.service.R.string.message_tst_success);

                ToastUtils.show(getActivity2(), message);
            }

            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Builds the request from the template id, the session's current institution id, the title,
     * the dimensions, the removed ids and the course ids. Empty-titled dimensions are left out,
     * and those with an id are added to the removal list. For example, titles A, empty (id x) and
     * B become A with index 1 and B with index 2, with x added to the removed ids. The index is
     * set on the same bean objects held in template.vdoings.
     */
    private SRemarkTemplate copyTemplateForSave(SRemarkTemplate template) {

        SRemarkTemplate ret = new SRemarkTemplate();
        ret.templateId = template.templateId;
        ret.instId = AppContext.session.current.instId;
        ret.title = template.title;

        // 获取去除数据异常的vdoings
        List<SRemarkTemplate.VdoingsBean> vdoings = new ArrayList<>();
        for (int i = 0; i < template.vdoings.size(); i++) {
            SRemarkTemplate.VdoingsBean vdoing = template.vdoings.get(i);

            // 标题为空且id存在的条目，记录为需要删除的条目
            if (TextUtils.isEmpty(vdoing.vdoingTitle)) {

                if (!TextUtils.isEmpty(vdoing.vdoingId)) {
                    if (removedVdoingIds == null) {
                        removedVdoingIds = new ArrayList<>();
                    }

                    removedVdoingIds.add(vdoing.vdoingId);
                }
            } else { // 否则，提取为本次提交需要的条目
                vdoings.add(vdoing);
            }
        }

        // 从1开始重新编号后赋值给dto，以便提交
        for (int i = 0; i < vdoings.size(); i++) {
            SRemarkTemplate.VdoingsBean vdoing = vdoings.get(i);
            vdoing.index = i + 1;
        }
        ret.vdoings = vdoings;
        ret.rmVdoingIds = removedVdoingIds;
        // Stays an empty list, not null, when no courses are bound.
        ret.courseIds = new ArrayList<>();

        if (template.courses != null && !template.courses.isEmpty()) {
            ret.courseIds = collectCourseIds(template);
        }

        return ret;
    }

    /**
     * Returns course ids in list order; the caller has already checked that courses is non-null
     * and non-empty.
     */
    private List<String> collectCourseIds(SRemarkTemplate template) {
        List<String> ids = new ArrayList<>();

        for (int i = 0; i < template.courses.size(); i++) {
            ids.add(template.courses.get(i).courseId);
        }

        return ids;
    }

    /**
     * Binds each dimension to an editable title field and a delete icon; taps on the icon reach
     * onDimensionDelete through the child click listener.
     */
    class RatingDimensionAdapter extends BaseItemDraggableAdapter<SRemarkTemplate.VdoingsBean, BaseViewHolder> {
        public RatingDimensionAdapter(@Nullable List<SRemarkTemplate.VdoingsBean> data) {
            super(R.layout.item_rating_dimension, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SRemarkTemplate.VdoingsBean item) {
            EditText editText = helper.getView(R.id.et);

            // A recycled holder may still carry the watcher for an earlier bean, stored in the
            // view tag under R.id.et. It is removed first so that neither setText nor later typing
            // writes into the wrong bean.
            Object oldWatcher = editText.getTag(R.id.et);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }

            // Runs after the old watcher is removed and before the new one is added, so filling
            // the field does not fire afterTextChanged.
            helper.setText(R.id.et, item.vdoingTitle);

            helper.addOnClickListener(R.id.iv_del);

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing writes straight into the bound bean, which saveTemplate later
                    // validates and saves.
                    item.vdoingTitle = s.toString();
                }
            };

            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et, watcher);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);

            // 条目的动态缩放适配
            ScreenAdapter.adjustView(baseViewHolder.itemView);

            return baseViewHolder;
        }
    }


    // course bind
    class CourseBindAdapter extends BaseQuickAdapter<SRemarkTemplate.CoursesBean, BaseViewHolder> {

        public CourseBindAdapter(@Nullable List<SRemarkTemplate.CoursesBean> data) {
            super(R.layout.item_course_bind, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SRemarkTemplate.CoursesBean item) {
            RTextView rTextView = helper.getView(R.id.tv_lecture_type);

            if (item.lectureType != null) {
                rTextView.setVisibility(View.VISIBLE);
                if (eCourseOpenType.seriesCourses.equals(item.getOpenType())) {
                    rTextView.setText(ResourceUtils.getString(R.string.title_series_zhkt));
                    rTextView.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_smart_course));
                } else {
                    rTextView.setText(item.lectureType.getTypeName());
                    if (eLectureType.offline.equals(item.lectureType)) {
                        rTextView.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_theme_80));
                    } else {
                        rTextView.getHelper().setBackgroundColorNormal(ResourceUtils.getColor(R.color.ls_color_yellow_new));
                    }
                }
            } else {
                rTextView.setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_name, item.courseTitle);

            helper.addOnClickListener(R.id.iv_delete);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);

            // 条目的动态缩放适配
            ScreenAdapter.adjustView(baseViewHolder.itemView);

            return baseViewHolder;
        }
    }

    /**
     * Passing null opens add mode and a template opens edit mode; cb receives the result, which is
     * RESULT_OK after a handled save.
     */
    public static void openEditor(BaseActivity activity, SRemarkTemplate templateInfo, ActivityLauncher.ActivityResultCallback cb) {
        Intent intent = new Intent(activity, AddOrEditTemplateActivity.class);
        if (templateInfo != null) {
            IntentUtils.putTemplate(intent, templateInfo);
        }
        activity.startActivityWithCallback(intent, cb);
    }
}
