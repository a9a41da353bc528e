/*
 * Serializable model for one shared assignment, used as a row in a multi-type list: getItemType
 * returns TYPE_DATA_DETAIL by default or TYPE_TITLE after setItemType, so the adapter can choose a
 * layout. The status helpers turn workcellStatus into display text, colour and background through
 * eWorkcellStatus. getObjectName joins recipient names for display, and toWorkcell copies a subset
 * of fields into a new SWorkcell. hasReview reports whether any of four review references is
 * present. clone goes through Object.clone, so it is a shallow copy: lists, the user and the
 * review are shared with the original.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.R;
import com.quanevan.service.common.LocalFlag;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SElmReview;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.task.eLabelType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.WorkCellShareUsers;

import upload.Identifiable;

import java.io.Serializable;
import java.util.List;

import util.ResourceUtils2;

public class SShareAssignment implements Serializable, Identifiable, MultiItemEntity, Cloneable {
    /**
     * Counts and day totals are kept as strings; toWorkcell needs totalDays to hold a decimal
     * integer before it can fill days and duration.
     */
    public String id, date, name, lessonId, bookLevel, title, desc, workcellModel, shareType, textReviewId, audioReviewId, postilCommentId, groupId
            , totalDays, goneDays, doingCount, noCheckCount, completedDays, ageDesc,snapshotPhoto,stopEditingTime;
    public eContentType contentType;
    public eLabelType labelType;
    public String workcellId;
    public String snapshotUrl;
    public SElmReview review;
    public eTaskChannel taskChannel;
    public eVoiceAssessType voiceAssess;
    public eWorkcellType workcellType;
    public eWorkcellStatus workcellStatus;
    private String status;
    public eAssignType assignType;
    public String remark;
    public boolean timingPush;
    public boolean autoCheck;
    public String timeTaskPushStatus;
    public boolean hasSupportLateTask;

    public int playCount;
    public int flower;
    public int lessonCount;
    public int likeCount;
    public int commentCount;
    public int duration;
    public String smileUrl;
    public List<WorkCellShareUsers> workcellShareUsers;
    public String doneCount;
    public eBookType bookType;
    public LocalFlag localFlag;
    public SUser user;
    public String mediaId;
    public String noCommentCount;
    public String undoneNum;
    public String completedNum;
    public boolean autoEvaluate;

    public boolean textRedDotShow;//文本点评红点
    public boolean audioRedDotShow;//音频点评红点
    public boolean postilRedDotShow;//进度批阅



    /**
     * These start as empty strings rather than null; toWorkcell copies startDateTime only for
     * shares that are not unpushed.
     */
    public String startDateTime = "";
    public String endDateTime = "";


    public static final int TYPE_TITLE = 1;
    public static final int TYPE_DATA_DETAIL = 2;
    /**
     * Rows are detail rows unless a caller marks one as a header with setItemType(TYPE_TITLE).
     */
    private int itemType = TYPE_DATA_DETAIL;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns true only when workcellModel is non-empty, workcellType is serial and the model
     * equals "normal" in any letter case. The emptiness check runs first, so a null model returns
     * false instead of reaching equalsIgnoreCase.
     */
    public boolean isNormalSerial() {
        if (TextUtils.isEmpty(workcellModel)) {
            return false;
        } else {
            if (workcellType == eWorkcellType.serial && workcellModel.equalsIgnoreCase("normal")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The literal is on the left, so a null timeTaskPushStatus yields false and the share counts
     * as pushed.
     */
    public boolean isUnpush() {
        return "unpush".equals(timeTaskPushStatus);
    }

    public boolean isOngoing() {
        return eWorkcellStatus.ongoing == workcellStatus;
    }

    public boolean isPublishing() {
        return eWorkcellStatus.publishing == workcellStatus;
    }



    public String getWorkcellStatus() {
        // A null status shows the description_wks resource string instead of a name from
        // eWorkcellStatus.
        return workcellStatus == null ? ResourceUtils2.getString(R.string.description_wks) : eWorkcellStatus.getStatusName(workcellStatus);
    }

    public int getWorkcellStatusColor() {
        // Unlike getWorkcellStatus, a null status is handed straight to eWorkcellStatus here and
        // in getWorkcellStatusBg.
        return eWorkcellStatus.getStatusTextColor(workcellStatus);
    }

    public int getWorkcellStatusBg() {
        return eWorkcellStatus.getStatusBg(workcellStatus);
    }

    /**
     * Only the first entry decides the kind of list. If it is personal, every user's show name is
     * joined with "、"; if its team type is group, the team names are joined instead. For two users
     * A and B the result is "A、B": deleteCharAt drops the last separator, and the list is known to
     * be non-empty at that point. A null or empty list, or any other kind, gives "-".
     */
    public String getObjectName(){
        if (workcellShareUsers != null && workcellShareUsers.size() > 0) {
            if (ePersonalType.personal == workcellShareUsers.get(0).personalType) {
                StringBuilder sb = new StringBuilder();
                for (WorkCellShareUsers user : workcellShareUsers) {
                    sb.append(user.user.getShowName()).append("、");
                }
                //去掉最后一个分隔符
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            } else if (eTeamType.group == workcellShareUsers.get(0).teamType) {
                StringBuilder sb = new StringBuilder();
                for (WorkCellShareUsers team : workcellShareUsers) {
                    sb.append(team.teamName).append("、");
                }
                //去掉最后一个分隔符
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            else {
                return "-";
            }
        }

        return "-";
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getID() {
        return id;
    }

    /**
     * The share's own id becomes shareId, and the start time is left unset while the push is still
     * pending. totalDays is parsed into both days and duration: "12" gives 12 for each. A null or
     * non-numeric value raises NumberFormatException, which is printed, and both fields keep
     * SWorkcell's defaults.
     */
    public SWorkcell toWorkcell() {
        SWorkcell workcell = new SWorkcell();
        workcell.workcellId = workcellId;
        workcell.workcellType = workcellType;
        workcell.workcellModel = workcellModel;
        workcell.snapshotUrl = snapshotUrl;
        workcell.title = title;
        workcell.remark = remark;
        workcell.desc = desc;
        workcell.shareId = id;
        if (!isUnpush()) {
            workcell.startDateTime = startDateTime;
        }
        try {
            workcell.days = Integer.parseInt(totalDays);
            workcell.duration = workcell.days;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return workcell;
    }

    @Override
    public SShareAssignment clone() throws CloneNotSupportedException {
        return (SShareAssignment) super.clone();
    }

    public boolean hasAgeDesc() {
        return !TextUtils.isEmpty(ageDesc);
    }

    public boolean hasReview() {
        // True when the review object has a valid mediaId, or when the text, audio or postil id
        // passes ResponseChecker2.isValid. The null check on review short-circuits before mediaId
        // is read.
        return (this.review != null && ResponseChecker2.isValid(this.review.mediaId)) || ResponseChecker2.isValid(textReviewId) || ResponseChecker2.isValid(audioReviewId) || ResponseChecker2.isValid(postilCommentId);
    }
}
