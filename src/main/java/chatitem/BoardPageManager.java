package chatitem;

import com.quanevan.ilive.bean.msg.LSImageIMMessageElem;
import com.quanevan.ilive.bean.msg.LSSoundIMSoundElem;

/**
 * What chat rows report clicks to (the chat list adapter): a voice row's play button, an image
 * row's picture, and which voice element is playing now so only that row animates.
 */
public interface BoardPageManager {

    void onSoundClick(LSSoundIMSoundElem element, int position);

    void onImageClick(LSImageIMMessageElem element);

    /** The voice element playing now, or null. */
    LSSoundIMSoundElem getPlayingElem();
}
