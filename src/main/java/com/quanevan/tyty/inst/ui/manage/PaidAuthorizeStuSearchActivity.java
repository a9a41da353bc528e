/*
 * Search page for students authorized for a paid book type, opened from PaidAuthorizeStuActivity
 * with the "paidBookType" extra. onCreate builds the title search field, the clear and cancel
 * controls, and a StuSearchList in search mode that receives both the field and the book type.
 * Hiding the keyboard triggers a search through the keyboard listener unless cancel set its flag
 * first. The search icon and Enter hide the keyboard when it is up and search directly when it is
 * not. doSearch and onClearClick keep the list's results and search-active flag matching the
 * field.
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
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

public class PaidAuthorizeStuSearchActivity extends HeaderTopMenuActivity implements TextWatcher, TextView.OnEditorActionListener {
    private StuSearchList adapter;
    private EditText searchText;
    private ImageView clearButton;
    private ViewGroup searchRoot;

    /**
     * Mirrors the last keyboard event, and stays false until the listener reports one.
     */
    private boolean keyboardShown = false;
    /**
     * Only set right before finish, and once true it stays true.
     */
    private boolean cancelled;
    private String bookType;

    private void onSearchIconClick(View v) {
        ClickTracker.onClick(v);
        // Hiding the keyboard leads to a search through the listener, so searching here as well
        // would run it twice.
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
        // Emptying the field fires onTextChanged, which hides the clear button. Results are
        // cleared and hidden, and the keyboard is reopened; that does not search, because the
        // listener searches only on hide.
        searchText.setText("");
        adapter.clearResults();
        adapter.hideResults();
        adapter.setSearchActive(false);
        FontUtils.showKeyboard(searchText);
    }

    private void doSearch() {
        // Whitespace-only input is treated as empty. The field is reset, a toast is shown, and no
        // search is made.
        String searchStr = searchText.getText().toString().trim();
        if (!TextUtils.isEmpty(searchStr)) {
            // Example: "  li " is searched as "li".
            adapter.search(searchStr, true);
        } else {
            searchText.setText("");
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_qsrnr));
            adapter.clearResults();
            adapter.hideResults();
        }
        // The search is active only when a non-empty query was searched.
        if (TextUtils.isEmpty(searchStr)) {
            adapter.setSearchActive(false);
        } else {
            adapter.setSearchActive(true);
        }
    }

    /**
     * Uses plain startActivity, so no result goes back to the caller, and bookType is put in the
     * extra as given.
     */
    public static final void start(BaseActivity activity, String bookType) {
        Intent intent = new Intent(activity, PaidAuthorizeStuSearchActivity.class);
        intent.putExtra("paidBookType", bookType);
        activity.startActivity(intent);
    }

    /**
     * The single entry point for all searches: keyboard hide, search icon and Enter.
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

        // The keyboard is forced visible on open and the window pans. isPopup is false after any
        // hide, including one from the search key, so every hide not caused by cancel runs
        // doSearch.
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

        createSelectableMenu(ResourceUtils2.getString(R.string.title_stu_list));
        final PaidAuthorizeStuSearchActivity activity = this;
        View titleView = getMenuModel().inflate(getActivity2(),
                R.layout.new_stu_manage_search_title_layout);
        // Read before the list is created, because the list receives it.
        bookType = getIntent().getStringExtra("paidBookType");
        titleView.findViewById(R.id.fl_search_icon).setOnClickListener((v) -> activity.onSearchIconClick(v));
        titleView.findViewById(R.id.fl_cancel).setOnClickListener((v) -> activity.onCancelClick(v));
        searchRoot = titleView.findViewById(R.id.fl_search_root);
        searchText = titleView.findViewById(R.id.ed_text);
        searchText.addTextChangedListener(this);
        searchText.setOnEditorActionListener(this);
        clearButton = titleView.findViewById(R.id.iv_clear);
        clearButton.setOnClickListener((v) -> activity.onClearClick(v));
        searchText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        // Focus together with the always-visible input state opens the keyboard as the page
        // appears.
        searchText.requestFocus();
        // The field background is painted in the gray course color with a 16 dp value scaled by
        // the screen scale.
        FontUtils.setRoundBackground(searchRoot, ResourceUtils2.getColor(R.color.ls_color_course_bg_gray), AppContext.AppFlags.screenInfo.getScale().dp(16));
        getMenuModel().setShowMenu(true);
        adapter = new StuSearchList(this, true, searchText, bookType);
        applyContentView(adapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key only hides the keyboard, and the keyboard listener runs the search.
        // Hardware Enter below searches directly only when the keyboard is not shown.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {    // 软键盘向右箭头
            FontUtils.hideKeyboard(getActivity2(), searchText);
            return true;
        }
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
        // button even though doSearch treats it as empty.
        clearButton.setVisibility(TextUtils.isEmpty(edStr) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
