package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.service.social.model.SShare;

import selectsection.ShareItem;
import upload.FinishCallback;

/**
 * Hears a tap on a folder or courseware group in a picker list, which the host opens one level
 * deeper; true when the tap is handled as a pick.
 */
public interface ShareClickListener {
    boolean onShareClick(SShare share, ShareItem shareItem, FinishCallback callback);
}
