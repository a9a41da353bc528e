package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.BackgroundAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.ImageViewSrcAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.ShapeBackgroudAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.TextAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.TextColorAttr;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.TextHintAttr;

/**
 * Maps an attribute name to the SkinAttr that applies it.
 */
public class AttrFactory {
    public static final String BACKGROUND_ATTR = "background";
    public static final String SRC_ATTR = "src";
    public static final String TEXT_COLOR_ATTR = "textColor";
    public static final String TEXT_ATTR = "text";
    public static final String HINT_ATTR = "hint";
    public static final String DIVIDER_ATTR = "divider";
    public static final String SHAPE_BACKGROUND_ATTR = "shapeBackground";

    /**
     * A new attribute for the name, or null when the name is not skinnable.
     */
    public static SkinAttr get(String attrName, int attrValueRefId, String attrValueRefName, String typeName) {
        SkinAttr attr = create(attrName);
        if (attr == null) {
            return null;
        }
        attr.attrName = attrName;
        attr.attrValueRefId = attrValueRefId;
        attr.attrValueRefName = attrValueRefName;
        attr.attrValueTypeName = typeName;
        return attr;
    }

    public static boolean isSupportedAttr(String attrName) {
        return create(attrName) != null;
    }

    private static SkinAttr create(String attrName) {
        if (attrName == null) {
            return null;
        }
        switch (attrName) {
            case BACKGROUND_ATTR:
                return new BackgroundAttr();
            case SRC_ATTR:
                return new ImageViewSrcAttr();
            case TEXT_COLOR_ATTR:
                return new TextColorAttr();
            case TEXT_ATTR:
                return new TextAttr();
            case HINT_ATTR:
                return new TextHintAttr();
            case DIVIDER_ATTR:
                return new DividerAttr();
            case SHAPE_BACKGROUND_ATTR:
                return new ShapeBackgroudAttr();
            default:
                return null;
        }
    }
}
