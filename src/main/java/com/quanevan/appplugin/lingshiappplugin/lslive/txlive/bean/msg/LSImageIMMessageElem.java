/*
 * Wraps an image element, or a bare local path when built from a string, and turns the SDK's image
 * variants into LSIMImage objects on first request.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import com.tencent.imsdk.v2.V2TIMImageElem;

import java.util.ArrayList;
import java.util.List;

public class LSImageIMMessageElem extends LSIMMessageElem {

    V2TIMImageElem _timImageElem;
    List<LSIMImage> _imagelist;
    boolean _loaded = false;
    String _path;

    public LSImageIMMessageElem(V2TIMImageElem elem){
        super(elem);
        _timImageElem = elem;

        // The path is read once here, and getPath returns this copy.
        _path = _timImageElem.getPath();

    }

    /**
     * Builds the list once, guarded by _loaded, and returns the same list on later calls; when
     * this was built from a path, _timImageElem is null, so the result stays null.
     */
    public List<LSIMImage> getImageList(){

        if(!_loaded){
            if(_timImageElem != null){
                _imagelist = new ArrayList<>();
                List<V2TIMImageElem.V2TIMImage> list = _timImageElem.getImageList();
                // A null or empty SDK list still leaves an empty list rather than null.
                if(list != null && list.size() > 0){
                    for (V2TIMImageElem.V2TIMImage timImg: list) {
                        LSIMImage eleimg = new LSIMImage(timImg);
                        _imagelist.add(eleimg);
                    }
                }
            }
            _loaded = true;
        }

        return  _imagelist;
    }

    public String getPath(){

        return _path;
    }

    public LSImageIMMessageElem(String path){
        _path = path;
    }
}
