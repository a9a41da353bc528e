/*
 * Serializable bundle of page options (title, title visibility, page name, module URL, item bean
 * and friends flag), built through a nested Builder. The Builder collects values with chained
 * setters, and build() copies them into a new instance. Outside the class, the private fields can
 * only be read through public getters; they are written through package-private static setters
 * that build() calls.
 */
package com.quanevan.tyty.common.ui.webview.main;

import com.quanevan.service.apppages.model.SubassemblyBean;

import java.io.Serializable;

public class ActionParameter implements Serializable {
    private boolean hasFriends;
    private SubassemblyBean itemsBean;
    private String ossModuleUrl;
    private String pageName;
    private boolean showTitle;
    private String title;

    /**
     * Fields left unset keep Java defaults in the built object: false for the two flags and null
     * for the references. Each build() call returns a new object, so one Builder can be reused to
     * produce several instances.
     */
    public static final class Builder {
        private boolean hasFriends;
        private SubassemblyBean itemsBean;
        private String ossModuleUrl;
        private String pageName;
        private boolean showTitle;
        private String title;

        public Builder() {
        }

        public ActionParameter build() {
            ActionParameter actionParameter = new ActionParameter();
            ActionParameter.setTitle(actionParameter, this.title);
            ActionParameter.setOssModuleUrl(actionParameter, this.ossModuleUrl);
            ActionParameter.setShowTitle(actionParameter, this.showTitle);
            ActionParameter.setHasFriends(actionParameter, this.hasFriends);
            ActionParameter.setItemsBean(actionParameter, this.itemsBean);
            ActionParameter.setPageName(actionParameter, this.pageName);
            return actionParameter;
        }

        /**
         * Each setter returns this, so calls can be chained before build().
         */
        public Builder setHasFriends(boolean hasFriends) {
            this.hasFriends = hasFriends;
            return this;
        }

        public Builder setItemsBean(SubassemblyBean itemsBean) {
            this.itemsBean = itemsBean;
            return this;
        }

        public Builder setOssModuleUrl(String ossModuleUrl) {
            this.ossModuleUrl = ossModuleUrl;
            return this;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * These package-private static setters let build() fill the private fields. Other classes in
     * this package can call them too, so an instance can still change after build().
     */
    static void setHasFriends(ActionParameter actionParameter, boolean hasFriends) {
        actionParameter.hasFriends = hasFriends;
    }

    static void setItemsBean(ActionParameter actionParameter, SubassemblyBean itemsBean) {
        actionParameter.itemsBean = itemsBean;
    }

    static void setOssModuleUrl(ActionParameter actionParameter, String ossModuleUrl) {
        actionParameter.ossModuleUrl = ossModuleUrl;
    }

    static void setPageName(ActionParameter actionParameter, String pageName) {
        actionParameter.pageName = pageName;
    }

    static void setShowTitle(ActionParameter actionParameter, boolean showTitle) {
        actionParameter.showTitle = showTitle;
    }

    static void setTitle(ActionParameter actionParameter, String title) {
        actionParameter.title = title;
    }

    public SubassemblyBean getItemsBean() {
        return this.itemsBean;
    }

    public String getOssModuleUrl() {
        return this.ossModuleUrl;
    }

    public String getPageName() {
        return this.pageName;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns the flag exactly as it was given to the Builder.
     */
    public boolean hasFriends() {
        return this.hasFriends;
    }

    public boolean isShowTitle() {
        return this.showTitle;
    }
}
