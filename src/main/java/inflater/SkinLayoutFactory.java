package inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinInflaterFactory;

/**
 * The LayoutInflater factory that hands view creation to a SkinInflaterFactory.
 */
public class SkinLayoutFactory implements LayoutInflater.Factory2 {
    private final SkinInflaterFactory mSkinInflaterFactory;

    public SkinLayoutFactory(SkinInflaterFactory skinInflaterFactory) {
        mSkinInflaterFactory = skinInflaterFactory;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return mSkinInflaterFactory.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
