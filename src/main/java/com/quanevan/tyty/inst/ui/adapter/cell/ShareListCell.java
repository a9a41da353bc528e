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
 * A share as a list row: its cover, title, who shared it and when, and a pick mark shown while the
 * list is picking. clickView is the row's tap area.
 */
public class ShareListCell implements SelectableCell {
    public ImageView cover;
    public TextView title;
    public TextView detail;
    public View checkView;
    public View clickView;

    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_cell_share, parent, false);
        ShareListCell cell = new ShareListCell();
        cell.cover = view.findViewById(R.id.share_cover);
        cell.title = view.findViewById(R.id.share_title);
        cell.detail = view.findViewById(R.id.share_detail);
        cell.checkView = view.findViewById(R.id.share_check);
        cell.clickView = view;
        view.setTag(cell);
        return view;
    }

    public void bind(SShare share, int index, boolean selectable) {
        AppContext.imageLoader.display(share.snapshotUrl, cover);
        title.setText(share.title);
        String who = share.user != null ? UserNameUtils.getDisplayName(share.user) : "";
        detail.setText(share.date != null ? (who.isEmpty() ? share.date : who + "  " + share.date) : who);
        setSelectable(selectable);
    }

    @Override
    public void setSelectable(boolean selectable) {
        checkView.setVisibility(selectable ? View.VISIBLE : View.GONE);
    }
}
