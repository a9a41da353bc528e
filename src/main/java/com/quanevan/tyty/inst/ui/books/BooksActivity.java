/*
 * Shows a user's book categories as a row of tab buttons, each tied to a CategoryFragment. The
 * user can add, delete, reorder and rename categories through a sheet menu and per-row controls.
 * Category lists come from ServiceApi.shareService, and after each change the page is fetched
 * again so the local list, row views and click handlers are rebuilt from that reply. The fields
 * categories, categoryViews, categoryItems and categoryHandlers carry this state, and showType
 * decides which per-row control is visible and what a tap on a row opens. An empty reply swaps in
 * a placeholder row and a NoDataCategoryFragment until a category is added.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.CategoryResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.IndexView;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.customView.SingleCategoryButtonHolder;
import com.quanevan.tyty.common.tools.NumberUtils;
import com.quanevan.tyty.common.ui.base.FragmentSplitActivity;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import dialog.ConfirmDialog2;
import listeners.BookListener;

import state.AppState;
import resources.ResourceUtils2;

import screen.FontUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import tracking.ClickTracker;

/**
 * Implements BookListener so each CategoryFragment it creates can be handed this activity as its
 * listener.
 */
public class BooksActivity extends FragmentSplitActivity implements BookListener {

    private static final int titleResId = R.string.title_qbnr;

    /**
     * Pairs a category's row view with the fragment that row switches to; stored in categoryItems
     * under the category id so deletes, renames and reorders can reach both.
     */
    protected static class CategoryItem {
        public TabFragment fragment;
        View itemView;

        public CategoryItem(View itemView, TabFragment fragment) {
            this.itemView = itemView;
            this.fragment = fragment;
        }
    }

    /**
     * Management state of the row list: eNormal shows no row controls, and each other value shows
     * one kind of control per row (delete button, index view or edit button) and picks which
     * dialog showCategoryActionDialog opens.
     */
    private enum eShowType {
        eNormal,		//正常状态
        eDelete,
        eSort,
        eEdit,
    }

    /**
     * True while a mode chosen from the sheet menu is active; the tab button then leaves that mode
     * instead of opening the menu.
     */
    protected boolean manageMode;
    /**
     * Set only on large screens for users who are not guests, so every use checks it for null.
     */
    protected TextView tabButton;

    //整个滑动区
    protected ScrollContainer scrollView;
    //书籍滑动区
    protected ScrollContainer bookScrollView;

    /**
     * Copy of the last category list taken from a server reply; the sort and add dialogs use its
     * size to bound or assign indexes.
     */
    protected List<LSCategory> categories = new ArrayList<>();
    /**
     * Row views in the order they were added; the toggle methods and exitManageMode walk it to
     * show or hide each row's controls.
     */
    protected List<View> categoryViews = new ArrayList<>();
    /**
     * Keyed by the category id parsed as an int, so category ids must be numeric strings.
     */
    protected SparseArray<CategoryClickHandler> categoryHandlers = new SparseArray<>();
    protected HashMap<String, CategoryItem> categoryItems = new HashMap<>();

    protected eShowType showType = eShowType.eNormal;

    /**
     * Set together with noDataFragment by showEmptyState and cleared together with it by
     * removePlaceholder.
     */
    private SingleCategoryButtonHolder placeholderView;
    private NoDataCategoryFragment noDataFragment;

    /**
     * Reports the tap and opens the manage menu whatever the current mode is.
     */
    private void onManageArrowClick(View anchorView, View v) {
        ClickTracker.onClick(v);
        showManageMenu(anchorView);
    }

    /**
     * The same button opens the menu in normal state and, once a mode is active, leaves it
     * instead.
     */
    private void onTabButtonClick(View anchorView, View v) {
        ClickTracker.onClick(v);
        if (manageMode) {
            exitManageMode();
        } else {
            showManageMenu(anchorView);
        }
    }

    private void onCategoryViewClick(View v) {
        ClickTracker.onClick(v);
        handleCategoryClick(v);
    }

    LSSheetMenu sheetMenu;
    /**
     * Positions map to actions through the indexes computed in showManageMenu, and position 0 is
     * add in both menu layouts. When finalDelete is -1 no position equals it, so the three-item
     * menu has no delete branch.
     */
    private void onSortMenuItemSelected(int finalDelete, int finalSort, int finalEdit, AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.onItemClick(parent, view, position, id);
        if (position == 0) {
            showAddCategoryDialog();
        } else if(position == finalDelete){
            // enterManageMode runs first so the tab button is relabelled before the toggle shows
            // the row controls.
            enterManageMode();
            toggleDeleteMode();
        } else if(position == finalSort) {
            enterManageMode();
            toggleSortMode();
        } else if (position == finalEdit) {
            enterManageMode();
            toggleEditMode();
        }
    }

    /**
     * Only sets the flag and relabels the tab button; the row controls are shown by the toggle
     * call that follows it.
     */
    private void enterManageMode() {
        manageMode = true;
        if(tabButton != null){
            tabButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        }
    }

    private void handleCategoryClick(View v) {
        if (v.getId() != 0) { // 空状态占位布局的id为0，若不是空状态占位布局，则执行分类管理逻辑。
            showCategoryActionDialog("" + v.getId());
        }
    }

    /**
     * Finds the category whose id matches the tapped view's id and does nothing when no category
     * in the list has that id.
     */
    private void showCategoryActionDialog(String categoryId) {
        LSCategory found = null;
        for (LSCategory c : categories) {
            if (c.id.equals(categoryId)) {
                found = c;
                break;
            }
        }
        if (found == null) {
            return;
        }
        final LSCategory category = found;
        // eNormal falls to the default branch and opens no dialog.
        switch (showType) {
            case eDelete: {
                // Only the positive button calls deleteCategory; the negative button passes a null
                // listener.
                ConfirmDialog2.create(this)
                        .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                        .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_classify_enq_s), category.title))
                        .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
                        .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteCategory(category);
                            }
                        })
                        .show();
                break;
            }
            case eSort: {
                // The prompt shows the current position as the 0-based index plus one.
                InputDialog inputDialog = new InputDialog(this, ResourceUtils2.getString(R.string.button_p_xu), "",
                        String.format(ResourceUtils2.getString(R.string.message_dia_show_now_serialNum_enq_s), category.index + 1),
                        new InputDialog.SearchCallback() {
                            @Override
                            public void onInput(String value) {
                                // Rejects blank or non-numeric text and any number whose integer
                                // part is zero or less, so "0.9" gives intValue 0 and is refused
                                // while "2.7" gives 2.
                                if (value == null || value.trim().equals("") || !NumberUtils.isNumber(value.trim()) || Double.valueOf(value.trim()).intValue() <= 0) {
                                    showToastSafely(ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
                                } else {
                                    // Builds a separate object for the request; the list is
                                    // replaced from the server reply in changeCategoryIndex.
                                    LSCategory lsc = new LSCategory();
                                    lsc.id = category.id;
                                    lsc.title = category.title;

                                    // 这里的序列号会从0开始计数
                                    if (Double.valueOf(value.trim()).intValue() <= categories.size()) {
                                        lsc.index = Double.valueOf(value.trim()).intValue() - 1;
                                    } else {
                                        lsc.index = categories.size() - 1;
                                    }

                                    lsc.userId = category.userId;
                                    lsc.desc = category.desc;
                                    changeCategoryIndex(lsc);
                                }
                            }
                        });
                inputDialog.setCancelOnTouchOutside(false);
                inputDialog.show();
                break;
            }
            case eEdit: {
                InputDialog inputDialog = new InputDialog(this, ResourceUtils2.getString(R.string.button_x_gai), category.title,
                        String.format(ResourceUtils2.getString(R.string.description_qsrxdmc), category.title),
                        new InputDialog.SearchCallback() {
                            @Override
                            public void onInput(String value) {
                                if (value != null && !value.trim().equals("")) {
                                    // Copies id, index, owner and moduleId, and uses the entered
                                    // text as both title and desc.
                                    LSCategory lsc = new LSCategory();
                                    lsc.id = category.id;
                                    lsc.title = value;
                                    lsc.index = category.index;
                                    lsc.userId = category.userId;
                                    lsc.desc = value;
                                    lsc.moduleId = category.moduleId;

                                    updateCategory(lsc);
                                }
                            }
                        });
                inputDialog.setCancelOnTouchOutside(false);
                inputDialog.show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Acts only when both placeholder parts exist, so it does nothing when category rows were
     * already showing.
     */
    private void removePlaceholder() {
        if (placeholderView != null && noDataFragment != null) {
            scrollView.removeButton(placeholderView.itemView);
            removeFragment(noDataFragment);
            placeholderView = null;
            noDataFragment = null;
        }
    }

    /**
     * Hides every row's delete, index and edit controls, returns showType to eNormal and restores
     * the tab button label, then clears manageMode.
     */
    private void exitManageMode() {
        for (View v : categoryViews) {
            View index_btn = (View) v.findViewById(R.id.index_btn);
            View delete_btn = (Button) v.findViewById(R.id.delete_btn);
            View edit_btn = (CircleImageView) v.findViewById(R.id.edit_title_btn);

            if (delete_btn.getVisibility() == View.VISIBLE) {
                delete_btn.setVisibility(View.INVISIBLE);
            }
            if (index_btn.getVisibility() == View.VISIBLE) {
                index_btn.setVisibility(View.INVISIBLE);
            }
            if (edit_btn.getVisibility() == View.VISIBLE) {
                edit_btn.setVisibility(View.INVISIBLE);
            }
        }
        showType = eShowType.eNormal;
        setSwitchEnabled(false);
        if(tabButton!=null){
            tabButton.setText(ResourceUtils2.getString(R.string.button_flgl));
        }

        manageMode = false;
    }

    /**
     * Builds a new sheet menu each time it opens. When isCategoryEditable is true the items are
     * add, sort, edit; otherwise add, delete, sort, edit. The three index variables follow the
     * same choice, so sort is position 1 in the first layout and 2 in the second.
     */
    private void showManageMenu(View anchorView) {
        String[] menuItems;
        boolean editable = isCategoryEditable();
        if (editable) {
            menuItems = new String[] {ResourceUtils2.getString(R.string.button_tjfl), ResourceUtils2.getString(R.string.button_flpx), ResourceUtils2.getString(R.string.button_xglm)};
        }else{
            menuItems = new String[] {ResourceUtils2.getString(R.string.button_tjfl), ResourceUtils2.getString(R.string.button_scfl), ResourceUtils2.getString(R.string.button_flpx), ResourceUtils2.getString(R.string.button_xglm)};
        }

        int finalDelete = isCategoryEditable() ? -1 : 1;
        int finalSort = isCategoryEditable() ? 1 : 2;
        int finalEdit = isCategoryEditable() ? 2 : 3;

        sheetMenu = new LSSheetMenu(this,menuItems);
        // Menu width in unscaled units, 200 when the language is eLan.ch and 220 otherwise, turned
        // into pixels by the layout scale.
        int extraPadding = (AppContext.KidsSetting2.language == eLan.ch)?200:220;
        int w = AppContext.flags.layout.scale().toPx(extraPadding);
        int[] res = FontUtils.getLocationOnScreen(getActivity2());
        int[] res1 = new int[2];
        anchorView.getLocationInWindow(res1);
        // Vertical difference between the activity's on-screen location and the anchor's in-window
        // location, passed as the last argument to showToRightAdjusted.
        int h = res[1] - res1[1];
        sheetMenu.showToRightAdjusted(anchorView,w,0,10,true,h);

        // The arrow icon switches to the white drawable while the menu is open, and the dismiss
        // listener puts the black one back.
        if (anchorView instanceof ImageView) {
            ((ImageView) anchorView).setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_sort_right_white_arrows));
        }
        sheetMenu.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (anchorView instanceof ImageView) {
                    ((ImageView) anchorView).setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_sort_right_black_arrows));
                }
            }
        });

        // The lambda captures the three indexes fixed for this menu instance.
        sheetMenu.setItemClickListener((parent, view, position, id) -> {
            onSortMenuItemSelected(finalDelete, finalSort, finalEdit, parent, view, position, id);
        });
    }

    /**
     * Components are looked up before loadCategories, whose reply adds rows to scrollView. The
     * switch listener sends each view it receives to onCategoryViewClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.inflateLeftButtonListAdaptive();

        initComponents();
        loadCategories();
        setSwitchListener(v -> onCategoryViewClick(v));
    }

    /**
     * On large screens, inflates the top book area with scrolling turned off and, for users who
     * are not guests, the bottom bar with the manage button and arrow. On other screens neither is
     * inflated and tabButton stays null.
     */
    protected void initComponents(){
        scrollView = (ScrollContainer) findViewById(R.id.scrollview);

        if (AppState.isLargeScreen()) {
            //顶部书籍区域
            ViewStub stub_book = findViewTyped(R.id.snapShot_auto);
            stub_book.setLayoutResource(R.layout.view_books_top);
            View view = stub_book.inflate();
            bookScrollView = (ScrollContainer)view.findViewById(R.id.book_scrollview);
            bookScrollView.setCanScroll(false);

            //底部分类区域
            if (!AppContext.session.isGuest()) { // 游客无管理分类按钮
                ViewStub stub2 = findViewTyped(R.id.bottom_layout);
                stub2.setLayoutResource(R.layout.books_container_category_manage);
                stub2.inflate();

                tabButton = findViewById(R.id.tab_btn);
                View arrowView = findViewById(R.id.category_manage_arrow);

                tabButton.setText(ResourceUtils2.getString(R.string.button_flgl));
                arrowView.setOnClickListener(v -> onManageArrowClick(arrowView, v));
                tabButton.setOnClickListener(v -> onTabButtonClick(arrowView, v));
            }

        }

        initEmptyViews();
    }

    @Override
    protected void onDestroy() {
        // Drops the row and fragment references held in categoryItems.
        super.onDestroy();
        categoryItems.clear();
    }

    /**
     * Holds one category and three click listeners built from it for a row's index view, delete
     * button and edit button. setCategory replaces the category and rebuilds all three listeners,
     * so calling it after a rename gives the row's later dialogs the server's copy.
     */
    class CategoryClickHandler {
        LSCategory category = null;
        View.OnClickListener sortListener;
        View.OnClickListener deleteListener;
        View.OnClickListener editListener;

        public CategoryClickHandler(LSCategory category) {
            setCategory(category);
        }

        public void setCategory(LSCategory newCategory) {
            this.category = newCategory;

            deleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // The delete listener returns early when no category is set.
                    if (category == null)
                        return;

                    ConfirmDialog2.create(BooksActivity.this)
                            .setTitle(ResourceUtils2.getString(R.string.title_t_shi))
                            .setMessage(String.format(ResourceUtils2.getString(R.string.message_dia_delete_classify_enq_s), category.title))
                            .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null)
                            .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteCategory(category);
                                }
                            })
                            .show();
                }
            };

            sortListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    InputDialog inputDialog = new InputDialog(BooksActivity.this, ResourceUtils2.getString(R.string.button_p_xu), "",
                            String.format(ResourceUtils2.getString(R.string.message_dia_show_now_serialNum_enq_s), category.index + 1),
                            new InputDialog.SearchCallback() {
                                @Override
                                public void onInput(String value) {
                                    if (value == null || value.trim().equals("") || !NumberUtils.isNumber(value.trim()) || Double.valueOf(value.trim()).intValue() <= 0) {
                                        showToastSafely(ResourceUtils2.getString(R.string.message_tst_input_right_serial_num));
                                    } else {
                                        LSCategory lsc = category;
                                        lsc.id = category.id;
                                        lsc.title = category.title;

                                        // 这里的序列号会从0开始计数
                                        if (Double.valueOf(value.trim()).intValue() <= categories.size()) {
                                            lsc.index = Double.valueOf(value.trim()).intValue() - 1;
                                        } else {
                                            lsc.index = categories.size() - 1;
                                        }

                                        lsc.userId = category.userId;
                                        lsc.desc = category.desc;
                                        changeCategoryIndex(lsc);
                                    }
                                }
                            });
                    inputDialog.setCancelOnTouchOutside(false);
                    inputDialog.show();
                }
            };

            editListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    InputDialog inputDialog = new InputDialog(BooksActivity.this, ResourceUtils2.getString(R.string.button_x_gai), category.title,
                            ResourceUtils2.getString(R.string.description_qsrxdmc),
                            new InputDialog.SearchCallback() {
                                @Override
                                public void onInput(String value) {
                                    // Empty or blank names are ignored without a message.
                                    if (value != null && !value.trim().equals("")) {
                                        LSCategory lsc = new LSCategory();
                                        lsc.id = category.id;
                                        lsc.title = value;
                                        lsc.index = category.index;
                                        lsc.userId = category.userId;
                                        lsc.desc = value;
                                        // The handler's own category takes the new title at once,
                                        // before the server answers, while lsc carries it to the
                                        // server.
                                        category.title = value;
                                        lsc.moduleId = category.moduleId;

                                        updateCategory(lsc);
                                    }
                                }
                            });
                    inputDialog.setCancelOnTouchOutside(false);
                    inputDialog.setMaxLength(50);
                    inputDialog.setMultiLine(true);
                    inputDialog.show();
                }
            };
        }
    }

    /**
     * Creates one row in scrollView for a category and wires the handler's listeners. It shows
     * whichever control matches the current showType, so a row added during a mode matches the
     * others. The button id is the category id as an int; updateCategory finds the title view by
     * that id and handleCategoryClick reads it back. Integer.valueOf throws NumberFormatException
     * for a non-numeric id.
     */
    protected void addCategoryView(TabFragment fragment, LSCategory category) {
        if(scrollView == null)
            scrollView = (ScrollContainer) findViewById(R.id.scrollview);

        SingleCategoryButtonHolder viewHolder = (SingleCategoryButtonHolder) scrollView.createSingleCategoryButton(BooksActivity.this);

        CategoryClickHandler handler = new CategoryClickHandler(category);
        viewHolder.indexView.setOnClickListener(handler.sortListener);
        viewHolder.indexView.setVisibility(showType == eShowType.eSort ? View.VISIBLE : View.INVISIBLE);
        viewHolder.deleteButton.setOnClickListener(handler.deleteListener);
        viewHolder.deleteButton.setVisibility(showType == eShowType.eDelete ? View.VISIBLE : View.INVISIBLE);
        viewHolder.editButton.setOnClickListener(handler.editListener);
        viewHolder.editButton.setVisibility(showType == eShowType.eEdit ? View.VISIBLE : View.INVISIBLE);
        // The index view shows the 0-based index plus one, so index 0 reads "1".
        viewHolder.indexView.setText(String.valueOf(category.index + 1));
        viewHolder.button.setId(Integer.valueOf(category.id));

        setupTabButton(viewHolder, category.title, fragment);
        categoryViews.add(viewHolder.itemView);
        categoryItems.put(category.id, new CategoryItem(viewHolder.itemView, fragment));
        categoryHandlers.put(Integer.valueOf(category.id), handler);
    }

    /**
     * A new category takes index categories.size(), placing it after the existing ones: with 3
     * categories it gets index 3 and is shown as 4. On success the placeholder is removed first,
     * then the row and fragment are added, and the category is appended to the list last.
     */
    public void showAddCategoryDialog() {
        InputDialog inputDialog = new InputDialog(this, ResourceUtils2.getString(R.string.title_t_jia), "", ResourceUtils2.getString(R.string.description_qsrxzdflmc),
                new InputDialog.SearchCallback() {
                    @Override
                    public void onInput(String value) {
                        if (value == null || value.trim().equals("")) {
                            ToastUtils.makeText(BooksActivity.this, ResourceUtils2.getString(R.string.message_tst_category_name_can_not_be_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            LSCategory lsc = new LSCategory();
                            lsc.title = value;
                            lsc.desc = value;
                            lsc.index = categories.size();

                            ServiceApi.shareService.addCategory(lsc, new ResponseCallback<CategoryResponse>() {
                                @Override
                                public void onResponse(CategoryResponse response, Exception error) {
                                    if (ResponseChecker2.check(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.description_xznrfl))) {

                                        removePlaceholder();

                                        CategoryFragment fragment = new CategoryFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("category", response.category);
                                        fragment.setArguments(bundle);
                                        fragment.setListener(BooksActivity.this);

                                        addCategoryView(fragment, response.category);
                                        setSwitchEnabled(false);
                                        // resetIndexView reselects the first tab with showType
                                        // briefly set to eNormal.
                                        resetIndexView(null);

                                        categories.add(response.category);

                                        ToastUtils.makeText(BooksActivity.this, String.format(ResourceUtils2.getString(R.string.message_tst_add_new_classify_success_enq_s), value), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, false);
                        }
                    }
                });
        inputDialog.setCancelOnTouchOutside(false);
        inputDialog.setMaxLength(50);
        inputDialog.setMultiLine(true);
        inputDialog.show();
    }

    /**
     * Switches between eDelete and eNormal, and entering from sort or edit mode hides those
     * controls. With no rows the loop body never runs, so setSwitchEnabled is not called.
     */
    public void toggleDeleteMode() {
        if (showType != eShowType.eDelete) {
            showType = eShowType.eDelete;
        } else {
            showType = eShowType.eNormal;
        }

        for (int i = 0; i < categoryViews.size(); i++) {
            View v = categoryViews.get(i);
            IndexView index_btn = (IndexView) v.findViewById(R.id.index_btn);
            Button delete_btn = (Button) v.findViewById(R.id.delete_btn);
            CircleImageView edit_btn = (CircleImageView) v.findViewById(R.id.edit_title_btn);

            if (showType == eShowType.eDelete) {
                delete_btn.setVisibility(View.VISIBLE);
                setSwitchEnabled(true);
            } else {
                delete_btn.setVisibility(View.INVISIBLE);
                setSwitchEnabled(false);
            }
            if (index_btn.getVisibility() == View.VISIBLE) {
                index_btn.setVisibility(View.INVISIBLE);
            }
            if (edit_btn.getVisibility() == View.VISIBLE) {
                edit_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fetches the category page. If the check fails or activity is null the screen finishes, and
     * an empty list shows the placeholder. Otherwise the rows are built before categories is
     * refreshed from the reply.
     */
    protected void loadCategories() {
        showProgressOnUi();
        ServiceApi.shareService.fetchCategoryPage(0, 0, false, new ResponseCallback<CategoriesResponse>() {
            @Override
            public void onResponse(CategoriesResponse response, Exception error) {
                dismissLoading();
                if (ResponseChecker2.check(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.message_tst_hqfl)) && activity != null) {
                    if (response.categories == null || response.categories.size() == 0) {
                        showEmptyState();
                        return;
                    }

                    // Clears a placeholder left by an earlier empty reply; it does nothing when
                    // none exists.
                    removePlaceholder();
                    showCategories(response.categories);
                    categories.clear();
                    categories.addAll(response.categories);
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Clears all category state and shows a placeholder row bound to NoDataCategoryFragment.
     * Students get one text, admins get two strings joined, and other users get the first of those
     * two only.
     */
    private void showEmptyState() {
        categories.clear();
        categoryItems.clear();
        switcher.clear();

        noDataFragment = new NoDataCategoryFragment();

        String emptyText;

        if (AppContext.session.isAdmin()) {
            emptyText = ResourceUtils2.getString(R.string.descritpion_read_area_manager) + ResourceUtils2.getString(R.string.description_content_all_visible);
        } else {
            emptyText = ResourceUtils2.getString(R.string.descritpion_read_area_manager);
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", AppContext.session.isStudent() ? ResourceUtils2.getString(R.string.description_ydq) : emptyText);
        noDataFragment.setArguments(bundle);

        if(scrollView == null)
            scrollView = (ScrollContainer) findViewById(R.id.scrollview);

        placeholderView = (SingleCategoryButtonHolder) scrollView.createSingleCategoryButton(this);
        placeholderView.button.setId(0); // id为0表示空状态占位布局，点击时不执行分类管理逻辑。
        // The placeholder button is made fully transparent and disabled, so it is not visible and
        // cannot be tapped.
        placeholderView.button.setAlpha(0);
        placeholderView.button.setEnabled(false);
        setupTabButton(placeholderView, " ", noDataFragment);

        setSwitchEnabled(false);

        switcher.select(0);
    }

    /**
     * Reuses a CategoryFragment already stored in categoryItems for the same id and creates one
     * otherwise. Either way a new row is added for each category, and the first tab is selected at
     * the end.
     */
    protected void showCategories(List<LSCategory> categoryList) {

        for (LSCategory category : categoryList) {
            CategoryFragment fragment;
            if (categoryItems.containsKey(category.id)) {
                fragment = (CategoryFragment) categoryItems.get(category.id).fragment;
            } else {
                fragment = new CategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("category", category);
                fragment.setListener(this);
                fragment.setArguments(bundle);
            }
            fragment.setFromType(BookBaseFragment.eFromType.bookActivity);
            addCategoryView(fragment, category);
        }

        resetIndexView(categoryList);
    }

    /**
     * Saves showType, selects tab 0 while it is eNormal, then restores it. Any
     * showCategoryActionDialog call made during that selection falls to the default branch and
     * opens no dialog.
     */
    protected void resetIndexView(List<LSCategory> categoryList) {
        eShowType t = showType;
        showType = eShowType.eNormal;

        switcher.select(0);

        showType = t;
    }

    /**
     * Switches between eSort and eNormal, showing index views in sort mode and hiding the delete
     * and edit controls on every row.
     */
    public void toggleSortMode() {
        if (showType != eShowType.eSort) {
            showType = eShowType.eSort;
        } else {
            showType = eShowType.eNormal;
        }

        for (int i = 0; i < categoryViews.size(); i++) {
            View v = categoryViews.get(i);
            View index_btn = v.findViewById(R.id.index_btn);
            Button delete_btn = (Button) v.findViewById(R.id.delete_btn);
            CircleImageView edit_btn = (CircleImageView) v.findViewById(R.id.edit_title_btn);

            if (delete_btn.getVisibility() == View.VISIBLE) {
                delete_btn.setVisibility(View.INVISIBLE);
            }
            if (showType == eShowType.eSort) {
                index_btn.setVisibility(View.VISIBLE);
                setSwitchEnabled(true);
            } else {
                index_btn.setVisibility(View.INVISIBLE);
                setSwitchEnabled(false);
            }
            if (edit_btn.getVisibility() == View.VISIBLE) {
                edit_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Switches between eEdit and eNormal the same way: edit buttons show in edit mode, and delete
     * buttons and index views are hidden.
     */
    public void toggleEditMode() {
        if (showType != eShowType.eEdit) {
            showType = eShowType.eEdit;
        } else {
            showType = eShowType.eNormal;
        }

        for (int i = 0; i < categoryViews.size(); i++) {
            View v = categoryViews.get(i);
            View index_btn = (View) v.findViewById(R.id.index_btn);
            View delete_btn = (Button) v.findViewById(R.id.delete_btn);
            View edit_btn = (CircleImageView) v.findViewById(R.id.edit_title_btn);

            if (delete_btn.getVisibility() == View.VISIBLE) {
                delete_btn.setVisibility(View.INVISIBLE);
            }
            if (index_btn.getVisibility() == View.VISIBLE) {
                index_btn.setVisibility(View.INVISIBLE);
            }
            if (showType == eShowType.eEdit) {
                edit_btn.setVisibility(View.VISIBLE);
                setSwitchEnabled(true);
            } else {
                edit_btn.setVisibility(View.INVISIBLE);
                setSwitchEnabled(false);
            }
        }
    }

    /**
     * Sends the rename, then on success fetches the page again to refresh categories before
     * updating the row text, the fragment title and the row's handler. The reply's category, not
     * the submitted one, supplies the shown title.
     */
    private void updateCategory(final LSCategory categoryUpdating) {
        ServiceApi.shareService.updateCategory(categoryUpdating, new ResponseCallback<CategoryResponse>() {
            @Override
            public void onResponse(CategoryResponse response, Exception error) {
                if (ResponseChecker2.check(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.description_xgflmc))) {
                    LSCategory updated = response.category;
                    ServiceApi.shareService.fetchCategoryPage(0, 0, false, new ResponseCallback<CategoriesResponse>() {
                        @Override
                        public void onResponse(CategoriesResponse response, Exception error) {
                            if (ResponseChecker2.check(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                                categories.clear();
                                categories.addAll(response.categories);

                                CategoryItem item = categoryItems.get(categoryUpdating.id);
                                // The title view is looked up by the category id, the id
                                // addCategoryView gave the row's button.
                                TextView textView = item.itemView.findViewById(Integer.valueOf(categoryUpdating.id));

                                textView.setText(updated.title);
                                ((CategoryFragment) item.fragment).setTitle(updated.title);
                                categoryHandlers.get(Integer.valueOf(categoryUpdating.id)).setCategory(updated);

                                showToastSafely(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Students cannot edit; every other user can.
     */
    private boolean isCategoryEditable() {
        return !AppState.isStudent();
    }

    /**
     * Sends the chosen id and 0-based index, then rebuilds the row order from a fresh page: all
     * buttons are cleared and the existing row views are added back in ascending index order.
     * Every returned id must already have an entry in categoryItems.
     */
    private void changeCategoryIndex(final LSCategory category) {
        ServiceApi.shareService.fetchSortedCategories(category.id, String.valueOf(category.index), new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception error) {
                if (ResponseChecker2.check(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.message_tst_category_sort))) {

                    ServiceApi.shareService.fetchCategoryPage(0, 0, false, new ResponseCallback<CategoriesResponse>() {
                        @Override
                        public void onResponse(CategoriesResponse response, Exception error) {
                            if (!ResponseChecker2.check(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                                return;
                            }
                            scrollView.clearButtons();

                            // Sorts ascending by index. Equal indexes compare as 0, and
                            // Collections.sort is stable, so ties keep the server's order.
                            Collections.sort(response.categories, new Comparator<LSCategory>() {
                                @Override
                                public int compare(LSCategory o1, LSCategory o2) {
                                    if (o1.index > o2.index) {
                                        return 1;
                                    } else if (o1.index < o2.index) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                            categories.clear();
                            categories.addAll(response.categories);

                            for (LSCategory newCategory : response.categories) {

                                CategoryItem item = categoryItems.get(newCategory.id);
                                scrollView.addButton(item.itemView);

                                IndexView index_btn = item.itemView.findViewById(R.id.index_btn);

                                // Fresh handlers carry the new index, so the next sort dialog
                                // shows the current number.
                                CategoryClickHandler handler = new CategoryClickHandler(newCategory);

                                index_btn.setOnClickListener(handler.sortListener);
                                index_btn.setText(String.valueOf(newCategory.index + 1));

                                categoryHandlers.put(Integer.valueOf(newCategory.id), handler);
                            }

                            showToastSafely(ResourceUtils2.getString(R.string.message_tst_successfully_modified));
                        }
                    });
                }
            }
        });
    }

    /**
     * Uses checkWithFlag with true rather than check. On success the row view and fragment are
     * dropped before the refetch, and an empty page switches to the placeholder.
     */
    private void deleteCategory(final LSCategory category) {
        ServiceApi.shareService.deleteCategory(category.id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception error) {
                if (ResponseChecker2.checkWithFlag(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.message_dia_delete), true)) {
                    CategoryItem item = categoryItems.get(category.id);
                    scrollView.removeButton(item.itemView);
                    removeFragment(item.fragment);
                    categoryItems.remove(category.id);

                    ServiceApi.shareService.fetchCategoryPage(0, 0, false, new ResponseCallback<CategoriesResponse>() {
                        @Override
                        public void onResponse(CategoriesResponse response, Exception error) {
                            if (ResponseChecker2.check(BooksActivity.this, response, error, ResourceUtils2.getString(R.string.message_tst_hqfl))) {
                                if (response.categories == null || response.categories.size() == 0) {
                                    showEmptyState();
                                    return;
                                }

                                removePlaceholder();
                                categories.clear();
                                categories.addAll(response.categories);

                                // Sets each remaining row's index view from the indexes in the
                                // fresh reply and gives it a new sort listener.
                                for (LSCategory c : response.categories) {
                                    CategoryItem item = categoryItems.get(c.id);

                                    IndexView index_btn = (IndexView) item.itemView.findViewById(R.id.index_btn);
                                    CategoryClickHandler handler = new CategoryClickHandler(c);
                                    index_btn.setOnClickListener(handler.sortListener);
                                    index_btn.setText(String.valueOf(c.index + 1));
                                    categoryHandlers.put(Integer.valueOf(category.id), handler);
                                }
                                categoryHandlers.remove(Integer.valueOf(category.id));

                                // The switch is disabled while tab 0 is reselected and enabled
                                // again afterwards.
                                setSwitchEnabled(false);
                                resetIndexView(response.categories);

                                setSwitchEnabled(true);
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initEmptyViews() {
    }

}
