/*
 * Feeds the right-hand title column of a task check table: adapter position 0 is a header row and
 * position k shows the title and type of elements[k-1]. Row sizes come either from the caller's
 * column widths or from fixed widths chosen by view type. reportTotalHeight adds up fixed heights
 * for the whole list and passes the total to the callback each time the list is set or replaced.
 * Titles are fitted after layout by a global-layout listener that measures the bracketed title and
 * shortens it with an ellipsis. In lite mode, binding goes through bindPreviewViewHolder instead,
 * which puts type and title in one text and skips sizing.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.graphics.Paint;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import screen.DensityUtils;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import upload.ResultCallback2;
import java.util.List;

import resources.ResourceUtils2;

import layout.LayoutSelector;

/**
 * 右侧标题列表适配器
 */

public class CheckTaskRightTitleRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Task elements shown after the header. Null makes the list empty, while an empty list still
     * yields a count of one.
     */
    private List<SElement> elements;
    /**
     * Receives the summed list height from reportTotalHeight; when null, no height is reported.
     */
    private ResultCallback2<Integer> heightCallback;
    /**
     * View type ids. Every non-header id uses the same row layout; typeReading only changes the
     * width chosen in applyItemLayout.
     */
    private final int typeDefault = 1;
    private final int typeExercise = 2;
    private final int typeReading = 3;
    private final int typeHeader = 4;
    private final int typePractice = 5;//练习类型单独对待，不按照听读处理了

    /**
     * Height recorded per adapter position while binding: for the header, and for item rows when
     * no column widths are given. Reached from the holders through getItemHeights.
     */
    private SparseIntArray itemHeights = new SparseIntArray();
    /**
     * Optional row widths indexed by adapter position; when non-empty they replace the type-based
     * widths.
     */
    private List<Integer> columnWidths;

    public CheckTaskRightTitleRecycleAdapter(List<SElement> elements, List<Integer> columnWidths, ResultCallback2<Integer> heightCallback) {
        this.elements = elements;
        this.heightCallback = heightCallback;
        // reportTotalHeight reads only elements and heightCallback, so it can run before
        // columnWidths is assigned.
        reportTotalHeight();
        this.columnWidths = columnWidths;
    }

    /**
     * Recording, video, custom, exam, exam-paper and dubbing tasks become typeExercise; practice
     * gets its own type; listen, read and lecture become typeReading; any other type becomes
     * typeDefault.
     */
    private int resolveViewType(SElement element) {
        eTaskType type = element.task.taskType;
        int viewType;

        if (type == eTaskType.record
                || type == eTaskType.video// 拍视频
                || type == eTaskType.custom
                || type == eTaskType.exam
                || eTaskType.examinationPaper == type
                || type == eTaskType.dubbing // 配音秀
        ) {
            viewType = typeExercise;
        } else if (type == eTaskType.practice) {
            viewType = typePractice;
        } else if (type == eTaskType.listen//听
                || type == eTaskType.read//阅读
                || type == eTaskType.lecture//讲座
        ) {
            viewType = typeReading;
        } else {
            viewType = typeDefault;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0.
        return elements != null ? elements.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeHeader;
        }
        // Item rows are offset by one because of the header, so position 3 reads elements.get(2).
        return resolveViewType(elements.get(position - 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every non-header type gets the same item holder and layout; the type only matters later,
        // for sizing. LayoutSelector picks between two layout variants, the second named with
        // _port.
        if (viewType == typeHeader) {
            return new CheckTaskRightTitleRecycleAdapter.RightTitleHeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutSelector.select(R.layout.cell_check_homework_status_right_title_header_item, R.layout.cell_check_homework_status_right_title_header_item_port), parent, false));
        } else {
            return new CheckTaskRightTitleRecycleAdapter.RightTitleItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutSelector.select(R.layout.cell_check_homework_status_right_title_item, R.layout.cell_check_homework_status_right_title_item_port), parent, false));
        }
    }

    /**
     * 计算列表总高度并通过回调传出
     */

    private void reportTotalHeight() {
        // In lite mode no height is ever reported.
        if (AppContext.isLite()) {
            return;
        }
        if (elements != null && elements.size() > 0 && heightCallback != null) {
            int v = 0;
            // The loop covers the header (i == 0) plus each element. Example with three elements:
            // 326 + 3 × 459 = 1703 units before scaling. With a single element, the item adds 603
            // instead, giving 326 + 603 = 929.
            for (int i = 0; i < elements.size() + 1; i++) {
                if (i == 0) {
                    v += DensityUtils.scaleHeight((88 + 142 + 96));
                } else {
                    // True only with exactly one element, because the outer check already excludes
                    // an empty list.
                    if (elements.size() + 1 == 2) {
                        v += DensityUtils.scaleHeight(603);
                    } else {
                        v += DensityUtils.scaleHeight(72 + 283 + 104);
                    }
                }
            }
            // The callback fires only for a non-zero total.
            if (v != 0) {
                heightCallback.onResult(v);
            }
        }
    }

    /**
     * Replaces the list and reports the new total height. It calls no notify method, so the caller
     * must notify the adapter for rows to be rebound.
     */
    public void updateElements(List<SElement> elements) {
        this.elements = elements;
        reportTotalHeight();
    }

    /**
     * Sets the row container to the caller's width for this adapter position, with a scaled height
     * of 72. It is skipped in lite mode and when no width exists at that index, for example
     * position 4 with only four widths (indices 0–3).
     */
    private void applyItemWidth(AutoLinearLayout container,  int position) {
        if (AppContext.isLite()) {
            return;
        }
        if (this.columnWidths.isEmpty() || position > this.columnWidths.size() - 1) {
            return;
        }
        container.setLayoutParams(new LinearLayout.LayoutParams(columnWidths.get(position), AppContext.AppFlags.sizeHelper.current().scaleHeight(72)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lite mode has its own binding path and skips the empty-list checks below, so its header
        // still binds when elements is empty.
        if (AppContext.isLite()) {
            bindPreviewViewHolder(holder, position);
            return;
        }
        if (elements == null) {
            return;
        }

        // With no elements, nothing is bound, including the header row that getItemCount still
        // reports for an empty list.
        if (elements.size() == 0) {
            return;
        }

        int itemViewType = getItemViewType(position);
        // Header texts come from string resources, and the share status block is always hidden.
        // The header's height, scale(326), is recorded for its position.
        if (itemViewType == typeHeader) {
            RightTitleHeaderViewHolder viewHolder = (RightTitleHeaderViewHolder) holder;
            RightTitleHeaderViewHolder.getHeaderText(viewHolder).setText(ResourceUtils2.getString(R.string.title_wcd));
            RightTitleHeaderViewHolder.getShareStatusText(viewHolder).setText(ResourceUtils2.getString(R.string.description_status_share));
            RightTitleHeaderViewHolder.getShareStatusContainer(viewHolder).setVisibility(View.GONE);
            itemHeights.put(position, DensityUtils.scale(88 + 238));
        } else {
            RightTitleItemViewHolder itemViewHolder = (RightTitleItemViewHolder) holder;

            // Caller widths take precedence when present; otherwise bindItem sizes the row by view
            // type and records its height. With caller widths, no item height is recorded.
            if (!this.columnWidths.isEmpty()) {
                applyItemWidth(RightTitleItemViewHolder.getContainer(itemViewHolder), position);
            } else {
                RightTitleItemViewHolder.bindItem(itemViewHolder, position, getItemCount() == 2, itemViewType);
            }

            // Guards the element lookup at position - 1.
            if (elements != null && elements.size() > position - 1) {
                SElement element = elements.get(position - 1);
                String showType = eTaskType.getTypeName(element.task.taskType);

                // A recycled holder may still carry the listener from its previous element.
                // Removing it stops that listener from later writing the old title into this row.
                if (itemViewHolder.titleLayoutListener != null) {
                    RightTitleItemViewHolder.getTitleText(itemViewHolder).getViewTreeObserver().removeOnGlobalLayoutListener(itemViewHolder.titleLayoutListener);
                }
                // Runs on every global layout until the title view has a non-zero width, then
                // unregisters itself, still setting the text on that final pass. While the width
                // is 0, any title counts as too wide: subLength becomes 0 and the text shows as
                // （...）.
                itemViewHolder.titleLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Paint paint = RightTitleItemViewHolder.getTitleText(itemViewHolder).getPaint();//得到使用该paint写上的text的宽度
                        paint.setTextSize(RightTitleItemViewHolder.getTitleText(itemViewHolder).getTextSize());

                        String sRemindString = "（" + element.task.title + "）";
                        // The width is measured with the brackets included, using the title view's
                        // own paint and text size.
                        int width = (int) paint.measureText(sRemindString);

                        int viewLength = RightTitleItemViewHolder.getTitleText(itemViewHolder).getWidth();
                        if (viewLength > 0) {
                            RightTitleItemViewHolder.getTitleText(itemViewHolder).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // Shortening estimates an average pixel width per character. Example: a
                        // 10-character title measuring 500 px in a 300 px view gives grade 50 and
                        // subLength 6. Two characters are dropped to make room for the ellipsis,
                        // so four are kept: （abcd...）. Math.max keeps the substring end from going
                        // below 0.
                        if (width > viewLength) {
                            //这里获取一个汉字所占的像素
                            int grade = width / element.task.title.length();
                            //换算文字长度
                            int subLength = (int) Math.floor(viewLength / grade);
                            //文字超过部分以省略处理
                            sRemindString = String.format("（%s...）", element.task.title.substring(0, Math.max(0, subLength - 2)));
                            RightTitleItemViewHolder.getTitleText(itemViewHolder).setText(sRemindString);
                        } else {
                            sRemindString = String.format("（%s）", element.task.title);
                            RightTitleItemViewHolder.getTitleText(itemViewHolder).setText(sRemindString);
                        }

                        // The type label is set and shown only inside the listener, so it keeps
                        // its previous content until the first layout pass.
                        RightTitleItemViewHolder.getTypeText(itemViewHolder).setText(showType);
                        RightTitleItemViewHolder.getTypeText(itemViewHolder).setVisibility(View.VISIBLE);
                    }
                };
                RightTitleItemViewHolder.getTitleText(itemViewHolder).getViewTreeObserver().addOnGlobalLayoutListener(itemViewHolder.titleLayoutListener);
            }
        }
    }

    /**
     * Gives the inner holder class write access to the adapter's own itemHeights map.
     */
    static SparseIntArray getItemHeights(CheckTaskRightTitleRecycleAdapter adapter) {
        return adapter.itemHeights;
    }

    /**
     * Lite-mode binding. The header gets the same texts but no height record. Item rows get type
     * and title in one two-line text rather than separate views, and the type view is left
     * untouched.
     */
    private void bindPreviewViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        if (itemViewType == typeHeader) {
            RightTitleHeaderViewHolder viewHolder = (RightTitleHeaderViewHolder) holder;
            RightTitleHeaderViewHolder.getHeaderText(viewHolder).setText(ResourceUtils2.getString(R.string.title_wcd));
            RightTitleHeaderViewHolder.getShareStatusText(viewHolder).setText(ResourceUtils2.getString(R.string.description_status_share));
            RightTitleHeaderViewHolder.getShareStatusContainer(viewHolder).setVisibility(View.GONE);
        } else {
            RightTitleItemViewHolder itemViewHolder = (RightTitleItemViewHolder) holder;
            RightTitleItemViewHolder.bindItem(itemViewHolder, position, getItemCount() == 2, itemViewType);

            if (elements != null && elements.size() > position - 1) {
                SElement element = elements.get(position - 1);
                String showType = eTaskType.getTypeName(element.task.taskType);

                if (itemViewHolder.titleLayoutListener != null) {
                    RightTitleItemViewHolder.getTitleText(itemViewHolder).getViewTreeObserver().removeOnGlobalLayoutListener(itemViewHolder.titleLayoutListener);
                }
                itemViewHolder.titleLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Paint paint = RightTitleItemViewHolder.getTitleText(itemViewHolder).getPaint();//得到使用该paint写上的text的宽度
                        paint.setTextSize(RightTitleItemViewHolder.getTitleText(itemViewHolder).getTextSize());

                        String sRemindString = "（" + element.task.title + "）";
                        int width = (int) paint.measureText(sRemindString);

                        int viewLength = RightTitleItemViewHolder.getTitleText(itemViewHolder).getWidth();
                        if (viewLength > 0) {
                            RightTitleItemViewHolder.getTitleText(itemViewHolder).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // Only the bracketed title is measured, not the type line placed above it.
                        // Shortening uses the same per-character estimate as the full path.
                        if (width > viewLength) {
                            //这里获取一个汉字所占的像素
                            int grade = width / element.task.title.length();
                            //换算文字长度
                            int subLength = (int) Math.floor(viewLength / grade);
                            //文字超过部分以省略处理
                            sRemindString = element.task.title.substring(0, Math.max(0, subLength - 2));
                            sRemindString = String.format("%s\n（%s...）", showType, sRemindString);
                            RightTitleItemViewHolder.getTitleText(itemViewHolder).setText(sRemindString);
                        } else {
                            sRemindString = String.format("%s\n（%s）", showType, element.task.title);
                            RightTitleItemViewHolder.getTitleText(itemViewHolder).setText(sRemindString);
                        }
                    }
                };
                RightTitleItemViewHolder.getTitleText(itemViewHolder).getViewTreeObserver().addOnGlobalLayoutListener(itemViewHolder.titleLayoutListener);
            }
        }
    }

    /**
     * Holds the header's title text, share status text and share status container. The static
     * getters are how the adapter reaches these private fields.
     */
    class RightTitleHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView shareStatusText;
        private AutoLinearLayout shareStatusContainer;

        public RightTitleHeaderViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.check_homework_item_rigth_header_txt);
            shareStatusText = itemView.findViewById(R.id.check_homework_item_rigth_header_share_status_txt);
            shareStatusContainer = itemView.findViewById(R.id.item_rigth_header_share_status_parent_ll);

        }

        static AutoLinearLayout getShareStatusContainer(CheckTaskRightTitleRecycleAdapter.RightTitleHeaderViewHolder viewHolder) {
            return viewHolder.shareStatusContainer;
        }

        static TextView getHeaderText(CheckTaskRightTitleRecycleAdapter.RightTitleHeaderViewHolder viewHolder) {
            return viewHolder.titleText;
        }

        static TextView getShareStatusText(CheckTaskRightTitleRecycleAdapter.RightTitleHeaderViewHolder viewHolder) {
            return viewHolder.shareStatusText;
        }
    }

    /**
     * Item row holder. titleLayoutListener remembers the listener registered on titleText so the
     * next bind can remove it.
     */
    class RightTitleItemViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout container;
        private ViewTreeObserver.OnGlobalLayoutListener titleLayoutListener;
        private TextView typeText;
        private TextView titleText;

        public RightTitleItemViewHolder(View root) {
            super(root);
            container = root.findViewById(R.id.check_homework_item_rigth_title_container);
            typeText = root.findViewById(R.id.check_homework_item_rigth_title_type);
            titleText = root.findViewById(R.id.check_homework_item_rigth_title_txt);
        }

        static TextView getTypeText(RightTitleItemViewHolder viewHolder) {
            return viewHolder.typeText;
        }

        static TextView getTitleText(RightTitleItemViewHolder viewHolder) {
            return viewHolder.titleText;
        }

        /**
         * Sizes the row by view type and records the same scaled value in itemHeights for this
         * position. typeReading rows use scale(216); all others use scale(314). Both use a scaled
         * height of 72.
         */
        private void applyItemLayout(int position, boolean singleItem, int type) {
            if (AppContext.isLite()) {
                return;
            }

            if (type == typeReading) {
                //听、阅读、讲座类型使用较窄的宽度
                getItemHeights(CheckTaskRightTitleRecycleAdapter.this).put(position, DensityUtils.scale(72 + 144));

                container.setLayoutParams(new LinearLayout.LayoutParams(AppContext.AppFlags.sizeHelper.current().scale(144 + 72),
                        AppContext.AppFlags.sizeHelper.current().scaleHeight(72)));
            } else {
                getItemHeights(CheckTaskRightTitleRecycleAdapter.this).put(position, DensityUtils.scale(88 + 226));

                container.setLayoutParams(new LinearLayout.LayoutParams(AppContext.AppFlags.sizeHelper.current().scale(226 + 88),
                        AppContext.AppFlags.sizeHelper.current().scaleHeight(72)));
            }
        }

        static AutoLinearLayout getContainer(RightTitleItemViewHolder viewHolder) {
            return viewHolder.container;
        }

        /**
         * Static entry point used by both binding paths to reach the private applyItemLayout.
         */
        static void bindItem(CheckTaskRightTitleRecycleAdapter.RightTitleItemViewHolder viewHolder, int position, boolean singleItem, int type) {
            viewHolder.applyItemLayout(position, singleItem, type);
        }

    }

}
