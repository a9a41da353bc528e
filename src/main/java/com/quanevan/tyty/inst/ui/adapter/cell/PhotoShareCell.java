package com.quanevan.tyty.inst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import listitem.SelectableCell;
import username.UserNameUtils;

/**
 * A work as a grid cell: its cover with its kind's tag, its title and author, and the action mark
 * (an added work shows the add mark); the mark is hidden while the grid is not picking.
 */
public class PhotoShareCell extends PhotoWithActionCell implements SelectableCell {

    public ImageView cover;
    public TextView title;
    public TextView author;

    public PhotoShareCell() {
        super(0);
    }

    public static View create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_photo_share, parent, false);
        PhotoShareCell cell = new PhotoShareCell();
        cell.cover = view.findViewById(R.id.photo_share_cover);
        cell.tagView = view.findViewById(R.id.photo_share_tag);
        cell.actionButton = view.findViewById(R.id.photo_share_action);
        cell.title = view.findViewById(R.id.photo_share_title);
        cell.author = view.findViewById(R.id.photo_share_author);
        view.setTag(cell);
        return view;
    }

    /** The work with no action mark. */
    public void bindShare(SShare share, int index, boolean selected) {
        bindWithAction(share, index, selected, eActionType.none);
    }

    /** The work with the action mark given. */
    public void bindWithAction(SShare share, int index, boolean selected, eActionType actionType) {
        AppContext.imageLoader.display(share.snapshotUrl, cover);
        title.setText(share.title);
        author.setText(share.user != null ? UserNameUtils.getDisplayName(share.user) : "");
        setBookTypeTag(share.contentType, share.bookType, false);
        setActionType(actionType);
    }

    @Override
    public void setSelectable(boolean selectable) {
        if (!selectable) {
            actionButton.setVisibility(View.GONE);
        }
    }
}
