package inflater;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinInflaterFactory;

/**
 * The same factory under the name the theme dialog uses.
 */
public class FactoryWrapper extends SkinLayoutFactory {
    public FactoryWrapper(SkinInflaterFactory skinInflaterFactory) {
        super(skinInflaterFactory);
    }
}
