/*
 * Opens a single-tab screen holding a word-practice view for one user. start puts the SUser into
 * the intent as a serializable extra under "user", and onCreate reads it back under the same key.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import practice.WordPracticeView;

import resource.ResourceUtils2;

public class UserExamPaperActivity extends HeaderTopMenuActivity {
    public static void start(Context context, SUser user) {
        Intent intent = new Intent(context, UserExamPaperActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    private WordPracticeView wordPractice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SUser user = (SUser) getIntent().getSerializableExtra("user");
        // Without the extra, the screen stays empty after super.onCreate: no menu items and no
        // practice view.
        if (user == null)
            return;


        createMenuItems(ResourceUtils2.getString(R.string.button_cgjl));

        wordPractice = new WordPracticeView(getActivity2(), eContentType.WordPractice, user);
        addMenuItem(wordPractice);

        // Selects the only tab, which holds the word-practice view.
        selectMenuIndex(0);
    }


}
