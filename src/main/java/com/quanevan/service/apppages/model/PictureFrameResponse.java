/*
 * Response model for a list of picture frames, each with its own list of parts. It inherits the
 * code and message fields from BaseResponse. A frame with no id counts as empty: the static
 * factory builds such a placeholder, and isEmptyFrameBean detects it, so a UI can hold a "no
 * frame" entry alongside real ones.
 */
package com.quanevan.service.apppages.model;

import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureFrameResponse extends BaseResponse implements Serializable {

    public List<PictureFrameBean> pictureFrame;


    public static class PictureFrameBean implements Serializable {


        public String id;
        public String parentId;
        public String userId;
        public String instId;
        public String isHide;
        public String sortWeight;
        public String deleted;
        public String description;
        public String snapshotUrl;


        /**
         * Can be null on a bean that was not built by createEmptyFrameBean.
         */
        public List<PictureFrameSubassembly> pictureFrameSubassembly;


        /**
         * True when id is null or "", which is the state createEmptyFrameBean leaves.
         */
        public boolean isEmptyFrameBean() {
            return TextUtils.isEmpty(this.id);
        }

        /**
         * Leaves every string null but gives a non-null, empty subassembly list, so callers can
         * iterate its parts without a null check.
         */
        public static PictureFrameBean createEmptyFrameBean() {
            PictureFrameBean frameBean = new PictureFrameBean();
            frameBean.pictureFrameSubassembly = new ArrayList<>();
            return frameBean;
        }

        /**
         * One piece of a frame, linked back to its frame by pictureFrameId; its sizes are kept as
         * strings.
         */
        public static class PictureFrameSubassembly implements Serializable {

            public String id;
            public String pictureFrameId;
            public eSubassemblyType subassemblyType;
            public String subassemblyWide;
            public String subassemblyHigh;
            public String fileType;
            public String description;
            public String srcOssUrl;
            public String thumbnailUrl;


        }
    }
}
