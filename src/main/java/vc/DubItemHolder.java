package vc;

import com.quanevan.service.media.model.SDubItem;

import m9.AnswerListener;

/**
 * One sentence of a dubbing session as a pager page shows it: the sentence, the scoring result of
 * its take (null until scored or skipped), whether the page still holds an unsaved take, and
 * whether the original plays slowed for it.
 */
public class DubItemHolder {
    public final SDubItem item;
    public AnswerListener result;
    public boolean dirty;
    public boolean slow;

    public DubItemHolder(SDubItem item, AnswerListener result) {
        this.item = item;
        this.result = result;
    }
}
