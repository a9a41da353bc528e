/*
 * Holds the arguments for creating, editing or moving a work cell, and also acts as a row in a
 * multi-item list adapter. getItemType maps pubWorkcellType to one of the four view-type
 * constants. The check methods read workcellType together with workcellModel to tell plan tasks
 * from serial ones, and, among serial tasks, the fixed-count normal model from the custom one.
 * Submitted file resources are collected as nested ResourceList entries. The class is
 * Serializable, so it can be handed between screens, but the transient shareId and draftId are not
 * written by Java serialization and come back null.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.media.model.eResourcetype;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.task.eLabelType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SWorkcellArgu implements Serializable, MultiItemEntity {
    /**
     * 已定稿的个人作品
     */
    public static final int WORK_TYPE = 0;

    /**
     * 作品集
     */
    public static final int COLLECTION_TYPE = 1;

    /**
     * 已移动的组记忆
     */
    public static final int COLLECTION_MOVE_TYPE = 2;

    /**
     * 套版代练
     */
    public static final int COLLECTION_TEMPLATE_TYPE = 3;

    /**
     * Both model strings are matched with equalsIgnoreCase in checkIsNormal and checkIsCustom, so
     * a value such as "Normal" or "CUSTOM" also matches.
     */
    public static final String workcellModelNormal = "normal";// 数量固定的作品集
    public static final String workcellModelCustom = "custom";// 自定义数量的作品集

    public eLabelType labelType;

    /**
     * Starts as an empty list rather than null, so entries can be added right after construction.
     */
    public List<ResourceList> resourceList = new ArrayList<>();// 创建时提交的文件资源列表

    public boolean hasModifyTitle;//是否需要修改标题
    public String applyAge;
    public String title;            //课程举例：主题颜色：红色 - 维期一
    public String teachingMaterialName;//教材名称，套版使用
    public String desc;
    public eTaskType taskType;            //任务类型
    public eWorkcellType workcellType;    //任务形式:  流水练习、计划加油站
    public boolean hidden;

    public String remark;
    public ePubWorkcellTypeEnum pubWorkcellType; //个人专辑、共享作品集、课堂共享作品集
    public String startDateTime;    //课程举例：02/27 12:00
    public String snapshotUrl;
    public transient String shareId;
    public int duration;
    public String ageStep;
    public String difficultyLevel;
    public int workcellCount;
    public int index;                    // 流水任务第几天
    public String workcellModel;

    /**
     * normal  - 后台根据time生成相应的_workcell
     * custom   - 用户自定义，自己添加生成多个_workcell
     */

    public eProjectType projectType;//通用、教材

    public ePubTempStatus pubTempStatus;           // 任务模版类型: 3 套版会使用

    public boolean isEditWeorkcell;

    public boolean complete;
    public String courseType; //一对一、小班课

    public String resourceId;//编辑从接口获取，发布传递
    public boolean hasTemplate;//编辑从接口获取，发布传递
    public ePubTempTypeEnum pubTempTypeEnum;


    /**
     * Private and reached only through getTaskSettingLast and setTaskSettingLast, unlike the
     * public fields around it.
     */
    private STaskSetting taskSettingLast;

    public String grade;
    public String collectionId;//专辑id
    public int inCollectorWorkcellCount;//专辑作品数量

    public String workcellId;//套版作品id
    public String workcellCollectorId;//组记忆数量，专辑移动使用
    public transient String draftId;//草稿

    public SWorkcellArgu() {
    }

    public boolean checkIsPlanTask() {
        return workcellType == eWorkcellType.plan;
    }

    public boolean checkIsSerialTask() {
        return workcellType == eWorkcellType.serial;
    }

    /**
     * Returns true only when workcellModel is non-empty, workcellType is serial and the model
     * equals "normal" in any case. A null or empty model returns false before the type is looked
     * at. Example: serial with "NORMAL" gives true, while plan with "normal" gives false.
     */
    public boolean checkIsNormal() {
        if (!TextUtils.isEmpty(workcellModel)) {
            return workcellType == eWorkcellType.serial && workcellModel.equalsIgnoreCase(workcellModelNormal);
        }
        return false;
    }

    /**
     * Mirrors checkIsNormal for "custom", so for one value of workcellModel at most one of the two
     * checks is true.
     */
    public boolean checkIsCustom() {
        if (!TextUtils.isEmpty(workcellModel)) {
            return workcellType == eWorkcellType.serial && workcellModel.equalsIgnoreCase(workcellModelCustom);
        }
        return false;
    }

    /**
     * Clears the cover to an empty string rather than null, so getPhotoUrl returns "" after a
     * delete.
     */
    public void deletePhotoUrl() {
        snapshotUrl = "";
    }

    public String getPhotoUrl() {
        return snapshotUrl;
    }

    public void setPhotoUrl(String url) {
        this.snapshotUrl = url;
    }

    public STaskSetting getTaskSettingLast() {
        return taskSettingLast;
    }

    public void setTaskSettingLast(STaskSetting taskSettingLast) {
        this.taskSettingLast = taskSettingLast;
    }

    /**
     * Uses == on the enum, so a null pubWorkcellType causes no exception. Any value not listed
     * here, including null, falls through to WORK_TYPE.
     */
    @Override
    public int getItemType() {
        if (pubWorkcellType == ePubWorkcellTypeEnum.workcellCollector) {
            return COLLECTION_TYPE;
        } else if (pubWorkcellType == ePubWorkcellTypeEnum.workcellGroupMove) {
            return COLLECTION_MOVE_TYPE;
        } else if (pubWorkcellType == ePubWorkcellTypeEnum.workcellCollection) {
            return COLLECTION_TEMPLATE_TYPE;
        } else {
            return WORK_TYPE;
        }
    }

    /**
     * One file resource submitted on create. The three-argument constructor leaves isUpload at its
     * default of false.
     */
    public static class ResourceList {

        /**
         * 资源类型
         */
        public eResourcetype resourceType;
        public eFileType fileType;
        public String url;
        public boolean isUpload;

        public ResourceList(eResourcetype resourceType, eFileType fileType, String url) {
            this.resourceType = resourceType;
            this.fileType = fileType;
            this.url = url;
        }

        public ResourceList(eResourcetype resourceType, eFileType fileType, String url, boolean isUpload) {
            this.resourceType = resourceType;
            this.fileType = fileType;
            this.url = url;
            this.isUpload = isUpload;
        }

    }
}
