/*
 * Feeds a RecyclerView chat list from a list of IM messages and plays voice clips for it. The
 * first element type of each message is mapped through the static elemTypes list to an int view
 * type, and onCreateViewHolder builds the matching holder class by reflection; a null message
 * becomes a time-header row. During binding this adapter is handed to each row as its click
 * listener. Sound rows call back onSoundClick and read getPlayingElem to decide whether their icon
 * animates. Only one AudioPlayer is held, and its callbacks clear playingElem and redraw the whole
 * list.
 */
package com.quanevan.tyty.common.thirdparty.im.chat.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.util.DateUtils;
import com.quanevan.ilive.bean.msg.IIMMessage;
import com.quanevan.ilive.bean.msg.LSIMMessageElem;
import com.quanevan.ilive.bean.msg.LSImageIMMessageElem;
import com.quanevan.ilive.bean.msg.LSSoundIMSoundElem;
import com.quanevan.ilive.bean.msg.eLSIMElemType;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.thirdparty.im.chat.ui.item.ChatHeaderViewHolder;
import com.quanevan.tyty.common.thirdparty.im.chat.ui.item.ChatImageViewHolder;
import com.quanevan.tyty.common.thirdparty.im.chat.ui.item.ChatSoundViewHolder;
import com.quanevan.tyty.common.thirdparty.im.chat.ui.item.ChatTextViewholder;

import i8.AudioPlayer;
import audio.AudioPlayerCallbacks;
import i8.PlayerCallback;
import audio.PlayerEvent;
import i8.PlayerInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import chatitem.AccountService;
import chatitem.BoardPageManager;

public class ChatListAdapter extends RecyclerView.Adapter implements BoardPageManager {
    /**
     * getItemCount treats a null list as empty.
     */
    private List<IIMMessage> messages;
    /**
     * A type's index in this list is its view type int.
     */
    private static List<eLSIMElemType> elemTypes = new ArrayList<>();
    //绑定key到value viewHolder
    private static SparseArray<Class<?>> viewHolderClasses = new SparseArray<>();
    /**
     * Set when a clip starts and cleared by its paused or complete callback; sound rows compare
     * its uuid with their own.
     */
    private LSSoundIMSoundElem playingElem;
    private int playingPosition;

    private AudioPlayer player;

    static {//注意下面这个arrayList的顺序有关联
        // This order gives Custom 0, Sound 1, Image 2 and the null header 3. The map keys below
        // are computed with indexOf, so they follow any reordering.
        elemTypes.add(eLSIMElemType.Custom);
        elemTypes.add(eLSIMElemType.Sound);
        elemTypes.add(eLSIMElemType.Image);
        elemTypes.add(null);//当为null时就代表时间的头部

        viewHolderClasses.put(elemTypes.indexOf(eLSIMElemType.Custom), ChatTextViewholder.class);
        viewHolderClasses.put(elemTypes.indexOf(eLSIMElemType.Sound), ChatSoundViewHolder.class);
        viewHolderClasses.put(elemTypes.indexOf(eLSIMElemType.Image), ChatImageViewHolder.class);
        viewHolderClasses.put(elemTypes.indexOf(null), ChatHeaderViewHolder.class);
    }

    /**
     * Stops any current player first so only one clip plays. The paused (stopped or taken over)
     * and complete callbacks clear playingElem, set playingPosition to -1 and redraw, which stops
     * the icon animation on every row.
     */
    private void playSound(String soundPath, LSSoundIMSoundElem model) {
        if (null != player) {
            player.stop();
        }
        player = new AudioPlayer(soundPath, new PlayerCallback() {

            @Override
            public void onProgress(int progressMs, ePlayerStatus status, PlayerInfo info) {

            }

            @Override
            public void onPlayStart() {
                AudioPlayerCallbacks.notifyStart(this);
            }

            @Override
            public void onPaused() {
                playingElem = null;
                playingPosition = -1;
                notifyDataSetChanged();
            }

            @Override
            public String onComplete() {
                playingElem = null;
                playingPosition = -1;
                notifyDataSetChanged();
                return null;
            }

            @Override
            public void onPlayerEvent(PlayerEvent playerEvent) {
                AudioPlayerCallbacks.notifyEvent(this, playerEvent);
            }

            @Override
            public void onError(int code, int info) {
                AudioPlayerCallbacks.notifyError(this, code, info);
            }
        }, 1000);
        // playingElem is assigned only after the old player has been stopped and the new one
        // started. The redraw then lets the row with the matching uuid start its animation.
        player.play();
        playingElem = model;
        notifyDataSetChanged();
    }

    /**
     * Example: a message whose first element is Sound gives 1. An element type missing from
     * elemTypes gives -1, and so does a message with no element.
     */
    @Override
    public int getItemViewType(int position){
        IIMMessage iimMessage = messages.get(position);
        if(null==iimMessage){
            return elemTypes.indexOf(null);
        }else{
            LSIMMessageElem model = iimMessage.getNextElem();
            if (null != model) {
                return elemTypes.indexOf(model.getElemtype());
            }
        }
        return -1;
    }

    /**
     * While a clip plays, a tap on any sound row only stops it; starting another clip takes a
     * second tap once playingElem has been cleared. A null path, or a file that does not exist,
     * resets playingPosition and plays nothing.
     */
    @Override
    public void onSoundClick(LSSoundIMSoundElem model, int pos) {
        if (null == playingElem) {
            playingPosition = pos;
            if(null!=model.getPath()&&new File(model.getPath()).exists()){
                playSound(model.getPath(),model);
            }else{
                playingPosition = -1;
            }
        } else {
            if (null != player) {
                player.stop();
            }
        }
    }


    @Override
    public void onImageClick(LSImageIMMessageElem model) {

    }

    /**
     * 两个时间戳之差的绝对值
     */
    private long convertToPositiveVal(long time1, long time2) {
        long time = time1 - time2;
        if (time < 0) return -time;
        else return time;
    }

    //两条消息间隔超过30秒
    public boolean isTimeGap(long currentMsgTimestamp, long lastMsgTimestamp) {
        // Timestamps are in seconds (formatTime multiplies by 1000), and the test is strict. For
        // example, 100 and 131 differ by 31 and show a time, while 100 and 130 do not.
        if (convertToPositiveVal(currentMsgTimestamp, lastMsgTimestamp) > 30) return true;
        return false;
    }

    /**
     * Converts the seconds timestamp to the milliseconds that Date expects before formatting.
     */
    public String formatTime(long timestamp){
        return DateUtils.getTimestampString(new Date(timestamp*1000));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if(null!=viewHolder){
            IIMMessage iimMessage = messages.get(i);
            //是具体要显示的内容
            if(viewHolder instanceof AccountService){
                AccountService holder = (AccountService)viewHolder;
                LSIMMessageElem model = iimMessage.getNextElem();
                // Every element of the message is bound to the same holder in turn, so the last
                // element decides what the row shows.
                while(null!=model){
                    holder.setListener(this);
                    holder.bind(iimMessage.getSender(), model,i);
                    model = iimMessage.getNextElem();
                }
                //下面是判断要不要显示时间的一些操作,需要获取数据操作
                int lastPos = i - 1;
                // i is at least 2 here. Position 1 falls into the last branch and never shows a
                // time, and a null previous message (a header row) also hides the time.
                if(lastPos>0){//第2个及之后的位置
                    IIMMessage message2 = messages.get(lastPos);
                    if (null != message2 && isTimeGap(iimMessage.timestamp(), message2.timestamp()))
                        holder.showTime(true, formatTime(iimMessage.timestamp()));
                    else holder.showTime(false, null);
                }else if(i==0){//是第0个位置,要显示第一条消息的时间
                    holder.showTime(true, formatTime(iimMessage.timestamp()));
                }else{//第1个位置
                    holder.showTime(false, null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null == messages ? 0 : messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // getItemViewType returns -1 when the message has no element or its element type is not in
        // elemTypes.
        if(i==-1){//没有消息元素时类型为-1,默认显示一个文本
            return new ChatTextViewholder(viewGroup);
        }else{
            //按类型索引反射创建对应的ViewHolder
            try {
                // Each holder class needs a public constructor that takes one ViewGroup. A
                // reflection failure is printed and falls through to the text holder below.
                return (RecyclerView.ViewHolder)(viewHolderClasses.get(i)).getConstructor(ViewGroup.class).newInstance(viewGroup);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return new ChatTextViewholder(viewGroup);
    }

    /**
     * Sound rows read this while binding to decide whether their icon animates.
     */
    @Override
    public LSSoundIMSoundElem getPlayingElem() {
        return playingElem;
    }
}
