package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;
import selection.MediaSelectListener;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/**
 * The Big Cat tab of the book picker: graded readers and phonics, each where the subject may use it.
 */
public class BigCatSection extends PaidBooksSection {

    public BigCatSection(BaseActivity activity, MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.title_big_cat),
                new String[]{PaidBookTypeConstant.Big_Cat_Grading, PaidBookTypeConstant.Big_Cat_Spelling},
                new int[]{R.string.button_big_cat_grading, R.string.button_big_cat_spelling});
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public BigCatSection(BaseActivity activity, MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher,
                         boolean animateEnabled) {
        this(activity, mediaListener, shareListener, switcher);
    }
}
