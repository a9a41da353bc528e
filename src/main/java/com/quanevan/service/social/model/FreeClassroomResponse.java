/*
 * Response holding a page of free classrooms: the total count, an in-use count and the result
 * list, all behind getters and setters.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.FreeClassroom;

import java.util.ArrayList;

public class FreeClassroomResponse extends BaseResponse {
    /**
     返回分页数据
     */
    private int total;
    /**
     * Both counts default to 0 and the list defaults to null when nothing is set.
     */
    private int inUse;
    private ArrayList<FreeClassroom> result;

    public int getInUse() {
        return inUse;
    }

    public ArrayList<FreeClassroom> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public void setResult(ArrayList<FreeClassroom> result) {
        this.result = result;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
