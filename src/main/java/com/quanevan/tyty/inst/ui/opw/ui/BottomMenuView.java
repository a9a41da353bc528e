package com.quanevan.tyty.inst.ui.opw.ui;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.inst.ui.opw.ui.view.CourseImageTextButton;

/**
 * The classroom's bottom bar as its screen and pages drive it: exit/back, catalog, lesson switch,
 * content list, replay and play, and the page navigation (previous, page text, next).
 */
public interface BottomMenuView {
    void setListener(BottomMenu.Listener listener);

    CourseImageTextButton getPrevButton();

    CourseImageTextButton getNextButton();

    TextView getPageText();

    String getExitText();

    View getCatalogAnchor();

    View getMenuRoot();

    void showExitButton();

    void showBackButton();

    void setSwitchEnabled(boolean enabled);

    void setCatalogVisibility(int visibility);

    void setNavigationVisible(boolean visible);

    void setPageButtonsVisible(boolean visible);

    void setBottomBarVisible(boolean visible);

    void setEyesOpen(boolean open);

    void setPlayButtonVisible(boolean visible);

    void setReplayButtonVisible(boolean visible);

    void setPlaying(boolean playing);

    void setReloading(boolean reloading);
}
