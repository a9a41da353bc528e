/*
 * Holds a workcell id, its own id and a title, and does not extend BaseResponse.
 */
package com.quanevan.service.social.model;

public class WorkcellTitleResponse {

    public String workcellId;
    public String id;
    public String title;

}
