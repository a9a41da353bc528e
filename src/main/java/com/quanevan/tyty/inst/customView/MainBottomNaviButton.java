/*
 * A bottom-navigation tab made from an inflated layout that holds a resource icon, a shadow, a
 * title and a separate container for an icon loaded from a URL. setData supplies the normal and
 * selected icon resources, the title and a type number. setSelectedButton flips the selection,
 * switches the shadow and title colour, and tells the callback the type when the tab becomes
 * selected. updateIcon then chooses which icon to show. When a manager icon URL is set, the
 * selected state shows that remote image instead of the selected resource.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;
import skin.OnItemEventListener;

public class MainBottomNaviButton extends RelativeLayout {


    private ImageView iconView; // 图标视图
    private View shadowView; // 阴影

    private TextView titleView; // 标题

    private OnSelectedCallBack onSelectedCallBack; // 选中回调

    /**
     * This starts false, so an early setSelectedButton(false) is skipped by the change check.
     */
    private boolean selected = false;
    private int titleRes = 0; // 标题
    private int normalIconRes = 0; // 非选中icon
    private int selectedIconRes = 0; // 选中icon
    /**
     * The type is handed unchanged to OnSelectedCallBack.onSelected and returned by getType;
     * MainBottomNaviLayout assigns 1, 2 and 3.
     */
    private int type;

    private ViewGroup iconUrlContainer;
    private ImageView iconUrlView;
    private String managerIconUrl;

    public MainBottomNaviButton(Context context) {
        this(context, null);
    }

    public MainBottomNaviButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBottomNaviButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.main_bottom_navigation_button_layout, this);
        iconView = findViewById(R.id.iv_icon);
        shadowView = findViewById(R.id.view_shadow);
        titleView = findViewById(R.id.tv_title);

        iconUrlContainer = findViewById(R.id.cl_icon_url);
        iconUrlView = findViewById(R.id.iv_icon_url);
    }

    // 设置属性
    public void setData(int normalIconRes, int selectedIconRes, int titleRes, int type) {
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.type = type;
        this.titleRes = titleRes;
        titleView.setText(ResourceUtils2.getString(this.titleRes));
        // The normal icon is shown whatever the current selection is; a later setSelectedButton or
        // setManagerSelectedIcon call brings the icon back in line.
        iconView.setImageDrawable(ResourceUtils2.getDrawable(this.normalIconRes));
    }

    /** 团长上传的头像. */
    public void setManagerSelectedIcon(String url) {
        this.managerIconUrl = url;
        // The icon refreshes at once: if the tab is already selected, the URL image replaces the
        // resource icon, and a null or empty URL switches back to resource icons.
        updateIcon();
    }

    // 设置选中
    public void setSelectedButton(boolean isSelected) {
        // Repeating the current state does nothing, so the callback fires only on a change from
        // false to true.
        if (selected != isSelected) {
            selected = isSelected;
            if (isSelected) {
                shadowView.setVisibility(View.VISIBLE);
                titleView.setTextColor(ResourceUtils2.getColor(R.color.ls_my_profile_text_color4));
                if (onSelectedCallBack != null) {
                    onSelectedCallBack.onSelected(type);
                }
            } else {
                shadowView.setVisibility(View.INVISIBLE);
                titleView.setTextColor(ResourceUtils2.getColor(R.color.ls_my_profile_text_color14));
            }

            // The icon is updated after the callback for both directions of change.
            updateIcon();
        }
    }

    /**
     * After this, exactly one of iconView and iconUrlContainer is visible; INVISIBLE keeps the
     * hidden one's space in the layout.
     */
    private void updateIcon() {
        if (selected) {
            if (!TextUtils.isEmpty(managerIconUrl)) {
                iconView.setVisibility(View.INVISIBLE);
                iconUrlContainer.setVisibility(View.VISIBLE);
                AppContext.imageLoader.displayImage(managerIconUrl, iconUrlView);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconUrlContainer.setVisibility(View.INVISIBLE);
                iconView.setImageDrawable(ResourceUtils2.getDrawable(this.selectedIconRes));
            }
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconUrlContainer.setVisibility(View.INVISIBLE);
            iconView.setImageDrawable(ResourceUtils2.getDrawable(this.normalIconRes));
        }
    }

    public boolean isSelectedButton() {
        return selected;
    }

    public int getType() {
        return type;
    }

    // 回调
    public interface OnSelectedCallBack {
        void onSelected(int type);
    }

    public void setOnSelectedCallBack(OnSelectedCallBack onSelectedCallBack) {
        this.onSelectedCallBack = onSelectedCallBack;
    }

    /**
     * This passes the title view and its string resource to the skin listener; titleRes is 0 until
     * setData has run.
     */
    public void setSetSkinListener(OnItemEventListener onItemEventListener) {
        onItemEventListener.bindText(titleView, titleRes);
    }
}
