/*
 * Plain model of a classroom with its id, institution id, title, a free-status value and a
 * person-number string. All of these are read and written only through getters and setters.
 */
package com.quanevan.service.social.model.course;

public class FreeClassroom {
    private String id;
    private String instId;
    private String title;
    private eFreeStatus status;

    public String getId() {
        return id;
    }

    public String getInstId() {
        return instId;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public eFreeStatus getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }

    public void setStatus(eFreeStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This field is declared last, but it is the one getPersonNumber and setPersonNumber use. It
     * holds text, so any numeric use needs parsing by the caller.
     */
    private String personNumber;

}
