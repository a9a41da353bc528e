package com.quanevan.service.social.model;

public class gson_InstGroupShareArgu {
    /**
     * The nested object is created up front, so callers only set its fields. The field name
     * InstGroupShareArgu is the JSON key, and the accessors just pass fields through.
     */
    public InstGroupShareArgu InstGroupShareArgu = new InstGroupShareArgu();

    public class InstGroupShareArgu {
        public String groupId;
        public String index;
        public eQueryMeidaType mediaType;
        public String shareId;

        public String getGroupId() {
            return groupId;
        }

        public String getIndex() {
            return index;
        }

        public eQueryMeidaType getMediaType() {
            return mediaType;
        }

        public String getShareId() {
            return shareId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setMediaType(eQueryMeidaType mediaType) {
            this.mediaType = mediaType;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }
    }
}
