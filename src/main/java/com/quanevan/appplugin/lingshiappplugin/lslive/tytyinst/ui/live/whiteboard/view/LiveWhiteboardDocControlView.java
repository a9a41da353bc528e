/*
 * Shows a three-column grid of EToolBoxType tools and reports taps to an iWhiteboardDocListener.
 * Visible entries live in a map keyed by enum constant name. Each show or hide call adds or
 * removes one entry, then rebuilds a list sorted by enum index and pushes it to the adapter. Ban
 * flags set through banForestallAnswer and banRandomQuestion override later show requests for
 * those two tools. The board mode stored by setBoardStatus decides whether the OpenStaff tool
 * fires.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.MusicSubjectModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.widget.GridSpacingItemDecoration;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.DialogListItemBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.base.BaseRecyclerAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveWhiteboardDocControlView extends AutoLinearLayout {
    /**
     * Last mode passed to setBoardStatus. It is null until then, and a null value lets the
     * OpenStaff tap reach the listener.
     */
    private TEduBoardSubview.eBoardMode curMode;
    /**
     * While true, setForestallAnswerVisible can only hide the ForestallAnswer entry, never add it.
     */
    private boolean isForestallAnswerBanned;
    /**
     * Flipped on each OpenAnswer tap that has a listener. The new value is what the listener
     * receives, so the first tap sends true.
     */
    private boolean isOpenAnswer;
    private boolean isRandomQuestionBanned;
    /**
     * Visible tool entries keyed by EToolBoxType.name(). A key's presence is what makes its tool
     * appear, and each name maps to at most one entry.
     */
    private Map<String, DialogListItemBean> itemBeanMap;
    private iWhiteboardDocListener mWhiteboardDocListener;
    /**
     * Set during construction from the inflated layout. showOrHideData reads its adapter to
     * refresh the grid.
     */
    private RecyclerView recyclerView;

    /**
     * index sets the on-screen order, because every list is sorted by it: OpenAnswer (0) comes
     * first and OpenStaff (5) last.
     */
    public enum EToolBoxType {
        OpenAnswer(0),
        RandomQuestion(1),
        Timer(2),
        Dice(3),
        ForestallAnswer(4),
        OpenStaff(5);
        
        public int index;

        private EToolBoxType(int i) {
            this.index = i;
        }

        /**
         * Delegates to the argument-taking lookup, passing this constant.
         */
        public int getImageResId() {
            return getImageResId(this);
        }

        /**
         * Maps each tool to its drawable. The switch covers all six constants, so the default
         * branch, which repeats the OpenAnswer icon, is reached by none of them.
         */
        public int getImageResId(EToolBoxType eToolBoxType) {
            switch (eToolBoxType) {
                case OpenAnswer:
                    return AppResources.drawable.btn_live_tool_sheet_n;
                case RandomQuestion:
                    return AppResources.drawable.btn_live_random_questions;
                case Timer:
                    return AppResources.drawable.btn_live_timer_n;
                case Dice:
                    return AppResources.drawable.btn_live_dice_n;
                case ForestallAnswer:
                    return AppResources.drawable.btn_live_forestall_answer;
                case OpenStaff:
                    return AppResources.drawable.btn_live_staff_n;
                default:
                    return AppResources.drawable.btn_live_tool_sheet_n;
            }
        }

        /**
         * Resolves the label through SkinResourcesUtils on every call. The text is therefore fixed
         * when an entry is built and is not cached in the enum.
         */
        public static String getText(EToolBoxType eToolBoxType) {
            switch (eToolBoxType) {
                case OpenAnswer:
                    return SkinResourcesUtils.getString(AppResources.string.btn_live_answer_card);
                case RandomQuestion:
                    return SkinResourcesUtils.getString(AppResources.string.title_random_question);
                case Timer:
                    return SkinResourcesUtils.getString(AppResources.string.btn_live_timer);
                case Dice:
                    return SkinResourcesUtils.getString(AppResources.string.button_course_dice);
                case ForestallAnswer:
                    return SkinResourcesUtils.getString(AppResources.string.title_rush_to_answer);
                case OpenStaff:
                    return SkinResourcesUtils.getString(AppResources.string.btn_live_staff);
                default:
                    return "";
            }
        }
    }

    /**
     * Tap callbacks. Only onOpenAnswerListener and onOpenStaffListener carry a flag; the others
     * just signal that a tool was chosen.
     */
    public interface iWhiteboardDocListener {
        void onOpenAnswerListener(boolean isOpen);

        void onOpenDiceListener();

        void onOpenForestallAnswer();

        void onOpenRandomQuestion();

        void onOpenStaffListener(boolean isOpen);

        void onOpenTimerListener();
    }

    /**
     * Binds DialogListItemBean entries to grid cells and hands the tapped entry to an
     * OnItemSelectListener.
     */
    public static class ToolBoxAdapter extends BaseRecyclerAdapter<DialogListItemBean, ToolBoxAdapter.ItemViewHolder> {
        private final OnItemSelectListener mListener;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private final View itemParent;
            private final ImageView itemImage;
            private final TextView itemText;

            public ItemViewHolder(View view) {
                super(view);
                this.itemParent = view.findViewById(AppResources.id.item_parent);
                this.itemImage = (ImageView) view.findViewById(AppResources.id.item_image);
                this.itemText = (TextView) view.findViewById(AppResources.id.item_text);
                // The click handler is wired once per holder and the position is resolved at click
                // time. A reused holder therefore reports the item it currently shows.
                view.setOnClickListener(this::onItemViewClick);
            }

            private void onItemViewClick(View view) {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the holder is detached or its item is being removed.
                // Skipping it avoids reading an invalid index.
                if (ToolBoxAdapter.this.mListener != null && position != RecyclerView.NO_POSITION) {
                    ToolBoxAdapter.this.mListener.onItemSelect(ToolBoxAdapter.this.getItem(position));
                }
            }

            public void setData(DialogListItemBean dialogListItemBean) {
                LiveSkinResourceUtils.setBackgroundResource(this.itemParent, AppResources.drawable.btn_tool_doc_child_bg);
                // itemType must be the name of an EToolBoxType constant; any other string makes
                // valueOf throw IllegalArgumentException.
                LiveSkinResourceUtils.setImageResource(this.itemImage, EToolBoxType.valueOf(dialogListItemBean.getItemType()).getImageResId());
                this.itemText.setText(dialogListItemBean.getItemText());
                LiveSkinResourceUtils.setTextColor(this.itemText, AppResources.color.live_white_board_toolbox_text_color);
            }
        }

        public ToolBoxAdapter(List<DialogListItemBean> list, OnItemSelectListener onItemSelectListener) {
            super(list);
            this.mListener = onItemSelectListener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.layout.live_white_board_doc_layout_item, viewGroup, false));
        }

        /**
         * The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
            ((ItemViewHolder) itemViewHolder).setData(getItem(i));
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(DialogListItemBean dialogListItemBean);
    }

    public LiveWhiteboardDocControlView(Context context) {
        this(context, null);
    }

    /**
     * Fills itemBeanMap with the default tool set and returns it sorted. OpenStaff is added only
     * when Global.subjectConfig is a MusicSubjectModel, which gives six entries instead of five.
     * put overwrites existing keys, so calling this again cannot duplicate an entry.
     */
    private List<DialogListItemBean> initToolBoxListData() {
        if (this.itemBeanMap == null) {
            this.itemBeanMap = new HashMap();
        }
        EToolBoxType[] values = Global.subjectConfig instanceof MusicSubjectModel ? new EToolBoxType[]{EToolBoxType.OpenAnswer, EToolBoxType.RandomQuestion, EToolBoxType.Timer, EToolBoxType.Dice, EToolBoxType.ForestallAnswer, EToolBoxType.OpenStaff} : new EToolBoxType[]{EToolBoxType.OpenAnswer, EToolBoxType.RandomQuestion, EToolBoxType.Timer, EToolBoxType.Dice, EToolBoxType.ForestallAnswer};
        for (EToolBoxType eToolBoxType : values) {
            DialogListItemBean dialogListItemBean = new DialogListItemBean();
            dialogListItemBean.setItemText(EToolBoxType.getText(eToolBoxType));
            dialogListItemBean.setItemType(eToolBoxType.name());
            this.itemBeanMap.put(eToolBoxType.name(), dialogListItemBean);
        }
        // HashMap iteration order is unspecified, so the sort that follows is what gives the grid
        // a stable order.
        ArrayList<DialogListItemBean> arrayList = new ArrayList<>(this.itemBeanMap.values());
        // Keep the tools in the order of their enum index
        Collections.sort(arrayList, (first, second) -> EToolBoxType.valueOf(first.getItemType()).index - EToolBoxType.valueOf(second.getItemType()).index);
        return arrayList;
    }

    /**
     * Dispatches a tap by tool type. With no listener set, every branch does nothing, and
     * isOpenAnswer is not flipped either.
     */
    private void onToolBoxItemClick(DialogListItemBean dialogListItemBean) {
        EToolBoxType type = EToolBoxType.valueOf(dialogListItemBean.getItemType());
        switch (type) {
            case OpenAnswer:
                if (this.mWhiteboardDocListener != null) {
                    // Example: isOpenAnswer false gives open true, which is stored and sent; the
                    // next tap sends false.
                    boolean open = !this.isOpenAnswer;
                    this.isOpenAnswer = open;
                    this.mWhiteboardDocListener.onOpenAnswerListener(open);
                    return;
                }
                return;
            case RandomQuestion: {
                iWhiteboardDocListener listener = this.mWhiteboardDocListener;
                if (listener != null) {
                    listener.onOpenRandomQuestion();
                    return;
                }
                return;
            }
            case Timer: {
                iWhiteboardDocListener listener = this.mWhiteboardDocListener;
                if (listener != null) {
                    listener.onOpenTimerListener();
                    return;
                }
                return;
            }
            case Dice: {
                iWhiteboardDocListener listener = this.mWhiteboardDocListener;
                if (listener != null) {
                    listener.onOpenDiceListener();
                    return;
                }
                return;
            }
            case ForestallAnswer: {
                iWhiteboardDocListener listener = this.mWhiteboardDocListener;
                if (listener != null) {
                    listener.onOpenForestallAnswer();
                    return;
                }
                return;
            }
            case OpenStaff:
                // Staff is requested only when the board is not already in Staff mode. The
                // listener always receives true; nothing on this path sends false.
                if (this.curMode != TEduBoardSubview.eBoardMode.Staff) {
                    iWhiteboardDocListener listener = this.mWhiteboardDocListener;
                    if (listener != null) {
                        listener.onOpenStaffListener(true);
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Adds or removes one tool entry. Showing a tool that is already present, or hiding one that
     * is absent, changes nothing and skips the refresh. After a real change the whole list is
     * rebuilt from the map, sorted by index and passed to refreshData. Example: with indices 0 to
     * 3 present, showing ForestallAnswer adds index 4, and the grid receives entries 0 to 4 in
     * order.
     */
    private void showOrHideData(boolean visible, EToolBoxType eToolBoxType) {
        if (this.itemBeanMap == null) {
            this.itemBeanMap = new HashMap();
        }
        if (visible) {
            if (!this.itemBeanMap.containsKey(eToolBoxType.name())) {
                DialogListItemBean dialogListItemBean = new DialogListItemBean();
                dialogListItemBean.setItemType(eToolBoxType.name());
                dialogListItemBean.setItemText(EToolBoxType.getText(eToolBoxType));
                this.itemBeanMap.put(eToolBoxType.name(), dialogListItemBean);
                // If no adapter is attached, only the map changes. The next rebuild from the map
                // then includes this entry.
                ToolBoxAdapter toolBoxAdapter = (ToolBoxAdapter) this.recyclerView.getAdapter();
                if (toolBoxAdapter != null) {
                    ArrayList<DialogListItemBean> arrayList = new ArrayList<>(this.itemBeanMap.values());
                    Collections.sort(arrayList, (first, second) -> EToolBoxType.valueOf(first.getItemType()).index - EToolBoxType.valueOf(second.getItemType()).index);
                    toolBoxAdapter.refreshData(arrayList);
                    return;
                }
                return;
            }
            return;
        }
        if (this.itemBeanMap.containsKey(eToolBoxType.name())) {
            this.itemBeanMap.remove(eToolBoxType.name());
            ToolBoxAdapter toolBoxAdapter = (ToolBoxAdapter) this.recyclerView.getAdapter();
            if (toolBoxAdapter != null) {
                ArrayList<DialogListItemBean> arrayList = new ArrayList<>(this.itemBeanMap.values());
                Collections.sort(arrayList, (first, second) -> EToolBoxType.valueOf(first.getItemType()).index - EToolBoxType.valueOf(second.getItemType()).index);
                toolBoxAdapter.refreshData(arrayList);
            }
        }
    }

    /**
     * Passing false lifts the ban but does not re-show ForestallAnswer; a later
     * setForestallAnswerVisible(true) is needed.
     */
    public void banForestallAnswer(boolean isForestallAnswerBanned) {
        this.isForestallAnswerBanned = isForestallAnswerBanned;
        if (isForestallAnswerBanned) {
            setForestallAnswerVisible(false);
        }
    }

    /**
     * As with banForestallAnswer, clearing the ban leaves RandomQuestion hidden until
     * setRandomQuestionVisible(true) is called.
     */
    public void banRandomQuestion(boolean isRandomQuestionBanned) {
        this.isRandomQuestionBanned = isRandomQuestionBanned;
        if (isRandomQuestionBanned) {
            setRandomQuestionVisible(false);
        }
    }

    public void setAnswerItemVisible(boolean visible) {
        showOrHideData(visible, EToolBoxType.OpenAnswer);
    }

    /**
     * Only the mode is stored; the three flags are not read.
     */
    public void setBoardStatus(TEduBoardSubview.eBoardMode eBoardMode, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this.curMode = eBoardMode;
    }

    public void setDiceItemVisible(boolean visible) {
        showOrHideData(visible, EToolBoxType.Dice);
    }

    public void setForestallAnswerVisible(boolean visible) {
        // A ban forces hiding: setForestallAnswerVisible(true) while banned removes the entry
        // instead of adding it.
        showOrHideData(visible && !this.isForestallAnswerBanned, EToolBoxType.ForestallAnswer);
    }

    public void setRandomQuestionVisible(boolean visible) {
        showOrHideData(visible && !this.isRandomQuestionBanned, EToolBoxType.RandomQuestion);
    }

    public void setStaffItemVisible(boolean visible) {
        showOrHideData(visible, EToolBoxType.OpenStaff);
    }

    public void setTimerItemVisible(boolean visible) {
        showOrHideData(visible, EToolBoxType.Timer);
    }

    @Override // android.view.View
    public void setVisibility(int i) {
        super.setVisibility(i);
    }

    public void setWhiteboardDocListener(iWhiteboardDocListener listener) {
        this.mWhiteboardDocListener = listener;
    }

    public LiveWhiteboardDocControlView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Inflates the layout into this view, then builds the adapter from initToolBoxListData, so the
     * default tools show immediately. The layout manager and GridSpacingItemDecoration both use a
     * span count of 3, so the two must change together. Spacing is 8 converted through
     * AutoUtils.getSizePercentWidthPx.
     */
    public LiveWhiteboardDocControlView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.recyclerView = (RecyclerView) View.inflate(context, AppResources.layout.live_white_board_doc_layout, this).findViewById(AppResources.id.recycler_view);
        // The lambda routes each selection back into onToolBoxItemClick on this view.
        ToolBoxAdapter toolBoxAdapter = new ToolBoxAdapter(initToolBoxListData(), dialogListItemBean -> onToolBoxItemClick(dialogListItemBean));
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, AutoUtils.getSizePercentWidthPx(8), true));
        this.recyclerView.setAdapter(toolBoxAdapter);
    }
}
