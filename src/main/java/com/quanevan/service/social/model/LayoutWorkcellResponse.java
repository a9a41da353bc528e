/*
 * Response holding a list of Infos, each pairing a title with an errorMessage; all fields are
 * private and reached through getters and setters.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class LayoutWorkcellResponse extends BaseResponse {

    /**"infos": [
     {
     "title": "小作业一",
     "errorMessage": ""
     }
     ]*/

    private List<Infos> infos;

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public List<Infos> getInfos() {
        return infos;
    }

    public void setInfos(List<Infos> infos) {
        this.infos = infos;
    }

    /**
     * One entry per title; as the sample above shows, errorMessage can be an empty string.
     */
    public static class Infos {
        private String errorMessage;
        private String title;

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getTitle() {
            return title;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
