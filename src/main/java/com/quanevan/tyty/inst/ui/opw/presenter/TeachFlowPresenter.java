/*
 * Drives a teaching-flow view. It logs which lesson item was opened and binds a resource by id
 * through the share service. It also turns an item's bind or local info into a page selection on
 * the view. For items that are not yet active, page numbers come from walking the lesson list
 * filtered to one step index. In that walk a ppt item spans its transcoded page count and every
 * other item spans one page. sourceCourseId is the only state kept, and it is used only in the
 * open-item log.
 */
package com.quanevan.tyty.inst.ui.opw.presenter;

import lesson.BindInfo;
import lesson.ContentItem;

import android.text.TextUtils;

import contract.TeachFlowView;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.tencent.teduboard.TEduBoardController;

import flow.FlowPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TeachFlowPresenter extends BasePresenter<TeachFlowView> {

    /**
     * The course the classroom's course was copied from; null when it is an original.
     */
    private String sourceCourseId;

    /**
     * Must be set before reportCourseOpenItem for the source course to appear in the log line.
     */
    public void setSourceCourseId(String sourceCourseId) {
        this.sourceCourseId = sourceCourseId;
    }

    public String getSourceCourseId() {
        return sourceCourseId;
    }

    /**
     * Reports the item the classroom brought to the front to the classroom log: its procedure,
     * open type and place in the lesson.
     */
    public void reportCourseOpenItem(ContentItem item) {
        if (item == null) {
            return;
        }
        // Step and position are appended only when bind info exists. The source course is appended
        // only when it has been set.
        BindInfo info = item.getBindInfo();
        LSLogUtils.smartClassroom("open item procedure:" + item.getItemInfo().getProcedureKey()
                + " type:" + item.getOpenType()
                + (info != null ? " step:" + info.getStepIndex() + " position:" + info.getPosition() : "")
                + (sourceCourseId != null ? " sourceCourse:" + sourceCourseId : ""));
    }


    /**
     * 按类型过滤，未绑定的项保留
     *
     * @param list 列表
     * @param type 对应列表类型
     */
    private List<ContentItem> filterByType(List<ContentItem> list,int type){
        // Works on a copy, so the caller's list is unchanged. Walking backwards keeps unvisited
        // indices stable while removing. For example, with step indices [1, none, 2, 1] and type
        // 1, the result keeps items 0, 1 and 3.
        List<ContentItem> result = new ArrayList<>(list);
        for (int i=result.size()-1;i >=0; i--){
            if(result.get(i).getBindInfo() != null){
                if(result.get(i).getBindInfo().getStepIndex() != type){
                    result.remove(i);
                }
            }
        }
        return result;
    }
    /**
     * Starts at start+1 and adds the span of each item before the first one whose transcode url
     * matches. For example, with start 0 and a 3-page ppt, then a video, then the target, the
     * result is 1+3+1=5. If nothing matches, it returns start+1 plus the spans of all items.
     */
    private int findUrlIndex(List<ContentItem> list,int start , String url,int type){
        List<ContentItem> contentItems = filterByType(list,type);
        int result = start;
        result ++;
        for (int i=0;i < contentItems.size();i ++){
            if(contentItems.get(i).getTranscodeResult() != null && TextUtils.equals(contentItems.get(i).getTranscodeResult().url,url)){
                break;
            }else {
                if(contentItems.get(i).getOpenType() == eCourseOpenType.ppt){
                    result += contentItems.get(i).getTranscodeResult().pages;
                }else {
                    result ++;
                }
            }
        }
        return result;
    }
    /**
     * Sums the same spans over the whole filtered list. For example, a 3-page ppt plus a video
     * gives 4. A ppt item without a transcode result makes requireNonNull throw.
     */
    private int countPages(List<ContentItem> list,int type){
        List<ContentItem> contentItems = filterByType(list,type);
        int result = 0;
        for (int i=0;i < contentItems.size();i ++){
            if(contentItems.get(i).getOpenType() == eCourseOpenType.ppt){
                result += Objects.requireNonNull(contentItems.get(i).getTranscodeResult()).pages;
            }else {
                result ++;
            }
        }
        return result;
    }

    /**
     * 绑定精品课资源
     *
     * @param contentId 教具id
     */
    public void bindBook(String contentId) {
        // A null or empty id is logged and no request is sent.
        if (TextUtils.isEmpty(contentId)) {
            LSLogUtils.d("绑定失败 contentId= " + contentId);
            return;
        }
        ServiceApi.shareService.bindBookWithResult(contentId, eBindType.Excellent_Course, new ServiceCallback<BindBookResponse>() {
            @Override
            public void onResponse(BindBookResponse response, Exception e) {
                // Only when the check passes does it log and post notification 160, with a null
                // payload.
                if (ResponseChecker.check(getView(), response, e, "", false, false)) {
                    LSLogUtils.d("绑定成功 contentId= " + contentId);
                    AppConfig.flags.notifier.post(160, null);
                }
            }
        });
    }

    /**
     * 跳转激活页
     */
    public void jumpToCurrent(ContentItem contentItem) {
        // Bind info takes precedence over local info, and either position is shifted up by one
        // before selecting. With neither present nothing happens.
        BindInfo info = contentItem.getBindInfo();
        if (info != null) {
            getView().selectPage(info.getPosition() + 1, info.getPageIndex());
        } else {
            if (null != contentItem.getLocalInfo()) {
                getView().selectPage(contentItem.getLocalInfo().getPosition()+1, contentItem.getLocalInfo().getPageIndex());
            }
        }
    }

    /**
     * 跳转未激活页
     */
    public void jumpToPage(ContentItem contentItem, List<ContentItem> list,int classId,int type,FlowPosition flowPosition,int pageIndex) {
        // Both bind info and a transcode result are needed. Otherwise the call does nothing.
        if (contentItem.getBindInfo() == null || contentItem.getTranscodeResult() == null) return;
        BindInfo info = contentItem.getBindInfo();
        // classId serves as the base offset, so the selected index is classId+1 plus the spans of
        // the items before this one.
        int urlIndex = findUrlIndex(list,classId,contentItem.getTranscodeResult().url,type);
        getView().selectPage(urlIndex, info.getPageIndex());
        getView().showPageInfo(classId + 1,contentItem.getTranscodeResult().pages);
        int allPageCount = countPages(list,type);
        // A null flowPosition skips the progress update. The page comes from the pageIndex
        // argument, not the bind info, and pageCount covers the whole filtered step.
        if (flowPosition != null){
            // pageIndex is zero-based, while flowPosition.pageIndex is one-based.
            flowPosition.pageIndex = pageIndex + 1;
            flowPosition.pageCount = allPageCount;
        }

    }
}
