/*
 * Shows a grid of classroom tools, three per row, and forwards each tap to a listener as a
 * specific action. The tools present are kept in a map keyed by tool name, so each tool appears at
 * most once. Whenever a tool is added or removed, the whole list is rebuilt from the map and
 * sorted by the tool's fixed index. The constructor seeds the initial set, with one extra tool for
 * music subjects. Later calls to the visibility setters and to setBoardStatus then change which
 * tools show and how a staff tap behaves. Two disabled flags keep the random-question and
 * rush-to-answer tools hidden even if a later call asks to show them.
 */
package com.quanevan.tyty.inst.ui.live.whiteboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.MusicSubjectModel;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.widget.GridSpacingItemDecoration;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;
import com.quanevan.tyty.inst.ui.live.whiteboard.TEduBoardSubview;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import complaint.ComplaintType;
import density.DensityUtils;
import tracking.ClickTracker;

import resources.ResourceUtils;
import resources.ResourceUtils2;

public class LiveWhiteboardDocControlView extends AutoLinearLayout {
    private DocControlListener docListener;
    /**
     * HashMap iteration order is not defined, which is why every list built from these values is
     * sorted before display.
     */
    private Map<String, ComplaintType> toolItems;
    private RecyclerView recyclerView;
    private boolean openAnswerOn;
    /**
     * Set only through setBoardStatus. While it is Staff, a tap on the staff tool does nothing.
     */
    private TEduBoardSubview.eBoardMode boardMode;
    private boolean randomQuestionDisabled;
    private boolean forestallAnswerDisabled;
    /**
     * Orders tools by their enum index, ascending. For example, Timer (2) against Dice (3) gives
     * -1, so Timer comes first. valueOf throws if a key is not an enum constant name, but every
     * key set here comes from name().
     */
    private static int compareByIndex(ComplaintType o1, ComplaintType o2) {
        return LiveWhiteboardDocControlView.EToolBoxType.valueOf(o1.getKey()).index - LiveWhiteboardDocControlView.EToolBoxType.valueOf(o2.getKey()).index;
    }

    /**
     * Same ordering as compareByIndex, used when a tool is added.
     */
    private static int compareByIndexForAdd(ComplaintType o1, ComplaintType o2) {
        return LiveWhiteboardDocControlView.EToolBoxType.valueOf(o1.getKey()).index - LiveWhiteboardDocControlView.EToolBoxType.valueOf(o2.getKey()).index;
    }

    /**
     * Same ordering as compareByIndex, used when a tool is removed.
     */
    private static int compareByIndexForRemove(ComplaintType o1, ComplaintType o2) {
        return LiveWhiteboardDocControlView.EToolBoxType.valueOf(o1.getKey()).index - LiveWhiteboardDocControlView.EToolBoxType.valueOf(o2.getKey()).index;
    }

    public LiveWhiteboardDocControlView(Context context) {
        this(context, null);
    }

    public LiveWhiteboardDocControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The initial list is built before the adapter exists, so later visibility changes can find
     * that adapter on the RecyclerView and hand it a new list.
     */
    public LiveWhiteboardDocControlView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(context, R.layout.live_white_board_doc_layout, this);
        recyclerView = view.findViewById(R.id.recycler_view);
        List<ComplaintType> items = createToolItems();
        ToolBoxAdapter adapter = new ToolBoxAdapter(items, complaintType -> onToolClicked(complaintType));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        // Spacing of 8 dp between the three columns; the true flag is passed through to the
        // decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dpToPx(8), true));
        recyclerView.setAdapter(adapter);
    }

    public void setWhiteboardDocListener(DocControlListener docListener) {
        this.docListener = docListener;
    }

    /**
     * Music subjects get six tools, which fill two rows of three; other subjects get five. put
     * overwrites any entry with the same name, so running this again cannot add duplicates.
     */
    private List<ComplaintType> createToolItems() {
        if (toolItems == null) {
            toolItems = new HashMap<>();
        }
        EToolBoxType[] itemTypes = AppContext.subject instanceof MusicSubjectModel ? new EToolBoxType[]{EToolBoxType.OpenAnswer, EToolBoxType.RandomQuestion, EToolBoxType.Timer, EToolBoxType.Dice, EToolBoxType.ForestallAnswer, EToolBoxType.OpenStaff} : new EToolBoxType[]{EToolBoxType.OpenAnswer, EToolBoxType.RandomQuestion, EToolBoxType.Timer, EToolBoxType.Dice, EToolBoxType.ForestallAnswer};
        for (EToolBoxType itemType : itemTypes) {
            ComplaintType toolItem = new ComplaintType();
            toolItem.setText(EToolBoxType.getText(itemType));
            toolItem.setKey(itemType.name());
            toolItems.put(itemType.name(), toolItem);
        }
        List<ComplaintType> itemList = new ArrayList<>(toolItems.values());
        Collections.sort(itemList, LiveWhiteboardDocControlView::compareByIndex);
        return itemList;
    }

    private void onToolClicked(ComplaintType complaintType) {
        switch (EToolBoxType.valueOf(complaintType.getKey())) {
            case OpenAnswer:
                if (docListener != null) {
                    // The flag is flipped and then sent, so the first tap sends true and the next
                    // sends false. With no listener set, the flag does not change at all.
                    docListener.onOpenAnswer(openAnswerOn = !openAnswerOn);
                }
                break;
            case RandomQuestion:
                if (docListener != null) {
                    docListener.onRandomQuestion();
                }
                break;
            case Timer:
                if (docListener != null) {
                    docListener.onTimer();
                }
                break;
            case Dice:
                if (docListener != null) {
                    docListener.onDice();
                }
                break;
            case ForestallAnswer:
                if (docListener != null) {
                    docListener.onForestallAnswer();
                }
                break;
            case OpenStaff:
                // The staff action only ever asks to show the staff, so it is skipped when the
                // board is already in that mode.
                if (boardMode == TEduBoardSubview.eBoardMode.Staff) {
                    return;
                }
                if (docListener != null) {
                    docListener.onStaff(true);
                }
                break;
        }
    }

    /**
     * Adding a tool that is already present, or removing one that is absent, is a no-op and leaves
     * the adapter alone. Otherwise the sorted list is rebuilt from the map. For example, hiding
     * Timer from the five-tool set leaves OpenAnswer, RandomQuestion, Dice and ForestallAnswer.
     */
    private void updateToolVisibility(boolean visible, EToolBoxType type) {
        if (toolItems == null) {
            toolItems = new HashMap<>();
        }
        if (visible) {
            if (!toolItems.containsKey(type.name())) {
                ComplaintType toolItem = new ComplaintType();
                toolItem.setKey(type.name());
                toolItem.setText(EToolBoxType.getText(type));
                toolItems.put(type.name(), toolItem);
                ToolBoxAdapter adapter = (ToolBoxAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    List<ComplaintType> itemList = new ArrayList<>(toolItems.values());
                    Collections.sort(itemList, LiveWhiteboardDocControlView::compareByIndexForAdd);
                    adapter.replaceItems(itemList);
                }
            }
        } else {
            if (toolItems.containsKey(type.name())) {
                toolItems.remove(type.name());
                ToolBoxAdapter adapter = (ToolBoxAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    List<ComplaintType> itemList = new ArrayList<>(toolItems.values());
                    Collections.sort(itemList, LiveWhiteboardDocControlView::compareByIndexForRemove);
                    adapter.replaceItems(itemList);
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setAnswerItemVisible(boolean visible) {
        updateToolVisibility(visible, EToolBoxType.OpenAnswer);
    }

    public void setStaffItemVisible(boolean visible) {
        updateToolVisibility(visible, EToolBoxType.OpenStaff);
    }

    public void setTimerItemVisible(boolean visible) {
        updateToolVisibility(visible, EToolBoxType.Timer);
    }

    public void setDiceItemVisible(boolean visible) {
        updateToolVisibility(visible, EToolBoxType.Dice);
    }

    /**
     * Disabling hides the tool at once. Re-enabling does not bring it back;
     * setForestallAnswerVisible(true) must be called afterwards.
     */
    public void setForestallAnswerDisabled(boolean disabled) {
        forestallAnswerDisabled = disabled;
        if (disabled) {
            setForestallAnswerVisible(false);
        }
    }

    public void setForestallAnswerVisible(boolean visible) {
        // Visibility is ANDed with the flag. For example, visible true with disabled true gives
        // false, which removes the tool.
        updateToolVisibility(visible && !forestallAnswerDisabled, EToolBoxType.ForestallAnswer);
    }

    /**
     * Works the same way as setForestallAnswerDisabled: disabling hides the tool now, and
     * re-enabling needs a separate call to show it.
     */
    public void setRandomQuestionDisabled(boolean disabled) {
        randomQuestionDisabled = disabled;
        if (disabled) {
            setRandomQuestionVisible(false);
        }
    }

    public void setRandomQuestionVisible(boolean visible) {
        updateToolVisibility(visible && !randomQuestionDisabled, EToolBoxType.RandomQuestion);
    }

    /**
     * Only the board mode is kept here; it is read when the staff tool is tapped.
     */
    public void setBoardStatus(TEduBoardSubview.eBoardMode eBoardMode, boolean hideTeacherBoard, boolean isOwner, boolean isAvatarBoardVisible) {
        this.boardMode = eBoardMode;
    }

    public interface DocControlListener {
        void onDice();

        void onTimer();

        void onRandomQuestion();

        void onStaff(boolean show);

        void onOpenAnswer(boolean show);

        void onForestallAnswer();
    }

    /**
     * The index fixes each tool's place in the grid. The name is used as the map key and as the
     * item key, so renaming a constant changes both.
     */
    public enum EToolBoxType {
        OpenAnswer(0),
        RandomQuestion(1),
        Timer(2),
        Dice(3),
        ForestallAnswer(4),
        OpenStaff(5),
        ;

        public int index;

        EToolBoxType(int index) {
            this.index = index;
        }

        public static String getText(EToolBoxType toolBoxType) {
            switch (toolBoxType) {
                case OpenAnswer:
                    return ResourceUtils2.getString(R.string.btn_live_answer_card);
                case RandomQuestion:
                    return ResourceUtils2.getString(R.string.title_random_question);
                case Timer:
                    return ResourceUtils2.getString(R.string.btn_live_timer);
                case Dice:
                    return ResourceUtils2.getString(R.string.button_course_dice);
                case ForestallAnswer:
                    return ResourceUtils2.getString(R.string.title_rush_to_answer);
                case OpenStaff:
                    return ResourceUtils2.getString(R.string.btn_live_staff);
            }
            return "";
        }

        public int getImageResId() {
            return getImageResId(this);
        }

        /**
         * Unmatched values fall back to the answer-sheet icon.
         */
        public int getImageResId(EToolBoxType toolBoxType) {
            switch (toolBoxType) {
                case OpenAnswer:
                    return R.drawable.btn_live_tool_sheet_n;
                case RandomQuestion:
                    return R.drawable.btn_live_random_questions;
                case Timer:
                    return R.drawable.btn_live_timer_n;
                case Dice:
                    return R.drawable.btn_live_dice_n;
                case ForestallAnswer:
                    return R.drawable.btn_live_forestall_answer;
                case OpenStaff:
                    return R.drawable.btn_live_staff_n;
                default:
                    return R.drawable.btn_live_tool_sheet_n;
            }
        }
    }

    /**
     * Builds one cell per tool. A tap is passed to the listener along with the item currently at
     * that adapter position.
     */
    public static class ToolBoxAdapter extends BaseRecyclerAdapter<ComplaintType, ToolBoxAdapter.ItemViewHolder> {
        private final OnToolClickListener itemClickListener;

        public ToolBoxAdapter(List<ComplaintType> items, OnToolClickListener itemClickListener) {
            super(items);
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.bind(getItem(position));
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_white_board_doc_layout_item, parent, false);
            return new ItemViewHolder(view);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private final ImageView itemImage;
            private final TextView itemText;
            private final View itemParent;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                itemParent = itemView.findViewById(R.id.item_parent);
                itemImage = itemView.findViewById(R.id.item_image);
                itemText = itemView.findViewById(R.id.item_text);
                itemView.setOnClickListener(v -> onItemViewClick(v));
            }

            private void onItemViewClick(View view) {
                ClickTracker.onClick(view);
                // The position can be NO_POSITION while the list is changing, so such taps are
                // dropped rather than used as an index.
                int position = getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onToolClick(getItem(position));
                }
            }

            /**
             * Background, icon, text and text colour are all set on every bind, so a recycled cell
             * never keeps another tool's look. The icon comes from the key, not from stored data.
             */
            public void bind(ComplaintType complaintType) {
                ResourceUtils.setBackground(itemParent, R.drawable.btn_tool_doc_child_bg);
                ResourceUtils.setImage(itemImage, EToolBoxType.valueOf(complaintType.getKey()).getImageResId());
                itemText.setText(complaintType.getText());
                ResourceUtils.setTextColor(itemText, R.color.live_white_board_toolbox_text_color);
            }
        }
    }

    public interface OnToolClickListener {

        void onToolClick(ComplaintType item);
    }
}
