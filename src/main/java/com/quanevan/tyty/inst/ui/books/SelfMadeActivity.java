/*
 * Shows self-made content in a split view with one tab each for books, videos, slides and audio,
 * plus a dubbing tab when both the app config and the organization allow it. Each tab is a
 * ContentSwitcher panel driven by a PriceController for one eBookType. The controller and the
 * panel are linked both ways, and the controller also gets this activity as its Refreshable.
 * refresh maps the selected tab index to its panel and refreshes only that panel.
 */
package com.quanevan.tyty.inst.ui.books;

import android.os.Bundle;

import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.inst.R;

import refresh.Refreshable;

import u4.ContentSwitcher;

import resource.ResourceUtils2;

public class SelfMadeActivity extends SubviewSplitActivity implements Refreshable {
    /**
     * One controller per content type, each tied to its panel and to this activity.
     */
    private PriceController bookView, videoView, pptView, audioView, dubbingView;
    private ContentSwitcher placeholderPanel, bookPanel, videoPanel, pptPanel, audioPanel, dubbingPanel;

    /**
     * Tab indexes follow the order the tabs are added in onCreate; for example, index 2 refreshes
     * pptPanel. An index outside 0 to 4 refreshes nothing.
     */
    @Override
    public void refresh() {
        int selectIndex = getTabBar().getSelectedIndex();
        switch (selectIndex) {
            case 0:
                if (bookPanel != null) {
                    bookPanel.refresh();
                }
                break;
            case 1:
                if (videoPanel != null) {
                    videoPanel.refresh();
                }
                break;
            case 2:
                if (pptPanel != null) {
                    pptPanel.refresh();
                }
                break;
            case 3:
                if (audioPanel != null) {
                    audioPanel.refresh();
                }
                break;
            case 4:
                if (dubbingPanel != null) {
                    dubbingPanel.refresh();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonListAdaptive();

        placeholderPanel = new ContentSwitcher(this);

        bookPanel = new ContentSwitcher(this);
        videoPanel = new ContentSwitcher(this);
        pptPanel = new ContentSwitcher(this);
        audioPanel = new ContentSwitcher(this);
        dubbingPanel = new ContentSwitcher(this);
        // Each controller gets its title, its eBookType, its panel and this activity, and the
        // panel then gets the controller back, so the pair is complete before the tab is
        // registered.
        bookView = new PriceController(this.getActivity2(), ResourceUtils2.getString(R.string.title_k_ben), eBookType.book, bookPanel, this);
        bookPanel.setController(bookView);
        videoView = new PriceController(this.getActivity2(), ResourceUtils2.getString(R.string.title_s_pin), eBookType.video, videoPanel, this);
        videoPanel.setController(videoView);
        pptView = new PriceController(this.getActivity2(), ResourceUtils2.getString(R.string.title_ppt), eBookType.slide, pptPanel, this);
        pptPanel.setController(pptView);
        audioView = new PriceController(this.getActivity2(), ResourceUtils2.getString(R.string.title_y_pin), eBookType.audio, audioPanel, this);
        audioPanel.setController(audioView);
        dubbingView = new PriceController(this.getActivity2(), ResourceUtils2.getString(R.string.video_debbing_select_title), eBookType.dubbing_video, dubbingPanel, this);
        dubbingPanel.setController(dubbingView);
        ScrollContainer scrollView = (ScrollContainer) findViewTyped(R.id.scrollview);
        // This order must match the cases in refresh: books 0, videos 1, slides 2, audio 3.
        setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.title_k_ben), bookPanel);
        setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.title_s_pin), videoPanel);
        setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.title_ppt), pptPanel);
        setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.title_y_pin), audioPanel);
        // Both flags are required; without them only four tabs exist and case 4 in refresh is
        // never reached.
        if (AppContext.config.hasDubbing && AppContext.session.organization.hasDubbing) {
            setDefaultTextButton(scrollView.createBlankButton(this), ResourceUtils2.getString(R.string.video_debbing_select_title), dubbingPanel);
        }

        // The books tab is selected first.
        selectTab(0);
    }
}
