/*
 * Student exchange-record screen with two menu items: a DubData item that shares the category
 * spinner, and a SnapChangeDelegate item. After a login check it sets the background, creates the
 * header menu from its layout and builds both items in initViews. The menu listener restyles both
 * buttons and hides the category spinner while the snap item is active, and index 0 is selected
 * once everything is wired.
 */
package com.quanevan.tyty.inst.ui.prize.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.zhy.autolayout.AutoLinearLayout;

import n1.ClickTracker;

import ta.LoginChecker;

import subview.ItemListView;
import subview.ListItem;

import vi.DubData;
import vi.SnapChangeDelegate;

import xp.ResourceUtils2;

/**
 * 学生个人兑换记录
 */
public class StudentChangeDetailActivity extends HeaderTopMenuActivity {

    /**
     * Menu button parts recoloured by the menu listener when the snap item is shown or hidden.
     */
    private TextView prizeChangeTv;
    private ImageView prizeChangeIv;
    private TextView snapChangeTv;
    private ImageView snapChangeIv;

    /**
     * Compared by reference in the menu listener to detect the snap item.
     */
    private SnapChangeDelegate snapDelegate;
    /**
     * Shared with DubData, hidden whenever the snap item is shown and restored when it hides.
     */
    private SheetMenuControllerView cateSpinner;
    private AutoLinearLayout snapChangeLayout;
    private AutoLinearLayout prizeChangeLayout;

    private DubData prizeDelegate;
    public static void launch(BaseActivity activity) {
        Intent intent = new Intent(activity, StudentChangeDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login the screen closes before any background, header or view setup.
        if(!LoginChecker.isLoggedIn(this)){
            finish();
            return;
        }

        setParentBackground(R.drawable.ls_prize_bg);

        // The header menu layout is created before initViews looks up its buttons and spinner.
        createMenuFromResource(R.layout.header_student_change_detail_layout);
        initViews();

    }

    private void initViews() {
        prizeChangeTv = findViewById(R.id.tv_prize_change);
        prizeChangeIv = findViewById(R.id.iv_prize_change);
        snapChangeTv = findViewById(R.id.tv_snap_change);
        snapChangeIv = findViewById(R.id.iv_snap_change);
        prizeChangeLayout = findViewById(R.id.layout_prize_change);
        snapChangeLayout = findViewById(R.id.layout_snap_change);

        findViewById(R.id.btn_back).setOnClickListener(v-> onBackClick(v));

        cateSpinner = findViewById(R.id.btn_cate);

        cateSpinner.setTextSize(R.dimen.text_list_header_font);
        cateSpinner.setTextColor(R.color.ls_new_color_main);
        cateSpinner.setspinnerIcon(R.drawable.ls_prize_down_arrow);

        // The prize item receives cateSpinner; the snap item is built without it.
        prizeDelegate = new DubData(getActivity2(),cateSpinner);
        snapDelegate = new SnapChangeDelegate(getActivity2());
        // 添加 viewpage 的切换菜单
        addMenuView(prizeChangeLayout, ResourceUtils2.getColor(R.color.ls_color_white), ResourceUtils2.getColor(R.color.ls_new_color_main), R.drawable.btn_white_corner_35,R.drawable.bg_prize_student_gradient_btn, prizeDelegate);
        addMenuView(snapChangeLayout,ResourceUtils2.getColor(R.color.ls_color_white),ResourceUtils2.getColor(R.color.ls_new_color_main),R.drawable.btn_white_corner_35,R.drawable.bg_prize_student_gradient_btn, snapDelegate);

        // Works like the main prize screen with the spinner inverted: showing the snap item hides
        // cateSpinner and lights the snap button, and hiding it brings the spinner back with the
        // prize-side colours and icons.
        setMenuListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem item) {
                if (item == snapDelegate) {
                    if (snapDelegate != null) {
                        cateSpinner.setVisibility(View.GONE);
                        prizeChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_points_orange_cumulative));
                        snapChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
                        prizeChangeIv.setImageResource(R.drawable.ls_prize_gifbox_light);
                        snapChangeIv.setImageResource(R.drawable.ls_prize_dress_notbg);
                    }
                }
            }

            @Override
            public void onHide(View view, ListItem item) {
                if (item == snapDelegate) {
                    if (snapDelegate != null) {
                        cateSpinner.setVisibility(View.VISIBLE);
                        prizeChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_white));
                        snapChangeTv.setTextColor(ResourceUtils2.getColor(R.color.ls_points_orange_cumulative));
                        prizeChangeIv.setImageResource(R.drawable.ls_prize_giftbox);
                        snapChangeIv.setImageResource(R.drawable.ls_prize_dress_notbg_light);
                    }
                }
            }
        });
        // Runs last, once both items and the listener are in place.
        selectMenuIndex(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Records the click with ClickTracker, then closes this screen.
     */
    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        finish();
    }
}
