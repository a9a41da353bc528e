/*
 * Request body for a classroom, holding title, personNumber and instId, all as strings.
 */
package com.quanevan.service.mars.model;

public class ClassRoomRequest {

    /**
     * title : ESO1
     * personNumber : 3
     * instId : 123456
     */

    public String title;
    public String personNumber;
    public String instId;
}
