/*
 * Routes one category service callback to one of two SelectDubbingPresenter handlers, chosen by
 * the kind fixed at construction. Kind 0 calls onSchoolCategoriesLoaded and any other kind calls
 * onCategoriesLoaded, each with the stored presenter and the result cast to CategoriesResponse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CategoriesResponse;

public final class SelectDubbingCategoryListener implements onServiceListener {
    public final SelectDubbingPresenter presenter;
    public final int kind;

    public SelectDubbingCategoryListener(SelectDubbingPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onFinish(Object result, Exception e) {
        switch (this.kind) {
            case 0: {
                SelectDubbingPresenter.onSchoolCategoriesLoaded(this.presenter, ((CategoriesResponse) result), e);
                return;
            }
            default: {
                SelectDubbingPresenter.onCategoriesLoaded(this.presenter, ((CategoriesResponse) result), e);
            }
        }
    }
}
