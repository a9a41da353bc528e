/*
 * Wraps a sound SDK element, copying its path, duration and UUID, and can download the audio to a
 * file, passing the SDK outcome on to an IIMCallback.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMSoundElem;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMCallback;

public class LSSoundIMSoundElem extends LSIMMessageElem {
    V2TIMSoundElem _timSoundElem;
    String  _path ;
    long _duration;
    String _uuid;

    public LSSoundIMSoundElem(V2TIMSoundElem elem) {
        super(elem);
        _timSoundElem = elem;
        // The element must be non-null, because its fields are read right away.
        _path = elem.getPath();
        _duration = elem.getDuration();
        _uuid = elem.getUUID();
    }

    /**
     * Local form with no SDK element: _uuid stays null, and getSoundToFile needs _timSoundElem,
     * which this constructor does not set.
     */
    public LSSoundIMSoundElem(String path, long duration) {
        this._path = path;
        this._duration = duration;
    }

     public long getDuration(){
       return _duration;
    }

    public String getPath(){
        return _path;
    }

    /**
     * Download runs through the SDK element, so it works only on instances built from one.
     */
    public void getSoundToFile(String destPath,final IIMCallback callback){
          _timSoundElem.downloadSound(destPath, new V2TIMDownloadCallback() {
              @Override
              public void onError(int i, String s) {
                  // The callback may be null; then the error and success results are dropped.
                  if(callback != null){
                      callback.onError(i,s);
                  }
              }

              @Override
              public void onSuccess() {
                  if(callback != null){
                      callback.onSuccess();
                  }
              }

              @Override
              public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

              }
          });
    }

    public String getUuid(){

       return  _uuid;
    }



}
