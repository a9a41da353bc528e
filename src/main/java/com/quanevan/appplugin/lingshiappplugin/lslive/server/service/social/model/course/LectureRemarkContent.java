/*
 * Holds one student's post-lesson evaluation (ids and names, lesson info, score-template items,
 * flowers, text and media) and supports editing it. When an edit opens, setVdoings loads the old
 * template scores and initTempMediaIds snapshots the current media ids. After editing,
 * getRmMediaIds compares that snapshot with mediaContent to leave in rmMediaIds the ids that were
 * dropped. encodeContent and decodeContent rewrite content in place. copyServerFlower copies
 * evaluateFlower into serverFlower, and canSendFlowerInEditRemark reports true only while
 * serverFlower is 0.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.EmojiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂评价完整数据
 */

public class LectureRemarkContent implements Serializable {

    public String id;
    // 课堂点评ID
    public SUser student;
    public String studentId; // string 	是 学生ID
    public String studentName;
    //学生名字
    public String studentPhoto;
    public String teacherId;// string 	是 老师ID
    public String teacherName;
    public String courseTitle; // string 课程名称
    public int lessonIndex;
    //课程号
    public String lectureTitle; // string 课程结
    //点评日期
    public String evaluateDate;
    public String lectureId;// string 课ID
    public String groupId; // string 群组ID
    public String groupName;
    //群组名字
    public int serverFlower;
    //后台返回的 小红花
    public int evaluateFlower;
    //点评小红花
    public int totalAnswerRightRate;
    public boolean readStatus; // bool 分享状态 true:已阅读 false:未阅读
    public boolean isHasAllRemark;// 点评 没有 允许老师自己添加
    public eDataOper attendType; // string 签到状态
    //Present:出席,Absent:缺席,Leave:请假
    public eDataOper lectureStatus; // string 上课状态 Finished:已上课,Unfinished:未上课
    //已上课,未上课,以存档
    public eLectureType lectureType; // string 课堂类型
    //Live:直播课,One2One:一对一,Video:微课,Polish:抛光课
    public eArrangeCourseSourseType arrangeCourseSourseType;// key 课堂排课类型
    public String instId; // string 机构Id
    public String templateId;//string 课评分模板ID
    public List<SRemarkTemplate.VdoingsBean> vdoings; // string[] 项目描述内容对象
    public String templateTitle;//string 模板标题，默认模板，返回:模板
    public List<MediaItem> mediaContent; // string[] 多媒体资源

    public String recordId;// 课后评价单ID
    public Boolean hasUpdTemplate; // bool 判断该课程是否创建过课评模板 true:是， false:否
    //课后练习的问题回答状态
    public eAnswerQuestionStatus answerQuestionStatus;
    public List<String> studentIds;
    public List<String> rmMediaIds;
    public List<String> tempMediaIds;

    public String content;// string 点评内容
    //点评小红花内容
    public LectureUserAchieve userLiveAchieve;
    private String createdDate;
    private String startTime;
    private String endTime;
    private String localStartTime;

    /**
     * Filters mediaContent in order, keeping items whose fileType equals type. A null mediaContent
     * gives an empty list rather than null, and a new list is built on each call.
     */
    public ArrayList<MediaItem> getFile(String type) {
        ArrayList<MediaItem> list = new ArrayList<>();
        if (mediaContent != null) {
            for (MediaItem item : mediaContent) {
                if (item.fileType.equals(type))
                    list.add(item);
            }
        }
        return list;
    }

    /**
     * Uses the same filter as getFile, but the result is typed as MediaItemBase so that MediaItem
     * entries can be added to it directly.
     */
    public ArrayList<MediaItemBase> getFileV2(String type) {
        ArrayList<MediaItemBase> list = new ArrayList<>();
        if (mediaContent != null) {
            for (MediaItem item : mediaContent) {
                if (item.fileType.equals(type))
                    list.add(item);
            }
        }
        return list;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLocalStartTime(String localStartTime) {
        this.localStartTime = localStartTime;
    }

    public String getLocalStartTime() {
        return localStartTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    // 重要 用于编辑时候读取老评分
    public void setVdoings(SRemarkTemplate modelTemplateItem) {
        // A null template is ignored, which leaves any existing template fields untouched.
        // Otherwise vdoings takes the template's own list reference, so later score edits are made
        // on that same list.
        if (modelTemplateItem == null)
            return;
        templateTitle = modelTemplateItem.title;
        templateId = modelTemplateItem.templateId;
        vdoings = modelTemplateItem.vdoings;
    }

    /**
     * 编辑评价时候 用来 得到 删除的多媒体文件 的id
     * 这个 id 发送到 后台进行删除
     * 处理：
     * 某个多媒体id 如果在 初始 tempMediaIds 里面 却没有在 最终的 mediaContent里面出现
     * 就是这个 被删除了 进行处理。
     */
    public void getRmMediaIds() {
        // Does nothing unless tempMediaIds was set by initTempMediaIds. Example: a snapshot of [a,
        // b, c] and a final mediaContent of [a, c, d] removes a and c and leaves [b]; d is new, is
        // not in the snapshot and is ignored.
        if (tempMediaIds != null) {
            if (mediaContent != null) {
                for (MediaItem mediaItem : mediaContent) {
                    if (tempMediaIds.contains(mediaItem.mediaId))
                        tempMediaIds.remove(mediaItem.mediaId);
                }
            }

            // rmMediaIds and tempMediaIds become the same list object, which has been shrunk in
            // place, so a second call without re-running initTempMediaIds compares against the
            // already reduced list.
            rmMediaIds = tempMediaIds;
        }
    }

    /**
     * 编辑评价初始化 的 多媒体id
     */
    public void initTempMediaIds() {
        if (mediaContent != null) {
            // A new list replaces any earlier snapshot; if mediaContent is null, the old
            // tempMediaIds is kept as it is.
            tempMediaIds = new ArrayList<>();
            for (MediaItem mediaItem : mediaContent) {
                tempMediaIds.add(mediaItem.mediaId);
            }
        }
    }

    // 将 点评小红花 赋值 给后台的小红花
    public void copyServerFlower() {
        // Example: an evaluateFlower of 3 makes serverFlower 3, after which
        // canSendFlowerInEditRemark returns false; an evaluateFlower of 0 keeps it true.
        serverFlower = evaluateFlower;
    }

    // 后台的小红花为 0 时 编辑评价才可以送小红花
    public boolean canSendFlowerInEditRemark() {
        return serverFlower == 0;
    }

    /**
     * 编码 发送 接受之后 需要解码
     */
    public void encodeContent() {
        // Null and empty content are left unchanged; otherwise content is overwritten, so calling
        // this twice encodes already encoded text a second time.
        if (TextUtils.isEmpty(content))
            return;
        content = EmojiUtil.getUTF8FromStr(content);
    }

    /**
     * 解码
     */
    public String decodeContent() {
        // Returns "" for null or empty content without changing the field; otherwise the decoded
        // text replaces content and is also returned.
        if (TextUtils.isEmpty(content))
            return "";
        content = EmojiUtil.getStrFromUTF8(content);
        return content;
    }

    /**
     * 点评项 是否有 空项
     */
    public boolean emptyVdoing() {
        // A score of 0 counts as an unfilled item, and the method returns true at the first one.
        // For example, scores [3, 0, 5] give true, while null or empty vdoings give false.
        if (vdoings != null) {
            for (SRemarkTemplate.VdoingsBean vdoing : vdoings) {
                if (vdoing.score == 0)
                    return true;
            }
        }

        return false;
    }

    public eArrangeCourseSourseType getArrangeCourseSourseType() {
        return arrangeCourseSourseType;
    }

    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType) {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
    }

    public boolean getSourseTypeIsReservation() {
        return false;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isReservationForTimeTable() {
        // An unset arrangeCourseSourseType gives false instead of throwing; only the reservation
        // value gives true.
        return getArrangeCourseSourseType() != null && getArrangeCourseSourseType().equals(eArrangeCourseSourseType.reservation);
    }
}
