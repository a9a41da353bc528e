/*
 * Abstract base for the message element wrappers, holding the SDK element that a subclass was
 * built from.
 */
package com.quanevan.ilive.bean.msg;

import com.tencent.imsdk.v2.V2TIMElem;

public abstract class LSIMMessageElem {
  protected V2TIMElem _tIMElm;
   public LSIMMessageElem(V2TIMElem elem){
   _tIMElm = elem;
   }

   /**
    * Leaves _tIMElm null, which is how the data-less unsupported placeholder is built.
    */
   public LSIMMessageElem(){

   }
    /**
     * The base implementation reports Custom.
     */
    public eLSIMElemType getElemtype(){
       return eLSIMElemType.Custom;
    }
}
