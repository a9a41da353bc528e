package com.quanevan.service.common.cache;

import android.text.TextUtils;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SShowDetails;

import upload.ResultCallback2;

/**
 * Recorded shows (EduShow contents) by id, read through the media service.
 */
public class ShowCache extends ServiceCache<SShowDetails> {

    /**
     * session is the caller's download session the read belongs to; the request does not use it.
     */
    public void getShow(String showId, String msgTag, Object session, ResultCallback2<SShowDetails> callback) {
        getData(showId, msgTag, callback);
    }

    @Override
    protected void request(String showId, String msgTag, ResultCallback2<SShowDetails> callback) {
        ServiceApi.mediaService.getShowDetail(eContentType.EduShow, showId, (response, e) -> {
            if (!TextUtils.isEmpty(msgTag)) {
                ResponseChecker2.check(response, e, msgTag);
            }
            callback.onResult(response != null && response.isSucess() ? response.showDetails : null);
        });
    }
}
