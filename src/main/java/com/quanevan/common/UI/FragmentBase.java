/*
 * Fragment base that reports every hidden change, pause, resume and user-visible hint to
 * ClickTracker before the framework handles it, and gives subclasses a typed handle to a hosting
 * BaseActivity plus an empty onDataReady hook.
 */
package com.quanevan.common.UI;

import androidx.fragment.app.Fragment;

import com.quanevan.common.UI.activity.BaseActivity;

import tracker.ClickTracker;

public class FragmentBase extends Fragment {

    protected void onDataReady() {

    }

    /**
     * Returns null when the fragment is detached or its host is not a BaseActivity, so callers
     * must check the result before use.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ClickTracker.onFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        ClickTracker.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        ClickTracker.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.onFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
