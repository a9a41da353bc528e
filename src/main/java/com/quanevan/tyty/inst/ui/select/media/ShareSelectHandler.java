package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.service.social.model.SShare;

import sections.ShareMeta;
import upload.FinishCallback;

/**
 * Hears a tap on a folder or courseware group in a list of the picker dialog, which the dialog
 * opens one level deeper; true when the tap is handled as a pick.
 */
public interface ShareSelectHandler {
    boolean onShareSelected(SShare share, ShareMeta shareMeta, FinishCallback callback);
}
