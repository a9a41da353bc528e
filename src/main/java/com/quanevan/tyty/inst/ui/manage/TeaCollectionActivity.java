/*
 * Builds a split screen of a teacher's saved material: a works tab, then a collection tab and a
 * reading bookmarks tab when the subject config allows them, each registered under a key. The
 * works tab follows the same label and red dot rules as in StudentProductActivity but has no
 * feature-launch mode. The collection tab registers a refresh listener that reloads its subview.
 * The first tab added is selected when the screen opens.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.VerticalScrollButtonsView;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.mine.CollectionSubview;

import callback.ResultCallback;

import buttons.ButtonGroup;
import buttons.CategoryItemView;

import usercenter.BookMarkSubview;
import usercenter.ProductSubview;

import actions.ActionKeys;

public class TeaCollectionActivity extends SubviewSplitActivity {


    /**
     * Key of a string extra read in onCreate.
     */
    private static String identityExtra = ".indentity";
    private VerticalScrollButtonsView scrollButtons;
    /**
     * Set only when the collection tab is created; the refresh listener reads it through
     * getCollectionView().
     */
    private CollectionSubview collectionView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TeaCollectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        String indentity = getIntent().getStringExtra(identityExtra);
        inflateLeftButtonListAdaptive();

        this.scrollButtons = findViewTyped(R.id.scrollview);

        // With a material library, non-school users get no works tab; otherwise the label is jjzp
        // only for teachers with solutions on.
        if (AppContext.subjectConfig.myMaterialLibrary != null) {
            if (AppContext.session.isSchoolUser()) {
                ProductSubview subview2 = new ProductSubview(this);
                CategoryItemView buttonGroup2 = (CategoryItemView) this.scrollButtons.createBlankButton(this);
                setTextButtonWithLabelRes(buttonGroup2, AppContext.subjectConfig.hasSolutions && AppContext.session.isTeacher() ? R.string.button_jjzp : R.string.button_wdzp_work, subview2, "my_product");
                if (AppContext.session.isSchoolUser()) {
                    AppContext.flags.dots.productRedDot.bindEntry(buttonGroup2.itemView);
                    if (!AppContext.subjectConfig.hasSolutions) {
                        AppContext.flags.dots.extraProductRedDot.bindEntry(buttonGroup2.itemView);
                        AppContext.flags.dots.productNoticeRedDot.bindEntry(buttonGroup2.itemView);
                    }
                }
            }
        } else {
            ProductSubview subview2 = new ProductSubview(this);
            CategoryItemView buttonGroup2 = (CategoryItemView) this.scrollButtons.createBlankButton(this);
            // Same outcome as the two-step label in StudentProductActivity: a teacher gets jjzp
            // when solutions are on or dubbing is off. For example, a teacher with no solutions
            // and no dubbing gets jjzp, and anyone else gets wdzp_work.
            int nameId2 = AppContext.subjectConfig.hasDubbing() || !AppContext.session.isTeacher() ? R.string.button_wdzp_work : R.string.button_jjzp;
            setTextButtonWithLabelRes(buttonGroup2, AppContext.subjectConfig.hasSolutions && AppContext.session.isTeacher() ? R.string.button_jjzp : nameId2, subview2, "my_product");
            // Product dot for school users; the extra and notice dots are bound only when
            // solutions are off.
            if (AppContext.session.isSchoolUser()) {
                AppContext.flags.dots.productRedDot.bindEntry(buttonGroup2.itemView);
                if (!AppContext.subjectConfig.hasSolutions) {
                    AppContext.flags.dots.extraProductRedDot.bindEntry(buttonGroup2.itemView);
                    AppContext.flags.dots.productNoticeRedDot.bindEntry(buttonGroup2.itemView);
                }
            }
        }

        // Condition and label match the student learning screen: favourites alone are enough, or a
        // library plus sharing for school users.
        if (AppContext.subjectConfig.hasFavContent || (AppContext.subjectConfig.myMaterialLibrary !=null && AppContext.subjectConfig.hasShareToOther && AppContext.session.isSchoolUser())) {
            this.collectionView = new CollectionSubview(activity);
            CategoryItemView buttonGroup6 = (CategoryItemView) this.scrollButtons.createBlankButton(this);
            setTextButtonWithLabelRes(buttonGroup6, AppContext.subjectConfig.hasFavContent ?R.string.button_scnr_shou:R.string.button_teacher_share, this.collectionView, "collection");
            AppContext.flags.dots.collectionRedDot.bindEntry(buttonGroup6.itemView);
            // A COLLECTION_REFRESH action reloads the collection subview through its accessor.
            putListener(ActionKeys.COLLECTION_REFRESH, new ResultCallback() {
                @Override
                public void onResult(int responseCode, Object responseObject) {
                    if (getCollectionView() != null) {
                        getCollectionView().reload();
                    }
                }
            });
        }

        if (AppContext.subjectConfig.hasBookMark) {
            ButtonGroup buttonGroup7 = this.scrollButtons.createBlankButton(this);
            BookMarkSubview bookMarksSubview = new BookMarkSubview(this);
            setTextButtonWithLabelRes(buttonGroup7, R.string.button_ydsq, bookMarksSubview, "read_book_marks");
        }

        // Index 0 is the works tab whenever it was added; if the library branch left it out, index
        // 0 is the next tab added.
        selectTab(0);
    }

    CollectionSubview getCollectionView() {
        return collectionView;
    }
}
