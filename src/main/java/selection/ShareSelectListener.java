package selection;

import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import upload.FinishCallback;

/**
 * Takes the shares a picker screen hands on. onShareChosen is where a tapped share arrives; a
 * picker host sends book-like shares (books, shows, stories, Agc) on to onShareSelected. Each
 * returns whether the pick is done at once; the callback hears the outcome when it comes later.
 */
public interface ShareSelectListener {

    /** Whether the picker stays open for more picks after one succeeded. */
    boolean isMultiSelect();

    /** Which kinds of content the picker shows (exam, video, word), or null for all. */
    eShowSelectType getShowSelectType();

    boolean onShareChosen(SShare share, FinishCallback callback);

    boolean onShareSelected(SShare share, FinishCallback callback);
}
