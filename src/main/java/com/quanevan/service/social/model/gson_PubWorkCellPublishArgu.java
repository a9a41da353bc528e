package com.quanevan.service.social.model;

public class gson_PubWorkCellPublishArgu {
    public PubWorkCellPublishArgu PubWorkCellPublishArgu;

    public gson_PubWorkCellPublishArgu(PubWorkCellPublishArgu argu) {
        PubWorkCellPublishArgu = argu;
    }

    public static class PubWorkCellPublishArgu {
        public String resourceId;
        public ePubWorkcellTypeEnum pubWorkcellType;
    }
}
