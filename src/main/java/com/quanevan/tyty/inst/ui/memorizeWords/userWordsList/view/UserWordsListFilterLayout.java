/*
 * A filter bar shown above a user word list, holding five filter buttons and a title; each button
 * is backed by a fixed options array and a current selection. The host calls setOptionButton with
 * the list type, which decides the visible buttons, the title and the recycler padding, and calls
 * setListener to hear picks. Clicking a button opens a sheet menu built from that button's
 * options. Picking an item stores the selection, retitles the button and closes its arrow; for the
 * time range, state and source buttons it also reports the pick to the listener.
 */
package com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.eLan;
import com.quanevan.service.R;
import com.quanevan.service.social.model.eQueryMyWordsSourceEnum;
import com.quanevan.service.social.model.eReciteWordLexiconGraspJoinType;
import com.quanevan.service.social.model.eWordListType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.beans.eQueryUserWordsOrderEnum;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.beans.eQueryUserWordsTimeRangeEnum;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.beans.eQueryUserWordsTypeEnum;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Arrays;
import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class UserWordsListFilterLayout extends AutoRelativeLayout {
    protected FilterButton stateFilterButton;
    protected FilterButton sourceFilterButton;
    private TextView titleView;
    protected FilterButton typeFilterButton;
    protected FilterButton timeOrderFilterButton;
    protected FilterButton timeRangeFilterButton;
    /**
     * Each selected field starts as the first entry of the options array that follows it. The
     * arrays also fix the menu order, so reordering one changes both the default and the menu.
     */
    private eQueryUserWordsTypeEnum selectedType;
    private eQueryUserWordsTypeEnum[] typeOptions = new eQueryUserWordsTypeEnum[]{eQueryUserWordsTypeEnum.AddTime,
            eQueryUserWordsTypeEnum.LetterOrder};
    private eQueryUserWordsOrderEnum selectedOrder;
    private eQueryUserWordsOrderEnum[] orderOptions = new eQueryUserWordsOrderEnum[]{eQueryUserWordsOrderEnum.TimePositiveSequence,
            eQueryUserWordsOrderEnum.TimeReverseOrder};
    private eQueryUserWordsTimeRangeEnum selectedTimeRange;
    private eQueryUserWordsTimeRangeEnum[] timeRangeOptions = new eQueryUserWordsTimeRangeEnum[]{eQueryUserWordsTimeRangeEnum.All,
            eQueryUserWordsTimeRangeEnum.Recently7Day, eQueryUserWordsTimeRangeEnum.Recently3Day};
    private eReciteWordLexiconGraspJoinType selectedGraspJoinType;

    private eReciteWordLexiconGraspJoinType[] graspJoinTypeOptions = new eReciteWordLexiconGraspJoinType[]{eReciteWordLexiconGraspJoinType.All,
            eReciteWordLexiconGraspJoinType.manually, eReciteWordLexiconGraspJoinType.grasp};

    private eQueryMyWordsSourceEnum selectedSource;
    private eQueryMyWordsSourceEnum[] sourceOptions = new eQueryMyWordsSourceEnum[]{eQueryMyWordsSourceEnum.inUseStudyPlan,
            eQueryMyWordsSourceEnum.All};
    /**
     * May be null; each callback site checks it before calling.
     */
    private FilterSelectionListener listener;
    /**
     * Supplied by setOptionButton rather than found in this layout, so it stays null until that
     * call; applyLayoutConfig uses it.
     */
    private ColorFiltImageView colorFilterIcon;
    private boolean iconHidden;
    /**
     * bookTitle and wordListType are stored by setOptionButton and read later by setBookTitle and
     * by the source menu's item handler.
     */
    private String bookTitle;
    private String wordListType;


    public UserWordsListFilterLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Each click handler records the click with ClickTracker and then opens the menu for its own
     * button; showOptionMenu tells the buttons apart by reference.
     */
    private void onTypeButtonClick(View v) {
        ClickTracker.onClick(v);
        showOptionMenu(typeFilterButton);
    }

    private void onTimeOrderButtonClick(View v) {
        ClickTracker.onClick(v);
        showOptionMenu(timeOrderFilterButton);
    }

    private void onTimeRangeButtonClick(View v) {
        ClickTracker.onClick(v);
        showOptionMenu(timeRangeFilterButton);
    }

    private void onStateButtonClick(View v) {
        ClickTracker.onClick(v);
        showOptionMenu(stateFilterButton);
    }

    private void onSourceButtonClick(View v) {
        ClickTracker.onClick(v);
        showOptionMenu(sourceFilterButton);
    }

    /**
     * Applies one set of visibility and title settings; the ints are View visibility constants.
     * The color filter icon follows its argument only when iconHidden is false, so isSortHidden
     * from setOptionButton overrides every list type.
     */
    private void applyLayoutConfig(RecyclerView rv, final int timeOrderButtonVisibility, final int typeFilterButtonVisibility, final int timeRangeFilterButtonVisibility,
                                   final int colorFilterIconVisibility, final int stateFilterButtonVisibility, final int sourceFilterButtonVisibility, final int thisVisibility,
                                   final int titleStringId, final int recyclerviewTopPadding, final boolean customPadding, final boolean customScrolling, String bookTitle) {
        this.timeOrderFilterButton.setVisibility(timeOrderButtonVisibility);
        this.typeFilterButton.setVisibility(typeFilterButtonVisibility);
        this.timeRangeFilterButton.setVisibility(timeRangeFilterButtonVisibility);
        if (this.iconHidden) {
            this.colorFilterIcon.setVisibility(View.GONE);
        } else {
            this.colorFilterIcon.setVisibility(colorFilterIconVisibility);
        }
        this.stateFilterButton.setVisibility(stateFilterButtonVisibility);
        this.sourceFilterButton.setVisibility(sourceFilterButtonVisibility);
        this.setVisibility(thisVisibility);
        // -1: no title, -2: the book title, otherwise a string resource id
        if (titleStringId == -1) {
            this.titleView.setText("");
        } else if (titleStringId == -2) {
            titleView.setText(bookTitle);
        } else {
            this.titleView.setText(ResourceUtils2.getString(titleStringId));
        }

        // The top padding is a design value scaled by the vertical auto-size factor, so 20 becomes
        // the screen's equivalent of 20 design units. The two booleans go straight to
        // clip-to-padding and clip-children.
        rv.setPadding(0, AppContext.display.autoSize.vertical().scale(recyclerviewTopPadding), 0, 0);
        rv.setClipToPadding(customPadding);
        rv.setClipChildren(customScrolling);
    }

    /**
     * Builds and shows a popup menu for one button with the current selection highlighted. The
     * view's context must be an Activity, because it is cast to one for show.
     */
    private void showOptionMenu(FilterButton button) {
        // This is the index of the item to highlight; the matching branch replaces it with the
        // selection's position in that button's options.
        int selectedOption = 0;

        SheetMenuBuilder menuBuilder = new SheetMenuBuilder();

        if (button == typeFilterButton) {
            List<eQueryUserWordsTypeEnum> typeList = Arrays.asList(typeOptions);
            // Example: with the default AddTime selected, indexOf gives 0 and the first item is
            // highlighted.
            selectedOption = typeList.indexOf(selectedType);
            for (eQueryUserWordsTypeEnum type : typeOptions) {
                final eQueryUserWordsTypeEnum type1 = type;
                menuBuilder.addItem(type1.getText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        // Type and time-order picks only update the stored value and the button
                        // title; the listener is not called for them.
                        selectedType = type1;
                        typeFilterButton.setFilterTitle(type1.getText());
                        button.setButtonStatus(false);
                    }
                });
            }
        } else if (button == timeOrderFilterButton) {
            List<eQueryUserWordsOrderEnum> orderList = Arrays.asList(orderOptions);
            selectedOption = orderList.indexOf(selectedOrder);
            for (eQueryUserWordsOrderEnum order : orderOptions) {
                final eQueryUserWordsOrderEnum order1 = order;
                menuBuilder.addItem(order1.getText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        selectedOrder = order1;
                        timeOrderFilterButton.setFilterTitle(order1.getText());
                        button.setButtonStatus(false);
                    }
                });
            }
        } else if (button == timeRangeFilterButton) {
            List<eQueryUserWordsTimeRangeEnum> timeRangeList = Arrays.asList(timeRangeOptions);
            // Example: after Recently7Day was picked, indexOf returns 1, so the second of All,
            // Recently7Day and Recently3Day is highlighted.
            selectedOption = timeRangeList.indexOf(selectedTimeRange);
            for (eQueryUserWordsTimeRangeEnum range : timeRangeOptions) {
                final eQueryUserWordsTimeRangeEnum range1 = range;
                menuBuilder.addItem(range1.getText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        selectedTimeRange = range1;
                        timeRangeFilterButton.setFilterTitle(range1.getText());
                        button.setButtonStatus(false);
                        if (listener != null) {
                            listener.onTimeRangeSelected(selectedTimeRange);
                        }
                    }
                });
            }
        } else if (button == stateFilterButton) {
            List<eReciteWordLexiconGraspJoinType> graspJoinTypeList = Arrays.asList(graspJoinTypeOptions);
            selectedOption = graspJoinTypeList.indexOf(selectedGraspJoinType);
            for (eReciteWordLexiconGraspJoinType type : graspJoinTypeOptions) {
                final eReciteWordLexiconGraspJoinType type1 = type;
                menuBuilder.addItem(type1.getText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        selectedGraspJoinType = type1;
                        stateFilterButton.setFilterTitle(type1.getText());
                        button.setButtonStatus(false);
                        if (listener != null) {
                            listener.onGraspJoinTypeSelected(selectedGraspJoinType);
                        }
                    }
                });
            }
        } else if (button == sourceFilterButton) {
            List<eQueryMyWordsSourceEnum> sourceList = Arrays.asList(sourceOptions);
            selectedOption = sourceList.indexOf(selectedSource);
            for (eQueryMyWordsSourceEnum source : sourceOptions) {
                final eQueryMyWordsSourceEnum source1 = source;
                menuBuilder.addItem(source1.getText(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        selectedSource = source1;
                        sourceFilterButton.setFilterTitle(source1.getText());
                        button.setButtonStatus(false);
                        if (listener != null) {
                            listener.onSourceSelected(selectedSource);
                        }
                        // In the grasp-words list the title follows the source. The in-use study
                        // plan shows the book title stored by setOptionButton, and All shows the
                        // mastered-words string.
                        if (eWordListType.isGraspWords(wordListType)) {
                            if (selectedSource == eQueryMyWordsSourceEnum.inUseStudyPlan) {
                                titleView.setText(bookTitle);
                            } else {
                                titleView.setText( ResourceUtils2.getString(R.string.description_word_mastered));
                            }
                        }
                    }
                });
            }
        } else {
            // A button that matches none of the five gets an empty menu with index 0.
            selectedOption = 0;
        }

        // indexOf returns -1 when the selection is not in the options array, and this clamps it to
        // the first item.
        selectedOption = selectedOption >= 0 ? selectedOption : 0;

        // Dismissing also turns the arrow back, so it closes even when no item is picked.
        menuBuilder.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                button.setButtonStatus(false);
            }
        });
        menuBuilder.setStyle(LSSheetMenu.Style.itemStyle);
        // The menu is 310 wide when the app language is English and 230 for any other language.
        menuBuilder.setWidth(AppContext.settings.language == eLan.en ? 310 : 230);
        // The selected index is set after show, and the arrow is opened last; the item and dismiss
        // handlers above set it closed again.
        menuBuilder.show((Activity) getContext(), button);
        menuBuilder.setSelectedIndex(selectedOption);
        button.setButtonStatus(true);
    }

    /**
     * Configures the bar for one list type. The eWordListType checks run in order and the first
     * match wins; an unmatched type hides the bar and every control. It also stores the icon, hide
     * flag, title and list type that other methods read later, so it must run before a menu is
     * opened or setBookTitle is called.
     */
    public void setOptionButton(String wordListType, ColorFiltImageView colorFiltImageView, RecyclerView recyclerView, boolean isSortHidden, String title) {
        this.colorFilterIcon = colorFiltImageView;
        this.iconHidden = isSortHidden;
        this.bookTitle = title;
        this.wordListType = wordListType;
        if (eWordListType.isUnknownWords(wordListType)) {
            // For unknown words the bar itself is GONE, so its title string is set but not seen;
            // only the external icon may show.
            applyLayoutConfig(recyclerView, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.GONE, com.quanevan.tyty.inst.R.string.description_shengcibiao, 20, true, true, title);
        } else if (eWordListType.isErrorWords(wordListType)) {
            // Error words are the only case that shows the time-range button.
            applyLayoutConfig(recyclerView, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE,
                    View.GONE, View.VISIBLE, com.quanevan.tyty.inst.R.string.description_cuocibiao, 20, true, true, title);
        } else if (eWordListType.isLearnedWords(wordListType)) {
            // Learned and reviewing words show the bar with an empty title and no filter buttons,
            // and pass false for both clipping flags.
            applyLayoutConfig(recyclerView, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.VISIBLE, -1, 20, false, false, title);
        } else if (eWordListType.isReviewingWords(wordListType)) {
            applyLayoutConfig(recyclerView, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                    View.GONE, View.VISIBLE, -1, 20, false, false, title);
        } else if (eWordListType.isGraspWords(wordListType)) {
            // Grasp words show the state and source buttons, with the book title (-2) as the
            // starting title.
            applyLayoutConfig(recyclerView, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE,
                    View.VISIBLE, View.VISIBLE, -2, 20, true, true, title);
        } else {
            applyLayoutConfig(recyclerView, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, -1, 20, false, false, title);
        }
    }

    public UserWordsListFilterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserWordsListFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each selection defaults to the first option, and each button's title below is set from
        // that same option so the two agree.
        selectedType = typeOptions[0];
        selectedOrder = orderOptions[0];
        selectedTimeRange = timeRangeOptions[0];
        selectedGraspJoinType = graspJoinTypeOptions[0];
        selectedSource = sourceOptions[0];

        // Inflation adds the children to this layout, so the findViewById calls after it can find
        // them.
        inflate(context, com.quanevan.tyty.inst.R.layout.user_words_list_filter_layout, this);

        titleView = findViewById(com.quanevan.tyty.inst.R.id.title);

        typeFilterButton = findViewById(com.quanevan.tyty.inst.R.id.type_filter_button);
        typeFilterButton.setFilterTitle(typeOptions[0].getText());
        typeFilterButton.setOnClickListener(UserWordsListFilterLayout.this::onTypeButtonClick);
        timeOrderFilterButton = findViewById(com.quanevan.tyty.inst.R.id.time_order_filter_button);
        timeOrderFilterButton.setFilterTitle(orderOptions[0].getText());
        timeOrderFilterButton.setOnClickListener(UserWordsListFilterLayout.this::onTimeOrderButtonClick);
        timeRangeFilterButton = findViewById(com.quanevan.tyty.inst.R.id.time_range_filter_button);
        timeRangeFilterButton.setFilterTitle(timeRangeOptions[0].getText());
        timeRangeFilterButton.setOnClickListener(UserWordsListFilterLayout.this::onTimeRangeButtonClick);
        stateFilterButton = findViewById(com.quanevan.tyty.inst.R.id.state_filter_button);
        stateFilterButton.setFilterTitle(graspJoinTypeOptions[0].getText());
        stateFilterButton.setOnClickListener(UserWordsListFilterLayout.this::onStateButtonClick);
        sourceFilterButton = findViewById(com.quanevan.tyty.inst.R.id.source_filter_button);
        sourceFilterButton.setFilterTitle(sourceOptions[0].getText());
        sourceFilterButton.setOnClickListener(UserWordsListFilterLayout.this::onSourceButtonClick);

    }

    /**
     * Shows the title stored by the last setOptionButton call; before that call the stored title
     * is null.
     */
    public void setBookTitle() {
        titleView.setText(bookTitle);
    }

    public void setListener(FilterSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * These callbacks fire from the menu item handlers of the time range, state and source
     * buttons, and each receives the value just selected.
     */
    public interface FilterSelectionListener {
        void onTimeRangeSelected(eQueryUserWordsTimeRangeEnum timeRange);

        void onSourceSelected(eQueryMyWordsSourceEnum source);

        void onGraspJoinTypeSelected(eReciteWordLexiconGraspJoinType type);

    }
}
