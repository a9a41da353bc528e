/*
 * Response listing authorized paid content. Each AuthorizedPaidContent holds a book's id, title,
 * cover, description, flags for enabled, putaway and authorization, and module action types. It
 * also holds the course, the authorized date, a scope and a list of PaidBookType entries with
 * active dates. equalsImp compares two responses by their Gson JSON text, so any field difference,
 * including a different list order, makes them unequal.
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorizedPaidContentResponse extends BaseResponse implements Serializable {

    public List<AuthorizedPaidContent> authorizedContents;

    // 按json序列化后的内容比较两个返回对象是否相同
    public boolean equalsImp(AuthorizedPaidContentResponse oldItem, AuthorizedPaidContentResponse newItem) {
        // The method never reads this; only the two arguments are compared. Two nulls both
        // serialize to "null" and compare equal, while a single null gives false.
        Gson gson = new Gson();
        String newGson = gson.toJson(newItem);
        String oldGson = gson.toJson(oldItem);
        return TextUtils.equals(newGson, oldGson);
    }

    /**
     * The fields are private and reached only through the accessors. The JSON built in equalsImp
     * uses the field names, such as hasEnabled, rather than getter names like getEnable.
     */
    public class AuthorizedPaidContent implements Serializable {
        private String id;
        private String title;// 书名
        private String cover;// 封面
        private String description;// 简介
        private boolean hasEnabled;
        private boolean hasPutaway;// 是否已上架
        private boolean hasAuthorization;// 是否已授权
        private List<eMainItemActionType> moduleActionType;// 模块类型
        private String course;// 课程版本
        private String authorizedDate;// 授权期限
        private eAuthorizedScope authorizedScope; // 授权范围
        private List<PaidBookType> paidBookTypes;// 书籍类型

        public AuthorizedPaidContent() {
        }


        // 将每个非空的模块类型转换为其原始类型
        public List<eMainItemActionType> getModuleActionType() {
            // A new list is built on each call. A null field gives an empty list, null entries are
            // dropped and the rest pass through getOriginalType, so [A, null, B] yields two items.
            // Changing the returned list leaves the field untouched.
            List<eMainItemActionType> actionTypes = new ArrayList<>();
            if (moduleActionType != null) {
                for (eMainItemActionType type : moduleActionType) {
                    if (type != null) {
                        type = eMainItemActionType.getOriginalType(type);
                        actionTypes.add(type);
                    }
                }
            }
            return actionTypes;
        }

        /**
         * Returns the stored list itself, which may be null, unlike getModuleActionType, which
         * never returns null.
         */
        public List<PaidBookType> getPaidBookTypes() {
            return paidBookTypes;
        }

        public boolean getEnable() {
            return hasEnabled;
        }

        public boolean getPutaway() {
            return hasPutaway;
        }


        public boolean getAuthorization() {
            return hasAuthorization;
        }

        public void setAuthorization(boolean authorization) {
            hasAuthorization = authorization;
        }

        public String getAuthorizedDate() {
            return authorizedDate;
        }

        public void setAuthorizedDate(String authorizedDate) {
            this.authorizedDate = authorizedDate;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnable(boolean enable) {
            hasEnabled = enable;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPutaway(boolean putaway) {
            hasPutaway = putaway;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public eAuthorizedScope getAuthorizedScope() {
            return authorizedScope;
        }
    }

    /**
     * One book-type entry with its active start and end dates kept as text and a hasActive flag;
     * it is also an inner class of the response.
     */
    public class PaidBookType implements Serializable {
        private String paidBookType;
        private String activeEndDate;
        private String activeStartDate;
        private boolean hasActive;

        public String getActiveEndDate() {
            return activeEndDate;
        }

        public String getActiveStartDate() {
            return activeStartDate;
        }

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

        public void setHasActive(boolean active) {
            this.hasActive = active;
        }

        public void setPaidBookType(String paidBookType) {
            this.paidBookType = paidBookType;


        }
    }
}
