package selection;

import com.quanevan.service.media.model.SMedia;

import upload.FinishCallback;

/**
 * Takes a book or other media picked on a picker screen; returns whether the pick is done at once,
 * the callback hears the outcome when it comes later.
 */
public interface MediaSelectListener {

    boolean onMediaSelected(SMedia media, FinishCallback callback);
}
