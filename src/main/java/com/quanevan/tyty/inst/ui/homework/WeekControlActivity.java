/*
 * Abstract base for split screens whose title header shows a name, a time and a user. onCreate
 * picks the left layout, builds the header in one of two ways, fills the header labels, and then
 * calls the subclass's initContent. On phones it also adds a back button that calls the subclass's
 * onBack.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.HorizontalScrollButtonsView;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.TextMoreView;

import clicktrack.ClickTracker;

import layout.LayoutSelector;

import resource.ResourceUtils2;

public abstract class WeekControlActivity extends SubviewSplitActivity {

    /**
     * Public so subclasses can fill these in initContent; they are assigned before that call.
     */
    public TextMoreView nameMoreTv;
    public TextView timeTv;
    public TextView userTv;
    private ScrollContainer scrollView;
    private TextView subNameTv;
    private TextView subTimeTv;
    private TextView subUserTv;
    protected View headerView;

    private void initViews() {
        subNameTv = headerView.findViewById(R.id.sub_name_tv);
        subNameTv.setText(R.string.description_zymc_sub);
        subTimeTv = headerView.findViewById(R.id.sub_time_tv);
        subTimeTv.setText(R.string.description_bzsj_stx);
        subUserTv = headerView.findViewById(R.id.sub_user_tv);
        subUserTv.setText(R.string.description_bzr_stx);
        nameMoreTv = headerView.findViewById(R.id.name_more_tv);
        // Long names wrap to at most two lines.
        nameMoreTv.setMaxLines(2);
        nameMoreTv.setTextAttrs(R.color.ls_color_white, R.dimen.text_content_title_font);
        nameMoreTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        timeTv = headerView.findViewById(R.id.time_tv);
        userTv = headerView.findViewById(R.id.user_tv);
    }

    /**
     * Called from onCreate once the header views exist.
     */
    public abstract void initContent();

    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        onBack();
    }

    /**
     * On a phone the scroll container is fixed, the header is inflated from a ViewStub, and a back
     * button is appended after initContent. On a tablet the container is shown as a horizontal
     * button row and the header already exists in the layout. initViews must follow either branch
     * because it reads headerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftLayout(LayoutSelector.select(R.layout.view_left_button_list, R.layout.view_left_title_control_port));
        scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        if (!AppContext.isTablet()) {
            scrollView.setCanScroll(false);
            ViewStub stub = (ViewStub) findViewTyped(R.id.snapShot_auto);
            stub.setLayoutResource(R.layout.view_left_title_control);
            headerView = stub.inflate();
        } else {
            ((HorizontalScrollButtonsView) scrollView).setVisibility(View.VISIBLE);
            headerView = findViewTyped(R.id.layout_header);
        }
        initViews();
        initContent();
        if (!AppContext.isTablet()) {
            setTextButtonWithListener(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.button_fhjt), null, this::onBackClick);
        }
    }

    public abstract void onBack();
}
