/*
 * A RecyclerView holder for one group row of the grade selection grid. bind sets the title, gives
 * the nested child list a fresh AdapterSelectGradeChild over the group's children, and starts the
 * row expanded only when one of those children matches selectedType. Tapping the row toggles
 * between expanded and collapsed. updateExpandState turns that flag into child list visibility and
 * arrow rotation.
 */
package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ao.DensityUtils;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import lb.ComplaintType;
import lb.EnumGroupItem;

import n1.ClickTracker;

// 宫格选择界面  宫格类型 Holder
// 显示标题、内部嵌套自定义AdapterSelectGradeChild适配器RecyclerView、控制收缩动作
public class ViewHolderSelectGradeGroup extends RecyclerView.ViewHolder {

    private boolean indented;

    private TextView titleText;
    private RecyclerView childList;
    private ImageView arrowIcon;

    private boolean expanded = false;

    /**
     * The click listener is set up once here. It only flips the expanded flag, so it never needs
     * the data from bind.
     */
    public ViewHolderSelectGradeGroup(@NonNull View itemView, boolean isIndented) {
        super(itemView);

        this.indented = isIndented;

        titleText = (TextView) itemView.findViewById(R.id.tvGroupTitle);
        arrowIcon = (ImageView) itemView.findViewById(R.id.ivGroupArrow);

        childList = (RecyclerView) itemView.findViewById(R.id.rvSelectGradeChild);

        // Only indented groups get a scale(90) title margin. Otherwise the margin from the layout
        // file is kept.
        if (isIndented) {
            AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) titleText.getLayoutParams();
            params.leftMargin = DensityUtils.scale(90);
        }

        bindClickListener();
    }

    public void bind(Activity activity, EnumGroupItem item, String selectedType,
                     ToastUtil.GradeSelectListener listener) {

        // Reset on each bind so a reused holder does not carry over the previous group's open
        // state.
        expanded = false;

        // 设置 标题
        String cellTitle = item.getTitle();
        this.titleText.setText(cellTitle);

        // 设置 子列表 事件监听
        ArrayList<ComplaintType> childTypeList = item.getChildren();
        // Every child is checked and any key match opens the group. With an empty or null
        // selectedType the group starts collapsed.
        for (int i = 0; i < childTypeList.size(); i++) {
            if (!TextUtils.isEmpty(selectedType)) {
                if (TextUtils.equals(childTypeList.get(i).getKey(), selectedType)) {
                    expanded = true;
                }
            }
        }

        // A new adapter is made on each bind. The indent flag is passed on, so children use the
        // 150 or 60 margin.
        AdapterSelectGradeChild adapterSelectGradeChild = new AdapterSelectGradeChild(activity, childTypeList,
                selectedType, listener, indented);
        childList.setAdapter(adapterSelectGradeChild);
        childList.setLayoutManager(new LinearLayoutManager(activity));

        updateExpandState();
    }

    private void updateExpandState() {

        childList.setVisibility(expanded ? View.VISIBLE : View.GONE);

        // The arrow turns 180 degrees when open and goes back to 0 when closed.
        arrowIcon.setRotation(expanded ? 180 : 0);
    }

    private void bindClickListener() {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                expanded = !expanded;
                updateExpandState();

            }
        });
    }
}
