package opusselect;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.user.model.SOpus;

import java.util.Set;

import refresh.Refreshable;

/**
 * Takes the works (opus) picked on a works page of a content picker. A tap or a pick answers the
 * keys of every work now picked (null when the pick closed the picker); the page is refreshed to
 * show them.
 */
public interface OpusSelectListener {

    Set<String> onOpusClicked(BaseActivity baseActivity, Refreshable page, SOpus opus);

    Set<String> onOpusSelected(BaseActivity baseActivity, Refreshable page, SOpus opus);

    /** The key a picked work is kept under. */
    String getPaperKey(String mediaId, eContentType contentType);

    boolean canMultiSelect();

    /** Hands the picks to the picker's result and closes it. */
    void onConfirm(BaseActivity baseActivity);
}
