package com.quanevan.service.social.model.task;

import com.quanevan.service.social.model.ePubTempStatus;
import com.quanevan.service.social.model.ePubTempTypeEnum;
import com.quanevan.service.social.model.ePubWorkcellTypeEnum;
import com.quanevan.service.social.model.eQueryProjectType;

public class gson_PubWorkCellSearchArgu {
    public PubWorkCellSearchArgu PubWorkCellSearchArgu;

    public gson_PubWorkCellSearchArgu(PubWorkCellSearchArgu argu) {
        PubWorkCellSearchArgu = argu;
    }

    public static class PubWorkCellSearchArgu {
        public int startPos;
        public int endPos;
        public String title;
        public eQueryProjectType projectType;
        public ePubTempTypeEnum tempType;
        public ePubTempStatus tempStatus;
        public ePubTempStatus publisheStatus;
        public ePubWorkcellTypeEnum pubWorkcellType;
        public String duration;
        public String difficultyLevel;
        public String grade;
        public String courseType;
        public String ageStep;
        public String workcellCollectorId;
    }
}
