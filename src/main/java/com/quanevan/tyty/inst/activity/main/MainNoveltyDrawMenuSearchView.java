/*
 * Drives the search panel of the home drawer menu. It is not a view itself; it binds to views that
 * already exist in the host activity's layout and filters the home work-table modules by name. The
 * constructor stores the activity, text setter and listener before calling initViews, which uses
 * all three. Each edit of the search field runs a substring match over the work table supplied by
 * setWorkTable and replaces the adapter's rows. Tapping a row reports its MainDataBean to the
 * listener, while clearSearch and the cancel button empty the field and hide the panel.
 */
package com.quanevan.tyty.inst.activity.main;

import static com.quanevan.tyty.common.app.AppContext.AppFlags;
import static com.quanevan.tyty.common.app.AppContext.imageLoader;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.MainAreasBean;
import com.quanevan.service.apppages.model.MainDataBean;
import com.quanevan.service.apppages.model.MainWorkTableResponse;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.manager.CenterLayoutManager;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.base.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;


import skin.OnItemEventListener;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

import tracking.ClickTracker;

public class MainNoveltyDrawMenuSearchView {

    private TextView noDataMessageView;
    private BaseActivity activity;
    private AutoConstraintLayout menuContainer;
    private ImageView searchBgView;
    private EditText searchEdit;
    private OnItemEventListener textSetter;
    private RecyclerView resultRecyclerView;
    private InputMethodManager mInputMethodManager;
    private ColorFilterTextView cancelView;
    private SearchResultAdapter resultAdapter;
    private AutoRelativeLayout noDataLayout;
    /**
     * The adapter receives this reference once in initViews; assigning a new listener here later
     * does not reach the adapter.
     */
    public OnItemSelectListener<MainDataBean> listener;
    /**
     * Must be set before any non-empty text is typed, since searchItems reads it without a null
     * check.
     */
    private MainWorkTableResponse workTable;
    private String searchText;

    public interface OnItemSelectListener<D> {
        void onSelected(D data);
    }


    public ImageView getSearchBg() {
        return searchBgView;
    }

    public boolean isShowing() {
        return menuContainer.getVisibility() == View.VISIBLE;
    }


    public MainNoveltyDrawMenuSearchView(BaseActivity activity, OnItemEventListener textSetter, OnItemSelectListener<MainDataBean> listener) {
        this.activity = activity;
        this.textSetter = textSetter;
        this.listener = listener;
        initViews();
    }

    /**
     * Case-sensitive substring match on module names, keeping area order and then item order; an
     * item listed in two areas appears twice. Example: names Music Class and Art with word Mu give
     * one result, while mu gives none. A null area list gives an empty result, but each area's
     * items list must be non-null.
     */
    private List<MainDataBean> searchItems(String word) {
        List<MainDataBean> result = new ArrayList<>();
        if (workTable.areasBeanList != null) {
            for (MainAreasBean area : workTable.areasBeanList) {
                for (MainDataBean item : area.items) {
                    if (item.getModuleName().contains(word)) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    public void setWorkTable(MainWorkTableResponse workTable) {
        this.workTable = workTable;
    }

    private void onCancelClick(View view) {
        ClickTracker.onClick(view);
        clearSearch();
    }

    public void clearSearch() {
        // Compares the whole softInputMode value, so the hide request is made unless the mode
        // equals SOFT_INPUT_STATE_HIDDEN exactly.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // 隐藏软键盘
            mInputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Emptying the text fires afterTextChanged, which clears the result rows and shows the
        // no-data layout before the panel is hidden.
        searchEdit.setText("");
        setVisibility2(View.GONE);
    }

    public void setVisibility2(int visibility) {
        menuContainer.setVisibility(visibility);
    }

    public void initViews() {
        // Every view is looked up in the activity, so the activity's content view must already
        // contain these ids.
        mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        menuContainer = (AutoConstraintLayout) activity.findViewTyped(R.id.menu_draw_parent_view);
        searchBgView = (ImageView) activity.findViewTyped(R.id.menu_draw_search_bg);

        searchEdit = (EditText) activity.findViewTyped(R.id.menu_draw_search_edit);
        noDataMessageView = (TextView) activity.findViewTyped(R.id.tv_no_data_message);
        cancelView = (ColorFilterTextView) activity.findViewTyped(R.id.menu_draw_search_cancel);
        textSetter.setText((TextView) cancelView, R.string.button_q_xiao);
        textSetter.setText(noDataMessageView, R.string.description_sswjg);

        resultRecyclerView = (RecyclerView) activity.findViewTyped(R.id.menu_draw_search_recycle_view);
        noDataLayout = (AutoRelativeLayout) activity.findViewTyped(R.id.all_no_data);
        cancelView.setOnClickListener(this::onCancelClick);

        resultRecyclerView.setLayoutManager(new CenterLayoutManager(activity, RecyclerView.VERTICAL, false));
        resultRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first row gets an offset: a top gap of 5 on tablets or 11 otherwise and
                // a bottom gap of 6, each converted by toPx; other rows get none.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    int outPx = AppFlags.displayHelper.getMetrics().toPx(com.quanevan.tyty.common.app.AppContext.isTablet() ? 5 : 11);
                    outRect.set(0, outPx, 0, AppFlags.displayHelper.getMetrics().toPx(6));
                }
            }
        });
        resultAdapter = new SearchResultAdapter();
        // The listener must already be stored, which the constructor ensures by assigning it
        // before calling initViews.
        this.resultAdapter.setListener(this.listener);
        resultRecyclerView.setAdapter(resultAdapter);


        searchEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace on an empty field is consumed, so it goes no further; any other case
                // is left to default handling. The check runs for both key down and key up.
                if (KeyEvent.KEYCODE_DEL == keyCode) {
                    //删除键（回删）事件
                    if (searchEdit.getText().toString().length() == 0) {

                        return true;
                    }
                }
                return false;
            }

        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                List<MainDataBean> items = new ArrayList<>();
                // Empty text skips the search and yields an empty list, so the no-data layout
                // shows.
                if (!TextUtils.isEmpty(searchText)) {
                    items = searchItems(searchText);
                }
                //数据为空，展示空数据
                noDataLayout.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);

                resultAdapter.replaceItems(items);

            }
        });

        // The field starts empty, so the no-data layout stays visible until a search finds
        // matches.
        noDataLayout.setVisibility(View.VISIBLE);

    }

    public void setSearchHint() {
        searchEdit.setHint(ResourceUtils2.getString(R.string.description_qsryymc));
    }

    /**
     * Row holder that inflates main_novelty_menu_drawer_search_item and keeps its container, icon
     * and label.
     */
    public class SearchItemHolder extends ViewHolderBase {
        public AutoLinearLayout containerView;
        public ImageView iconView;
        public TextView textView;

        public SearchItemHolder(ViewGroup parent, int viewType) {
            super(R.layout.main_novelty_menu_drawer_search_item, parent, viewType);

            containerView = (AutoLinearLayout) findView(R.id.btn_container);
            iconView = (ImageView) findView(R.id.btn_icon);
            textView = (TextView) findView(R.id.btn_text);
        }
    }

    public class SearchResultAdapter extends BaseRecyclerAdapter<MainDataBean, SearchItemHolder> {

        /**
         * Set once through setListener; when it is null, rows are bound without click handling.
         */
        public OnItemSelectListener<MainDataBean> listener;

        // create new View
        @NonNull
        @Override
        public SearchItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchItemHolder(parent, viewType);
        }

        // replace the contents of a View
        @Override
        public void onBindViewHolder(@NonNull SearchItemHolder viewHolder, int position) {
            MainDataBean item = this.items.get(position);

            imageLoader.display(item.moduleIconUrl, viewHolder.iconView);
            viewHolder.textView.setText(item.getModuleName());
            if (listener != null) {
                // The lambda captures this row's item, so a recycled holder gets a handler for its
                // new item on each bind.
                viewHolder.containerView.setOnClickListener(view -> onItemClick(item, view));
            }
        }

        private void onItemClick(MainDataBean item, View view) {
            ClickTracker.onClick(view);
            listener.onSelected(item);
        }

        public void setListener(OnItemSelectListener<MainDataBean> listener) {
            this.listener = listener;
        }

    }


}
