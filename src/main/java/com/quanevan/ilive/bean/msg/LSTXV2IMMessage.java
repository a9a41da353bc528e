/*
 * Adapts an SDK V2TIMMessage to IIMMessage, wrapping its elements on demand. The first getNextElem
 * call picks the first element from the message's element type code, and later calls follow the
 * SDK chain through getNextElem, mapping each one with createLSElemFromTXElem. _element is the
 * cursor shared by both paths, and resetNextElem clears it to start over. Priority starts at
 * CmdTypePriority.Normal and changes only through setMsgPriority.
 */
package com.quanevan.ilive.bean.msg;

import android.text.TextUtils;

import com.quanevan.ilive.bean.CmdTypePriority;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LSTXV2IMMessage implements IIMMessage {
    V2TIMMessage _timMessage;
    /**
     * One shared placeholder is returned for every unsupported element in every message, so it
     * carries no per-message data.
     */
    private static LSUnSurportIMMessageElem sUnSurportIMMessageElem = new LSUnSurportIMMessageElem();
    V2TIMElem _element;
    int _msgPriority;

    public LSTXV2IMMessage(V2TIMMessage message) {
        _msgPriority = CmdTypePriority.Normal;
        _timMessage = message;
    }

    /**
     * Wraps a single message in a one-item list.
     */
    public static List<LSTXV2IMMessage> creatListFromTIMMessage(V2TIMMessage message) {
        List<LSTXV2IMMessage> listmsg = new ArrayList<>();
        LSTXV2IMMessage txmsg = new LSTXV2IMMessage(message);
        listmsg.add(txmsg);

        return listmsg;
    }

    /**
     * Wraps each message in iteration order, so the output matches the input order; a null list
     * throws.
     */
    public static List<LSTXV2IMMessage> creatListFromTIMMessages(List<V2TIMMessage> message) {
        List<LSTXV2IMMessage> listmsg = new ArrayList<>();
        V2TIMMessage msg;
        LSTXV2IMMessage txmsg;
        Iterator<V2TIMMessage> it = message.iterator();
        while (it.hasNext()) {
            msg = it.next();
            txmsg = new LSTXV2IMMessage(msg);
            listmsg.add(txmsg);
        }

        return listmsg;
    }

    /**
     * Maps a chained SDK element by its runtime class. Face, file, group-tips and any other kind
     * map to the shared placeholder.
     */
    private LSIMMessageElem createLSElemFromTXElem(V2TIMElem elem) {
        LSIMMessageElem lselem;
        if (elem instanceof V2TIMCustomElem) {
            lselem = new LSCustmIMMessageElem((V2TIMCustomElem) elem);
        } else if (elem instanceof V2TIMTextElem) {
            lselem = new LSTextIMMessageElem((V2TIMTextElem) elem);
        } else if (elem instanceof V2TIMImageElem) {
            lselem = new LSImageIMMessageElem((V2TIMImageElem) elem);
        } else if (elem instanceof V2TIMSoundElem) {
            lselem = new LSSoundIMSoundElem((V2TIMSoundElem) elem);
        } else if (elem instanceof V2TIMLocationElem) {
            lselem = new LSLocationIMMessageElem((V2TIMLocationElem) elem);
        } else if (elem instanceof V2TIMVideoElem) {
            lselem = new LSVideoIMMessageElem((V2TIMVideoElem) elem);
        } else {
            lselem = sUnSurportIMMessageElem;
        }
        return lselem;
    }


    @Override
    public LSIMMessageElem getNextElem() {
        if (_timMessage == null) {
            return null;
        }
        LSIMMessageElem lsElem = null;
        // A null cursor means no element has been handed out yet, so the first one is taken from
        // the message's type code.
        if (_element == null) {
            // Codes outside 1 to 9 leave lsElem null and the cursor unset, so every call returns
            // null.
            switch (_timMessage.getElemType()) {
                // For the first element, the type code picks both the wrapper and the SDK element
                // that becomes the cursor.
                case 1:
                    //文本
                    V2TIMTextElem textElem = _timMessage.getTextElem();
                    lsElem = new LSTextIMMessageElem(textElem);
                    _element = textElem;
                    break;
                case 2:
                    //自定義
                    V2TIMCustomElem customElem = _timMessage.getCustomElem();
                    lsElem = new LSCustmIMMessageElem(customElem);
                    _element = customElem;
                    break;
                case 3:
                    //圖片
                    V2TIMImageElem imageElem = _timMessage.getImageElem();
                    lsElem = new LSImageIMMessageElem(imageElem);
                    _element = imageElem;
                    break;
                case 4:
                    //聲音
                    V2TIMSoundElem soundElem = _timMessage.getSoundElem();
                    lsElem = new LSSoundIMSoundElem(soundElem);
                    _element = soundElem;
                    break;
                case 5:
                    //视频
                    V2TIMVideoElem videoElem = _timMessage.getVideoElem();
                    lsElem = new LSVideoIMMessageElem(videoElem);
                    _element = videoElem;
                    break;
                case 6:
                    //文件
                    V2TIMFileElem fileElem = _timMessage.getFileElem();
                    // File elements yield the placeholder, but the cursor is still set, so later
                    // calls can reach the elements that follow.
                    lsElem = sUnSurportIMMessageElem;
                    _element = fileElem;
                    break;
                case 7:
                    //地理位置
                    V2TIMLocationElem locationElem = _timMessage.getLocationElem();
                    lsElem = new LSLocationIMMessageElem(locationElem);
                    _element = locationElem;
                    break;
                case 8:
                    //表情
                    V2TIMFaceElem faceElem = _timMessage.getFaceElem();
                    lsElem = new LSFaceIMMessageElem(faceElem);
                    _element = faceElem;
                    break;
                case 9:
                    //群组
                    V2TIMGroupTipsElem groupTipsElem = _timMessage.getGroupTipsElem();
                    // Group tips also yield the placeholder while still advancing the cursor.
                    lsElem = sUnSurportIMMessageElem;
                    _element = groupTipsElem;
                    break;
            }
            return lsElem;
        } else {
            // Advances along the SDK chain. At the end the cursor becomes null, so for a
            // text-then-image message the calls return text, image, null, and then text again.
            V2TIMElem elem = _element.getNextElem();
            _element = elem;
            if (elem != null) {
                return createLSElemFromTXElem(elem);
            } else {
                return null;
            }
        }
    }


    @Override
    public String getPear() {
        //返回 群ID和用户ID
        if (!TextUtils.isEmpty(_timMessage.getGroupID())) {
            return _timMessage.getGroupID();
        }
        return _timMessage.getUserID();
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
    public String getSender() {
        return _timMessage.getSender();
    }

    @Override
    public V2TIMMessage getTIMMessage() {
        return _timMessage;
    }

    @Override
    public boolean isSelf() {
        return _timMessage.isSelf();
    }


    @Override
    public void resetNextElem() {
        // Clearing the cursor makes the next getNextElem call return the first element again.
        _element = null;
    }

    /**
     * Overrides the Normal priority set by the constructor.
     */
    public void setMsgPriority(int msgPriority) {
        this._msgPriority = msgPriority;
    }

    @Override
    public long timestamp() {
        return _timMessage.getTimestamp();
    }
}
