/*
 * Lets the user pick a word book from tabs in a split view. Each word-book type gets a
 * RecentWordBookFragment or a WordBookFragment, and the header shows the title of the selected
 * tab. The menu-type extra decides where the types come from: a local "recently" tab, categories
 * fetched from the share service, types from the word-book service, or a single local "school"
 * tab. A selection made in a fragment is passed to a WordBookListener built from a serializable
 * creator in the intent. When that listener reports it finished, the activity returns RESULT_OK
 * with the listener's extras and the recent fragment's selected book.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import upload.FinishCallback;
import cd.PracticePresenter;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.service.media.model.WordBookCategory;
import com.quanevan.service.media.model.WordBookCategoryListResponse;
import com.quanevan.service.media.model.WordBookType;
import com.quanevan.service.media.model.WordBookTypesResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.word.RecentWordBookFragment;
import com.quanevan.tyty.inst.ui.word.WordBookFragment;

import listener.BookSelectListener;
import listener.TabListener;
import listener.WordBookListener;

import java.util.ArrayList;
import java.util.List;

import buttons.ButtonGroup;

import subview.ItemListView;
import subview.ListItem;

import resource.ResourceUtils2;

import result.ResultKeys;

import font.FontUtils;

import tracking.ClickTracker;

public class SelectWordBookActivity extends SubviewSplitActivity implements BookSelectListener, TabListener {

    /**
     * Passed to every fragment. The value "vAssignTask" also lets showBookTypes go on with an
     * empty list instead of returning.
     */
    private String fromPage;
    private boolean hideLeft;
    /**
     * The types currently shown, in tab order; updateTitle looks them up by tab index.
     */
    private List<WordBookType> wordBookTypes;
    protected ScrollContainer scrollView;
    /**
     * Null when no creator was passed or it built something other than a WordBookListener;
     * selections are then ignored.
     */
    private WordBookListener listenerCreated;
    /**
     * Holds the last recent-books fragment created; returnSelectedBook reads its selection.
     */
    private RecentWordBookFragment recentlyFragment;
    private WordBookFragment typeFragment;
    private TextView titleView3;
    private String menuType = "";

    /**
     * Sets no menu type, so menuType becomes null, none of the loading branches matches and no
     * tabs are added; no listener creator is passed either.
     */
    public static void startFrom(BaseActivity base, String fromPage, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(base, SelectWordBookActivity.class);
        intent.putExtra("kFrom", fromPage);
        base.startActivityWithCallback(intent, callback);
    }

    /**
     * The creator is read back with getSerializableExtra, so it has to be Serializable to pass
     * through the intent.
     */
    public static void startWithMenu(BaseActivity base, iActivityListenerCreator l, String fromPage, String menuType, boolean hideLeft, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(base, SelectWordBookActivity.class);
        if (l != null)
            intent.putExtra("kActivityLisstenerCreator", l);
        intent.putExtra("kFrom", fromPage);
        intent.putExtra("kWordBookMenuType", menuType);
        intent.putExtra("vHideLeft", hideLeft);
        base.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromPage = getIntent().getStringExtra("kFrom");
        hideLeft = getIntent().getBooleanExtra("vHideLeft", false);
        menuType = getIntent().getStringExtra("kWordBookMenuType");


        // The creator builds its listener from resultHelper; a result that is not a
        // WordBookListener is dropped.
        iActivityListenerCreator listenerCreator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (listenerCreator != null) {
            Object listener = listenerCreator.create(resultHelper);
            if (listener instanceof WordBookListener) {
                listenerCreated = (WordBookListener) listener;
            }
        }
        inflateLeftButtonListAdaptive();
        findViewTyped(com.quanevan.tyty.common.R.id.split_base_left_container).setBackgroundColor(Color.TRANSPARENT);
        findViewTyped(com.quanevan.tyty.common.R.id.close_container).setVisibility(View.INVISIBLE);


        ViewStub imageViewStub = (ViewStub) findViewById(R.id.split_view_header_stub);
        imageViewStub.setLayoutResource(R.layout.word_header);
        imageViewStub.inflate();
        imageViewStub.setVisibility(View.VISIBLE);
        // The header lies over the top of the screen, so the pages start below it.
        ((ViewGroup.MarginLayoutParams) findViewTyped(R.id.split_base_client_layout).getLayoutParams()).topMargin =
                getResources().getDimensionPixelSize(R.dimen.word_header_height_books2);

        titleView3 = (TextView) findViewTyped(R.id.word_title);

        // When vHideLeft is true, the left container is made visible, both close controls are
        // hidden and the title uses the t2 size. Otherwise the left container is hidden, the close
        // text is shown with 20px left padding, and the title uses t4.
        if (hideLeft) {
            setLeftContainerVisible(true);
            findViewTyped(R.id.activity_close_group_layout_bg).setVisibility(View.GONE);
            findViewTyped(R.id.word_header_close_tv).setVisibility(View.GONE);
            titleView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getActivity2(), R.dimen.font_text_t2));
        } else {
            setLeftContainerVisible(false);
            findViewTyped(R.id.activity_close_group_layout_bg).setVisibility(View.VISIBLE);
            findViewTyped(R.id.word_header_close_tv).setVisibility(View.VISIBLE);
            findViewTyped(R.id.word_header_close_tv).setPadding(20, 0, 0, 0);
            titleView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getActivity2(), R.dimen.font_text_t4));
        }
        // createBookTitle relies on this container, so it must be assigned before
        // loadWordBookTypes runs.
        scrollView = (ScrollContainer) leftLayout.findViewById(R.id.scrollview);

        ColorFiltImageView btBack = (ColorFiltImageView) findViewTyped(R.id.word_header_base_btn);
        btBack.setOnClickListener(this::onBackClicked);

        loadWordBookTypes();
    }

    private void loadWordBookTypes() {

        // The constant comes first in each comparison, so a null menu type matches nothing instead
        // of throwing. Unknown values add no tabs.
        if ("recently".equals(menuType)) {
            List<WordBookType> list = new ArrayList<>();
            list.add(createRecentlyType());
            showBookTypes(list);
        } else if ("pep".equals(menuType)) {
            // The loading indicator is dismissed in the callback on every outcome. A null or empty
            // category list adds no tabs, and showBookTypes is not called then.
            showProgressOnUi();
            ServiceApi.shareService.fetchWordBookCategories("pep", new ResponseCallback<WordBookCategoryListResponse>() {
                @Override
                public void onResponse(WordBookCategoryListResponse resp, Exception error) {
                    dismissLoading();
                    if (ResponseChecker2.check(getActivity2(), resp, error)) {
                        if (resp.categories != null && resp.categories.size() > 0) {
                            List<WordBookType> wordBookTypes = new ArrayList<>();
                            for (WordBookCategory category : resp.categories) {
                                WordBookType wordBookType = new WordBookType();
                                // Each category becomes a pep tab flagged as a category, keyed by
                                // the category id.
                                wordBookType.categorieId = category.id;
                                wordBookType.wordBookType = "pep";
                                wordBookType.title = category.title;
                                wordBookType.wordBookCategory = true;
                                wordBookTypes.add(wordBookType);
                            }
                            SelectWordBookActivity.addBookTypes(SelectWordBookActivity.this, wordBookTypes);
                        }
                    }
                }
            });
        } else if ("extension".equals(menuType)) {
            showProgressOnUi();
            // The response goes to onBookTypesLoaded, which also dismisses the loading indicator.
            ServiceApi.wordBookService.getWordBookTypes(SelectWordBookActivity.this::onBookTypesLoaded);
        } else if ("school".equals(menuType)) {
            // A single local tab that is not a category, so no request is needed.
            List<WordBookType> list = new ArrayList<>();
            WordBookType wordBookType = new WordBookType();
            wordBookType.title = ResourceUtils2.getString(R.string.button_word_book_in_school);
            wordBookType.wordBookType = "school";
            wordBookType.wordBookCategory = false;
            list.add(wordBookType);
            showBookTypes(list);
        }
    }

    private ButtonGroup createBookTitle(String title) {

        // The Chinese language setting gets its own tab style; every other language uses the
        // default button.
        if (AppContext.kidsSetting.language == eLan.ch) {
            return scrollView.createChineseTab(getActivity2(), title);
        } else {
            return scrollView.createDefaultButton(getActivity2(), title);
        }
    }

    private void onBookTypesLoaded(WordBookTypesResponse response, Exception error) {
        dismissLoading();
        // A failed check shows the given toast and adds no tabs; a successful response may still
        // carry a null list, which showBookTypes handles.
        if (ResponseChecker2.checkWithToast(activity, response, error,
                ResourceUtils2.getString(R.string.tst_q_qiu), false, false)) {
            showBookTypes(response.wordBookTypes);
        }
    }

    private void showBookTypes(List<WordBookType> bookTypes) {
        // A null list from the "vAssignTask" page becomes an empty list, so the select listener is
        // still installed; on other pages nothing happens.
        if (bookTypes == null) {
            LSLogUtils.dAli("没有词书内容");
            if (fromPage.equals("vAssignTask")) {
                bookTypes = new ArrayList<>();
            } else {
                return;
            }
        }
        wordBookTypes = bookTypes;

        // Tabs are created in list order, so tab index n always matches wordBookTypes[n]. The
        // fragment fields keep only the last fragment of each kind.
        for (WordBookType bookType : bookTypes) {
            PracticePresenter presenterFragment;
            if (bookType.isRecentlyBook()) {
                RecentWordBookFragment recentlyFragment = new RecentWordBookFragment(getActivity2(), false, true, fromPage, this, this);
                presenterFragment = recentlyFragment;
                this.recentlyFragment = recentlyFragment;
            } else {
                WordBookFragment typeFragment = new WordBookFragment(getActivity2(), fromPage, bookType, this);
                presenterFragment = typeFragment;
                this.typeFragment = typeFragment;
            }
            ButtonGroup title = createBookTitle(bookType.title);
            setDefaultTextButton(title, bookType.title, presenterFragment);
        }

        int defaultSelect = 0;
        // The first tab and its title are set only when there is at least one type; the select
        // listener is installed either way.
        if (!bookTypes.isEmpty()) {
            selectTab(defaultSelect);
            updateTitle(defaultSelect, getTabBar().getSelectedItem());
        }
        getTabBar().setOnSelectListener(this::onPageSelected);
    }

    @Override
    public void refreshLoadedPages() {
        for (ItemListView.Entry entry : tabBar.getItems()) {
            // Only loaded WordBookFragment pages that have a presenter are refreshed; recent-books
            // pages and pages not yet loaded are skipped.
            if (entry != null && entry.item.isLoaded() && entry.item instanceof WordBookFragment) {
                WordBookFragment fragment = (WordBookFragment) entry.item;

                if (fragment.getPresenter() != null) {
                    fragment.getPresenter().refresh();
                }
            }
        }
    }

    @Override
    public void onBookSelected(WordBook wordBook, FinishCallback finishCallback) {
        if (listenerCreated != null) {
            // Without a listener, the finishCallback is never called.
            listenerCreated.onBookSelected(wordBook, finished -> onBookSelectFinished(finishCallback, finished));
        }
    }

    private void onBookSelectFinished(FinishCallback callback, boolean finished) {
        // A successful selection returns the result and finishes the activity before the callback
        // is told; an unfinished one only informs the callback.
        if (finished) {
            returnSelectedBook();
        }
        if (callback != null) {
            callback.onFinish(finished);
        }
    }

    @Override
    public void onTabsReady() {
        // If the first tab is still selected when the tabs report ready, selection moves to index
        // 1; any other selection is kept.
        int selectIndex = tabBar.getSelectedIndex();
        if (selectIndex == 0) {
            selectIndex = 1;
            selectTab(selectIndex);
        }
    }

    private void onBackClicked(View view) {
        ClickTracker.onClick(view);
        finish();
    }

    private void returnSelectedBook() {

        Intent data = new Intent();
        if (listenerCreated != null) {
            // The listener fills its extras first, so the two extras added after it override any
            // of the same keys.
            listenerCreated.fillResult(data);
        }
        data.putExtra(ResultKeys.KEY_RESULT_OK, true);
        if (recentlyFragment != null) {
            data.putExtra(ResultKeys.KEY_SELECTED_BOOK, recentlyFragment.getSelectedBook());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private WordBookType createRecentlyType() {
        // A local tab with no category; showBookTypes sends it to RecentWordBookFragment through
        // isRecentlyBook().
        WordBookType recently = new WordBookType();
        recently.title = ResourceUtils2.getString(R.string.title_select_recently_used);
        recently.wordBookType = "recently";
        recently.wordBookCategory = false;
        return recently;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void onPageSelected(String tag, ListItem item) {
        updateTitle(getTabBar().getSelectedIndex(), item);
    }

    public void updateTitle(int currentWordBookTypeIndex, ListItem item) {
        // The index must be valid for wordBookTypes. Titles are parsed as HTML, so markup in a
        // title is rendered rather than shown as text.
        titleView3.setText(Html.fromHtml(wordBookTypes.get(currentWordBookTypeIndex).title));
    }

    /**
     * Takes a raw List, which is passed on to showBookTypes unchecked.
     */
    static void addBookTypes(SelectWordBookActivity activity, List wordBookTypes) {
        activity.showBookTypes(wordBookTypes);

    }
}
