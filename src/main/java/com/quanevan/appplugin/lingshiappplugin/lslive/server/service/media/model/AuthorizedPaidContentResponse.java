/*
 * Service reply listing authorized paid content entries. Each entry has display data, enabled,
 * authorized and putaway flags, paid book types with their active flag and dates, and module
 * action types. Entries and book types are inner (non-static) classes, and the whole graph
 * implements Serializable. equalsImp compares two replies by their Gson JSON text rather than
 * field by field.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class AuthorizedPaidContentResponse extends
        ServiceResponse implements Serializable {
    public List<AuthorizedPaidContent> authorizedContents; // 可使用的付费内容的授权信息列表

    /**
     * Compares the two arguments by their Gson JSON text; this instance plays no
     * part. TextUtils.equals counts two null strings as equal.
     */
    public boolean equalsImp(AuthorizedPaidContentResponse object, AuthorizedPaidContentResponse destination) {
        // A fresh Gson is made per call, and two distinct objects whose fields serialize to
        // identical JSON count as equal.
        Gson GsonUtilsGetData = new Gson();
        return TextUtils.equals(GsonUtilsGetData.toJson(destination), GsonUtilsGetData.toJson(object));
    }

    /**
     * Inner class, so each instance is tied to an enclosing response object.
     */
    public class AuthorizedPaidContent implements Serializable {
        private String id;
        private String title;
        private String course;
        private String cover;
        private String description;
        private eAuthorizedScope authorizedScope; // 授权范围


        private String authorizedDate; // 授权日期
        /**
         * Read and written through getEnable and setEnable; the has prefix appears only on the
         * field.
         */
        private boolean hasEnabled;
        private boolean hasAuthorization;
        private boolean hasPutaway;
        /**
         * Returned as is by getPaidBookTypes, so the result may be null and callers share the same
         * list.
         */
        private List<PaidBookType> paidBookTypes;
        /**
         * Never returned directly; getModuleActionType builds a filtered, converted copy.
         */
        private List<eMainItemActionType> moduleActionType;

        /**
         * Reads hasAuthorization, the same field that setAuthorization writes.
         */
        public boolean getAuthorization() {
            return hasAuthorization;
        }

        public String getAuthorizedDate() {
            return authorizedDate;
        }

        public eAuthorizedScope getAuthorizedScope() {
            return authorizedScope;
        }

        public String getCourse() {
            return course;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public boolean getEnable() {
            return hasEnabled;
        }

        public String getId() {
            return id;
        }

        public List<eMainItemActionType> getModuleActionType() {
            // Builds a new list on each call: null entries are skipped, and each remaining item
            // goes through eMainItemActionType.getOriginalType. A null field gives an empty list,
            // never null, and changes to the result do not touch the field.
            List<eMainItemActionType> result = new ArrayList<>();

            if (moduleActionType != null) {
                for (eMainItemActionType item : moduleActionType) {
                    if (item != null) {
                        result.add(eMainItemActionType.getOriginalType(item));
                    }
                }
            }
            return result;
        }

        public List<PaidBookType> getPaidBookTypes() {
            return paidBookTypes;
        }

        public boolean getPutaway() {
            return hasPutaway;
        }

        public String getTitle() {
            return title;
        }

        public void setAuthorization(boolean authorization) {
            this.hasAuthorization = authorization;
        }

        public void setAuthorizedDate(String authorizedDate) {
            this.authorizedDate = authorizedDate;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnable(boolean enable) {
            this.hasEnabled = enable;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPutaway(boolean putaway) {
            this.hasPutaway = putaway;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Inner class holding one book type's active flag and its start and end dates, kept as plain
     * strings with no parsing here.
     */
    public class PaidBookType implements Serializable {
        private boolean hasActive;
        private String paidBookType;
        private String activeStartDate;
        private String activeEndDate;

        public String getActiveEndDate() {
            return activeEndDate;
        }

        public String getActiveStartDate() {
            return activeStartDate;
        }

        /**
         * This getter keeps the has prefix, unlike the boolean getters of AuthorizedPaidContent.
         */
        public boolean getHasActive() {
            return hasActive;
        }

        public String getPaidBookType() {
            return paidBookType;
        }

        public void setActiveEndDate(String activeEndDate) {
            this.activeEndDate = activeEndDate;
        }

        public void setActiveStartDate(String activeStartDate) {
            this.activeStartDate = activeStartDate;
        }

        public void setHasActive(boolean hasActive) {
            this.hasActive = hasActive;
        }

        public void setPaidBookType(String paidBookType) {
            this.paidBookType = paidBookType;
        }
    }

}
