/*
 * Search page that filters either the institution's members or its groups, chosen by the integer
 * "type" extra that start passes in. onCreate builds the title bar with the search field and the
 * clear and cancel controls, then attaches the matching list, which is handed the same EditText.
 * Searches are mostly driven by the keyboard listener: the search key, Enter or the search icon
 * hide the keyboard, and the hide event calls hideKeyboardAndSearch unless cancel was pressed
 * first. doSearch and onClearClick keep the list's results, visibility and search-active flag in
 * step with the field.
 */
package com.quanevan.tyty.inst.ui.manage;

import a5.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

import subview.ListItem;
import y9.FontUtils;

public class NewStuManageSearchActivity extends HeaderTopMenuActivity implements
        TextWatcher, TextView.OnEditorActionListener {

    /**
     * Declared as StuListProvider for the search calls, but the same object is also cast to
     * ListItem to become the page content, so both list classes must be both types.
     */
    private StuListProvider listView;
    private EditText searchText;
    private ImageView clearButton;
    private ViewGroup searchRoot;

    /**
     * Written only by the keyboard listener; decides whether a search action just hides the
     * keyboard or searches directly.
     */
    private boolean keyboardShown = false;
    private int listType; // 切换成员和切换班级的搜索页面，因为列表不一样，需要分开
    /**
     * Set by cancel just before finish, so that the keyboard closing as the page leaves does not
     * start a search.
     */
    private boolean cancelled;

    private void initList() {
        // Type 0, which is also the default when no extra is given, builds the member list scoped
        // to the session institution's groupId; any other value builds the group list.
        if (listType == 0) {
            listView = new MemberSearchList(activity, AppContext.AppSession.institution.groupId, eManageType.member, true, searchText);
            applyContentView((ListItem) listView);
        } else {
            listView = new GroupSearchList(this, true, searchText);
            applyContentView((ListItem) listView);
        }
    }

    private void onSearchIconClick(View v) {
        ClickTracker.onClick(v);
        // When the keyboard is up, hiding it is enough, because the listener searches on hide;
        // searching here too would run the search twice.
        if (keyboardShown) {
            FontUtils.hideKeyboard(getActivity2(), searchText);
        } else {
            hideKeyboardAndSearch();
        }
    }

    private void onCancelClick(View v) {
        ClickTracker.onClick(v);
        cancelled = true;
        finish();
    }

    private void onClearClick(View v) {
        ClickTracker.onClick(v);
        // Emptying the field fires onTextChanged, which hides the clear button. The keyboard is
        // then reopened, and that popup event does not search.
        searchText.setText("");
        listView.clearResults();
        listView.hideResults();
        listView.setSearchActive(false);
        FontUtils.showKeyboard(searchText);
    }

    private void doSearch() {
        String searchStr = searchText.getText().toString().trim();
        if (!TextUtils.isEmpty(searchStr)) {
            // The query is trimmed, so "  tom " is searched as "tom", while "   " takes the else
            // branch.
            listView.search(searchStr, true);
        } else {
            searchText.setText("");
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_qsrnr));
            listView.clearResults();
            listView.hideResults();
        }
        // The search is active only when a non-empty query was searched.
        if (TextUtils.isEmpty(searchStr)) {
            listView.setSearchActive(false);
        } else {
            listView.setSearchActive(true);
        }
    }

    /**
     * The callback is registered through startActivityWithCallback, so the caller receives this
     * page's result.
     */
    public static void start(BaseActivity activity, int type, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, NewStuManageSearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * The one path that every search takes, whether it comes from the keyboard hiding, the search
     * icon or Enter.
     */
    private void hideKeyboardAndSearch() {
        searchText.clearFocus();
        doSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootLayout = findViewTyped(R.id.base_root_layout);
        if (null != rootLayout) {
            rootLayout.setFitsSystemWindows(true);
        }

        // The keyboard is kept visible on open and the window pans instead of resizing. Every hide
        // that cancel did not cause runs a search, so an empty field then shows the toast.
        ImmersionBar.with(getActivity2()).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        keyboardShown = isPopup;
                        if (!isPopup) {
                            if (!cancelled) {
                                hideKeyboardAndSearch();
                            }
                        }
                    }
                }).init();

        // Read here, but initList runs last so that searchText already exists when the list
        // receives it.
        listType = getIntent().getIntExtra("type", 0);
        createSelectableMenu(ResourceUtils2.getString(R.string.title_stu_list));
        final NewStuManageSearchActivity activity = this;
        View titleView = getMenuModel().inflate(getActivity2(),
                R.layout.new_stu_manage_search_title_layout);
        titleView.findViewById(R.id.fl_search_icon).setOnClickListener((v) -> activity.onSearchIconClick(v));
        titleView.findViewById(R.id.fl_cancel).setOnClickListener((v) -> activity.onCancelClick(v));
        searchRoot = titleView.findViewById(R.id.fl_search_root);
        searchText = titleView.findViewById(R.id.ed_text);
        searchText.addTextChangedListener(this);
        searchText.setOnEditorActionListener(this);
        clearButton = titleView.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener((v) -> activity.onClearClick(v));
        // Sets the IME action to search, which onEditorAction catches.
        searchText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        searchText.requestFocus();
        FontUtils.setRoundBackground(searchRoot, ResourceUtils2.getColor(R.color.ls_color_course_bg_gray), AppContext.AppFlags.screenInfo.getScale().dp(16));
        getMenuModel().setShowMenu(true);
        initList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {    // 软键盘向右箭头
            FontUtils.hideKeyboard(getActivity2(), searchText);
            return true;
        }
        // Enter only hides the keyboard when it is shown, and otherwise searches directly.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {  // 硬件键盘enter
            if (keyboardShown) {
                FontUtils.hideKeyboard(getActivity2(), searchText);
            } else {
                hideKeyboardAndSearch();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String edStr = searchText.getText().toString();
        // The untrimmed text is checked, so a field holding only spaces still shows the clear
        // button.
        clearButton.setVisibility(TextUtils.isEmpty(edStr) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

}
