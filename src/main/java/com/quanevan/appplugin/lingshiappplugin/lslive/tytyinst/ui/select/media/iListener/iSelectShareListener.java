/*
 * Callbacks for picking content as SShare. General shares and share books have separate entry
 * points, each taking a loading callback and returning a boolean. A multi-select flag and the
 * eShowSelectType to display go with them, and the course-record setter defaults to a no-op.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;

/**
 * 分享内容回调
 */
public interface iSelectShareListener {

    boolean canMultiSelect();

    // 回传事件
    boolean onSelectShare(SShare shareInfo, iAsyncCallListener loadingCallback);

    // 展示类型
    eShowSelectType showSelectType();

    boolean onSelectShareBook(SShare shareInfo, iAsyncCallListener loadingCallback);

    // 设置课程记录
    default void setSCourseBookRecord(SCourseBookRecord bookRecord) {
    }
}
