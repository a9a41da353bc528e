/*
 * Maps the group name course to the class whose loadInto adds that group's two activity routes;
 * this key must match the group string those routes carry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$TYTYInst implements IRouteRoot {

    /**
     * 组名和组名对应实现者的 class 文件
     */
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("course", ARouter$$Group$$course.class);
    }
}
