/*
 * Screen listing the books in one self-made folder. start() puts the folder id, book type and
 * title into intent extras, and onCreate reads them back under the same keys. It then builds a
 * title bar and a one-button bottom toolbar, and passes all of these to an AccountService attached
 * to a weighted frame container.
 */
package com.quanevan.tyty.qpinst.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import toolbar.ToolbarHelper;

import titlebar.TitleBar2;

import resource.ResourceUtils2;

public class SelfMadeFolderBookActivity extends ViewBaseActivityPort {

    private ColorFiltButton bottomButton;

    public static void start(Context context, String folderId, eBookType bookType, String title) {
        Intent intent = new Intent(context, SelfMadeFolderBookActivity.class);
        intent.putExtra("extra_folder_id", folderId);
        intent.putExtra("extra_book_type", bookType);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String folderId = getIntent().getStringExtra("extra_folder_id");
        // bookType is null if the extra was not put, for example when the screen is launched
        // without start().
        eBookType bookType = (eBookType) getIntent().getSerializableExtra("extra_book_type");
        String title = getIntent().getStringExtra("extra_title");

        // Must run before the AccountService is built, because it assigns bottomButton, which is
        // passed into that constructor.
        setupBottomButton(title);

        new AccountService(getActivity2(), folderId, bookType, title, bottomButton).attachTo(inflateWeightedFrameContainer());
    }

    private void setupBottomButton(String title) {
        setTitleBar(new TitleBar2(title, true));

        ToolbarHelper bpm = new ToolbarHelper();
        setBottomBar(bpm);

        // The bottom toolbar holds a single button, which is kept in bottomButton for
        // AccountService to use.
        bottomButton = bpm.addButton(ResourceUtils2.getString(R.string.button_f_bu));
    }
}
