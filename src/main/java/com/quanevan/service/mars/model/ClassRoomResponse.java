/*
 * Response for a classroom list. data holds the paging fields and a list of classrooms, each with
 * an id, a title and a person count.
 */
package com.quanevan.service.mars.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ClassRoomResponse extends BaseResponse {

    /**
     * list : [{"id":"cc389181-98d3-45d1-aaea-26b87912ca02","title":"ESO1","personNumber":3}]
     * startPos : 1
     * endPos : 1
     * count : 1
     */

    public ClassRoomListBean data;

    /**
     * The paging block keeps startPos, endPos and count as ints, unlike personNumber below, which
     * is kept as text.
     */
    public static class ClassRoomListBean implements Serializable {
        public int startPos;
        public int endPos;
        public int count;
        public List<ClassRoomBean> list;
    }

    /**
     * Declared static, so an entry can be built without a ClassRoomResponse instance.
     */
    public static class ClassRoomBean implements Serializable {
        /**
         * id : cc389181-98d3-45d1-aaea-26b87912ca02
         * title : ESO1
         * personNumber : 3
         */

        public String id;
        public String title;
        public String personNumber;
    }
}
