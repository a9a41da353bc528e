/*
 * Binds cloud library tiles from CloudItem entries into the item_cloud_space_new layout. Each tile
 * gets an image, a title split into a main part and a bracketed tip, a red dot bound or cleared
 * per item, one shared click listener, and rounded backgrounds.
 */
package com.quanevan.tyty.inst.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.CloudItem;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import util.FontUtils;

import resources.ResourceUtils2;

/**
 * 云文库条目适配器
 */
public class CloudSpaceAdapter extends BaseQuickAdapter<CloudItem, BaseViewHolder> {


    public CloudSpaceAdapter(@Nullable List<CloudItem> data) {
        super(R.layout.item_cloud_space_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudItem item) {
        ImageView imgv = (ImageView) helper.getView(R.id.content_manager_item_imgv);
        TextView titleTv = (TextView) helper.getView(R.id.content_manager_item_title_tv);
        TextView tipsTv = (TextView) helper.getView(R.id.content_manager_item_tips_tv);
        TextView redDot = (TextView) helper.getView(R.id.content_manager_item_redot_tv);
        AutoRelativeLayout layout = (AutoRelativeLayout) helper.getView(R.id.content_manager_item_parent);
        ViewGroup shadow = (ViewGroup) helper.getView(R.id.shadow);

        AppContext.imageLoader.displayImage(item.imageUrl, imgv, ResourceUtils2.getDrawable(item.imageKey));
        if (!TextUtils.isEmpty(item.title)) {
            // Full-width brackets are turned into ASCII ones so a single split handles both.
            // Example: "Maths（Grade 3）" becomes title "Maths" and tip "(Grade 3)". Only the text
            // up to a second bracket is kept, so "A(b)(c)" gives tip "(b)".
            String title = item.title.replaceAll("（", "(");
            title = title.replaceAll("）", ")");
            String[] strs = title.split("\\(");
            // A title that starts with a bracket leaves an empty main part, with the rest shown as
            // the tip.
            titleTv.setText(strs[0]);
            if(strs.length > 1) {
                tipsTv.setText("(" + strs[1]);
            }else {
                // With no bracket, the tip is cleared so a recycled tile shows no old tip.
                tipsTv.setText("");
            }
        } else {
            // A null or empty title is passed through unchanged.
            titleTv.setText(item.title);
            tipsTv.setText("");
        }

        if(item.showRedDot) {
            // The cloud material dot when myMaterialLibrary is set, else the material dot, as the
            // home's material view binds them. The dot counts are loaded again either way.
            if (AppContext.materialLibrary.myMaterialLibrary != null) {
                AppContext.AppFlags.dots.cloudMaterialDot.bind(redDot);
            } else {
                AppContext.AppFlags.dots.materialDot.bind(redDot);
            }
            AppContext.AppFlags.dots.typeDots.refresh();
        } else {
            // A recycled tile may still carry a dot bound for another entry.
            AppContext.AppFlags.dots.cloudMaterialDot.unbind(redDot);
            AppContext.AppFlags.dots.materialDot.unbind(redDot);
            redDot.setVisibility(View.GONE);
        }

        // The image, the tile and its shadow share one listener, so a tap on any of them has the
        // same effect.
        imgv.setOnClickListener(item.clickListener);
        layout.setOnClickListener(item.clickListener);
        shadow.setOnClickListener(item.clickListener);

        // Backgrounds are rebuilt on every bind, with a corner radius of scale(24) for both the
        // tile and its shadow overlay.
        FontUtils.setRoundBackground(layout, ResourceUtils2.getColor(R.color.ls_color_white), ResourceUtils2.getColor(R.color.ls_color_white), AppContext.AppFlags.sizeHelper.current().scale(24));
        FontUtils.setRoundBackground(shadow, ResourceUtils2.getColor(R.color.transparent), 0x4d000000, AppContext.AppFlags.sizeHelper.current().scale(24));

    }
}
