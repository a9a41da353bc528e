/*
 * Contract for registering views for reskinning at runtime: a text view for separate font
 * handling, a view with one attribute name and resource id, or a view with a list of attributes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary;

import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base.DynamicAttr;

import java.util.List;

public interface IDynamicNewView {
    /**
     * 字体的单独换肤处理
     *
     * @param textView
     */
    void dynamicAddFontView(TextView textView);

    /**
     * @param view             支持所有继承view
     * @param attrName         属性名
     * @param attrValueRefId   属性值的资源ID
     */
    void dynamicAddView(View view, String attrName, int attrValueRefId);

    void dynamicAddView(View view, List<DynamicAttr> pDAttrs);
}
