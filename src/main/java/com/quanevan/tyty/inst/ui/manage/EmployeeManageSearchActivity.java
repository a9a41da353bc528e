/*
 * Lets the user search for a person and return the one they pick to the caller, with result code
 * 100 and the user in the "user" extra. Text typed in the custom title bar goes to a UserSearcher.
 * The search runs when the keyboard hides (unless the screen is being cancelled), on a hardware
 * Enter, or from the search icon when the keyboard is already down. The IME search action only
 * hides the keyboard, and the keyboard listener then runs the search. onCreate must assign
 * searchEdit before initSearch, because the searcher is given that field.
 */
package com.quanevan.tyty.inst.ui.manage;

import com.quanevan.tyty.common.app.AppContext;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import tracker.ClickTracker;

import resource.ResourceUtils2;

import viewutil.FontUtils;

public class EmployeeManageSearchActivity extends HeaderTopMenuActivity implements TextWatcher, TextView.OnEditorActionListener {

    private UserSearcher userSearcher;

    private ViewGroup searchRoot;
    private EditText searchEdit;
    private ImageView clearIcon;
    /**
     * Set by the cancel button so that the keyboard-hide callback fired while finishing does not
     * start a search.
     */
    private boolean cancelled;
    /**
     * Kept current by the ImmersionBar keyboard listener; the search icon uses it to decide
     * between hiding the keyboard and searching directly.
     */
    private boolean keyboardShowing = false;
    private boolean headTeacherMode;
    private String currHeadTeacherId;

    private void initSearch() {
        Intent intent = getIntent();

        headTeacherMode = intent.getBooleanExtra("isGetHeadTeacherUser", false);
        currHeadTeacherId = intent.getStringExtra("currHeadTeacherId");

        // Head-teacher mode and the current head teacher id come from the extras written by start;
        // the searcher is scoped to the current group's id.
        userSearcher = new UserSearcher(activity, AppContext.AppSession.currentGroup.groupId, true, headTeacherMode, currHeadTeacherId, searchEdit, new UserSearchListener() {
            @Override
            public void onUserSelected(SUser sUser) {
                Intent intent = new Intent();
                intent.putExtra("user",sUser);
                // The caller's ActivityResultCallback from start receives code 100 and reads the
                // picked user from the "user" extra.
                setResult(100,intent);
                finish();
            }

            @Override
            public void onMenuTextChanged(String text) {
                updateMenuItem(0, text);
            }
        });
        applyContentView(userSearcher);
    }

    private void onSearchIconClick(View v) {
        ClickTracker.onClick(v);// 点击监控
        // When the keyboard is up, only hide it: the keyboard listener then runs the search, so
        // searching here as well would run it twice.
        if (keyboardShowing) {
            FontUtils.hideKeyboard(getActivity2(), searchEdit);
        } else {
            hideKeyboardAndSearch();
        }
    }

    private void onCancelClick(View v) {
        ClickTracker.onClick(v);// 点击监控
        cancelled = true;
        finish();
    }

    private void onClearClick(View v) {
        ClickTracker.onClick(v);// 点击监控

        // 清除输入框
        searchEdit.setText("");

        // 清除搜索结果
        userSearcher.clearResults();
        // Results are cleared, hidden and marked inactive so the screen returns to its empty state
        // before the keyboard is shown again for new input.
        userSearcher.hideResults();
        userSearcher.setSearchActive(false);

        FontUtils.showKeyboard(searchEdit);
    }

    /**
     * The extra keys written here must match those read in initSearch.
     */
    public static void start(BaseActivity activity, boolean isGetHeadTeacherUser, String currHeadTeacherId, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, EmployeeManageSearchActivity.class);
        intent.putExtra("isGetHeadTeacherUser",isGetHeadTeacherUser);
        intent.putExtra("currHeadTeacherId",currHeadTeacherId);
        activity.startActivityWithCallback(intent, callback);
    }

    private void doSearch() {
        // The trimmed text decides the branch: "  " trims to "", so the field is reset, a prompt
        // toast is shown and the results are cleared and hidden.
        String key = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            userSearcher.search(key,true);
        } else {
            searchEdit.setText("");
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_qsrnr));
            userSearcher.clearResults();
            userSearcher.hideResults();
        }
        // The active flag follows the same test, so only a non-empty key leaves the searcher
        // active.
        if (TextUtils.isEmpty(key)) {
            userSearcher.setSearchActive(false);
        } else {
            userSearcher.setSearchActive(true);
        }
    }

    private void hideKeyboardAndSearch() {
        // Focus is dropped before searching so that the edit no longer holds input focus once the
        // search has run.
        searchEdit.clearFocus();
        doSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = findViewTyped(R.id.base_root_layout);
        if (contentView != null) {
            contentView.setFitsSystemWindows(true);
        }
        // 当键盘弹出的时候进行一些操作 回调，
        ImmersionBar.with(getActivity2())
                .keyboardEnable(true, 37)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean variable, int keyboardHeight) {
                        // Records the keyboard state for onSearchIconClick before anything else is
                        // decided.
                        keyboardShowing = variable;
                        // 如果变量为false 进行 键盘被隐藏的一些操作
                        if (variable || cancelled) {
                            return;
                        }
                        // Reached only when the keyboard has just hidden and the screen is not
                        // being cancelled.
                        hideKeyboardAndSearch();
                    }
                })
                .init();


        createSelectableMenu(ResourceUtils2.getString(R.string.title_stu_list));
        View topBarView = getMenuModel().inflateCustomTitle(getActivity2(), R.layout.new_stu_manage_search_title_layout);
        topBarView.findViewById(R.id.fl_search_icon).setOnClickListener(this::onSearchIconClick);
        topBarView.findViewById(R.id.fl_cancel).setOnClickListener(this::onCancelClick);

        searchRoot = topBarView.findViewById(R.id.fl_search_root);
        searchEdit = topBarView.findViewById(R.id.ed_text);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setHint(ResourceUtils2.getString(R.string.description_qsrygxmhzsjhss));

        clearIcon = topBarView.findViewById(R.id.iv_clear);
        clearIcon.setOnClickListener(this::onClearClick);

        // Shows a search key on the soft keyboard, and no full-screen extract editor, which keeps
        // the title-bar field visible in landscape.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The field starts focused, so the keyboard can come up for typing straight away.
        searchEdit.requestFocus();

        FontUtils.setRoundBackground(searchRoot, ResourceUtils2.getColor(R.color.ls_color_course_bg_gray), AppContext.AppFlags.display.getScaler().scale(16));
        getMenuModel().showCustomTitle(true);

        initSearch();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action only hides the keyboard; the search itself runs from the keyboard
        // listener in onCreate.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            FontUtils.hideKeyboard(getActivity2(), searchEdit);
            return true;
        }
        // A hardware Enter key does not hide a soft keyboard, so it searches directly.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideKeyboardAndSearch();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the field holds text, including whitespace-only text.
        String key = searchEdit.getText().toString();
        clearIcon.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
