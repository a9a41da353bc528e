/*
 * Turns a list of live-class chat items into rows for a list view, with one of three layouts per
 * row: a centred system line, a bubble for another user's message, or a bubble for the current
 * user's message. getView inflates or reuses a row and caches its child views in a ViewHolder,
 * then showType checks the item, picks the layout, and builds the coloured text for the command
 * type. Teacher and assistant ids and the online-user list are set by the owner; the online-user
 * list is read only to find avatars for other users' messages.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat;

import ParamUtils.TextJoiner;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassColorType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.im.chat.ChatItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.StringUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * BaseAdapter over chat items. Each row is re-rendered from its ChatItem on every getView call, so
 * no per-row state is kept outside the views.
 */
public class ChatAdapter extends BaseAdapter {
    private static final String TAG = "ChatAdapter";
    private final Context mContext;
    /**
     * Holds the list reference given to the constructor rather than a copy. Changes made to that
     * list by its owner are therefore what getCount and getView see on the next layout pass.
     */
    private final LinkedList<ChatItem> mChatList;
    private final String mTeacherTxId;
    /**
     * Only the three config colour helpers read this; they pick gray when it is cartoon and light
     * grey for any other value.
     */
    private eClassColorType colorType;
    /**
     * Starts as an empty string, not null, so isTeacher can test it with StringUtil.isEmpty before
     * comparing ids.
     */
    private String mAssTeacherTxId = "";
    /**
     * Stays null until setOnlineUser is called. getPhotoUrl treats null the same as an empty list.
     */
    private List<SLiveOnlineUser> mSLiveOnlineUser;

    public ChatAdapter(Context context, String teacherTxId, LinkedList<ChatItem> list, eClassColorType colorType
    ) {
        mContext = context;
        mTeacherTxId = teacherTxId;
        mChatList = list;
        this.colorType = colorType;
    }

    public void setAssTeacherTxId(String id) {
        mAssTeacherTxId = id;
    }

    public void setOnlineUser(List<SLiveOnlineUser> modelList) {
        mSLiveOnlineUser = modelList;
    }

    /**
     * Returns the same adapter without changing any state, so it can be chained after the
     * constructor.
     */
    public ChatAdapter withNoItemBg() {
        return this;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView do not repeat this check, so they
        // assume a position below this count.
        return null != mChatList ? mChatList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mChatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items are inserted into or
        // removed from the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflates with a null parent, so the row's root layout parameters from the XML are
            // not resolved against the list.
            convertView = LayoutInflater.from(mContext)
                    .inflate(AppResources.layout.listitem_live_push_chat, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSys = UIUtils.<TextView>findView(convertView, AppResources.id.tvSys);

            viewHolder.otherCl = UIUtils.<AutoConstraintLayout>findView(convertView, AppResources.id.otherCl);
            viewHolder.otherPhoto = UIUtils.<RoundImageView>findView(convertView, AppResources.id.otherPhoto);
            viewHolder.tvOtherName = UIUtils.<AppCompatTextView>findView(convertView, AppResources.id.tvOtherName);
            viewHolder.tvOtherContent = UIUtils.<AppCompatTextView>findView(convertView, AppResources.id.tvOtherContent);

            viewHolder.meCl = UIUtils.<AutoConstraintLayout>findView(convertView, AppResources.id.meCl);
            viewHolder.mePhoto = UIUtils.<RoundImageView>findView(convertView, AppResources.id.mePhoto);
            viewHolder.tvMeContent = UIUtils.<AppCompatTextView>findView(convertView, AppResources.id.tvMeContent);

            // The holder is stored in the view tag so that a recycled convertView skips the
            // findView lookups; the else branch depends on every reused view having been created
            // here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChatItem chatItem = mChatList.get(position);
        showType(viewHolder, chatItem);
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. The "other" group has a name view and the "me"
     * group does not, because the current user's bubble shows no name.
     */
    public static final class ViewHolder {
        TextView tvSys;

        AutoConstraintLayout otherCl;
        RoundImageView otherPhoto;
        AppCompatTextView tvOtherName;
        AppCompatTextView tvOtherContent;

        AutoConstraintLayout meCl;
        RoundImageView mePhoto;
        AppCompatTextView tvMeContent;

        private ViewHolder() {}
    }

    /**
     * Rows with a null item, null cmdType or null sender key are not rendered; showType clears
     * tvSys and hides both bubbles for them. item.sender itself must be non-null, because getKey
     * is called on it.
     */
    private boolean checkError(ChatItem item) {
        if (item == null) return false;
        if (item.cmdType == null) return false;
        if (item.sender.getKey() == null) {
            Log.i(TAG, "checkError: sender userId is null");
            return false;
        }
        return true;
    }

    /**
     * Renders one item into a row that may have been used before for any other item type. For that
     * reason every path either sets the visibility of all three containers or sets the text it
     * shows.
     */
    private void showType(ViewHolder viewHolder, ChatItem item) {
        if (!checkError(item)) {
            viewHolder.tvSys.setText("");
            viewHolder.meCl.setVisibility(View.GONE);
            viewHolder.otherCl.setVisibility(View.GONE);
            return;
        }
        // Every command except TEXT is drawn as a system line. Only TEXT rows use the chat bubbles
        // and avatars.
        boolean isSysMessage = item.cmdType != eCmdType.TEXT;
        boolean isTeacher = isTeacher(item);
        String senderName = "";
        String senderDisplayName = "";
        boolean isMe = false;
        // For system messages, senderName becomes the prefix of the line. For GIVE_FLOWERS it is
        // the receiver, shown as the description_ni string when the receiver is the current user.
        // The four commands that break out with nothing leave it empty because their own cases
        // below add the receiver's or sender's name themselves.
        if (isSysMessage) {
            switch (item.cmdType) {
                case GIVE_FLOWERS:
                    if (Global.user.profile.txImUserId.equals(item.receiver.getKey())) {
                        senderName = "" + SkinResourcesUtils.getString(AppResources.string.description_ni);
                    } else {
                        senderName = senderName + ShowUtils.getShowName(item.receiver.getValue());
                    }
                    break;
                case LINK_MIC_REJECT:
                case LINK_MIC_CLOSE:
                case MESSAGE_ALLOW:
                case MESSAGE_BAN:
                    break;
                default:
                    senderName = getName(item);
                    break;
            }
            senderDisplayName = senderDisplayName + senderName;
        } else {
            // For TEXT rows the current user is recognised by matching the logged-in IM id against
            // the sender key. The name gets a trailing separator, so a sender shown as "Ann"
            // becomes "Ann ".
            isMe = Global.user.profile.txImUserId.equals(item.sender.getKey());
            if (isMe) {
                senderName = TextJoiner.concat(SkinResourcesUtils.getString(AppResources.string.description_wo), getBetweenSenderAndMsgSplitStr());
            } else {
                senderName = TextJoiner.concat(ShowUtils.getShowName(item.sender.getValue()), getBetweenSenderAndMsgSplitStr());
            }
            senderDisplayName = senderDisplayName + senderName;
        }

        StringBuilder contentSegmentBuilder = new StringBuilder();
        // system messages start with the name of the user concerned
        if (isSysMessage) {
            contentSegmentBuilder.append(senderDisplayName);
        }
        // All three containers are hidden first and then exactly one is shown. Without the reset,
        // a recycled row could show a stale bubble next to a system line.
        viewHolder.meCl.setVisibility(View.GONE);
        viewHolder.otherCl.setVisibility(View.GONE);
        viewHolder.tvSys.setVisibility(View.GONE);
        if (isSysMessage) {
            viewHolder.tvSys.setVisibility(View.VISIBLE);
        } else {
            if (isMe) {
                viewHolder.meCl.setVisibility(View.VISIBLE);
            } else {
                viewHolder.otherCl.setVisibility(View.VISIBLE);
                viewHolder.tvOtherName.setText(senderDisplayName);
            }
        }

        switch (item.cmdType) {
            case HANDS_UP:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_j_shou));
                // The whole built string is passed both as the text and as the substring to
                // colour, so a system line such as name plus the hands-up string is coloured end
                // to end.
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case ENTER:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.message_tst_enter_live_room));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case LEAVE:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_lkjs));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case TEXT:
                // For TEXT the builder is still empty here, so the text is only item.message, and
                // senderName is the substring passed for colouring. The other user's name is shown
                // separately in tvOtherName.
                SpannableString contentSpan = SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.append(item.message).toString(), senderName, getColor(isSysMessage, isTeacher));
                if (isMe) {
                    viewHolder.tvMeContent.setText(contentSpan);
                    // The current user's avatar comes from the global profile, not from the
                    // online-user list.
                    Global.imageLoader.displayUserAvatar(Global.user.profile.photourl, viewHolder.mePhoto);
                } else {
                    // Yields an empty string when the sender is not in the online-user list, and
                    // that empty URL is still handed to the image loader.
                    String senderHeadPhotoUrl = getPhotoUrl(item);
                    viewHolder.tvOtherContent.setText(contentSpan);
                    Global.imageLoader.displayUserAvatar(senderHeadPhotoUrl, viewHolder.otherPhoto);
                }
                break;
            case HANDS_DOWN:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_qxjs));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case LINK_MIC_REJECT:
                // A null receiver value skips the name, so the line becomes just the rejection
                // string.
                if (item.receiver.getValue() != null) {
                    contentSegmentBuilder.append(ShowUtils.getShowName(item.receiver.getValue()));
                }
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_wdjsbqx));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case LIVE_CREATE:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_kssk));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case LINK_MIC_SUCCESS:
                // When the sender has no value the line is cleared, dropping the prefix already
                // added to the builder.
                if (item.sender.getValue() != null) {
                    contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_ksfy));
                    viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                } else {
                    viewHolder.tvSys.setText("");
                }
                break;
            case LINK_MIC_CLOSE:
                if (item.receiver.getValue() != null) {
                    contentSegmentBuilder.append(ShowUtils.getShowName(item.receiver.getValue()));
                    contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_fyyjs));
                    viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                } else {
                    viewHolder.tvSys.setText("");
                }
                break;
            case MESSAGE_ALLOW:
                // With a receiver the line names the receiver, who was allowed to speak. Without
                // one it falls back to getName, which names the sender, and a different string is
                // used.
                if (item.receiver.getValue() != null) {
                    contentSegmentBuilder.append(ShowUtils.getShowName(item.receiver.getValue()));
                    contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.descriptin_ykyfy));
                } else {
                    contentSegmentBuilder.append(getName(item));
                    contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_yqxjy));
                }
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case MESSAGE_BAN:
                // Same shape as MESSAGE_ALLOW: the receiver's name with the banned string, or the
                // sender's name with the other string when there is no receiver.
                if (item.receiver.getValue() != null) {
                    contentSegmentBuilder.append(ShowUtils.getShowName(item.receiver.getValue()));
                    contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_ybjy));
                } else {
                    contentSegmentBuilder.append(getName(item));
                    contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.descripiton_ykqqyjy));
                }
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case HANDS_ALLOW:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_yyxjs));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case HANDS_BAN:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.description_yjzjs));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case GIVE_FLOWERS:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.message_living_got_flowers));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case MIC_BAN:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.message_close_all_stu_mike_already));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            case REMOVE_MIC_BAN:
                contentSegmentBuilder.append(SkinResourcesUtils.getString(AppResources.string.message_open_all_stu_mike_already));
                viewHolder.tvSys.setText(SpannableStringHelper.decorateColorSubString(contentSegmentBuilder.toString(), contentSegmentBuilder.toString(), getColor(isSysMessage, isTeacher)));
                break;
            default:
                // Debug commands are shown as plain uncoloured text of the form "sender: receiver,
                // CMD". For example, a sender with no value and key "u1" and no receiver gives
                // "u1: , " followed by the command. Other unhandled commands leave tvSys empty but
                // still visible.
                if (item.cmdType.isDebugCmd) {
                    if (item.sender.getValue() != null) {
                        senderName = ShowUtils.getShowName(item.sender.getValue());
                    } else {
                        senderName = item.sender.getKey();
                    }
                    String receiverName = "";
                    if (item.receiver.getValue() != null) {
                        receiverName = ShowUtils.getShowName(item.receiver.getValue());
                    }
                    viewHolder.tvSys.setText(senderName + ": " + receiverName + ", " + item.cmdType);
                } else {
                    viewHolder.tvSys.setText("");
                }
                break;
        }
    }

    /**
     * Names the sender, or gives the description_ni string when the sender is the logged-in user.
     * It is used as the prefix for default system commands and for the no-receiver MESSAGE_ALLOW
     * and MESSAGE_BAN lines.
     */
    private String getName(ChatItem item) {
        String senderName = "";
        if (Global.user.profile.txImUserId.equals(item.sender.getKey())) {
            senderName = senderName + SkinResourcesUtils.getString(AppResources.string.description_ni);
        } else {
            senderName = senderName + ShowUtils.getShowName(item.sender.getValue());
        }
        return senderName;
    }

    /**
     * A sender counts as a teacher when its key matches the main teacher id, or matches a
     * non-empty assistant id. The emptiness check stops a sender with key "" from matching when no
     * assistant has been set.
     */
    private boolean isTeacher(ChatItem item) {
        return item.sender.getKey().equals(mTeacherTxId)
                || (!StringUtil.isEmpty(mAssTeacherTxId) && item.sender.getKey().equals(mAssTeacherTxId));
    }

    /**
     * Neither argument is consulted here. Every caller gets color_live_chat_sys_content, so
     * teacher, student and system text all use the same colour.
     */
    private int getColor(boolean isSysMessage, boolean isTeacher) {
        int color = SkinResourcesUtils.getColor(AppResources.color.color_live_chat_sys_content);
        return color;
    }

    /**
     * Chooses gray for the cartoon colour type and light grey for any other type, including a null
     * colorType.
     */
    private int getSysConfigMsgColor() {
        if (colorType == eClassColorType.cartoon) {
            return SkinResourcesUtils.getColor(AppResources.color.ls_color_gray);
        } else {
            return SkinResourcesUtils.getColor(AppResources.color.ls_color_lightgrey);
        }
    }

    private int getTeaConfigMsgColor() {
        // Reads from LiveSkinResourceUtils rather than SkinResourcesUtils and does not depend on
        // colorType.
        return LiveSkinResourceUtils.getColor(AppResources.color.live_207_chat_message_text_teacher);
    }

    private int getStuConfigMsgColor() {
        if (colorType == eClassColorType.cartoon) {
            return SkinResourcesUtils.getColor(AppResources.color.ls_color_gray);
        } else {
            return SkinResourcesUtils.getColor(AppResources.color.ls_color_lightgrey);
        }
    }

    /**
     * Placed between the sender name and the message in TEXT rows. Because it is part of
     * senderName, it is also inside the substring passed for colouring.
     */
    private String getBetweenSenderAndMsgSplitStr() {
        return " ";
    }

    /**
     * Does a linear scan for the first online user whose IM id equals the sender key, and returns
     * that user's photo URL. It returns "" when the list is null, empty, or has no match.
     */
    private String getPhotoUrl(ChatItem item) {
        String senderHeadPhotoUrl = "";
        if (null == mSLiveOnlineUser || mSLiveOnlineUser.isEmpty()) {
            return senderHeadPhotoUrl;
        }
        for (SLiveOnlineUser user : mSLiveOnlineUser) {
            if (user.txImUserId.equals(item.sender.getKey())) {
                senderHeadPhotoUrl = user.photourl;
                break;
            }
        }
        return senderHeadPhotoUrl;
    }

}
