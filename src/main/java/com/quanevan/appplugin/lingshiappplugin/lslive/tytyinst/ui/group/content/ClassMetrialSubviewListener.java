/*
 * Forwards two kinds of callbacks to static methods of ClassMetrialSubview, always passing the
 * subview given at construction. A sort callback goes to f when mode is 1 and to c for any other
 * mode. A service result is cast to ServiceResponse and handed to b together with its exception.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.SortBookOrFolderUtils;

public final class ClassMetrialSubviewListener implements onServiceListener, SortBookOrFolderUtils.CallBack {
    public final int mode;
    public final ClassMetrialSubview subview;

    public ClassMetrialSubviewListener(final ClassMetrialSubview subview, final int mode) {
        this.mode = mode;
        this.subview = subview;
    }

    @Override
    public void callBack(final boolean toGE) {
        switch (this.mode) {
            case 1:
                ClassMetrialSubview.f(this.subview, toGE);
                return;
            default:
                ClassMetrialSubview.c(this.subview, toGE);
        }
    }

    @Override
    public void onFinish(final Object o, final Exception ex) {
        // The cast throws ClassCastException if a non-null result of another type arrives; a null
        // result passes through unchanged.
        ClassMetrialSubview.b(this.subview, (ServiceResponse) o, ex);
    }
}
