/*
 * Wraps an image SDK element, keeping its local path and building the list of image wrappers
 * lazily on first request.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMImageElem;

import java.util.ArrayList;
import java.util.List;

public class LSImageIMMessageElem extends LSIMMessageElem {
   V2TIMImageElem _timImageElem;
   String _path;
   List<LSIMImage> _imagelist;
   /**
    * Set after the first getImageList call so the list is built once, and later calls return that
    * same list instance.
    */
   boolean _loaded = false ;
    public LSImageIMMessageElem(V2TIMImageElem elem) {
        super(elem);
        _timImageElem = elem;
        _path = _timImageElem.getPath();
    }

    public List<LSIMImage>  getImageList(){
        // With no SDK element (the path constructor), the result stays null; with an SDK element
        // that has no images, it is an empty list.
        if (!_loaded){
            if(_timImageElem != null){
                _imagelist = new ArrayList<>();
                List<V2TIMImageElem.V2TIMImage> imageList = _timImageElem.getImageList();
                if(imageList != null && imageList.size() > 0 ){
                    //需要遍历imageList 怎加到_imagelist
                    for (V2TIMImageElem.V2TIMImage image : imageList){
                        LSIMImage imiamge = new LSIMImage(image);
                        _imagelist.add(imiamge);
                    }
                }
            }
            _loaded = true;
        }

        return _imagelist;
    }

    /**
     * Local-path form with no SDK element, so getImageList returns null for it.
     */
    public LSImageIMMessageElem(String path) {
       this._path = path;
    }

    public String getPath(){
       return _path ;
    }

}
