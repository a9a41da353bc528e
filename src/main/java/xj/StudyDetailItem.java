package xj;

import com.quanevan.service.social.model.SUsage;

/** One row of the study detail list: a content studied on a day. */
public class StudyDetailItem {
    public final SUsage usage;

    public StudyDetailItem(SUsage usage) {
        this.usage = usage;
    }

    /** Every kind of study time of the record, in seconds. */
    public int getTotalDuration() {
        return usage.listenDur + usage.recordDur + usage.readDur + usage.agcDur + usage.dubbingDur + usage.examDur
                + usage.videoDur + usage.examinationPaperDur + usage.wordBookDur;
    }
}
