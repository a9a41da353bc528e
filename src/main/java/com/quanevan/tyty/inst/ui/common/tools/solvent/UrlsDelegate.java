package com.quanevan.tyty.inst.ui.common.tools.solvent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import delegate.ButtonContainer;
import picture.CoverImage;
import resource.ResourceUtils2;
import tracking.ClickTracker;

/**
 * Records a video over a list of pictures (the attachments of a work): one page per picture, each
 * with its doodle, turned with the content page's arrows. The uploaded video goes back to the
 * caller as "kVideoPath" and "kThumbnail".
 */
public class UrlsDelegate implements ButtonContainer {

    private final BoardPageManager pageManager;
    private final ActivityLauncher.ActivityResultCallback callback;
    private final RecordLessonAdapter adapter;
    private final int count;

    public UrlsDelegate(BaseActivity activity, BoardPageManager pageManager, List<String> urls, ActivityLauncher.ActivityResultCallback callback) {
        this.pageManager = pageManager;
        this.callback = callback;
        ArrayList<CoverImage> pages = new ArrayList<>();
        for (String url : urls) {
            // A downloaded copy is read from disk; otherwise the address itself is tried.
            String local = AppContext.fileStorage.getLocalPath(url);
            pages.add(new CoverImage(local != null ? local : url));
        }
        count = pages.size();
        adapter = new RecordLessonAdapter(pages);
        pageManager.pager.setConsumeTouch(true);
        pageManager.pager.setAdapter(adapter);
        if (count > 1) {
            pageManager.pageSwitcher.setVisibility(View.VISIBLE);
            pageManager.prevButton.setVisibility(View.INVISIBLE);
            pageManager.nextButton.setVisibility(View.VISIBLE);
            pageManager.pageIndicator.setText(String.format("%d/%d", 1, count));
        } else {
            pageManager.pageSwitcher.setVisibility(View.INVISIBLE);
        }
        pageManager.nextButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            showPage(pageManager.pager.getCurrentItem() + 1);
        });
        pageManager.prevButton.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            showPage(pageManager.pager.getCurrentItem() - 1);
        });
    }

    private void showPage(int index) {
        if (index < 0 || index >= count) {
            return;
        }
        pageManager.pager.setCurrentItem(index);
        pageManager.pageIndicator.setText(String.format("%d/%d", index + 1, count));
        pageManager.prevButton.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        pageManager.nextButton.setVisibility(index < count - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private DoodleView currentDoodle() {
        return adapter.getDoodleView(pageManager.pager.getCurrentItem());
    }

    @Override
    public boolean hasMultiplePages() {
        return count > 1;
    }

    @Override
    public void setPaintSize(int size) {
        adapter.setPaintSize2(size);
    }

    @Override
    public void setPaintColor(int color) {
        adapter.setPaintColor2(color);
    }

    @Override
    public String getExitMessage() {
        return ResourceUtils2.getString(R.string.message_explain_not_done_yet);
    }

    @Override
    public void clear() {
        DoodleView doodle = currentDoodle();
        if (doodle != null) {
            doodle.clear();
        }
    }

    @Override
    public void undo() {
        DoodleView doodle = currentDoodle();
        if (doodle != null && doodle.hasStrokes()) {
            doodle.undo();
        }
    }

    @Override
    public void onVideoUploaded(String videoPath, String thumbnailPath) {
        if (callback != null) {
            Intent data = new Intent();
            data.putExtra("kVideoPath", videoPath);
            data.putExtra("kThumbnail", thumbnailPath);
            callback.onActivityResult(Activity.RESULT_OK, data);
        }
    }
}
