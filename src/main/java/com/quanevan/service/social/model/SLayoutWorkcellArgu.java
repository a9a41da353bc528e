/*
 * Describes a workcell to lay out: title, description and date range, plus a list of per-task
 * settings and a list of targets that each name a group and user ids. Callers fill the two lists
 * through the setters; the getters hand back the same list objects, so changes made through them
 * change this argument.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eTaskType;

import java.util.List;

public class SLayoutWorkcellArgu {
    public String title, desc, startDate, endDate;
    /**
     * Each entry configures one task: model, period, cycle, task type and count, the linked
     * content and its type, whether a template is used, a media title and the workcell type.
     */
    private List<SettingsBean> settings;
    /**
     * Each entry pairs a groupId with a list of userIds.
     */
    private List<TargetsBean> targets;

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public List<TargetsBean> getTargets() {
        return targets;
    }

    /**
     * Replaces the whole settings list with the caller's list object.
     */
    public void setSettings(List<SettingsBean> settings) {
        this.settings = settings;
    }

    public void setTargets(List<TargetsBean> targets) {
        this.targets = targets;
    }


    /**
     * Plain holder with a getter and setter per field; nothing is validated, so ints default to 0,
     * enums and strings to null, and hasTemplate to false until set.
     */
    public static class SettingsBean {
        private String workcellModel;
        private int period;
        private int cycle;
        private eTaskType taskType;
        private int taskCount;
        private String contentId;
        private eContentType contentType;
        private boolean hasTemplate;
        private String mediaTitle;
        private eWorkcellType workcellType;

        public String getContentId() {
            return contentId;
        }

        public eContentType getContentType() {
            return contentType;
        }

        public int getCycle() {
            return cycle;
        }

        public String getMediaTitle() {
            return mediaTitle;
        }

        public int getPeriod() {
            return period;
        }

        public int getTaskCount() {
            return taskCount;
        }

        public eTaskType getTaskType() {
            return taskType;
        }

        public String getWorkcellModel() {
            return workcellModel;
        }

        public eWorkcellType getWorkcellType() {
            return workcellType;
        }

        public boolean isHasTemplate() {
            return hasTemplate;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentType(eContentType contentType) {
            this.contentType = contentType;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public void setHasTemplate(boolean hasTemplate) {
            this.hasTemplate = hasTemplate;
        }

        public void setMediaTitle(String mediaTitle) {
            this.mediaTitle = mediaTitle;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setTaskCount(int taskCount) {
            this.taskCount = taskCount;
        }

        public void setTaskType(eTaskType taskType) {
            this.taskType = taskType;
        }

        public void setWorkcellModel(String workcellModel) {
            this.workcellModel = workcellModel;
        }

        public void setWorkcellType(eWorkcellType workcellType) {
            this.workcellType = workcellType;
        }
    }

    /**
     * A groupId with its userIds; the setter stores the given list itself rather than a copy.
     */
    public static class TargetsBean {

        private String groupId;
        private List<String> userIds;

        public String getGroupId() {
            return groupId;
        }

        public List<String> getUserIds() {
            return userIds;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setUserIds(List<String> userIds) {
            this.userIds = userIds;
        }
    }
}
