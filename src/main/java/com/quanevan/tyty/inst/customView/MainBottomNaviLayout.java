/*
 * A bottom navigation bar with three MainBottomNaviButton tabs of types 1, 2 and 3, which
 * remembers the selected tab for each user. A click plays the click sound and goes to
 * setSelectedItem, which clears all three tabs, selects the clicked one and stores its type. The
 * selected button calls onSelected here, which forwards the type to the outer listener.
 * setSelectedDefault restores the stored type, or falls back to a session preference when none of
 * 1, 2 or 3 is stored.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;

import skin.OnItemEventListener;
import tracker.ClickTracker;

public class MainBottomNaviLayout extends RelativeLayout implements View.OnClickListener, MainBottomNaviButton.OnSelectedCallBack {

    private MainBottomNaviButton jxueButton; // 上课
    private MainBottomNaviButton gliButton; // 管理
    private MainBottomNaviButton tzanButton; // 赞

    private MainBottomNaviButton.OnSelectedCallBack listener; // 回调

    public String getCacheTabKeyName() {
        // The key is per user: user id 42 gives "42mCacheTabKey", so each account restores its own
        // tab.
        return AppContext.AppSession.user.userId + "mCacheTabKey";
    }

    private void setSelectedItem(MainBottomNaviButton button) {
        // Tapping the tab that is already selected does nothing: there is no callback and no save.
        if (!button.isSelectedButton()) {
            jxueButton.setSelectedButton(false);
            gliButton.setSelectedButton(false);
            tzanButton.setSelectedButton(false);
            // The other tabs are cleared first, then this one is selected, which fires onSelected
            // through this layout to listener before the type is saved.
            button.setSelectedButton(true);
            AppContext.KidsSetting2.saveByKey(getCacheTabKeyName(), button.getType());
        }
    }

    public void setOnSelectedCallBack(MainBottomNaviButton.OnSelectedCallBack onSelectedCallBack) {
        listener = onSelectedCallBack;
    }

    @Override
    public void onSelected(int type) {
        if (listener != null) {
            listener.onSelected(type);
        }
    }

    public MainBottomNaviLayout(Context context) {
        this(context, null);
    }

    public MainBottomNaviLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBottomNaviLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.main_bottom_navigation_layout, this);

        jxueButton = findViewById(R.id.but_j_xue);
        jxueButton.setData(
                R.drawable.iv_main_page_bottom_icon_j_xue_unselecte,
                R.drawable.iv_main_page_bottom_icon_j_xue_selecte,
                R.string.button_main_view_teach,
                1);
        gliButton = findViewById(R.id.but_g_li);
        // Normal and selected resources are the same drawable here; the selected look comes from
        // the URL set below, and with no URL the icon does not change on selection.
        gliButton.setData(
                R.drawable.iv_main_page_bottom_icon_g_li_unselecte,
                R.drawable.iv_main_page_bottom_icon_g_li_unselecte,
                R.string.button_main_view_affair,
                2);
        SUser userInfo = AppContext.AppSession.institution.admin;
        // The admin's photo is used first; otherwise the institution logo URL is used, and if that
        // is empty the tab keeps resource icons.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.photourl)) {
            gliButton.setManagerSelectedIcon(userInfo.photourl);
        } else {
            gliButton.setManagerSelectedIcon(AppContext.AppSession.institution.logoUrl);
        }
        tzanButton = findViewById(R.id.but_t_zan);
        tzanButton.setData(
                R.drawable.iv_main_page_bottom_icon_t_zan_unselecte,
                R.drawable.iv_main_page_bottom_icon_t_zan_selecte,
                R.string.title_t_zan,
                3);

        jxueButton.setOnClickListener(this);
        gliButton.setOnClickListener(this);
        tzanButton.setOnClickListener(this);

        // The layout registers as each tab's callback so it can relay selections to listener.
        jxueButton.setOnSelectedCallBack(this);
        gliButton.setOnSelectedCallBack(this);
        tzanButton.setOnSelectedCallBack(this);
    }

    @Override
    public void onClick(View view) {
        // The click is tracked before dispatch; ids other than the three tabs are ignored.
        ClickTracker.onClick(view);
        int id = view.getId();
        if (R.id.but_j_xue == id) {
            AppContext.clickSound.play();
            setSelectedItem(jxueButton);
        } else if (R.id.but_g_li == id) {
            AppContext.clickSound.play();
            setSelectedItem(gliButton);
        } else if (R.id.but_t_zan == id) {
            AppContext.clickSound.play();
            setSelectedItem(tzanButton);
        }
    }

    // 默认显示效果
    public void setSelectedDefault() {
        // Clearing first lets setSelectedItem's isSelectedButton check pass, so the restored tab
        // is always reselected and its callback fires again.
        jxueButton.setSelectedButton(false);
        gliButton.setSelectedButton(false);
        tzanButton.setSelectedButton(false);
        // Restore the last selected tab, if one was cached
        int cacheType = AppContext.KidsSetting2.geIntValueByKey(getCacheTabKeyName());
        // For example, a stored 2 selects the g_li tab, sends onSelected(2) to listener and saves
        // 2 again; any value other than 1, 2 or 3 uses the fallback.
        if (cacheType == 1) {
            setSelectedItem(jxueButton);
        } else if (cacheType == 2) {
            setSelectedItem(gliButton);
        } else if (cacheType == 3) {
            setSelectedItem(tzanButton);
        } else {
            // The fallback choice is saved through setSelectedItem, so later calls for this user
            // take the cached branch.
            if (AppContext.AppSession.prefersAffairTab()) {
                setSelectedItem(gliButton);
            } else { // 默认选中上课
                setSelectedItem(jxueButton);
            }
        }
    }

    public void setSetSkinListener(OnItemEventListener onItemEventListener) {
        // All three tab titles are bound to the same skin listener.
        tzanButton.setSetSkinListener(onItemEventListener);
        jxueButton.setSetSkinListener(onItemEventListener);
        gliButton.setSetSkinListener(onItemEventListener);
    }
}
