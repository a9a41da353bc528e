package com.quanevan.tyty.inst.ui.adapter.cell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;

/**
 * A row of a user list (list_cell_user): the user's avatar, name and account, with an optional
 * select icon, remove button and action button. The cell is kept as its view's tag.
 */
public class UserCell extends PhotoWithActionCell {

    /** The remove button: it shows once a screen gives it a listener. */
    public static class RemoveButton extends ImageView {
        public RemoveButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setOnClickListener(OnClickListener l) {
            super.setOnClickListener(l);
            setVisibility(l != null ? VISIBLE : GONE);
        }
    }

    public final View root;
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final View contentView;
    public final ImageView selectIcon;
    public final View selectView;
    public final View removeButton;
    public final View actionView;
    private SUser user;
    private int position = -1;

    private UserCell(View root) {
        super(0);
        this.root = root;
        avatarView = root.findViewById(R.id.user_cell_avatar);
        nameView = root.findViewById(R.id.user_cell_name);
        subtitleView = root.findViewById(R.id.user_cell_subtitle);
        contentView = root.findViewById(R.id.user_cell_content);
        selectIcon = root.findViewById(R.id.user_cell_select);
        selectView = selectIcon;
        removeButton = root.findViewById(R.id.user_cell_remove);
        actionButton = (ColorFiltImageView) root.findViewById(R.id.user_cell_action);
        actionView = actionButton;
        root.setTag(this);
    }

    /** A new row view, its cell in its tag. */
    public static View create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_cell_user, parent, false);
        new UserCell(view);
        return view;
    }

    public static View inflate(LayoutInflater inflater, ViewGroup parent) {
        return create(inflater, parent);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        return create(inflater, parent);
    }

    /** The cell of a list adapter's row, made on its first use. */
    public static UserCell from(BaseViewHolder holder) {
        View view = holder.itemView;
        if (view.getTag() instanceof UserCell) {
            return (UserCell) view.getTag();
        }
        return new UserCell(view);
    }

    public SUser getUser() {
        return user;
    }

    public int getPosition() {
        return position;
    }

    public void setUser(SUser user) {
        this.user = user;
        nameView.setText(user == null ? "" : user.getShowName());
    }

    public void setData(SUser user) {
        setUser(user);
    }

    public void setPosition(int position, SUser user) {
        this.position = position;
        this.user = user;
    }

    public void setAvatar(SUser user) {
        AppContext.imageLoader.loadAvatar(user == null ? null : user.photourl, avatarView);
    }

    /** The user's account under the name, or nothing when showAccount is false. */
    public void setSubtitle(SUser user, boolean showAccount) {
        boolean show = showAccount && user != null && !TextUtils.isEmpty(user.username);
        subtitleView.setText(show ? user.username : "");
        subtitleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Name, avatar and (when showAccount) account of the user at position. */
    public void bind(int position, SUser user, boolean showAccount) {
        setPosition(position, user);
        setUser(user);
        setAvatar(user);
        setSubtitle(user, showAccount);
    }

    public void refresh(SUser user) {
        bind(position, user, false);
    }

    /** Name and avatar, defaultAvatarRes standing in while the avatar loads or when there is none. */
    public void bindUser(SUser user, int defaultAvatarRes) {
        setUser(user);
        AppContext.imageLoader.loadAvatar(user == null ? null : user.photourl, avatarView, defaultAvatarRes);
    }

    /** Name and account. */
    public void bindUserInfo(SUser user) {
        setUser(user);
        setSubtitle(user, true);
    }
}
