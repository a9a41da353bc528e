/*
 * Hosts WordBookPresenter in a screen whose title depends on the launch extras. Both starters put
 * the caller's "kFrom" flag and launch through startActivityWithCallback, so the caller receives
 * the result. One of them adds an optional listener creator, and the other adds the
 * kShowSelectTitle flag that setupView reads.
 */
package com.quanevan.tyty.inst.ui.books;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import resources.ResourceUtils2;

import titlebar.TitleBar2;

public class ChangeWordBookActivity extends ViewBaseActivity {
    WordBookPresenter wordBookPresenter;

    /**
     * The title is chosen in a fixed order: a "vAssignTask" origin wins, then a true
     * kShowSelectTitle, and otherwise the replace-word-book title is used.
     */
    private void setupView() {
        String from = getIntent().getStringExtra("kFrom");
        String title = null;

        if ("vAssignTask".equals(from)) {
            title = ResourceUtils2.getString(R.string.title_assign_wordbook);
        } else if (getActivity2().getIntent().getBooleanExtra("kShowSelectTitle", false)){
            title = ResourceUtils2.getString(R.string.title_select_wordbook);
        } else {
            title = ResourceUtils2.getString(R.string.button_replace_word_book);
        }

        setTitleBar(new TitleBar2(title));

        wordBookPresenter = new WordBookPresenter(getActivity2());
        // The presenter is attached to the frame container inflated here, so setupView runs once
        // from onCreate after super.onCreate.
        wordBookPresenter.attach(inflateFrameContainer());

    }

    public static void startWithCreator(BaseActivity from, iActivityListenerCreator creator, String fromFlag, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(from, ChangeWordBookActivity.class);
        if (creator != null) {
            // The extra is added only for a non-null creator; its key has to match whatever reads
            // it.
            intent.putExtra("kActivityLisstenerCreator", creator);
        }

        intent.putExtra("kFrom", fromFlag);
        from.startActivityWithCallback(intent, callback);
    }

    public static void startWithSelectTitle(BaseActivity from, String fromFlag, boolean showSelectTitle, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(from, ChangeWordBookActivity.class);
        intent.putExtra("kFrom", fromFlag);
        intent.putExtra("kShowSelectTitle", showSelectTitle);

        from.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupView();
    }
}
