/*
 * Response holding a page of free teachers: the total count, an in-use count and the result list,
 * all behind getters and setters.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.FreeTeacher;

import java.util.ArrayList;

public class FreeTeacherResponse extends BaseResponse {
    /**
     返回分页数据
     */
    private int total;
    /**
     * Both counts default to 0 and the list defaults to null when nothing is set.
     */
    private int inUse;
    private ArrayList<FreeTeacher> result;

    public int getInUse() {
        return inUse;
    }

    public ArrayList<FreeTeacher> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    public void setInUse(int inUse) {
        this.inUse = inUse;
    }

    public void setResult(ArrayList<FreeTeacher> result) {
        this.result = result;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
