/*
 * Response of a batch student deletion: one failure entry per student that could not be deleted,
 * plus a success count kept as a string.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class DeleteStudentMessage extends BaseResponse {

    public List<studentMessage> studentMessageList; //删除失败原因列表

    public String successSize; //删除成功次数

    public static class studentMessage {
        public String userId;
        public String nickName;
        public String failMessage; //删除失败原因

        /** The row text: the student and why the deletion failed. */
        @Override
        public String toString() {
            // With no reason the row is just the nickname; for example, nickName X with
            // failMessage busy gives "X  busy".
            return failMessage == null || failMessage.isEmpty() ? nickName : nickName + "  " + failMessage;
        }
    }

    public String getSuccessSize() {
        // Reports "0" when the field is null, so callers get a count string either way.
        if (successSize == null) {
            return "0";
        } else {
            return successSize;
        }
    }


}
