/*
 * Shows the screen where a word book is picked: it requests the main menu, turns each entry except
 * "recently" into a tab, and loads that tab's content by type ("pep" categories, "extension"
 * types, or a built-in "school" entry). Category and type lists are cached in fields and reused
 * when the user switches back to a tab. The panel and header are created lazily, on the first
 * showCategory or showType call. The header holds a horizontal title list and a popup drop-down of
 * the same titles. Both lists read the shared displayTitles and take their highlight from
 * getSelectedIndex. Nothing past the tab bar exists until the main-menu response arrives, so every
 * other step follows onMainMenuLoaded.
 */
package com.quanevan.tyty.inst.ui.memorizeWords;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;
import adapter.PageState;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.WordBookCategory;
import com.quanevan.service.media.model.WordBookCategoryListResponse;
import com.quanevan.service.media.model.WordBookType;
import com.quanevan.service.media.model.WordBookTypesResponse;
import com.quanevan.service.media.model.WordBooksMainMenuResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoConstraintLayout;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.TabMenu;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import callback.ResultCallback;

import resource.ResourceUtils2;

import font.FontUtils;

import screen.DensityUtils;

public class SelectLessonWordsActivity extends ViewBaseActivity {
    /**
     * Set to the tapped tab's title whenever the tab switch listener accepts a new tab.
     */
    private String lastSelectedType = null;
    private PageState headView;
    private ColorFiltButton searchButton;
    private ColorFiltImageView foldImage;
    private RecyclerView wordBookTypeList;
    private TabMenu tabMenu;

    /**
     * Empty until the main menu loads, then one of the menu type strings; every switch statement
     * and selection lookup branches on it.
     */
    private String currentType = "";
    /**
     * Parallel to menuTypes: position i in both lists describes tab i, in the order tabs were
     * appended.
     */
    private List<String> menuTitles = new ArrayList<>();
    private List<String> menuTypes = new ArrayList<>();
    /**
     * Cache of "pep" categories, filled by the first successful request and reused on later
     * switches to that tab.
     */
    private List<WordBookCategory> categoryList = new ArrayList<>();
    private List<WordBookType> typeList = new ArrayList<>();
    /**
     * Shared by both binders and both click handlers: each requester rebuilds it from the cache of
     * the current type, and clicks map a position back to a cache entry by its title.
     */
    private List<String> displayTitles = new ArrayList<>();
    /**
     * Selected position per type; loadMenuType resets the matching one to 0 on every tab switch.
     */
    private int categoryIndex = 0;
    private int typeIndex = 0;
    /**
     * Becomes true once the drop-down requester first runs; until then a fold click also releases
     * the drop-down binder.
     */
    private boolean isLoadingTypes = false;
    private RecyclerViewBinder typeBinder;
    private PopupWindow dropDownWindow;
    private RecyclerView dropDownList;
    /**
     * Header height captured when the popup is built, compared later against the smaller height
     * the header has once its list is hidden.
     */
    private int dropDownHeight = 0;
    private RecyclerViewBinder dropDownBinder;
    /**
     * Only the first opening of the popup waits a layout pass to correct its height.
     */
    private boolean isFirstDropDown = true;
    private TextView quickFilterText;
    /**
     * Null until the first showCategory or showType call, so code that reaches it from listeners
     * checks for null first.
     */
    private LectureTimeUtils wordBookPanel;
    private boolean isFromAddCishu;

    /**
     * Entry point for other screens; the flag travels as the "ISFROMADDCISHU" extra and is read
     * back in onCreate with a default of false.
     */
    public static void startActivity2(BaseActivity activity, boolean isFromAddCishu) {
        Intent intent = new Intent(activity, SelectLessonWordsActivity.class);
        intent.putExtra("ISFROMADDCISHU", isFromAddCishu);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers a result callback that finishes this activity whatever error code or data it
        // receives.
        getActivity2().putListener(169, new ResultCallback() {
            @Override
            public void onResult(int errCode, Object data) {
                getActivity2().finish();
            }
        });

        isFromAddCishu = getIntent().getBooleanExtra("ISFROMADDCISHU", false);

        // As a layout height, -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
        inflateHeaderWithHeight(R.layout.head_select_lesson_words_menu_type, -2);

        tabMenu = (TabMenu) findViewTyped(R.id.tab_menu);

        findViewTyped(R.id.lessonlist_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                getActivity2().finish();
            }
        });

        searchButton = (ColorFiltButton) findViewTyped(R.id.lessonlist_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                wordBookPanel.openSearch();
            }
        });

        // Tab indices line up with menuTypes and menuTitles because onMainMenuLoaded appends each
        // tab and its two list entries in the same iteration.
        tabMenu.setSwitchOnClickListener(new TabMenu.OnSwitchClickListener() {
            @Override
            public void onSwitchClick(View view, int tabIndex) {
                // Tapping the tab that is already selected does nothing. Example: on "pep",
                // tapping the "extension" tab sets currentType to "extension", tells the panel,
                // and reloads that type from index 0.
                if (!currentType.equals(menuTypes.get(tabIndex))) {
                    lastSelectedType = menuTitles.get(tabIndex);
                    if (menuTypes.get(tabIndex).equals("pep")) {
                        currentType = "pep";
                    } else if (menuTypes.get(tabIndex).equals("extension")) {
                        currentType = "extension";
                    } else if (menuTypes.get(tabIndex).equals("school")) {
                        // The school type hides the header that anchors the popup, so an open
                        // popup is closed before switching.
                        if (dropDownWindow != null && dropDownWindow.isShowing()) {
                            dropDownWindow.dismiss();
                        }
                        currentType = "school";
                    }
                    if (wordBookPanel != null) {
                        wordBookPanel.setMenuType(currentType);
                    }
                    reloadType(currentType);
                }
            }

        });


        // A view keeps one click listener, so this one replaces the listener set above; it also
        // closes the popup before opening search.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (dropDownWindow != null && dropDownWindow.isShowing()) {
                    dropDownWindow.dismiss();
                }
                if (wordBookPanel != null) {
                    wordBookPanel.openSearch();
                }
            }
        });

        // The rest of the screen waits for this response: tabs, the first type load and, through
        // it, the panel and header.
        ServiceApi.wordBookService.getWordBooksMainMenu((response, ex) -> {
            onMainMenuLoaded(response, ex);
        });

    }

    /**
     * GradientDrawable takes corner radii as four x,y pairs in the order top-left, top-right,
     * bottom-right, bottom-left, so only the two bottom corners are rounded, by 24dp converted to
     * pixels.
     */
    public void setBgDropDownWordBook(View view) {
        int radius = DensityUtils.dpToPx(24);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        drawable.setColor(ResourceUtils2.getColor(R.color.bg_color_select_words_unfold));
        view.setBackground(drawable);
    }

    /**
     * Runs once, when the panel is first created, and adds the header to it. The popup is built
     * one layout pass later, because it needs the header's on-screen position and height. The
     * horizontal list is bound last and triggered by hand so it fills from the caches.
     */
    private void initHeadView() {
        headView = new PageState(R.layout.head_select_lesson_word_layout);
        wordBookPanel.addHeaderView(headView, ViewGroup.LayoutParams.WRAP_CONTENT);
        foldImage = (ColorFiltImageView) headView.findViewById(R.id.iv_head_select_books_fold);
        quickFilterText = (TextView) headView.findViewById(R.id.tv_quick_filter);
        foldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Before the drop-down has loaded for the first time, each fold click first
                // refreshes it, so the popup has titles when it opens.
                if (!isLoadingTypes) {
                    dropDownBinder.release();
                }
                toggleDropDown(headView.getView());
            }
        });
        // Posted so the header has been laid out before showDropDown measures it; that method only
        // builds the window, and toggleDropDown shows it.
        headView.getView().post(new Runnable() {
            @Override
            public void run() {
                showDropDown(headView.getView());
            }
        });
        wordBookTypeList = (RecyclerView) headView.findViewById(R.id.rv_word_book_type);
        initTypeBinder();
        //手动触发
        typeBinder.release();
    }

    /**
     * Binds the header's horizontal title list. Its requester ignores position and pageSize and
     * hands back all of displayTitles at once. After loading, it updates the fold arrow and
     * refreshes the drop-down so both lists show the same titles. Clicks go to onTypeItemClick.
     */
    private void initTypeBinder() {
        typeBinder = new RecyclerViewBinder(getActivity2(), wordBookTypeList, null, 1, 1);
        typeBinder.setRequester(new ListDataSource() {
            @Override
            public void loadData(int position, int pageSize, DataCallback dataCallback) {

                //school类型隐藏头部，其他类型有数据时显示
                switch (currentType) {
                    case "school":
                        headView.getView().setVisibility(View.GONE);
                        break;
                    case "pep":
                        // With an empty cache, displayTitles keeps whatever titles it held before
                        // and is passed on unchanged.
                        if (categoryList != null && !categoryList.isEmpty()) {
                            headView.getView().setVisibility(View.VISIBLE);
                            displayTitles.clear();
                            for (WordBookCategory category : categoryList) {
                                displayTitles.add(category.title);
                            }
                        }
                        break;
                    case "extension":
                        if (typeList != null && !typeList.isEmpty()) {
                            headView.getView().setVisibility(View.VISIBLE);
                            displayTitles.clear();
                            for (WordBookType type : typeList) {
                                displayTitles.add(type.title);
                            }
                        }
                        break;
                }

                dataCallback.onLoaded(displayTitles, null);
                updateScrollArrow();

                if (dropDownBinder != null) {
                    dropDownBinder.release();
                }

            }

        }, new AdapterDataSource() {
            @Override
            public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object data) {
                WordBookTypeViewHolder holder = (WordBookTypeViewHolder) viewHolder;
                // The highlight comes from getSelectedIndex rather than from a per-item flag, so
                // changing the stored index and redrawing rows is enough to move it.
                holder.bindSelection(position, getSelectedIndex(), (String) data);
            }

            @Override
            public WordBookTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
                return new WordBookTypeViewHolder(R.layout.sync_practice_cell_category, parent, viewType, false);
            }

        }, -1);

        typeBinder.addItemClickListener((holder, position, data) -> {
            onTypeItemClick(holder, position, data);
        });


    }

    /**
     * Returns the stored position for the two list-backed types; "school", the empty initial value
     * or any other type maps to 0.
     */
    public int getSelectedIndex() {
        switch (currentType) {
            case "extension":
                return typeIndex;
            case "pep":
                return categoryIndex;
            default:
                return 0;
        }
    }

    /**
     * The popup's height is the screen height minus the header's bottom edge on screen, so it
     * reaches the bottom. Example: a 1920px screen with the header ending at y=400 gives 1520px.
     * Width -1 is MATCH_PARENT.
     */
    private void showDropDown(View anchorView) {
        // 创建一个PopupWindow
        View popupView = LayoutInflater.from(getActivity2()).inflate(com.quanevan.tyty.common.R.layout.popupwindow_select_lesson_words, null, false);
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        int h = anchorView.getResources().getDisplayMetrics().heightPixels;   //获取屏幕高度
        int avalableHeight = h - rect.bottom;
        dropDownHeight = anchorView.getHeight();
        dropDownWindow = new PopupWindow(popupView, -1, avalableHeight);
        // Closing the popup returns the header to its folded state: the filter label is hidden,
        // the title list is shown again, the fold arrow's margin and icon are reset, and the list
        // is redrawn and scrolled to the current selection.
        dropDownWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                quickFilterText.setVisibility(View.GONE);
                wordBookTypeList.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams foldLayoutParams = (ViewGroup.MarginLayoutParams) foldImage.getLayoutParams();
                foldLayoutParams.topMargin = 0;
                foldImage.setLayoutParams(foldLayoutParams);
                foldImage.setImageResource(R.drawable.icon_arrow_wordbook_fold);
                typeBinder.notifyDataChanged();
                wordBookTypeList.scrollToPosition(getSelectedIndex());
            }
        });
        // A click on the popup's root view, outside any list item, closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dropDownWindow.dismiss();
            }
        });
        dropDownWindow.setOutsideTouchable(false);


        initDropDownBinder(popupView);

    }

    /**
     * Binds the popup's vertical list with the same requester logic as the header list. It differs
     * in three ways: it records that loading has happened, it builds holders with the flag set to
     * true, and it gives the last row extra height.
     */
    private void initDropDownBinder(View popupView) {
        dropDownList = popupView.findViewById(R.id.rv_powdow_select_words);
        setBgDropDownWordBook(dropDownList);
        dropDownBinder = new RecyclerViewBinder(getActivity2(), dropDownList, null, 5, 1);
        dropDownBinder.setRequester(new ListDataSource() {
            @Override
            public void loadData(int position, int pageSize, DataCallback dataCallback) {
                // Once set, fold clicks stop refreshing this binder before toggling.
                isLoadingTypes = true;
                //school类型隐藏头部，其他类型有数据时显示
                switch (currentType) {
                    case "school":
                        headView.getView().setVisibility(View.GONE);
                        break;
                    case "pep":
                        if (categoryList != null && !categoryList.isEmpty()) {
                            headView.getView().setVisibility(View.VISIBLE);
                            displayTitles.clear();
                            for (WordBookCategory category : categoryList) {
                                displayTitles.add(category.title);
                            }
                        }
                        break;
                    case "extension":
                        if (typeList != null && !typeList.isEmpty()) {
                            headView.getView().setVisibility(View.VISIBLE);
                            displayTitles.clear();
                            for (WordBookType type : typeList) {
                                displayTitles.add(type.title);
                            }
                        }
                        break;
                }
                dataCallback.onLoaded(displayTitles, null);
            }

        }, new AdapterDataSource() {
            @Override
            public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object data) {
                WordBookTypeViewHolder holder = (WordBookTypeViewHolder) viewHolder;
                holder.bindSelection(position, getSelectedIndex(), (String) data);
                // Holders are recycled, so rows other than the last must hide the extra-height
                // view explicitly, or a holder reused from the last position would keep it.
                if (position == displayTitles.size() - 1) {
                    holder.updateLastItemHeight();
                } else {
                    holder.lastItemHeightView.setVisibility(View.GONE);
                }
            }

            @Override
            public WordBookTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
                return new WordBookTypeViewHolder(R.layout.sync_practice_cell_category, parent, viewType, true);
            }

        }, -1);

        dropDownBinder.addItemClickListener((holder, position, data) -> {
            onDropDownItemClick(holder, position, data);
        });

    }

    /**
     * Handles a tap in the header list. It stores the tapped position as the new selection for the
     * current type. It then shows the first cache entry whose title equals the tapped title, so
     * with duplicate titles the earliest one wins. Only the old and new rows are redrawn in both
     * lists. Example: on "pep" with categoryIndex 2, tapping position 4 redraws rows 2 and 4. For
     * "school" both indices are 0.
     */
    private void onTypeItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
        int previousIndex = 0;
        switch (currentType) {
            case "pep":
                previousIndex = categoryIndex;
                categoryIndex = position;
                if (categoryList == null || categoryList.isEmpty()) {
                    break;
                }
                for (WordBookCategory category : categoryList) {
                    if (category.title.equals(displayTitles.get(position))) {
                        showCategory(category);
                        break;
                    }
                }
                break;
            case "extension":
                previousIndex = typeIndex;
                typeIndex = position;
                if (typeList == null || typeList.isEmpty()) {
                    break;
                }
                for (WordBookType type : typeList) {
                    if (type.title.equals(displayTitles.get(position))) {
                        showType(type);
                        break;
                    }
                }
                break;
        }
        typeBinder.notifyItemChanged(previousIndex);
        typeBinder.notifyItemChanged(getSelectedIndex());
        if (dropDownBinder != null) {
            dropDownBinder.notifyItemChanged(previousIndex);
            dropDownBinder.notifyItemChanged(getSelectedIndex());
        }
    }

    /**
     * Same selection logic for a tap in the popup, but only popup rows are redrawn here. The popup
     * is then closed, and its dismiss listener redraws the header list and scrolls it to the new
     * selection.
     */
    private void onDropDownItemClick(RecyclerView.ViewHolder holder, int position, Object data) {
        int previousIndex = 0;
        switch (currentType) {
            case "pep":
                previousIndex = categoryIndex;
                categoryIndex = position;
                if (categoryList == null || categoryList.isEmpty()) {
                    break;
                }
                for (WordBookCategory category : categoryList) {
                    if (category.title.equals(displayTitles.get(position))) {
                        showCategory(category);
                        break;
                    }
                }
                break;
            case "extension":
                previousIndex = typeIndex;
                typeIndex = position;
                if (typeList == null || typeList.isEmpty()) {
                    break;
                }
                for (WordBookType type : typeList) {
                    if (type.title.equals(displayTitles.get(position))) {
                        showType(type);
                        break;
                    }
                }
                break;
        }
        dropDownBinder.notifyItemChanged(previousIndex);
        dropDownBinder.notifyItemChanged(getSelectedIndex());
        if (dropDownWindow != null && dropDownWindow.isShowing()) {
            dropDownWindow.dismiss();
        }
    }


    private void onMainMenuLoaded(WordBooksMainMenuResponse response, Exception exception) {
        // A failed or empty response stops here, leaving the screen with no tabs and no panel.
        if (!ResponseChecker2.checkResponse(getActivity2(), response, exception, ResourceUtils2.getString(R.string.tst_q_qiu), false, true)) {
            return;
        }
        if (response.wordbookMainMenuList != null) {
            for (int i = 0; i < response.wordbookMainMenuList.size(); i++) {
                // Entries of type "recently" get no tab, and they are skipped before being added,
                // so the indices of the two lists and the tab bar stay aligned.
                if (response.wordbookMainMenuList.get(i).wordBookMenuType.equals("recently")) {
                    continue;
                }
                menuTitles.add(response.wordbookMainMenuList.get(i).title);
                menuTypes.add(response.wordbookMainMenuList.get(i).wordBookMenuType);
                View tabSlide = tabMenu.appendTab(response.wordbookMainMenuList.get(i).title);
                if (tabSlide instanceof TextView) {
                    TextView tabSlideText = ((TextView) tabSlide);
                    // Caps each tab's text width at 300 units scaled to the screen width, so long
                    // titles cannot push the other tabs off screen.
                    tabSlideText.setMaxWidth(AppContext.instance.screenMetrics.widthScaler().scale(300));
                    tabSlideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getActivity2(), com.quanevan.tyty.common.R.dimen.common_text_first_level_tab, com.quanevan.tyty.common.R.dimen.text_content_small_font));
                }
            }
            // Runs after all tabs are appended, giving each a horizontal margin of 6 and a left
            // and right padding of 6 scaled to the screen width, while keeping its vertical
            // padding.
            for (int i = 0; i < tabMenu.getCount(); i++) {
                AutoConstraintLayout.LayoutParams params = (AutoConstraintLayout.LayoutParams) tabMenu.getTabSlide(i).getLayoutParams();
                params.getAutoLayoutInfo().setMargins(6, 0, 6, 0);
                int padding = AppContext.instance.screenMetrics.widthScaler().scale(6);
                tabMenu.getTabSlide(i).setPadding(padding, tabMenu.getTabSlide(i).getPaddingTop(), padding, tabMenu.getTabSlide(i).getPaddingBottom());
            }
            // Selects the first kept entry. If selectTab reports this as a switch click, the
            // listener's equality check against currentType stops a second load.
            currentType = menuTypes.get(0);
            loadMenuType(currentType, 0);
            tabMenu.selectTab(0);
        }
    }

    /**
     * Handles the "extension" types response. Its index always arrives as 0, since both callers of
     * loadMenuType pass 0. It shows a type only if the user is still on the "extension" tab,
     * because the request may finish after a switch to another tab.
     */
    private void onTypesLoaded(int index, WordBookTypesResponse response, Exception exception) {
        if (!ResponseChecker2.checkResponse(activity, response, exception, ResourceUtils2.getString(R.string.tst_q_qiu), false, false)) {
            return;
        }


        if (response.wordBookTypes != null && response.wordBookTypes.size() > 0) {
            // Each response replaces typeList, so it holds one copy. index must lie inside the
            // returned list.
            typeList.clear();
            typeList.addAll(response.wordBookTypes);
            if (typeBinder != null) {
                typeBinder.release();
            }
            if ("extension".equals(currentType)) {
                showType(typeList.get(index));
            }

        }

    }

    /**
     * Resets the stored index for the chosen type to 0 and then either fetches its data or reuses
     * the cache. With a cache, it refreshes the header list, scrolls to the reset position and
     * shows the first entry. On the first load the binder is still null, because the show call
     * creates the panel and header.
     */
    private void loadMenuType(String type, int index) {
        if (type.equals("pep")) {
            categoryIndex = 0;
            if (categoryList.isEmpty()) {
                ServiceApi.shareService.fetchWordBookCategories("pep", new ResponseCallback<WordBookCategoryListResponse>() {

                    @Override
                    public void onResponse(WordBookCategoryListResponse response, Exception ex) {
                        // On failure it returns without showing anything, so the panel stays as it
                        // was.
                        if (!ResponseChecker2.isSuccess(getActivity2(), response, ex)) {
                            return;
                        }
                        if (response.categories != null && response.categories.size() > 0) {
                            // Each successful response replaces the cache. A failed response
                            // leaves it empty, so the next switch to this tab requests it again.
                            categoryList.clear();
                            categoryList.addAll(response.categories);
                            categoryIndex = 0;
                            if (typeBinder != null) {
                                typeBinder.release();
                            }
                        }
                        // Checks currentType again, since the user may have left the "pep" tab
                        // while the request was pending.
                        if (!categoryList.isEmpty() && "pep".equals(currentType)) {
                            showCategory(categoryList.get(index));
                        }

                    }
                });
            } else {
                if (typeBinder != null) {
                    typeBinder.release();
                    wordBookTypeList.scrollToPosition(categoryIndex);
                }
                showCategory(categoryList.get(categoryIndex));
            }
        } else if (type.equals("extension")) {
            typeIndex = 0;
            if (typeList.isEmpty()) {
                ServiceApi.wordBookService.getWordBookTypes((response, exception) -> {
                    onTypesLoaded(index, response, exception);
                });
            } else {
                if (typeBinder != null) {
                    typeBinder.release();
                    wordBookTypeList.scrollToPosition(typeIndex);
                }
                showType(typeList.get(typeIndex));
            }
        } else if (type.equals("school")) {
            // The "school" entry is built locally, not fetched: a type with a title from
            // resources, type "school" and the category flag false.
            WordBookType wordBookType = new WordBookType();
            if (typeBinder != null) {
                typeBinder.release();
            }
            wordBookType.title = ResourceUtils2.getString(R.string.button_word_book_in_school);
            wordBookType.wordBookType = "school";
            wordBookType.wordBookCategory = false;
            showType(wordBookType);
        }


    }

    /**
     * The panel is created on the first call, with the type that is current at that moment, and
     * gets the header. Later type changes reach it through setMenuType in the tab listener.
     */
    private void showCategory(WordBookCategory category) {
        if (wordBookPanel == null) {
            wordBookPanel = new LectureTimeUtils(getActivity2(), searchButton, isFromAddCishu, currentType);
            wordBookPanel.attachToContainer(inflateFrameContainer());
            initHeadView();
        }
        wordBookPanel.loadCategory(category);
    }
    /**
     * Mirrors showCategory for a WordBookType, sharing the same lazy creation, so whichever of the
     * two runs first builds the panel and header.
     */
    private void showType(WordBookType wordBookType) {
        if (wordBookPanel == null) {
            wordBookPanel = new LectureTimeUtils(getActivity2(), searchButton, isFromAddCishu, currentType);
            wordBookPanel.attachToContainer(inflateFrameContainer());
            initHeadView();
        }
        wordBookPanel.loadWordBookType(wordBookType);
    }

    /**
     * Does nothing until showDropDown has built the window. Opening first moves the fold arrow
     * down, shows the filter label and hides the horizontal list, so the header becomes shorter.
     */
    private void toggleDropDown(View anchorView) {
        if (dropDownWindow != null) {
            if (!dropDownWindow.isShowing()) {
                ViewGroup.MarginLayoutParams foldLayoutParams = (ViewGroup.MarginLayoutParams) foldImage.getLayoutParams();
                foldLayoutParams.topMargin = AppContext.instance.screenMetrics.marginScaler().scale(16, 3);
                foldImage.setLayoutParams(foldLayoutParams);
                quickFilterText.setVisibility(View.VISIBLE);
                wordBookTypeList.setVisibility(View.GONE);
                if (isFirstDropDown) {
                    isFirstDropDown = false;
                    // The first opening waits a layout pass so the shorter header height is known.
                    // The popup then grows by the drop in height, because its anchor's bottom
                    // moved up by that amount. Example: header 200px when measured and 120px after
                    // folding gives add=80, so a 1520px popup becomes 1600px.
                    anchorView.post(new Runnable() {
                        @Override
                        public void run() {
                            int add = dropDownHeight - headView.getView().getHeight();
                            dropDownWindow.setHeight(dropDownWindow.getHeight() + add);
                            dropDownWindow.showAsDropDown(anchorView, 0, 0);
                            foldImage.setImageResource(R.drawable.icon_arrow_wordbook_unfold);
                        }
                    });
                } else {
                    dropDownWindow.showAsDropDown(anchorView, 0, 0);
                    foldImage.setImageResource(R.drawable.icon_arrow_wordbook_unfold);
                }
            } else {
                dropDownWindow.dismiss();
            }
        }
    }

    /**
     * Posted so the measurement happens after the list lays out its new items. The fold arrow
     * shows only when the content is wider than the list. Example: a scroll range of 1400px in a
     * 1000px list shows it; 900px hides it.
     */
    private void updateScrollArrow() {
        wordBookTypeList.post(new Runnable() {
            @Override
            public void run() {
                final boolean toScroll = wordBookTypeList.computeHorizontalScrollRange() > wordBookTypeList.getWidth();
                if (toScroll) {
                    foldImage.setVisibility(View.VISIBLE);
                } else {
                    foldImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Always restarts the chosen type at index 0; the parameter shadows the field of the same
     * name.
     */
    private void reloadType(String currentType) {
        loadMenuType(currentType, 0);
    }


}
