/*
 * Argument that changes the enrollment source and introducer for the record with the given id; the
 * constructor fills all three string fields.
 */
package com.quanevan.service.user.model;

public class EditEnrollSrcArgu {

    public EditEnrollSrcArgu(String id, String enrollment_source_id, String introducer_id) {
        this.id = id;
        this.enrollment_source_id = enrollment_source_id;
        this.introducer_id = introducer_id;
    }

    public String id; //id

    public String enrollment_source_id; //	"呼出4" //解释

    public String introducer_id; //enrollment_source_id不为空时是baseDictionaries字典值 和异业机构中获取的异业渠道中的id

}
