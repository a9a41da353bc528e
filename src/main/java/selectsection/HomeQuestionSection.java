package selectsection;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.PaidBookTypeConstant;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;
import selection.MediaSelectListener;
import selection.ShareSelectListener;
import u4.ContentSwitcher;

/**
 * The Seahorse Knight tab of the book picker: the GK and G1 books, each where the subject may use it.
 */
public class HomeQuestionSection extends PaidBooksSection {

    public HomeQuestionSection(BaseActivity activity, MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher) {
        super(activity, shareListener, ResourceUtils2.getString(R.string.button_hmqsxl),
                new String[]{PaidBookTypeConstant.HaiMaKnight, PaidBookTypeConstant.HaiMaKnight_G1},
                new int[]{R.string.description_haima_knight_gk, R.string.description_haima_knight_g1});
    }

    /** As the picker dialog builds it; the dialog's animation flag changes nothing in the list. */
    public HomeQuestionSection(BaseActivity activity, MediaSelectListener mediaListener, ShareSelectListener shareListener, ContentSwitcher switcher,
                               boolean animateEnabled) {
        this(activity, mediaListener, shareListener, switcher);
    }
}
