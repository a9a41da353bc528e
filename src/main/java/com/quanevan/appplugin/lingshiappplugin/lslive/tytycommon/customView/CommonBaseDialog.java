/*
 * Dialog base that pairs a dialog with an optional presenter and forwards loading and toast
 * requests to the activity that opened it. The constructor keeps the activity only weakly and
 * calls createPresenter(). onCreate then attaches the dialog to that presenter as its view. The
 * first onStart loads the skin background image. Every call that reaches the activity first checks
 * that the weak reference still resolves, and skips the work if it does not.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.SkinColor;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.lang.ref.WeakReference;

public abstract class CommonBaseDialog<V extends BaseView, P extends BasePresenter<V>> extends ThemeDialog implements iFinishDialogListener, BaseView {


    private boolean isFirstStart = true;
    /**
     * Held weakly so an open dialog does not keep its activity alive; getActivity() can therefore
     * return null, and every caller here checks for that.
     */
    private final WeakReference<BaseActivity> mBaseActivity;
    private boolean mUnUserThemeBg;

    public CommonBaseDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);
        mBaseActivity = new WeakReference<>(activity);
        // createPresenter() runs inside this constructor, so an override in a subclass sees its
        // own field initializers not yet applied.
        mPresenter = createPresenter();
    }

    public CommonBaseDialog(BaseActivity activity) {
        this(activity, AppResources.style.DiscoverDialog);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void dismissLoading() {
        if (getActivity() != null) {
            getActivity().dismissLoadingView();
        }
    }

    public BaseActivity getActivity() {
        return mBaseActivity.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDefaultXmlThemeChangeable(true);
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            // Unchecked cast: the concrete subclass is expected to implement V for the presenter
            // to use it.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag limits the background load to the first start, so hiding and showing the dialog
        // again does not reload the image.
        if (isFirstStart) {
            isFirstStart = false;
            setThemeBackgroundImage();
        }
    }

    public void setThemeBackgroundImage() {
        try {
            ImageView iv_baseActivity_themeBackground = (ImageView) findView(AppResources.id.base_skin_background_image);
            // Nothing is done if the layout has no background ImageView or the caller opted out
            // through setUnUserThemeBg before the first start.
            if (iv_baseActivity_themeBackground == null || mUnUserThemeBg) {
                return;
            }

            SkinColor skinColor = CommonGlobal.sInst.skinColor;
            // With no skin or an empty URL the layout's own background is left as it is; the same
            // bundled drawable serves as both placeholder and error image.
            if (skinColor != null && !TextUtils.isEmpty(skinColor.backgroundUrl)) {
                String url = skinColor.backgroundUrl;
                Glide.with(getContext()).load(url).placeholder(
                        SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_universe_bg)).error(
                        SkinResourcesUtils.getDrawable(AppResources.drawable.ls_new_style_universe_bg)).into(iv_baseActivity_themeBackground);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUnUserThemeBg(boolean unUserThemeBg) {
        mUnUserThemeBg = unUserThemeBg;
    }

    @Override
    public void showLoading() {
        if (getActivity() != null) {
            getActivity().showLoadingView();
        }
    }

    @Override
    public void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    @Override
    public void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(String message, int length) {
        // A null or empty message, or a cleared activity, shows no toast.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            ToastUtils.makeText(getActivity(), message, length).show();
        }
    }

    public P mPresenter;

    /**
     * The default null presenter makes onCreate skip attachView.
     */
    public P createPresenter() {
        return null;
    }
}
