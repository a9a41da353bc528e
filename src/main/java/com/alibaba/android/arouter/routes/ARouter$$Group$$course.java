/*
 * Fills the caller's map with route metadata for the course group, mapping two path strings to
 * activity classes; Map.put overwrites any entry already stored under the same path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quanevan.tyty.inst.ui.opw.ui.CourseOutlineActivity;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;

import java.util.Map;

public class ARouter$$Group$$course implements IRouteGroup {

    /**
     * course 分组的路由表：每个路由 path 对应的 activity class
     */
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // Each key equals the path argument, and each entry carries the group name course, the
        // same key the root table uses for this class.
        map.put("/course/outline", RouteMeta.build(RouteType.ACTIVITY, CourseOutlineActivity.class, "/course/outline", "course", null, -1, Integer.MIN_VALUE));
        map.put("/course/teachflow", RouteMeta.build(RouteType.ACTIVITY, TeachFlowActivity.class, "/course/teachflow", "course", null, -1, Integer.MIN_VALUE));
    }
}
