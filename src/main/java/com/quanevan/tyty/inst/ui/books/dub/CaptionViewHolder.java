/*
 * Holds the views of one caption row with subtitle and translation text, and styles its text block
 * as a filled rounded box whose vertical padding depends on orientation. The constructor passes
 * the layout id and parent to ViewHolderBase, then looks up each view by id, and styles textLayout
 * right after that.
 */
package com.quanevan.tyty.inst.ui.books.dub;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.app.ScreenAdapter;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import y9.FontUtils;

public class CaptionViewHolder extends ViewHolderBase {
    public TextView subtitleView;
    public TextView transView;
    public ViewGroup rootLayout;
    public ViewGroup textLayout;
    public ViewGroup contentLayout;

    /**
     * Horizontal padding is always 24 scaled px. Vertical padding is 20 when isVertical and 8
     * otherwise. The corner radius is 20, scaled by the screen scaler.
     */
    public CaptionViewHolder(int resId, ViewGroup parent_, int t,boolean isVertical) {
        // All five ids must be in the given layout. textLayout is needed at once for the
        // background and padding calls.
        super(resId, parent_, t);
        subtitleView = (TextView) findView(R.id.item_subtitling_tv);
        transView = (TextView) findView(R.id.item_trans_tv);
        rootLayout = (ViewGroup) findView(R.id.ll_root);
        textLayout = (ViewGroup) findView(R.id.ll_text);
        contentLayout = (ViewGroup) findView(R.id.ll_content);

        //设置背景
        FontUtils.setRoundBackground(textLayout, Color.parseColor("#FFF6DA"),ScreenAdapter.getInstance().getScaler().px(20));
        //内边距
        textLayout.setPadding(ScreenAdapter.getInstance().layoutScaler().px(24), isVertical?ScreenAdapter.getInstance().layoutScaler().px(20):ScreenAdapter.getInstance().layoutScaler().px(8),
                ScreenAdapter.getInstance().layoutScaler().px(24), isVertical?ScreenAdapter.getInstance().layoutScaler().px(20):ScreenAdapter.getInstance().layoutScaler().px(8));
    }
}
