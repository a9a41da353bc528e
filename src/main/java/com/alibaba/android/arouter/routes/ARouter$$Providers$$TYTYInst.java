/*
 * Supplies the provider table for TYTYInst; loadInto leaves the passed map unchanged, so no
 * provider entries come from here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$TYTYInst implements IProviderGroup {

    /**
     * 没有注册任何 provider
     */
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
    }
}
