/*
 * Marker element for content that has no dedicated wrapper; it holds no SDK element.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

public class LSUnSurportIMMessageElem extends LSIMMessageElem {

    public LSUnSurportIMMessageElem(){

    }

}
