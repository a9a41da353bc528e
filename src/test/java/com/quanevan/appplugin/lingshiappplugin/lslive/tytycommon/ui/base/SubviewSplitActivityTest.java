package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabButtonSimple;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A split screen with two tabs in its left column: the selected tab's subview shows in the right
 * container, created when first selected.
 */
@RunWith(RobolectricTestRunner.class)
public class SubviewSplitActivityTest {

    /** A right-hand pane showing one line of text. */
    public static class TextPane extends UIResSubview<BaseView, BasePresenter<BaseView>> {
        private final String text;

        TextPane(BaseActivity activity, String text) {
            super(activity, R.layout.toast);
            this.text = text;
        }

        @Override
        public BasePresenter<BaseView> createPresenter() {
            return null;
        }

        @Override
        public void initView() {
            ((TextView) findView(R.id.text_toast)).setText(text);
        }
    }

    public static class TwoTabActivity extends SubviewSplitActivity<BaseView, BasePresenter<BaseView>> {
        TextPane lessons;
        TextPane homework;
        TabButtonSimple lessonsTab;
        TabButtonSimple homeworkTab;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            lessons = new TextPane(this, "Lessons");
            homework = new TextPane(this, "Homework");
            lessonsTab = newTab();
            homeworkTab = newTab();
            addSubview(lessonsTab, "Lessons", lessons);
            addSubview(homeworkTab, "Homework", homework);
            selectTab(1);
        }

        private TabButtonSimple newTab() {
            View view = TabButtonSimple.createTabButtonSimpleView(this, AppResources.layout.tab_button_simple);
            mLeftRoot.addView((View) view.getParent());
            return new TabButtonSimple(view);
        }
    }

    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    @Before
    public void initPluginGlobals() {
        String root = cache.getRoot().getAbsolutePath() + File.separator;
        Global.initGlobal(RuntimeEnvironment.getApplication(), root, root, new InstKidsConfig("/assets/config.properties") {
        });
    }

    @Test
    public void theSelectedTabsSubviewShowsInTheRightContainer() {
        TwoTabActivity activity = Robolectric.buildActivity(TwoTabActivity.class).setup().get();
        assertEquals("Homework", activity.homeworkTab.button.getText().toString());
        assertSame(activity.mRightContainer, activity.homework.getView().getParent());
        assertEquals(View.VISIBLE, activity.homework.getView().getVisibility());
        assertFalse(activity.lessons.isViewInited());
        assertEquals(1, activity.getTabManager().getSelectedIndex());

        activity.lessonsTab.button.performClick();

        assertEquals("Lessons", ((TextView) activity.lessons.getView().findViewById(R.id.text_toast)).getText().toString());
        assertEquals(View.VISIBLE, activity.lessons.getView().getVisibility());
        assertEquals(View.GONE, activity.homework.getView().getVisibility());
        assertEquals(0, activity.getTabManager().getSelectedIndex());
    }
}
