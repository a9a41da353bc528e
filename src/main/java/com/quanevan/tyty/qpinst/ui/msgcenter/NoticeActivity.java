package com.quanevan.tyty.qpinst.ui.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.message.model.eDotType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.IndicatorTabLayout;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;

import moment.MomentListView;

import subview.ItemListView;
import subview.ListItem;

import resutil.ResourceUtils2;

public class NoticeActivity extends SubviewSplitActivityPort {

    private MomentListView institutionNotice;
    private MomentListView classNotice;

    private final String[] tabTitles = {
            ResourceUtils2.getString(R.string.title_q_ye)
            , ResourceUtils2.getString(R.string.button_main_class)};

    private IndicatorTabLayout tabLayout;

    private void initTabs(String[] tabs) {
        tabLayout = (IndicatorTabLayout) this.findViewTyped(R.id.tab_layout);

        for (String title : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.selectTab(tabLayout.getTabAt(0));
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, NoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置左tablayout
        this.setLeftLayout(R.layout.include_top_tablayout);
        // tabLayout is set here and read by both tabulate methods below, so the tabs must exist
        // before those run.
        initTabs(tabTitles);

        // Subviews go to tab 0 and tab 1 in this order, which matches the two entries of
        // tabTitles.
        tabulateInstitutionNoticeView();
        tabulateClassNoticeView();

        this.getSubviewManager().setPadding(22,0,22,0);

        this.setClientBackground(R.color.ls_new_color_bg);
        this.setCurrentIndex(0);

        // 清空消息提醒数量
        AppContext.flags.dots.typeDots.clear(eDotType.inst_notice);
        this.getSubviewManager().setItemActionListener(new ItemListView.ItemActionListener() {
            @Override
            public void onItemClick(View view, ListItem listItem) {
                onSubviewChange(view);
            }

            @Override
            public void onItemLongClick(View view, ListItem listItem) {

            }
        });

        setSimpleTitle(ResourceUtils2.getString(R.string.title_g_gao));
    }

    /**
     * Puts institution notices on the first tab and attaches the inst_notice dot to that tab's
     * label. If the label view is null, no dot is shown.
     */
    private void tabulateInstitutionNoticeView() {
        this.showSubview(tabLayout.getTabAt(0).view, institutionNotice = new MomentListView(
                getActivity2(),
                eMomentType.inst_notice,
                eTargetType.institution
        ));

        TextView textView = tabLayout.getTabTextView(0);
        if (textView != null) {
            AppContext.flags.dots.typeDots.bindEntry(eDotType.inst_notice, textView);
        }
    }

    /**
     * Puts class notices on the second tab and attaches the class_notice dot to its label. If the
     * label view is null, no dot is shown.
     */
    private void tabulateClassNoticeView() {
        this.showSubview(tabLayout.getTabAt(1).view, classNotice = new MomentListView(
                getActivity2(),
                eMomentType.class_notice,
                eTargetType.inst_class
        ));

        TextView textView = tabLayout.getTabTextView(1);
        if (textView != null) {
            AppContext.flags.dots.typeDots.bindEntry(eDotType.class_notice, textView);
        }
    }

    @Override
    protected void onDestroy() {

        // Each list is released and dropped before super.onDestroy. The null checks make a repeat
        // call do nothing.
        if (institutionNotice != null) {
            institutionNotice.release();
            institutionNotice = null;
        }
        if (classNotice != null) {
            classNotice.release();
            classNotice = null;
        }
        super.onDestroy();
    }

    /**
     * Buttons are told apart by their shown text, so a label must equal its string resource
     * exactly for its list to be marked read. Any other view is ignored.
     */
    public void onSubviewChange(View it) {

        if (it instanceof Button) {
            Button btn = ((Button) it);

            String key = btn.getText().toString();
            if (ResourceUtils2.getString(R.string.button_xxtz).equals(key)) {
                int noticeCount = AppContext.flags.dots.typeDots.getCount(eDotType.inst_notice);
                if (noticeCount > 0){// 有校园通知消息，才清空数量
                    if (institutionNotice != null) {
                        institutionNotice.markAllRead();
                    }
                }
            } else if (ResourceUtils2.getString(R.string.button_class_notice).equals(key)) {
                int classNoticeCount = AppContext.flags.dots.typeDots.getCount(eDotType.class_notice);
                if (classNoticeCount > 0){// 有班级通知消息，才清空数量
                    if (classNotice != null) {
                        classNotice.markAllRead();
                    }
                }
            }

        }
    }
}
