package com.quanevan.tyty.inst.ui.opw.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.view.CourseImageTextButton;

/**
 * The classroom's bottom bar, built into the given container: exit (or back out of a side
 * subview), catalog, lesson switch, the lecture's content list (only with a lecture), replay, play
 * and the page navigation. Clicks go to the Listener; previous/next are bound by the screen.
 */
public class BottomMenu implements BottomMenuView {

    public interface Listener {
        void onRefreshClicked(boolean reload);

        void onPlayClicked(boolean play);

        void onPickLessonClicked();

        void onContentListClicked(boolean show);

        void onExitClicked();

        void onCatalogClicked();
    }

    private final LinearLayout menuRoot;
    private final CourseImageTextButton exitButton;
    private final CourseImageTextButton catalogButton;
    private final CourseImageTextButton switchButton;
    private final CourseImageTextButton contentListButton;
    private final CourseImageTextButton replayButton;
    private final CourseImageTextButton playButton;
    private final LinearLayout navigation;
    private final CourseImageTextButton prevButton;
    private final CourseImageTextButton nextButton;
    private final TextView pageText;
    private Listener listener;
    private boolean playing;
    private boolean reloading;
    private boolean contentListShown;
    private boolean eyesOpen = true;

    public BottomMenu(Context context, ViewGroup parent, boolean hasContentList, boolean switchEnabled) {
        menuRoot = new LinearLayout(context);
        menuRoot.setOrientation(LinearLayout.HORIZONTAL);
        menuRoot.setGravity(Gravity.CENTER_VERTICAL);

        exitButton = new CourseImageTextButton(context, null, null);
        exitButton.setBackOrCloseButton(true);
        exitButton.setOnClickListener(v -> {
            if (listener != null) listener.onExitClicked();
        });
        catalogButton = new CourseImageTextButton(context, context.getString(R.string.opw_catalog), null);
        catalogButton.setOnClickListener(v -> {
            if (listener != null) listener.onCatalogClicked();
        });
        switchButton = new CourseImageTextButton(context, context.getString(R.string.button_select_media_lesson), null);
        switchButton.setOnClickListener(v -> {
            if (listener != null) listener.onPickLessonClicked();
        });
        contentListButton = new CourseImageTextButton(context, context.getString(R.string.opw_contents), null);
        contentListButton.setVisibility(hasContentList ? View.VISIBLE : View.GONE);
        contentListButton.setOnClickListener(v -> {
            contentListShown = !contentListShown;
            if (listener != null) listener.onContentListClicked(contentListShown);
        });
        replayButton = new CourseImageTextButton(context, context.getString(R.string.button_replay), null);
        replayButton.setOnClickListener(v -> {
            if (reloading) return;
            setReloading(true);
            if (listener != null) listener.onRefreshClicked(true);
        });
        playButton = new CourseImageTextButton(context, context.getString(R.string.button_play), null);
        playButton.setOnClickListener(v -> {
            if (listener != null) listener.onPlayClicked(!playing);
        });

        navigation = new LinearLayout(context);
        navigation.setOrientation(LinearLayout.HORIZONTAL);
        navigation.setGravity(Gravity.CENTER_VERTICAL);
        prevButton = new CourseImageTextButton(context, context.getString(R.string.opw_previous), null);
        prevButton.setPreButtonClickEnable(false);
        pageText = new TextView(context);
        pageText.setTag(R.id.text_tag, context.getString(R.string.opw_page_format));
        nextButton = new CourseImageTextButton(context, null, null);
        nextButton.setButtonDrawableNext();
        navigation.addView(prevButton);
        navigation.addView(pageText);
        navigation.addView(nextButton);

        menuRoot.addView(exitButton);
        menuRoot.addView(catalogButton);
        menuRoot.addView(switchButton);
        menuRoot.addView(contentListButton);
        menuRoot.addView(replayButton);
        menuRoot.addView(playButton);
        menuRoot.addView(navigation);
        parent.addView(menuRoot);
        setSwitchEnabled(switchEnabled);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public CourseImageTextButton getPrevButton() {
        return prevButton;
    }

    @Override
    public CourseImageTextButton getNextButton() {
        return nextButton;
    }

    @Override
    public TextView getPageText() {
        return pageText;
    }

    @Override
    public String getExitText() {
        return exitButton.getExitButtonText();
    }

    @Override
    public View getCatalogAnchor() {
        return catalogButton;
    }

    @Override
    public View getMenuRoot() {
        return menuRoot;
    }

    @Override
    public void showExitButton() {
        exitButton.setBackOrCloseButton(true);
    }

    @Override
    public void showBackButton() {
        exitButton.setBackOrCloseButton(false);
    }

    @Override
    public void setSwitchEnabled(boolean enabled) {
        switchButton.setEnabled(enabled);
        switchButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCatalogVisibility(int visibility) {
        catalogButton.setVisibility(visibility);
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        navigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPageButtonsVisible(boolean visible) {
        prevButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        menuRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEyesOpen(boolean open) {
        eyesOpen = open;
    }

    public boolean isEyesOpen() {
        return eyesOpen;
    }

    @Override
    public void setPlayButtonVisible(boolean visible) {
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setReplayButtonVisible(boolean visible) {
        replayButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setSelectedState(playing);
    }

    @Override
    public void setReloading(boolean reloading) {
        this.reloading = reloading;
        replayButton.setClickable(!reloading);
    }
}
