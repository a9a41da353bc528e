/*
 * Join-type filter whose getName resolves a localized label through SkinResourcesUtils.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum eQueryJoinType {

    /**
     * 全部
     */
    all,
    /**
     * 学校购买
     */
    active,
    /**
     * 授权
     */
    authorize;

    /**
     * Checks this against each constant in turn. All three constants have a branch, so the
     * starting "" is returned only for a constant added later without one.
     */
    public String getName() {
        String name = "";
        if (this == all) {
            name = SkinResourcesUtils.getString(R.string.button_q_bu);
        } else if (this == active) {
            name = SkinResourcesUtils.getString(R.string.description_xygm);
        } else if (this == authorize) {
            name = SkinResourcesUtils.getString(R.string.description_sq);
        }
        return name;
    }

}
