/*
 * Holds the container, cover image, play icon and song-name views of one background-music list
 * cell. Each view is looked up once when the holder is built, so binding code can set them without
 * further lookups.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.view.ViewGroup;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class BgmViewHolder extends ViewHolderBase {
    public AutoRelativeLayout cellContainer;//容器
    public ColorFiltImageView bgWithType;//封面
    public ColorFiltImageView playSong;//播放
    public ColorFilterTextView songName;//歌曲名

    /**
     * The casts need the given layout to declare these four ids with matching view types;
     * otherwise construction fails with a ClassCastException.
     */
    public BgmViewHolder(int layoutResId, ViewGroup viewGroup) {
        super(layoutResId, viewGroup);
        cellContainer = (AutoRelativeLayout) findView(R.id.cell_container);
        bgWithType = (ColorFiltImageView) findView(R.id.bg_with_type);
        playSong = (ColorFiltImageView) findView(R.id.play_song);
        songName = (ColorFilterTextView) findView(R.id.song_name);
    }
}
