/*
 * One extra dialog target: the icon resource and title label the item, and onClickShare runs when
 * it is picked. The listener variant does nothing by default.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;

public interface iCustomShare {
    int getImageRes();

    String title();

    void onClickShare(BaseActivity activity);

    default void onClickShare(BaseActivity activity, ActivityForResult.ResultListener listener){

    }
}
