/*
 * Adapts one SDK message to IIMMessage, reading ids, peer, sender and timestamp straight from it,
 * while keeping its own priority that stays CmdTypePriority.Normal until setMsgPriority changes
 * it. Its elements are walked as a cursor. The first getNextElem picks the head element by the
 * message's declared type, and later calls follow each element's getNextElem link. Each element is
 * wrapped in the matching LS class, and resetNextElem rewinds to the head. Element types with no
 * wrapper map to one shared unsupported instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CmdTypePriority;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装TIM消息的类，隔离对TIM的依赖
 */
public class LSTXV2IMMessage implements IIMMessage {

    /**
     * The wrapped message; every getter except getNextElem dereferences it without a null check.
     */
    V2TIMMessage _timMessage;
    /**
     * Cursor over the element chain: null before the first getNextElem, after resetNextElem and
     * once the chain ends; otherwise it is the SDK element last returned.
     */
    V2TIMElem _element;
    /**
     * The same instance is handed out for every element that has no wrapper, so it must not carry
     * per-message state.
     */
    private static LSUnSurportIMMessageElem sUnSurportIMMessageElem = new LSUnSurportIMMessageElem();
    /**
     * Priority belongs to this wrapper, not to the SDK message, so two wrappers of one message can
     * differ.
     */
    int _msgPriority = CmdTypePriority.Normal;

    public LSTXV2IMMessage(V2TIMMessage msg){
        _timMessage = msg;
    }

    /**
     * Wraps a single message in a new mutable one-item list.
     */
    public static List<LSTXV2IMMessage> creatListFromTIMMessage(V2TIMMessage msg){

        List<LSTXV2IMMessage> lslist = new ArrayList<>();
        lslist.add(new LSTXV2IMMessage(msg));
        return lslist;
    }

    /**
     * Wraps each message in order; a null list throws NullPointerException.
     */
    public static List<LSTXV2IMMessage> creatListFromTIMMessages(List<V2TIMMessage> tIMMessages){

        List<LSTXV2IMMessage> lslist = new ArrayList<>();
        for (V2TIMMessage tmsg :  tIMMessages) {
            lslist.add(new LSTXV2IMMessage(tmsg));
        }

        return lslist;
    }

    @Override
    public boolean isSelf() {
        return _timMessage.isSelf();
    }

    @Override
    public String getPear() {
        // TextUtils.isEmpty treats null and empty alike, so any message without a usable group ID
        // reports the user ID as its peer.
        if(!TextUtils.isEmpty(_timMessage.getGroupID())){
            return _timMessage.getGroupID();
        }
        else{
            return _timMessage.getUserID();
        }
    }

    @Override
    public String getSender() {
        return _timMessage.getSender();
    }

    @Override
    public String getMsgId() {
        return _timMessage.getMsgID();
    }

    @Override
    public int getMsgPriority() {
        return _msgPriority;
    }

    @Override
    public long timestamp() {
        return _timMessage.getTimestamp();
    }

    @Override
    public LSIMMessageElem getNextElem() {

        // A wrapper built with null has no elements.
        if(_timMessage == null){
            return null;
        }

        // Head element: this is chosen by the declared element type, not by instanceof, so file
        // and group-tips messages are recognised here.
        if(_element == null){


            switch (_timMessage.getElemType()){
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT :
                    V2TIMTextElem txtElm = _timMessage.getTextElem();
                    LSTextIMMessageElem lstxt = new LSTextIMMessageElem(txtElm);
                    _element = txtElm;
                    return lstxt;

                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM :
                    V2TIMCustomElem cusElm = _timMessage.getCustomElem();
                    LSCustmIMMessageElem lscus = new LSCustmIMMessageElem(cusElm);
                    _element = cusElm;
                    return lscus;

                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE :
                    V2TIMImageElem imgElm = _timMessage.getImageElem();
                    LSImageIMMessageElem lsimg = new LSImageIMMessageElem(imgElm);
                    _element = imgElm;
                    return lsimg;

                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND :
                    V2TIMSoundElem soundElm = _timMessage.getSoundElem();
                    LSSoundIMSoundElem lssound = new LSSoundIMSoundElem(soundElm);
                    _element = soundElm;
                    return lssound;

                case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO :
                    V2TIMVideoElem videoElem = _timMessage.getVideoElem();
                    LSVideoIMMessageElem lsvideo = new LSVideoIMMessageElem(videoElem);
                    _element = videoElem;
                    return lsvideo;

                // The file element gets no wrapper, but it is still recorded so the next call can
                // move past it along the chain.
                case V2TIMMessage.V2TIM_ELEM_TYPE_FILE :
                    _element = _timMessage.getFileElem();
                    return sUnSurportIMMessageElem;

                case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION :
                    V2TIMLocationElem locElem = _timMessage.getLocationElem();
                    LSLocationIMMessageElem lsloc = new LSLocationIMMessageElem(locElem);
                    _element = locElem;
                    return lsloc;

                case V2TIMMessage.V2TIM_ELEM_TYPE_FACE :
                    V2TIMFaceElem faceElem = _timMessage.getFaceElem();
                    LSFaceIMMessageElem lsface = new LSFaceIMMessageElem(faceElem);
                    _element = faceElem;
                    return lsface;
                case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS :
                    _element = _timMessage.getGroupTipsElem();
                    return sUnSurportIMMessageElem;
                // An unmatched type leaves _element null, so every later call re-enters this
                // switch and returns null again.
                default:
                    return null;// 其它类型，待解析；
            }
        }
        else {
            // Follows the SDK chain. When it ends, _element becomes null, so one more call
            // restarts at the head: a text element followed by a custom one yields text, custom,
            // null, then text again.
            _element = _element.getNextElem();
            if(_element != null){
                return createLSElemFromTXElem(_element);
            }
            else {
                return null;
            }
        }
    }

    @Override
    public void resetNextElem() {
        _element = null;
    }

    public V2TIMMessage getTIMMessage() {
        return _timMessage;
    }

    public void setMsgPriority(int priority) {
        this._msgPriority = priority;
    }

    /**
     * Maps a chained element by its runtime class; unlike the head switch, face elements and any
     * other class fall through to the shared unsupported instance.
     */
    private LSIMMessageElem createLSElemFromTXElem(V2TIMElem element){

        if(element instanceof V2TIMCustomElem){
            V2TIMCustomElem cusElm = (V2TIMCustomElem)element;
            LSCustmIMMessageElem lscus = new LSCustmIMMessageElem(cusElm);
            return lscus;
        }
        else if(element instanceof V2TIMTextElem){
            V2TIMTextElem txtElm = (V2TIMTextElem)element;
            LSTextIMMessageElem lstxt = new LSTextIMMessageElem(txtElm);
            return lstxt;
        }
        else if(element instanceof V2TIMImageElem){
            V2TIMImageElem imgElm = (V2TIMImageElem)element;
            LSImageIMMessageElem lsimg = new LSImageIMMessageElem(imgElm);
            return lsimg;
        }
        else if(element instanceof V2TIMSoundElem){
            V2TIMSoundElem soundElm = (V2TIMSoundElem)element;
            LSSoundIMSoundElem lssound = new LSSoundIMSoundElem(soundElm);
            return lssound;
        }
        else if(element instanceof V2TIMLocationElem){
            V2TIMLocationElem loclem = (V2TIMLocationElem)element;
            LSLocationIMMessageElem lsloc = new LSLocationIMMessageElem(loclem);
            return lsloc;
        }
        else if(element instanceof V2TIMVideoElem){
            V2TIMVideoElem videoelem = (V2TIMVideoElem)element;
            LSVideoIMMessageElem lsvideo = new LSVideoIMMessageElem(videoelem);
            return lsvideo;
        }
        else {
            return  sUnSurportIMMessageElem;
        }
    }

}
