/*
 * Sets up the placeholder shown when a list has no data, wrapping one GridListNoDataSubview built
 * at construction. prepareNoDataView attaches it to a container once, and the setter overloads
 * then set its image, headline, content line, button, margin and background. When
 * Global.isPortraitApp() is true, several overloads replace the given image with
 * ls_default_homework_icon, overriding their imageId argument. Optional String rows are applied
 * only when the text is non-empty and the argument array is non-null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.GridListNoDataSubview;

public class EmptyRvCommonUtils implements IEmptyRv {
    private GridListNoDataSubview mNoDataView;

    public EmptyRvCommonUtils(BaseActivity activity) {
        this(activity, true);
    }

    /**
     * compact is passed to the subview as is; the one-argument constructor uses true.
     */
    public EmptyRvCommonUtils(BaseActivity activity, boolean compact) {
        mNoDataView = new GridListNoDataSubview(activity, compact);
    }

    @Override
    public ViewGroup getEmptyView() {
        return (ViewGroup) mNoDataView.getView();
    }

    public GridListNoDataSubview getNoDataView() {
        return mNoDataView;
    }

    /**
     * Guarded by isViewInited, so a second call with another root neither moves nor re-creates the
     * view. The first call also marks the view as having no data.
     */
    @Override
    public void prepareNoDataView(ViewGroup root) {
        // 如果是空的，显示提示
        if (!mNoDataView.isViewInited()) {
            mNoDataView.createInContainer(root);
            mNoDataView.setLayoutParamsMatch();
            mNoDataView.setHasData(false);
        }
    }

    public void setNoDataHead(String row1, String... args) {
        mNoDataView.setNoDataHead(row1, args);
    }

    public void setNoDataHead(int row1, int... args) {
        mNoDataView.setNoDataHead(row1, args);
    }

    public void setNoDataMessage(int imageId, int row1) {
        if (mNoDataView != null) {
            mNoDataView.setImageId(imageId);
            mNoDataView.setNoDataHead(row1);
        }
    }

    public void setNoDataSubviewMarginTop(int marginTopDp) {
        if (mNoDataView != null) {
            mNoDataView.adjustTopMargin(marginTopDp);
        }
    }

    /**
     * 只显示图片，和默认语
     */
    @Override
    public void setImgAndContent(int imageId, String desText, String... args) {
        setNoDataMessageNoContent(imageId, desText, args);
    }

    /**
     * Styles the parent of the no-data view, not the view itself. The radius is scaled through
     * Global.var.scale before use. isTop sets the first two corner values and isBtoom the last
     * two; the others get 0.
     */
    public void setNoDataMessageBackGroundColor(int color, boolean isTop, boolean isBtoom, int radius) {
        ViewGroup view = (ViewGroup) mNoDataView.getView().getParent();
        int radius1 = Global.var.scale.size().scaleX(radius);
        UIUtils.setShapeBg(view, color, isTop ? radius1 : 0, isTop ? radius1 : 0, isBtoom ? radius1 : 0, isBtoom ? radius1 : 0);
    }

    /**
     * Rounds only the top corners, with a base radius of 20 before scaling.
     */
    public void setNoDataMessageBackGroundColorWithTopRadio(int color) {
        setNoDataMessageBackGroundColor(color, true, false, 20);
    }

    public void setNoDataMessageNoContent(int imageId, String row1, String... args) {
        if (mNoDataView != null) {
            mNoDataView.setImageId(imageId);
            if (!TextUtils.isEmpty(row1) && args != null)
                mNoDataView.setNoDataHead(row1, args);
        }
    }

    /**
     * In a portrait app, the image is replaced and setDescendingDraw(true) is applied after the
     * given image and texts are set.
     */
    public void setNoDataMessage(int imageId, int row1, int row2, int... arg) {
        if (mNoDataView != null) {
            mNoDataView.setImageId(imageId);
            mNoDataView.setNoDataHead(row1);
            mNoDataView.setNoDataContent(true, row2, arg);
            if (Global.isPortraitApp()) {
                mNoDataView.setDescendingDraw(true);
                mNoDataView.setImageId(R.drawable.ls_default_homework_icon);
            }
        }
    }

    @Override
    public void setNoDataMessage(int imageId, String row0, String row1, String... arg) {
        if (mNoDataView != null) {
            // A zero or negative imageId hides the image view instead of loading a resource.
            if (imageId <= 0) {
                mNoDataView.getImageIv().setVisibility(View.GONE);
            } else
                mNoDataView.setImageId(imageId);
            mNoDataView.setNoDataHead(row0);
            if (!TextUtils.isEmpty(row1) && arg != null)
                mNoDataView.setNoDataContent(true, row1, arg);
            if (Global.isPortraitApp()) {
                mNoDataView.setImageId(R.drawable.ls_default_homework_icon);
            }
        }
    }

    /**
     * Forwards with stressColor -1, which keeps the default stress color, and a null listener;
     * mDeseding becomes isCentered.
     */
    public void setNoDataMessage(int imageId, String row1, String row2, boolean mDeseding, String... arg) {
        setNoDataMessage(imageId, row1, row2, -1, mDeseding, null, arg);

    }

    public void setNoDataMessage(int imageId, String row0, String row1, int marginTop, String... arg) {
        if (mNoDataView != null) {
            mNoDataView.setImageId(imageId);
            mNoDataView.setNoDataHead(row0);
            if (!TextUtils.isEmpty(row1) && arg != null)
                mNoDataView.setNoDataContent(true, row1, arg);
            mNoDataView.adjustTopMargin(marginTop);
        }
    }


    /**
     * A stressColor of -1 keeps the default. isCentered can only turn setDescendingDraw on, never
     * off, and the listener is passed only along with the content line.
     */
    public void setNoDataMessage(int imageId, String row0, String row1, int stressColor, boolean isCentered, iAsyncCallP1Listener<Integer> listener, String... arg) {
        if (mNoDataView != null) {
            mNoDataView.setImageId(imageId);
            mNoDataView.setImageId(imageId);
            mNoDataView.setNoDataHead(row0);
            if (stressColor != -1)
                mNoDataView.setDefaultStressColor(stressColor);
            if (isCentered)
                mNoDataView.setDescendingDraw(isCentered);
            if (!TextUtils.isEmpty(row1) && arg != null)
                mNoDataView.setNoDataContent(true, row1, listener, arg);
            if (Global.isPortraitApp()) {
                mNoDataView.setImageId(R.drawable.ls_default_homework_icon);
            }
        }
    }

    /**
     * stressStart and stressEnd apply to the headline only. The content line is set without the
     * leading true flag that the other overloads pass.
     */
    public void setNoDataMessage(int imageId, String row1, String row2, int stressStart, int stressEnd, String... arg) {
        if (mNoDataView != null) {
            mNoDataView.setImageId(imageId);
            mNoDataView.setNoDataHead(row1, stressStart, stressEnd);
            if (!TextUtils.isEmpty(row2) && arg != null)
                mNoDataView.setNoDataContent(row2, arg);
        }
    }

    /**
     * The second string id labels a button whose taps go to onClickListener; no content line is
     * set.
     */
    public void setNoDataMessage(int imageId, int row1BtnStrId, int row2BtnStrId, View.OnClickListener onClickListener) {
        if (mNoDataView != null) {
            mNoDataView.setImageId(imageId);
            mNoDataView.setNoDataHead(row1BtnStrId);
            mNoDataView.setNoDataBtnText(row2BtnStrId, onClickListener);
        }
    }
}
