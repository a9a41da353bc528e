/*
 * Wraps a sound element, copying its path, duration and UUID at construction, and forwards sound
 * downloads to the SDK. Only completion or failure reaches an optional IIMCallback. The
 * path-and-duration constructor leaves the SDK element and the UUID null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMCallback;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;

public class LSSoundIMSoundElem extends LSIMMessageElem {

    V2TIMSoundElem _timSoundElem;
    String _path;
    long _duration;
    String _uuid;

    public LSSoundIMSoundElem(V2TIMSoundElem elem){
        super(elem);
        // The element must be non-null, because its fields are read right away.
        _timSoundElem = elem;
        _path = _timSoundElem.getPath();
        _duration = _timSoundElem.getDuration();
        _uuid = _timSoundElem.getUUID();
    }

    public long getDuration() {
        return _duration;
    }

    public String getPath() {
        return _path;
    }

    /**
     * Downloads through the wrapped SDK element, so it needs an instance built from one; progress
     * events are dropped, and a null callback just discards the outcome.
     */
    public void getSoundToFile(String path, final IIMCallback callback){

        _timSoundElem.downloadSound(path, new V2TIMDownloadCallback() {
            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo info) {

            }

            @Override
            public void onError(int i, String s) {
                if(callback != null){
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        });
    }

    public String getUuid() {
        return _uuid;
    }

    public LSSoundIMSoundElem(String path, long duration){
        _path = path;
        _duration = duration;
    }
}
