/*
 * A RecyclerView holder for one child row of the grade selection grid. It shows the title and a
 * check icon when the row's key equals the currently selected type, and reports taps to the
 * listener. Indentation is fixed when the holder is created.
 */
package com.quanevan.tyty.inst.customView;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ao.DensityUtils;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import lb.ComplaintType;

import n1.ClickTracker;

//宫格选择界面  子类型Holder
public class ViewHolderSelectGradeChild extends RecyclerView.ViewHolder {

    private TextView titleText;
    private ImageView selectIcon;

    private boolean selected = false;

    /**
     * An indented row gets a left margin of scale(150), otherwise scale(60). The margin changes
     * the title's existing layout params, so it applies at the next layout pass.
     */
    public ViewHolderSelectGradeChild(@NonNull View itemView, boolean isIndented) {
        super(itemView);

        titleText = (TextView) itemView.findViewById(R.id.tvChildTitle);
        selectIcon = (ImageView) itemView.findViewById(R.id.ivChildSelect);

        AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) titleText.getLayoutParams();
        if (isIndented) {
            params.leftMargin = DensityUtils.scale(150);
        } else {
            params.leftMargin = DensityUtils.scale(60);
        }
    }

    /**
     * selected is recomputed on every bind because holders are reused. An empty or null
     * selectedType leaves every row unselected.
     */
    public void bind(ComplaintType item, String selectedType, ToastUtil.GradeSelectListener listener) {

        // 设置 标题
        titleText.setText(item.getTitle());

        // 设置 选中状态
        selected = false;
        if (!TextUtils.isEmpty(selectedType)) {
            if (TextUtils.equals(item.getKey(), selectedType)) {
                selected = true;
            }
        }

        updateSelectIcon();

        // 设置 点击效果
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                // The listener is told before the local toggle happens. The toggle flips only this
                // row's icon and does not clear other rows.
                listener.onGradeSelected(item);

                selected = !selected;
                updateSelectIcon();
            }
        });
    }

    private void updateSelectIcon() {

        selectIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
