/*
 * Response reporting an upload's status, end position, media id, file URL, total size and upload
 * id.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class UploadInfoResponse extends BaseResponse {

    /**
     * Non-static inner class, so each instance is bound to an enclosing response; sizes and
     * positions are kept as strings.
     */
    public class UploadInfo {
        public String status;
        public String endPosition;
        public String mediaId;
        public String fileurl;
        public String totalSize;
        public String uploadId;
    }
    public UploadInfo uploadInfo;

}
