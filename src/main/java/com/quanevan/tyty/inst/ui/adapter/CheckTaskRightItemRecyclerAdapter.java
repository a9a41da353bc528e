/*
 * Binds a list of elements to table rows: a summary header at adapter position 0 and one row per
 * element after it, so element i sits at position i+1. The header counts finished elements and
 * checks whether any was shared. Each row shows a status line, an optional support tag and, in the
 * three-column cells, a score and an action that opens the element's task through TaskNavigator.
 * Row widths come from the widths list, indexed by adapter position, or fall back to fixed scaled
 * sizes. Call setTaskId and setListener before rows can be tapped, because their values are read
 * only when a tap opens a task.
 */
package com.quanevan.tyty.inst.ui.adapter;

import toast.ToastUtils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkSupportStatusType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.TaskStatusDisplay;
import com.quanevan.tyty.inst.Utils.TaskStatusHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import resources.ResourceUtils2;
import uikit.ShapeUtil;

import adapterkit.AdapterHelper;
import viewtype.ViewTypeResolver;
import clicktrack.ClickTracker;
import layout.LayoutSelector;
import navigation.TaskNavigator;

/**
 * The header takes one extra position, so positions 1..n map to elements 0..n-1. The cast in each
 * bind branch relies on onCreateViewHolder building the matching holder class for the same view
 * type.
 */
public class CheckTaskRightItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag = CheckTaskRightItemRecyclerAdapter.class.getSimpleName();

    private BaseActivity activity;
    private List<SElement> elements;
    /**
     * Row widths in pixels, indexed by adapter position, so index 0 is the header slot and index 1
     * is the first element row. An empty list makes every row use its holder's fixed updateLayout
     * size.
     */
    private List<Integer> widths;
    /**
     * Stays null until setTaskId is called and is passed unchanged to TaskNavigator.open on every
     * tap.
     */
    private String taskId;
    private SUser user = null;
    /**
     * Stays null until setListener is called and is forwarded to TaskNavigator.open together with
     * taskId.
     */
    private ActivityLauncher.ActivityResultCallback listener;

    // View types: 4 header row, 1 empty list, 2 three-column cell, 3 one-column cell, 5 three-column cell with the score hidden
    private ViewTypeResolver viewTypeResolver = new ViewTypeResolver();

    /**
     * Size of the list when the adapter was built. It is the denominator of the header's count and
     * is not recomputed afterwards in this class.
     */
    private int elementCount;

    /**
     * The list is kept by reference, so the adapter sees later changes to it, but elementCount
     * keeps the size from this moment. The three base layouts are handed to the shared helper
     * together with rv before any row is bound.
     */
    public CheckTaskRightItemRecyclerAdapter(RecyclerView rv, BaseActivity activity, List<SElement> elements, SUser user, List<Integer> widths) {
        this.activity = activity;
        this.elements = elements;
        this.elementCount = (elements == null ? 0 : elements.size());
        this.user = user;
        this.widths = widths;
        getHelper().preload(rv, R.layout.cell_check_homework_status_right_header_item);
        getHelper().preload(rv, R.layout.cell_check_homework_status_right_three_item);
        getHelper().preload(rv, R.layout.cell_check_homework_status_right_one_item);
    }

    /**
     * A null list gives zero rows. An empty list still gives one row, which getItemViewType
     * reports as type 1. With three elements the count is 4: the header plus three rows.
     */
    @Override
    public int getItemCount() {
        return (elements != null ? (elements.size()+1) : 0);
    }

    /**
     * The empty check must come first, so the single row of an empty list becomes type 1 and never
     * the header.
     */
    @Override
    public int getItemViewType(int pos) {
        if(elements == null || elements.size() == 0){
            return 1;
        }

        if (pos == 0) {
            return 4;
        }else{
            // Shifts by one to skip the header. Position 3 resolves the type from elements.get(2).
            return viewTypeResolver.resolve(elements.get(pos-1));
        }
    }

    /**
     * The view type is recomputed from the position, so it always agrees with the type the holder
     * was created for. Types 2 and 5 and the fallback branch share the same three-column fill
     * logic, and type 5 also hides the score.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 4) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // Walks the whole list on every header bind. done counts elements whose isDone is
            // true, and shared turns true if at least one element has its shared flag set.
            int done = 0;
            boolean shared = false;
            for (SElement element : elements) {
                if (element.isDone()) {
                    done++;
                }
                if (element.shared) {
                    shared = true;
                }
            }
            // With 5 elements at construction and 3 of them done, the header reads "3/5".
            holder.headerText.setText(String.format("%d/%d",done,elementCount));

            holder.shareStatusText.setText(ResourceUtils2.getString( shared ? R.string.description_have_share : R.string.description_no_share));

            // The share text is filled in first, and then its container is hidden on every header
            // bind.
            holder.shareContainer.setVisibility(View.GONE);

        } else if (viewType == 2) {
            // Type 2 rows: status, tag, score and action for one element.
            ThreeItemViewHolder holder = (ThreeItemViewHolder) viewHolder;
            // The width is applied before the empty check, so the lone type 1 row of an empty list
            // still gets a size in the fallback branch.
            if (!widths.isEmpty()) {
                applyItemWidth(holder.container, position);
            }else {
                holder.updateLayout();
            }

            // Guards elements.get(position - 1), which would fail on an empty list.
            if (elements == null || elements.isEmpty()) {
                return;
            }
            SElement element = elements.get(position - 1);

            // The tag is hidden for none and need. wait and done each set their own text, text
            // colour and shape background. Any other status leaves the tag untouched.
            if(element.task.workSupportStatus == eWorkSupportStatusType.none || element.task.workSupportStatus == eWorkSupportStatusType.need){
                holder.tagText.setVisibility(View.GONE);
            }else{
                if(element.task.workSupportStatus == eWorkSupportStatusType.wait) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_wait));
                    holder.tagText.setTextColor(Color.parseColor("#FF7D00"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#33FFAE37","#33FFAE37") );
                }else if(element.task.workSupportStatus == eWorkSupportStatusType.done){
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_already));
                    holder.tagText.setTextColor(Color.parseColor("#00B247"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#1A2E81FF","#1A2E81FF") );
                    holder.tagText.setVisibility(View.VISIBLE);
                }
            }

            // The status display gives the row's text, a colour resource and a status key, and the
            // key also picks the action label below.
            TaskStatusDisplay statusDisplay = resolveStatus(element);
            holder.statusText.setText(statusDisplay.getText());
            holder.statusText.setTextColor(ResourceUtils2.getColor(statusDisplay.getColorRes()));

            // The score shows "-" when there is no answer, when the score is empty, or when it is
            // "0" on anything but an exam. A score of "0" on an exam and a score of "85" on any
            // type both go through the description_fen_enq_s format.
            if (element.answer != null) {
                if (TextUtils.isEmpty(element.answer.score)) {
                    holder.scoreText.setText("-");
                }
                else if(element.answer.score.equals("0") && element.task.taskType != eTaskType.exam){
                    holder.scoreText.setText("-");
                }
                else {
                    holder.scoreText.setText(String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), element.answer.score));
                }
            }else{
                holder.scoreText.setText("-");
            }
            // Resets the button to visible and the text to gone before the status checks, because
            // a recycled holder may still carry the hidden state left by a no_start row.
            holder.setActionVisible(true);
            // A new listener is set on every bind, so a recycled button always opens the element
            // of its current row.
            holder.actionBtn.setOnClickListener(view -> {
                openTask(element, view);
            });
            // done, redo, review and check only change the button label. no_start swaps the button
            // for a "-" text. Any other key keeps the label the holder last had.
            if(statusDisplay.getStatusKey().equals("done")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_j_cha));
            }
            else if(statusDisplay.getStatusKey().equals("redo")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_c_kan));
            }
            else if(statusDisplay.getStatusKey().equals("review")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_c_kan));
            }
            else if(statusDisplay.getStatusKey().equals("check")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_d_ping));
            }
            else if(statusDisplay.getStatusKey().equals("no_start")){
                holder.actionText.setText("-");
                holder.setActionVisible(false);
            }

            // For done elements, review access overrides the choice above. The button shows only
            // if canReview is true and the answer content id is valid. Otherwise the plain text is
            // shown, and when canReview is true it reads work deleted.
            if (element.isDone() ) {
                boolean canReviewHomeworkContent = element.canReview() && element.isAnswerContentIdValid();

                if(canReviewHomeworkContent){
                    holder.actionBtn.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                }else{
                    holder.actionBtn.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    if(element.canReview()){
                        holder.actionText.setText(ResourceUtils2.getString(R.string.description_work_deleted));
                    }
                }
            }
        } else if(viewType==3) {
            // One-column rows show only the status and the support tag, with no score or action.
            // Type 3 comes only from the resolver, so the list is never empty here and position -
            // 1 stays in range.
            OneItemViewHolder holder = (OneItemViewHolder) viewHolder;
            if (!widths.isEmpty()) {
                applyItemWidth(holder.container, position);
            }else {
                holder.updateLayout();
            }

            SElement element = elements.get(position - 1);
            TaskStatusDisplay statusDisplay = resolveStatus(element);
            holder.statusText.setText(statusDisplay.getText());
            holder.statusText.setTextColor(ResourceUtils2.getColor(statusDisplay.getColorRes()));

            // Same tag rules as in the three-column cells.
            if(element.task.workSupportStatus == eWorkSupportStatusType.none || element.task.workSupportStatus == eWorkSupportStatusType.need){
                holder.tagText.setVisibility(View.GONE);
            }else{
                if(element.task.workSupportStatus == eWorkSupportStatusType.wait) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_wait));
                    holder.tagText.setTextColor(Color.parseColor("#FF7D00"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#33FFAE37","#33FFAE37") );
                }else if(element.task.workSupportStatus == eWorkSupportStatusType.done){
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_already));
                    holder.tagText.setTextColor(Color.parseColor("#00B247"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#1A2E81FF","#1A2E81FF") );
                    holder.tagText.setVisibility(View.VISIBLE);                }
            }
        }
        else if(viewType==5) {
            // Type 5 uses the three-column holder but hides the score. RecyclerView reuses holders
            // only within the same view type, so this hidden score never reaches a type 2 row.
            ThreeItemViewHolder holder = (ThreeItemViewHolder) viewHolder;
            // Hidden before any other work. The score text is still filled in further down, but it
            // stays invisible.
            holder.scoreText.setVisibility(View.GONE);
            // Same sizing rule as type 2: widths by position, or the fixed size when widths is
            // empty.
            if (!widths.isEmpty()) {
                applyItemWidth(holder.container, position);
            }else {
                holder.updateLayout();
            }

            // Guards the element lookup for an empty list.
            if (elements == null || elements.isEmpty()) {
                return;
            }
            // From here on the binding matches type 2, apart from the score that stays hidden.
            SElement element = elements.get(position - 1);

            if(element.task.workSupportStatus == eWorkSupportStatusType.none || element.task.workSupportStatus == eWorkSupportStatusType.need){
                holder.tagText.setVisibility(View.GONE);
            }else{
                if(element.task.workSupportStatus == eWorkSupportStatusType.wait) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_wait));
                    holder.tagText.setTextColor(Color.parseColor("#FF7D00"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#33FFAE37","#33FFAE37") );
                }else if(element.task.workSupportStatus == eWorkSupportStatusType.done){
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_already));
                    holder.tagText.setTextColor(Color.parseColor("#00B247"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#1A2E81FF","#1A2E81FF") );
                    holder.tagText.setVisibility(View.VISIBLE);
                }
            }

            TaskStatusDisplay statusDisplay = resolveStatus(element);
            holder.statusText.setText(statusDisplay.getText());
            holder.statusText.setTextColor(ResourceUtils2.getColor(statusDisplay.getColorRes()));

            // Same score rules as type 2, applied to the hidden view.
            if (element.answer != null) {
                if (TextUtils.isEmpty(element.answer.score)) {
                    holder.scoreText.setText("-");
                }
                else if(element.answer.score.equals("0") && element.task.taskType != eTaskType.exam){
                    holder.scoreText.setText("-");
                }
                else {
                    holder.scoreText.setText(String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), element.answer.score));
                }
            }else{
                holder.scoreText.setText("-");
            }
            // Same reset, tap handler and labels as type 2.
            holder.setActionVisible(true);
            holder.actionBtn.setOnClickListener(view -> {
                openTask(element, view);
            });
            if(statusDisplay.getStatusKey().equals("done")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_j_cha));
            }
            else if(statusDisplay.getStatusKey().equals("redo")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_c_kan));
            }
            else if(statusDisplay.getStatusKey().equals("review")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_c_kan));
            }
            else if(statusDisplay.getStatusKey().equals("check")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_d_ping));
            }
            else if(statusDisplay.getStatusKey().equals("no_start")){
                holder.actionText.setText("-");
                holder.setActionVisible(false);
            }

            // Same review check as type 2: the button needs both canReview and a valid answer
            // content id.
            if (element.isDone() ) {
                boolean canReviewHomeworkContent = element.canReview() && element.isAnswerContentIdValid();

                if(canReviewHomeworkContent){
                    holder.actionBtn.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                }else{
                    holder.actionBtn.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    if(element.canReview()){
                        holder.actionText.setText(ResourceUtils2.getString(R.string.description_work_deleted));
                    }
                }
            }
        }
        else {
            // Handles type 1 and any type not matched above, using the three-column holder that
            // onCreateViewHolder builds for those types.
            ThreeItemViewHolder holder = (ThreeItemViewHolder) viewHolder;
            if (!widths.isEmpty()) {
                applyItemWidth(holder.container, position);
            }else {
                holder.updateLayout();
            }

            // For the empty list's single type 1 row, binding stops here after sizing, so the cell
            // keeps the contents of its layout.
            if (elements == null || elements.isEmpty()) {
                return;
            }
            SElement element = elements.get(position - 1);

            if(element.task.workSupportStatus == eWorkSupportStatusType.none || element.task.workSupportStatus == eWorkSupportStatusType.need){
                holder.tagText.setVisibility(View.GONE);
            }else{
                if(element.task.workSupportStatus == eWorkSupportStatusType.wait) {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_wait));
                    holder.tagText.setTextColor(Color.parseColor("#FF7D00"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#33FFAE37","#33FFAE37") );
                }else if(element.task.workSupportStatus == eWorkSupportStatusType.done){
                    holder.tagText.setText(ResourceUtils2.getString(R.string.description_punch_card_already));
                    holder.tagText.setTextColor(Color.parseColor("#00B247"));
                    holder.tagText.setBackground(ShapeUtil.createShape(1,4, -1,"#1A2E81FF","#1A2E81FF") );
                    holder.tagText.setVisibility(View.VISIBLE);
                }
            }

            // The element part matches type 2 field for field.
            TaskStatusDisplay statusDisplay = resolveStatus(element);
            holder.statusText.setText(statusDisplay.getText());
            holder.statusText.setTextColor(ResourceUtils2.getColor(statusDisplay.getColorRes()));

            if (element.answer != null) {
                if (TextUtils.isEmpty(element.answer.score)) {
                    holder.scoreText.setText("-");
                }
                else if(element.answer.score.equals("0") && element.task.taskType != eTaskType.exam){
                    holder.scoreText.setText("-");
                }
                else {
                    holder.scoreText.setText(String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), element.answer.score));
                }
            }else{
                holder.scoreText.setText("-");
            }
            holder.setActionVisible(true);
            holder.actionBtn.setOnClickListener(view -> {
                openTask(element, view);
            });
            if(statusDisplay.getStatusKey().equals("done")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_j_cha));
            }
            else if(statusDisplay.getStatusKey().equals("redo")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_c_kan));
            }
            else if(statusDisplay.getStatusKey().equals("review")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_c_kan));
            }
            else if(statusDisplay.getStatusKey().equals("check")){
                holder.actionBtn.setText(ResourceUtils2.getString(R.string.button_d_ping));
            }
            else if(statusDisplay.getStatusKey().equals("no_start")){
                holder.actionText.setText("-");
                holder.setActionVisible(false);
            }

            if (element.isDone() ) {
                boolean canReviewHomeworkContent = element.canReview() && element.isAnswerContentIdValid();

                if(canReviewHomeworkContent){
                    holder.actionBtn.setVisibility(View.VISIBLE);
                    holder.actionText.setVisibility(View.GONE);
                }else{
                    holder.actionBtn.setVisibility(View.GONE);
                    holder.actionText.setVisibility(View.VISIBLE);
                    if(element.canReview()){
                        holder.actionText.setText(ResourceUtils2.getString(R.string.description_work_deleted));
                    }
                }
            }
        }
    }

    /**
     * Every row gets its status through this one call, so the three row kinds cannot disagree on
     * status text, colour or key.
     */
    private TaskStatusDisplay resolveStatus( SElement element){
        return TaskStatusHelper.getStatusDisplay(element, true);
    }

    /**
     * Does nothing in restricted mode. The width is widths[position], counted with the header, and
     * the height is the screen metrics' scaleHeight of 110. For example, with 4 widths, position 3
     * uses widths.get(3) and position 4 keeps its current layout params.
     */
    private void applyItemWidth(AutoLinearLayout containerLay, int position) {
        if (AppContext.isRestricted()) {
            return;
        }
        if (!widths.isEmpty()) {
            // Positions past the end of widths are skipped instead of read out of range.
            if (position <= widths.size() - 1) {
                containerLay.setLayoutParams(new LinearLayout.LayoutParams(widths.get(position), AppContext.AppFlags.screen.getMetrics().scaleHeight(110)));
            }
        }
    }

    /**
     * Decides whether a task type may open, and shows a toast whenever it says no, so callers only
     * need to check the result.
     */
    private boolean isTypeAllowed(eTaskType type) {
        if (AppContext.isRestricted()) {
            // In restricted mode only read, chatProduction, exam and examinationPaper are allowed.
            if (type == eTaskType.read || type == eTaskType.chatProduction || type == eTaskType.exam  || type == eTaskType.examinationPaper) {
                return true;
            }
            ToastUtils.show(activity, R.string.message_tst_not_support_this_type_coming_soon);
            return false;
        } else {
            // Outside restricted mode every type except chatProduction is allowed. chatProduction
            // is the one type the two modes handle in opposite ways.
            if (type != eTaskType.chatProduction) {
                return true;
            }
            ToastUtils.show(activity, R.string.message_tst_qysjbck);
            return false;
        }
    }

    /**
     * Holds the header row's views. headerContainer is looked up but not used by the binding code.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView shareStatusText;
        private AutoLinearLayout shareContainer;
        private AutoLinearLayout headerContainer;
        private TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.check_homework_item_rigth_header_txt);
            shareStatusText = itemView.findViewById(R.id.check_homework_item_rigth_header_share_status_txt);
            headerContainer = itemView.findViewById(R.id.item_rigth_header_parent_ll);
            shareContainer = itemView.findViewById(R.id.item_rigth_header_share_status_parent_ll);
        }
    }

    /**
     * Used for types 1, 2 and 5 and for any unknown type. All view ids are looked up once here so
     * binding does no view searches.
     */
    class ThreeItemViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText;
        private TextView scoreText;
        private TextView actionText;
        private TextView actionBtn;
        private TextView tagText;
        private AutoLinearLayout container;

        public ThreeItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.check_homework_item_right_container);
            statusText = itemView.findViewById(R.id.check_homework_item_rigth_status_txt);
            tagText = itemView.findViewById(R.id.tv_tag_card_replacement);
            scoreText = itemView.findViewById(R.id.check_homework_item_rigth_score_txt);
            actionText = itemView.findViewById(R.id.check_homework_item_rigth_action_txt);
            actionBtn = itemView.findViewById(R.id.check_homework_item_rigth_action_btn);
            // The rounded background is set once per holder, not per bind, so it stays through
            // recycling.
            actionBtn.setBackground(DrawableUtil.createRoundDrawable(6,R.color.ls_color_theme_1));
        }

        /**
         * Keeps actionText and actionBtn mutually exclusive: one is visible and the other gone.
         */
        private void setActionVisible(boolean visible) {
            actionText.setVisibility(visible ? View.GONE : View.VISIBLE);
            actionBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Fixed size used when no widths are given: scaled width 314 and height 110. Restricted
         * mode keeps the layout's own params.
         */
        private void updateLayout() {
            if (AppContext.isRestricted()) {
                return;
            }
            container.setLayoutParams(new LinearLayout.LayoutParams(AppContext.AppFlags.screen.getMetrics().scaleWidth(314), AppContext.AppFlags.screen.getMetrics().scaleHeight(110)));

        }
    }

    /**
     * Holds the views for the type 3 one-column row. Its layout has no score or action views.
     */
    class OneItemViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText;
        private TextView tagText;
        private AutoLinearLayout container;

        public OneItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.check_homework_item_right_container);
            statusText = itemView.findViewById(R.id.check_homework_item_rigth_status_txt);
            tagText = itemView.findViewById(R.id.tv_tag_card_replacement);
        }

        /**
         * The one-column counterpart of the three-column size: scaled width 216 and height 110. It
         * is skipped in restricted mode too.
         */
        private void updateLayout() {
            if (AppContext.isRestricted()) {
                return;
            }
            container.setLayoutParams(new LinearLayout.LayoutParams(AppContext.AppFlags.screen.getMetrics().scaleWidth(216), AppContext.AppFlags.screen.getMetrics().scaleHeight(110)));

        }
    }

    /**
     * Runs for the tapped row of a three-column cell. The click is recorded before the type check,
     * so refused taps are recorded as well.
     */
    private void openTask(SElement element, View view) {
        ClickTracker.onClick(view);
        if (isTypeAllowed(element.task.taskType)) {
            // taskId and listener are read at tap time, so values set after binding still reach
            // the navigator.
            TaskNavigator.open(activity, element,
                    user, taskId, listener);
        }
    }

    /**
     * Each type picks between two layout variants through LayoutSelector. Types 2 and 5 and the
     * fallback build the same three-column holder, and onBindViewHolder's casts depend on this
     * mapping.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 4 is the header row at position 0.
        if (4 == viewType) {
            // The header and the two row kinds each have a base layout and a _port variant, and
            // LayoutSelector picks between them.
            View v = getHelper().inflate(parent, LayoutSelector.select(R.layout.cell_check_homework_status_right_header_item, R.layout.cell_check_homework_status_right_header_item_port));
            RecyclerView.ViewHolder holder = new HeaderViewHolder(v);
            return holder;
        } else if (2 == viewType) {
            View v = getHelper().inflate(parent, LayoutSelector.select(R.layout.cell_check_homework_status_right_three_item, R.layout.cell_check_homework_status_right_three_item_port));
            RecyclerView.ViewHolder holder = new ThreeItemViewHolder(v);
            return holder;
        } else if(3 == viewType) {
            View v = getHelper().inflate(parent, LayoutSelector.select(R.layout.cell_check_homework_status_right_one_item, R.layout.cell_check_homework_status_right_one_item_port));
            RecyclerView.ViewHolder holder = new OneItemViewHolder(v);
            return holder;
        }
        else if(5 == viewType) {
            // Same layout as type 2. The hidden score is applied at bind time, not at inflation.
            View v = getHelper().inflate(parent, LayoutSelector.select(R.layout.cell_check_homework_status_right_three_item, R.layout.cell_check_homework_status_right_three_item_port));
            RecyclerView.ViewHolder holder = new ThreeItemViewHolder(v);
            return holder;
        }
        else {
            // all other types use the three-column cell
            View v = getHelper().inflate(parent, LayoutSelector.select(R.layout.cell_check_homework_status_right_three_item, R.layout.cell_check_homework_status_right_three_item_port));
            RecyclerView.ViewHolder holder = new ThreeItemViewHolder(v);
            return holder;
        }
    }

    /**
     * One helper is shared by all adapter instances. It is created on the first call, through the
     * JVM's lazy initialization of the nested holder class.
     */
    public static AdapterHelper getHelper() {
        return HelperHolder.helper;
    }

    /**
     * Read on each tap, so set this before the user can open a task.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Forwarded to TaskNavigator.open and read on each tap.
     */
    public void setListener(@NonNull ActivityLauncher.ActivityResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Java does not initialize a nested class until first use, so the helper is built only when
     * getHelper first runs, and class initialization makes that creation thread-safe.
     */
    private final static class HelperHolder {
        static final AdapterHelper helper = new AdapterHelper();
    }
}
