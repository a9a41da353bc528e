/*
 * Binds a two-type list of ProcessItem rows: type 1 is a section title, and type 0 is a procedure
 * entry with a number, image, page range and selection styling. Any other type gets no binding.
 */
package com.quanevan.tyty.inst.ui.opw.ui.adapter;

import procedure.ProcessItem;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundConvertSizeConstraintLayout;
import com.quanevan.tyty.inst.R;

import res.ResourceUtils2;

import java.util.List;

public class NewProcedureAdapter extends BaseMultiItemQuickAdapter<ProcessItem, BaseViewHolder> {

    public NewProcedureAdapter(List<ProcessItem> data) {
        super(data);
        // 0: procedure entry, 1: section title
        addItemType(0, R.layout.procedure_item_layout);
        addItemType(1, R.layout.procedure_title_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessItem item) {
        if (item.getItemType() == 1) {
            TextView title = helper.getView(R.id.tv_title);
            title.setText(item.getTitle());
            // Left padding of 9 dp, converted through the app's screen adapter, indents the title
            // text.
            title.setPadding(AppContext.AppFlags.screenAdapter.getDensityUtils().dpToPx(9), 0, 0, 0);
        } else if (item.getItemType() == 0) {
            ViewGroup root = helper.getView(R.id.fl_root);
            // Both branches are needed because recycled holders keep the previous row's
            // background; resource 0 removes the selection tint.
            if (item.isSelected()) {
                root.setBackgroundColor(Color.parseColor("#1A1A73FF"));
            } else {
                root.setBackgroundResource(0);
            }
            RoundConvertSizeConstraintLayout cgImage = helper.getView(R.id.cg_image);
            if (item.isSelected()) {
                cgImage.setBorderColor(Color.parseColor("#1A73FF"));
            } else {
                // A fully transparent border hides the outline on unselected rows without changing
                // the layout size.
                cgImage.setBorderColor(Color.parseColor("#00000000"));
            }
            TextView tvNum = helper.getView(R.id.tv_num);
            tvNum.setText(item.getNumber());
            ImageView ivImage = helper.getView(R.id.iv_image);
            int defaultImage = R.drawable.ls_book_default;
            // An empty URL shows the default book drawable directly; otherwise the same drawable
            // serves as the loader's placeholder.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                ivImage.setImageDrawable(ResourceUtils2.getDrawable(defaultImage));
            } else {
                AppContext.imageLoader.displayImage(item.getImageUrl(), ivImage, defaultImage);
            }
            TextView tvTest = helper.getView(R.id.tv_test);
            // Shows the page range as start, a hyphen, then end; for example, pages 3 and 7 give
            // "3-7".
            tvTest.setText(item.getStartPage() + "-" + item.getEndPage());
        }
    }
}
