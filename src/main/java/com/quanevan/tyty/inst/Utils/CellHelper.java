package com.quanevan.tyty.inst.Utils;

import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.model.bookview.eOpenType;
import com.quanevan.tyty.inst.ui.books.LoaderHelper;

import bookhelper.BookUtils;

/**
 * The play button of a book cell: shown where the share plays (BookUtils.isPlayShown), and a tap
 * opens the book to play.
 */
public class CellHelper {

    private final LoaderHelper loaderHelper;

    public CellHelper(BaseActivity activity) {
        loaderHelper = new LoaderHelper(activity);
    }

    public void bindPlayButton(final SShare share, View cell, View playButton) {
        if (!BookUtils.isPlayShown(share, BookUtils.toStoryBook(share))) {
            playButton.setVisibility(View.GONE);
            playButton.setOnClickListener(null);
            return;
        }
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(v -> loaderHelper.openBook(share, eBVShowType.Play, eOpenType.play));
    }
}
