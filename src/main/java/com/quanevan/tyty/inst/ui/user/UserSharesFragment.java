/*
 * Lists the shares of one user. setUser stores the user in a fresh arguments bundle, and
 * onCreateContent reads it back through onDataReady before building a SharesList into the content
 * container.
 */
package com.quanevan.tyty.inst.ui.user;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.ui.common.RightBaseFragment;

import shares.SharesList;

public class UserSharesFragment extends RightBaseFragment {

    public SUser user;
    /**
     * Only the bundle is written; the user field is filled later from it, so the user survives
     * re-creation of the fragment.
     */
    public void setUser(SUser user) {
        Bundle args = new Bundle();
        args.putSerializable("kUserSharesFragmentUser", user);
        this.setArguments(args);
    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        user = (SUser)getArguments().getSerializable("kUserSharesFragmentUser");
    }

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        onDataReady();
        SharesList list = new SharesList(getBaseActivity(), user);
        list.show(getContentContainer());
    }
}
