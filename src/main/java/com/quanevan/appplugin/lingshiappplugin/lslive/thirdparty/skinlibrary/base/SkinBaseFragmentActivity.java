/*
 * FragmentActivity base that installs a SkinInflaterFactory as the layout inflater's Factory2
 * before super.onCreate, so views inflated afterwards pass through it. The activity attaches to
 * the SkinManager singleton on resume and detaches on destroy. In between, onThemeUpdate reapplies
 * the skin through the factory and recolors the status bar. The setTheme*, setText and
 * dynamicAddView helpers register views built in code with the same factory. Changeability and
 * SkinSetting chosen before onCreate are buffered in fields and handed to the factory's
 * constructor; after onCreate they go straight to the factory.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base;

import inflater.SkinLayoutFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.IDynamicNewView;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.ISkinUpdate;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.AttrFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.DynamicAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinInflaterFactory;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinL;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SkinBaseFragmentActivity extends FragmentActivity implements ISkinUpdate, IDynamicNewView, ISetSkinListener {
    private static final String TAG = "SkinBaseFragmentActivity";


    /**
     * Created in onCreate. Every method that delegates to it, except the two setters that check
     * for null, needs onCreate to have run first, or it throws NullPointerException.
     */
    private SkinInflaterFactory mSkinInflaterFactory;
    //是否设置默认皮肤
    private boolean mSkinChangeableDefault = true;
    /**
     * Stays null unless setSkinSetting is called before onCreate, and is passed as-is to the
     * factory constructor.
     */
    private SkinSetting mSkinSetting;
    private boolean mThemeChangeable = true;

    private void setImageResourceByInstance(ImageView imageView, int resId) {
        setThemeImageResource(imageView, resId);
    }

    /**
     * Acts only when SkinConfig allows status bar recoloring and the manager returns something
     * other than -1, the value this code treats as no color.
     */
    public void changeStatusColor() {
        if (SkinConfig.isCanChangeStatusColor()) {
            int mColorPrimaryDark = SkinManager.getInstance().getColorPrimaryDark();
            if (mColorPrimaryDark != -1) {
                Window window = getWindow();
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(mColorPrimaryDark);
            }
        }
    }

    @Override
    public void dynamicAddFontView(TextView textView) {
        mSkinInflaterFactory.dynamicAddFontEnableView(textView);
    }

    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, pDAttrs);
    }

    public SkinInflaterFactory getInflaterFactory() {
        return mSkinInflaterFactory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // LayoutInflater accepts only one factory, so it is installed before super.onCreate, ahead
        // of any inflation.
        mSkinInflaterFactory = new SkinInflaterFactory(mSkinChangeableDefault, mSkinSetting);
        mSkinInflaterFactory.setAppCompatActivity(null);
        getLayoutInflater().setFactory2(new SkinLayoutFactory(mSkinInflaterFactory));
        super.onCreate(savedInstanceState);
        // colorPrimaryDark
        changeStatusColor();

    }

    @Override
    public void onDestroy() {
        // Detaching first stops theme update callbacks before the factory clears its recorded
        // views.
        SkinManager.getInstance().detach(this);
        mSkinInflaterFactory.clean();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is undone only in onDestroy, so a paused or stopped activity still receives
        // theme updates.
        SkinManager.getInstance().attach(this);
    }

    @Override
    public void onThemeUpdate() {
        SkinL.i(TAG, "onThemeUpdate");
        mSkinInflaterFactory.applySkin();
        changeStatusColor();
    }

    /**
     * remove one view in map
     *
     * @param view value
     */
    public final void removeSkinView(View view) {
        mSkinInflaterFactory.removeSkinView(view);
    }

    /**
     * 重复依附
     *
     * @param views view
     */
    public void resetViewSKinAttrBgAndText(View... views) {

        mSkinInflaterFactory.resetViewSkinAttrBgAndText(views);

    }

    // 仅重新依附背景
    public void resetViewSkinAttrBgOnly(View... views) {
        mSkinInflaterFactory.resetViewSkinAttrBgOnly(views);

    }

    public void resetViewSkinAttrSrcOnly(View... views) {
        mSkinInflaterFactory.resetViewSKinAttrSrcOnly(views);

    }

    public void resetViewSkinAttrTextOnly(View... views) {
        mSkinInflaterFactory.resetViewSkinAttrOnlyText(views);

    }

    /**
     * 将ImageView当前的图片资源加入换肤
     */
    public void setImageSkinable(int viewId) {
        // Reads ImageView's private mResource field by reflection to find the drawable id the view
        // currently shows, then registers it as a src skin attribute. The listed reflection
        // failures are only printed.
        try {
            ImageView imageView = (ImageView) findViewById(viewId);
            Class<?> clazz = Class.forName("android.widget.ImageView");
            Field field = clazz.getDeclaredField("mResource");
            field.setAccessible(true);

            int resId = (int) field.get(imageView);
            setThemeImageResource(imageView, resId);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不受换肤影响
     *
     * @param views 不接收换肤变化的view
     */
    public void setSKinUnChangeable(View... views) {
        mSkinInflaterFactory.setSkinUnChangeable(views);
    }

    /**
     * 为view动态添加shape背景
     */
    public void setShapeBackground(View view, int attrValueRefId, int drawableId) {
        mSkinInflaterFactory.dynamicAddSkinEnableViewForShape(this, view, "shapeBackground", attrValueRefId, drawableId);
    }

    /**
     * 设置是否全局支持换肤
     */
    public void setSkinChangeable(boolean skinChangeable) {
        // Before onCreate the value is kept in mSkinChangeableDefault for the factory's
        // constructor. Afterwards it is applied to the existing factory.
        if (mSkinInflaterFactory != null) {
            mSkinInflaterFactory.setThemeChangeable(skinChangeable);
        } else {
            mSkinChangeableDefault = skinChangeable;
        }
    }

    @Deprecated
    public void setSkinChangeableDefault(boolean skinChangeableDefault) {
        mSkinChangeableDefault = skinChangeableDefault;
    }

    /**
     * 设置换肤所用的SkinSetting
     */
    public void setSkinSetting(SkinSetting setting) {

        // Same buffering rule as setSkinChangeable: the value is stored until onCreate builds the
        // factory, and passed straight to the factory afterwards.
        if (mSkinInflaterFactory == null) {
            this.mSkinSetting = setting;
        } else {
            mSkinInflaterFactory.setSkinSetting(setting);
        }
    }

    @Override
    public void setText(TextView textView, int textResId) {
        // Zero is never a valid resource id, so a zero textResId registers nothing.
        if (textResId == 0) {
            return;
        }
        dynamicAddView(textView, "text", textResId);
    }

    @Override
    public void setThemeBackground(View view, int colorResId) {
        dynamicAddView(view, "background", colorResId);
    }

    @Override
    public void setThemeImageResource(int viewId, int drawableResId) {
        // The found view is cast to ImageView, so viewId must name an ImageView in the current
        // layout.
        ImageView imageView = (ImageView) findViewById(viewId);
        setImageResourceByInstance(imageView, drawableResId);
    }

    @Override
    public void setThemeTextColor(TextView view, int colorResId) {
        dynamicAddView(view, AttrFactory.TEXT_COLOR_ATTR, colorResId);
    }


    /**
     * Copies the varargs into an ArrayList for the List overload. A null array adds nothing, while
     * an empty array still passes an empty list on.
     */
    public void dynamicAddView(View view, DynamicAttr... pDAttrs) {
        if (pDAttrs != null) {
            ArrayList<DynamicAttr> attrs = new ArrayList<>();
            for (DynamicAttr dynamicAttr : pDAttrs) {
                attrs.add(dynamicAttr);
            }
            dynamicAddView(view, attrs);
        }
    }

    /**
     * 不自动换肤的view
     */
    public void setSKinUnChangeable(int... viewId) {
        // Each id is looked up in the current layout, and its view is marked through the View
        // varargs overload, one view per call.
        for (int id : viewId) {
            setSKinUnChangeable(new View[]{findViewById(id)});
        }

    }

    /**
     * 给textview设置文字
     *
     * @param textViewId
     * @param textResId
     */
    @Override
    public void setText(int textViewId, int textResId) {
        setText((TextView) findViewById(textViewId), textResId);
    }

    /**
     * 给view设置背景
     *
     * @param viewId      view的id
     * @param colorResId  新皮肤的资源的id
     */
    @Override
    public void setThemeBackground(int viewId, int colorResId) {
        setThemeBackground(findViewById(viewId), colorResId);
    }

    /**
     * 动态添加ImageView
     *
     * @param imageView  imageView
     * @param resId resId
     */
    @Override
    public void setThemeImageResource(ImageView imageView, int resId) {
        // Registers the drawable id under the src attribute; setImageSkinable and both
        // setThemeImageResource overloads end here.
        dynamicAddView(imageView, "src", resId);
    }


    /**
     * 手动设置指定view换肤后属性值；eg：color、background、src
     *
     * @param view   指定view
     * @param attrName  需要换肤的属性值
     * @param attrValueRefId 指定属性在皮肤包中的id
     */
    @Override
    public void dynamicAddView(View view, String attrName, int attrValueRefId) {
        // Every single-attribute helper in this class (text, background, src, text color) ends
        // here and delegates to the factory created in onCreate.
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, attrName, attrValueRefId);
    }
}
