/*
 * Binds a list of SSubject rows using one of two layouts, chosen by item type. Type 1 gets a
 * compact card with a combined head count and a class count; any other type gets the card with
 * separate staff, user and class counts. Counts come from schoolCounts, keyed by each item's
 * instId. The row whose instId equals the session institution is drawn as selected, but only once
 * enterMainSuccess is set. After either binder runs, convert adjusts the top margin of the shared
 * subject_layout view and routes its clicks to the item click listener, so both layouts must
 * contain that view.
 */
package com.quanevan.tyty.qpinst.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ScreenAdapter.DensityUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.user.model.SSchoolCount;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.tools.DrawableUtil;
import com.quanevan.tyty.inst.R;

import java.util.HashMap;
import java.util.List;

import resource.ResourceUtils2;
import tracker.ClickTracker;

public class SubjectAdapterPort extends BaseMultiItemQuickAdapter<SSubject, BaseViewHolder> {

    /**
     * Maps an institution id to its counts. It stays null until setSchoolCounts is called, and
     * until then every row shows empty counts.
     */
    HashMap<String,SSchoolCount> schoolCounts;
    public SubjectAdapterPort(List<SSubject> data) {
        super(data);
        // Only these two types are registered. convert treats 1 as the count card and every other
        // value as the normal card.
        addItemType(0, R.layout.item_subject_switch_port);
        addItemType(1, R.layout.item_qp_subject_switch_port);
    }

    public void setSchoolCounts(HashMap<String,SSchoolCount> schoolCounts)
    {
        // This only stores the map. Rows already on screen keep their old counts until they are
        // bound again.
        this.schoolCounts = schoolCounts;
    }

    @Override
    protected void convert(BaseViewHolder holder, SSubject item) {
        if(item.getItemType() == 1){
            bindCountItem(holder,item);
        } else {
            bindNormalItem(holder,item);
        }

        View layout = holder.getView(R.id.subject_layout);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        // The view is recycled, so its live margin may already hold the first-row value. The
        // original top margin is therefore cached in a view tag on the first bind and restored
        // from there.
        Object baseTopMargin = layout.getTag(R.id.subject_layout);
        if(baseTopMargin == null){
            baseTopMargin = lp.topMargin;
            layout.setTag(R.id.subject_layout, baseTopMargin);
        }
        // The first row gets a scaled gap of 10. Every other position restores the cached margin,
        // so a view that once sat at position 0 does not keep that gap after recycling.
        if(holder.getAdapterPosition() == 0){
            lp.topMargin = DensityUtils.scale(10);
        } else {
            lp.topMargin = (Integer) baseTopMargin;
        }
        layout.setLayoutParams(lp);

        // The listener is reattached on every bind and reads the position at click time. It
        // therefore reports where the row is now, not where it was when bound.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                getOnItemClickListener().onItemClick(SubjectAdapterPort.this,
                        layout,holder.getAdapterPosition());
            }
        });

    }

    private void bindNormalItem(BaseViewHolder holder, SSubject item) {
        AutoShadowLayout layout = holder.getView(R.id.subject_layout);
        RoundImageView imageView = holder.getView(R.id.iv_subject);
        TextView textView = holder.getView(R.id.tv_subject_name);
        TextView tv_staff_count = holder.getView(R.id.tv_staff_count);
        TextView tv_user_count = holder.getView(R.id.tv_user_count);
        TextView tv_class_count = holder.getView(R.id.tv_class_count);
        AppContext.imageLoader.displayImage(item.photoUrl,imageView,0);
        textView.setText(item.courseName);

        // Selection needs both a matching institution id and enterMainSuccess. The else branch
        // clears the selected state and the border, which also resets a recycled row that was
        // selected before.
        if(AppContext.AppSession.institution.id.equals(item.instId)
                && AppContext.KidsSetting2.enterMainSuccess){
            layout.setSelected(true);
            layout.setStrokeWidth(2.0f);
        }else{
            layout.setSelected(false);
            layout.setStrokeWidth(0.0f);
        }

        // When no counts exist for this institution, the count texts are cleared.
        if(schoolCounts != null && schoolCounts.get(item.instId) != null){
            SSchoolCount count = schoolCounts.get(item.instId);
            tv_staff_count.setText(count.employCount);
            tv_user_count.setText(count.studentCount);
            tv_class_count.setText(count.classCount);
        } else {
            tv_staff_count.setText("");
            tv_user_count.setText("");
            tv_class_count.setText("");
        }
    }

    /**
     * Fills the compact card: institution logo, name, a highlighted background for the current
     * institution, and two totals.
     */
    private void bindCountItem(BaseViewHolder holder, SSubject item) {
        //cls = ClassCount  tea = StaffCount logo = InstLogo
        View cls_tea_body = holder.getView(R.id.shadow_layout);
        RoundImageView logo = holder.getView(R.id.iv_subject);
        TextView insName = holder.getView(R.id.tv_subject_name);
        TextView tea_sum = holder.getView(R.id.tv_staff_count);
        TextView cls_sum = holder.getView(R.id.tv_class_count);
        TextView cls = holder.getView(R.id.tv_class);
        TextView tea = holder.getView(R.id.tv_staff);

        AppContext.imageLoader.displayImage(item.instLogoUrl,logo,0);
        insName.setText(item.courseName);

        if (AppContext.AppSession.institution.id.equals(item.instId)
                && AppContext.KidsSetting2.enterMainSuccess){
            // The current institution gets a rounded theme-coloured background with radius 16.
            // Other rows are set transparent, so a recycled row loses the highlight.
            cls_tea_body.setBackground(DrawableUtil.createRoundRectDrawable(
                    16,
                    ResourceUtils2.getColor(R.color.ls_color_theme)));
        }else{
            cls_tea_body.setBackgroundColor(ResourceUtils2.getColor(R.color.transparent));
        }

        if(schoolCounts != null && schoolCounts.get(item.instId) != null){
            SSchoolCount count = schoolCounts.get(item.instId);
            // The first total is students plus staff, parsed as integers. For example,
            // studentCount "12" and employCount "3" show "15". Both fields must hold integer text,
            // or parseInt throws NumberFormatException.
            tea_sum.setText(String.valueOf(Integer.parseInt(count.studentCount)+Integer.parseInt(count.employCount)));
            cls_sum.setText(count.classCount);
        } else {
            tea_sum.setText("");
            cls_sum.setText("");
        }
    }
}
