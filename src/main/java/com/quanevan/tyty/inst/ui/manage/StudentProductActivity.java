/*
 * Shows a works tab in the split layout: one product subview whose label and red dots depend on
 * the session role and subject config. The from_my_features extra picks the layout without the
 * left list before super.onCreate() and makes the list container visible at the end. The tab, when
 * added, is selected as index 0.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalScrollButtonsView;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import buttons.CategoryItemView;

import usercenter.ProductSubview;

public class StudentProductActivity extends SubviewSplitActivity {

    private VerticalScrollButtonsView scrollButtons;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StudentProductActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The flag is passed to ProductSubview and decides the layout; start() leaves it false.
     */
    public static void startFromMyFeatures(Activity activity, boolean fromMyFeaturesFlag) {
        Intent intent = new Intent(activity, StudentProductActivity.class);
        intent.putExtra("from_my_features", fromMyFeaturesFlag);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final boolean fromFeature = getIntent().getBooleanExtra("from_my_features", false);
        if (fromFeature) {
            setLayoutRes(R.layout.activity_split_no_left_base);
        }

        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();

        this.scrollButtons = findViewTyped(R.id.scrollview);

        // With a material library, only school users get the tab; its label is jjzp for teachers
        // when solutions are on, otherwise wdzp_work.
        if (AppContext.subjectConfig.myMaterialLibrary != null) {
            if (AppContext.session.isSchoolUser()) {
                ProductSubview subview2 = new ProductSubview(this, fromFeature);
                CategoryItemView buttonGroup2 = (CategoryItemView) this.scrollButtons.createBlankButton(this);
                setDefaultTextButtonRes(buttonGroup2, AppContext.subjectConfig.hasSolutions && AppContext.session.isTeacher() ? R.string.button_jjzp : R.string.button_wdzp_work, subview2);
                if (AppContext.session.isSchoolUser()) {
                    AppContext.flags.dots.productRedDot.bindEntry(buttonGroup2.itemView);
                    if (!AppContext.subjectConfig.hasSolutions) {
                        AppContext.flags.dots.extraProductRedDot.bindEntry(buttonGroup2.itemView);
                        AppContext.flags.dots.productNoticeRedDot.bindEntry(buttonGroup2.itemView);
                    }
                }
            }
        } else {
            ProductSubview subview2 = new ProductSubview(this, fromFeature);
            CategoryItemView buttonGroup2 = (CategoryItemView) this.scrollButtons.createBlankButton(this);
            // Without a library the label is chosen in two steps: a teacher gets jjzp when
            // solutions are on, or else when dubbing is off. For example, a teacher with no
            // solutions and dubbing on gets wdzp_work; non-teachers always get wdzp_work.
            int nameId2 = (!AppContext.subjectConfig.hasDubbing() && AppContext.session.isTeacher()) ? R.string.button_jjzp : R.string.button_wdzp_work;
            setDefaultTextButtonRes(buttonGroup2, AppContext.subjectConfig.hasSolutions && AppContext.session.isTeacher() ? R.string.button_jjzp : nameId2, subview2);
            // School users get the product dot; the extra and notice dots are bound as well only
            // when solutions are off, all on the same item view.
            if (AppContext.session.isSchoolUser()) {
                AppContext.flags.dots.productRedDot.bindEntry(buttonGroup2.itemView);
                if (!AppContext.subjectConfig.hasSolutions) {
                    AppContext.flags.dots.extraProductRedDot.bindEntry(buttonGroup2.itemView);
                    AppContext.flags.dots.productNoticeRedDot.bindEntry(buttonGroup2.itemView);
                }
            }
        }


        selectTab(0);

        if (fromFeature) {
            setListContainerVisible(true);
        }
    }  //end create
}  // end class
