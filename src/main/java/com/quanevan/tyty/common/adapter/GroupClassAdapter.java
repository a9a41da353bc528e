package com.quanevan.tyty.common.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.eGroupType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import me.grantland.widget.AutofitTextView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.tools.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import a5.DataLoader;
import w8.LoadCallback;

import xp.ResourceUtils2;

import y9.UserNameUtils;

/**
 * Avatar list for either groups or users, built from GroupItem values made by convertToItems.
 */
public class GroupClassAdapter extends BaseAdapter {

    private Activity activity;
    private List<GroupItem> items = new ArrayList<GroupItem>();
    /**
     * Not assigned in this class; while it is null the remove branch in getView never runs.
     */
    private TYPE type;
    private String groupType;
    private boolean selectMode;
    /**
     * Never set to true here, so unread badges stay hidden.
     */
    private boolean showMsgCount = false;

    public enum TYPE {
        normal,
        remove,
        add
    }

    public GroupClassAdapter(Activity activity, String groupType, List<GroupItem> items, boolean selectMode) {
        this.activity = activity;
        this.items = items;
        this.groupType = groupType;
        this.selectMode = selectMode;
    }

    public static class GroupItem {
        public boolean selected;
        public boolean valid = true;// 用户未激活失效；

        String photoUrl;
        String title;
        String birthday;
        String groupTypeName;
        String hxGroupId;
    }

    /**
     * The list's element type can't be checked at run time, so itemClass picks which cast to make.
     * itemClass must be non-null. A null or empty list gives an empty result, and any other class
     * name gives null.
     */
    public static List<GroupItem> convertToItems(Object object, String itemClass) {
        List<GroupItem> items = new ArrayList<>();
        if (itemClass.equals(SGroupInfo.class.getName())) {
            List<SGroupInfo> infos = (List<SGroupInfo>) object;

            if (infos != null && infos.size() != 0) {
                for (SGroupInfo g : infos) {
                    GroupItem item = new GroupItem();
                    item.photoUrl = g.photoUrl;
                    item.title = g.title;
                    // Each group must have a non-null groupType, or this throws.
                    item.groupTypeName = g.groupType.toString();
                    item.hxGroupId = g.hxGroupId;
                    item.valid = true;
                    item.selected = false;
                    items.add(item);
                }
            }
            return items;
        } else if (itemClass.equals(SUser.class.getName())) {
            List<SUser> users = (List<SUser>) object;

            if (users != null && users.size() != 0) {
                for (SUser u : users) {
                    GroupItem item = new GroupItem();
                    item.photoUrl = u.photourl;
                    item.title = UserNameUtils.getDisplayName(u);
                    // Holds the age computed from the birthday, as text.
                    item.birthday = String.valueOf(IntentUtils.getAge(u.birthday));
                    // Users without a role are treated as plain group members and get no role
                    // icon.
                    item.groupTypeName = u.role != null ? u.role.toString() : eGroupRole.groupMember.toString();
                    // For users this holds their chat user name, which is used as the key for
                    // unread counts.
                    item.hxGroupId = u.hxUsername;
                    item.selected = false;
                    item.valid = u.isvalidate;
                    items.add(item);
                }
            }
            return items;
        }
        return null;
    }

    public void setItems(List<GroupItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface GroupItemListener {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();
            // Inflated without a parent, so layout params on the XML root are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.base_avatar_item_layout, null);
            holder.avatar = convertView.findViewById(R.id.base_avatar);
            holder.authorText = convertView.findViewById(R.id.base_items_auther);
            holder.infoText = convertView.findViewById(R.id.item_info_tv);
            holder.typeIcon = convertView.findViewById(R.id.item_type);
            holder.deleteIcon = convertView.findViewById(R.id.base_item_del);
            holder.msgCountText = convertView.findViewById(R.id.msg_count);

            holder.deleteIcon.setVisibility(View.INVISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final GroupItem item = items.get(position);

       {
            // loadedUrl is only set after a successful load, so a failed avatar is requested again
            // on the next bind. An unchanged URL is not reloaded.
            String loadUrl = holder.loadedUrl;
            boolean hasUrl = loadUrl != null;
            if (!hasUrl || (hasUrl && !loadUrl.equals(item.photoUrl))) {
                AppConfig.imageLoader.loadAvatar(item.photoUrl, holder.avatar, new LoadCallback() {
                    @Override
                    public void onStart() {
                        LoadCallback.super.onStart();
                    }

                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            holder.loadedUrl = item.photoUrl;
                        }
                    }
                });
            }
        }

        holder.authorText.setText(item.title);

       {
            int curGroupIcon = R.drawable.ls_class_logo;
            // groupTypeName must be non-null. convertToItems always fills it from the group type,
            // the user's role, or groupMember.
            if (item.groupTypeName.equals(eGroupType.inst_class.toString())) {
                ResourceUtils2.setImage(holder.typeIcon, curGroupIcon);
                holder.typeIcon.setVisibility(View.VISIBLE);
            } else if (item.groupTypeName.equals(eGroupRole.groupAdmin.toString()) || item.groupTypeName.equals(eGroupRole.groupEducator.toString()) || item.groupTypeName.equals(eGroupRole.groupHeadTeacher.toString())) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                // Admin, educator and head teacher roles show the teacher logo inside a class
                // group and the owner logo otherwise.
                if (eGroupType.inst_class.toString().equals(groupType)) {
                    ResourceUtils2.setImage(holder.typeIcon, R.drawable.ls_teacher_logo);
                } else {
                    ResourceUtils2.setImage(holder.typeIcon, R.drawable.ls_group_owner_logo);
                }
            } else {
                if (!item.valid && AppConfig.isInactivatedMarkEnabled()) {//未激活的用户
                    ResourceUtils2.setImage(holder.typeIcon, R.drawable.ls_inactivated);
                    holder.typeIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.typeIcon.setVisibility(View.INVISIBLE);
                }
            }

           // This overrides the visibility chosen above: hidden outside select mode, visible in
           // it.
           if (!selectMode) {
               holder.typeIcon.setVisibility(View.GONE);
           } else {
               holder.typeIcon.setVisibility(View.VISIBLE);
           }
           // Trial members always keep a visible but transparent icon, so the slot stays in the
           // layout.
           if (item.groupTypeName.equals(eGroupRole.groupTrial.toString())) {
               holder.typeIcon.setVisibility(View.VISIBLE);
               holder.typeIcon.setImageDrawable(new ColorDrawable(0));
           }
        }

        // These two blocks both decide the icon. Selection is checked second, so a selected item
        // shows the selected icon even in remove mode.
        if (type == TYPE.remove) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(holder.deleteIcon, R.drawable.ls_minus_btn);
        } else if (item.selected == false) {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        if (item.selected) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(holder.deleteIcon, R.drawable.icon_selected_multiple);
        } else if (type != TYPE.remove) {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                getOwnerListener();
            }
        });

        if (showMsgCount) {
            // Without a chat id the badge is hidden and a log line is written.
            if (item.hxGroupId != null) {
                holder.msgCountText.setVisibility(View.VISIBLE);
                AppConfig.app.chat.badges.showUnreadCount(holder.msgCountText, item.hxGroupId, false, false);
            } else {
                Log.i("adpter", "hxName is null, please check the data in item(BaseItem)");
                holder.msgCountText.setVisibility(View.GONE);
            }
        } else {
            holder.msgCountText.setVisibility(View.GONE);
        }

        return convertView;
    }

    // No listener is ever attached, so this always returns null
    GroupItemListener getOwnerListener() {
        return null;
    }

    /**
     * Per-view cache. loadedUrl remembers the avatar URL last loaded successfully into this view.
     */
    private class GroupViewHolder {
        ImageView avatar;
        String loadedUrl;
        TextView authorText;
        AutofitTextView infoText;
        ColorFiltImageView typeIcon;
        ColorFiltImageView deleteIcon;
        TextView msgCountText;
    }
}
