/*
 * Holds one remark record for a student's lecture, plus the bookkeeping used while editing it.
 * setVdoings loads template items, and emptyVdoing checks them for unscored entries. encodeContent
 * and decodeContent rewrite content in place. Media deletion takes two steps: initTempMediaIds
 * snapshots the mediaContent ids before editing, and getRmMediaIds, called after edits, leaves in
 * rmMediaIds the snapshot ids no longer present.
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;

import codec.TextEncoder;

import java.util.ArrayList;
import java.util.List;

public class LectureRemarkContent {
    public String instId;
    public String teacherName;
    public String teacherId;
    public String studentName;
    public String studentId;
    public String lectureId;
    public String courseTitle;
    public List<String> studentIds;
    public String groupId;
    public String groupName;
    public String content;
    public String evaluateDate;
    public String recordId;
    public eDataOper lectureStatus;
    public int serverFlower;
    public int evaluateFlower;
    public boolean readStatus;
    public String templateId;
    public String templateTitle;
    public eDataOper attendType;
    public List<SRemarkTemplate.VdoingsBean> vdoings;
    public int lessonIndex;
    public Boolean hasUpdTemplate;//是否跟新了模板

    public boolean isHasAllRemark;//true代表已生成

    public List<MediaItem> mediaContent;


    public List<String> rmMediaIds;
    /**
     * 临时需要的 ids
    * */
    public List<String> tempMediaIds;

    public LectureUserAchieve userLiveAchieve;
    /**
     * A null template is ignored and the previous values stay. Otherwise vdoings takes the
     * template's own list object, so later changes to one list show in the other.
     */
    public void setVdoings(SRemarkTemplate temp){
        if (temp == null) return;
        this.templateTitle = temp.title;
        this.templateId = temp.templateId;
        this.vdoings = temp.vdoings;
    }
    /**
     * 是否有未点评项
     * */
    public boolean emptyVdoing(){
        //默认是没有点评
        boolean isEmptyVdoing = false;
        if(vdoings != null){
            // Stops at the first item scored 0. For example, scores 3, 0, 5 give true at the
            // second item. A null or empty list gives false.
            for (SRemarkTemplate.VdoingsBean vbean:vdoings){
                //只要有一个没有点评就是未完成全部点评
                if(vbean.score == 0){
                    isEmptyVdoing = true;
                    break;
                }
            }
        }
        return isEmptyVdoing;
    }
    /**
     * 编码评语内容
     * */
    public void encodeContent(){
        if (TextUtils.isEmpty(content))  return;
        content = TextEncoder.encode(content);
    };


    /**
     * 缓存点评的flower
     * */
    public void copyServerFlower(){
        // Snapshot used by canSendFlowerInEditRemark. After copying an evaluateFlower of 2 it
        // returns false, and after copying 0 it returns true.
        this.serverFlower = this.evaluateFlower;
    }

    public boolean canSendFlowerInEditRemark(){
        return this.serverFlower == 0;
    }

    /**
     * 解码评语内容
     * */
    public String decodeContent(){
        // Null or empty content returns an empty string and leaves content unchanged.
        if (TextUtils.isEmpty(content))  return "";
        this.content = TextEncoder.decode(content);
        return this.content;
    };

    /**
     * 按类型获取mediaContent中的文件
     * */
    public ArrayList<MediaItem> getFile(String type){
        ArrayList<MediaItem> files = new ArrayList<>();
        if (mediaContent!= null){
            for (MediaItem item: mediaContent){
                // Calls equals on the item's fileType, so each item needs a non-null fileType or
                // this throws NullPointerException.
                if (item.fileType.equals(type)){
                    files.add(item);
                }
            }
        }
        return files;
    }
    /**
     * 获取删除的数据
     * */
    public void getRmMediaIds(){
        // Removes every id still present in mediaContent from tempMediaIds itself, then shares
        // that same list as rmMediaIds. For example, a snapshot of a, b, c with current media a, c
        // leaves rmMediaIds as b. With no snapshot, nothing changes.
        if(tempMediaIds != null){
            if(mediaContent != null){
                for (MediaItem media : mediaContent){
                    if(tempMediaIds.contains(media.mediaId)){
                        tempMediaIds.remove(media.mediaId);
                    }
                }
            }
            this.rmMediaIds = tempMediaIds;
        }
    }
    /**
     * 临时移除的数据
     *
     * */
    public void initTempMediaIds(){
        // A null mediaContent keeps any earlier snapshot. Otherwise a fresh list replaces it.
        if (mediaContent != null){
            tempMediaIds = new ArrayList<>();
            for (MediaItem item: mediaContent){
                tempMediaIds.add(item.mediaId);
            }
        }
    }
    public boolean getSourseTypeIsReservation() {
        return false;
    }

    public eArrangeCourseSourseType arrangeCourseSourseType;
    public eArrangeCourseSourseType getArrangeCourseSourseType() {
        return arrangeCourseSourseType;
    }
    public void setArrangeCourseSourseType(eArrangeCourseSourseType arrangeCourseSourseType) {
        this.arrangeCourseSourseType = arrangeCourseSourseType;
    }

    public boolean isReservationForTimeTable(){
        boolean result = false;
        if (getArrangeCourseSourseType() != null && getArrangeCourseSourseType().equals(eArrangeCourseSourseType.reservation)){
            result = true;
        }
        return result;
    }

}
