package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import buttons.ButtonGroup;

/**
 * The scrolling column (or row) of tab buttons in a split screen's left pane. Each create method
 * inflates one kind of button into the container and returns it.
 */
public interface ScrollContainer {

    interface OnInterruptTouchListener {
        boolean onInterruptTouch(android.view.MotionEvent event);
    }

    void setCanScroll(boolean canScroll);

    /** Lays the container out below the view with id head, down to the bottom. */
    void layoutAtBottom();

    ColorFiltButton createButton(Context context, String name);

    View inflateButton(Context context, @LayoutRes int layoutId);

    ButtonGroup createBlankButton(Context context);

    ButtonGroup createSingleCategoryButton(Context context);

    ButtonGroup createTextButton(Context context, String name);

    ButtonGroup createPlainButton(Context context);

    ButtonGroup createCategoryButton(Context context, @LayoutRes int layoutId, String title, int iconId);

    ButtonGroup createSimpleButton(Context context, String name, @LayoutRes int layoutId);

    ButtonGroup createDefaultButton(Context context, String name);

    ButtonGroup createDefaultAdjustableButton(Context context);

    ButtonGroup createDialogButton(Context context, String text);

    void addButton(View button);

    void removeButton(View button);

    void clearButtons();

    FrameLayout getScrollView();

    /** Scrolls to the end in the direction given (View.FOCUS_DOWN, FOCUS_RIGHT ...). */
    boolean fullScroll(int direction);

    /** A new blank tab button in the container, under the name the user info screen uses. */
    default ButtonGroup getLeftGroup(Context context) {
        return createBlankButton(context);
    }

    /** A new blank tab button in the container, under the name the prize exchange screen uses. */
    default ButtonGroup getContainer(Context context) {
        return createBlankButton(context);
    }

    /** A new tab button whose text size adapts to it, under the name the user info screen uses. */
    default ButtonGroup getRightGroup(Context context) {
        return createDefaultAdjustableButton(context);
    }

    /** A new blank tab button in the container, under the name the detail screens use. */
    default ButtonGroup createItemView(Context context) {
        return createBlankButton(context);
    }

    /** A new tab button with this name. */
    default ButtonGroup createTab(Context context, String name) {
        return createDefaultButton(context, name);
    }

    /** A new tab button with this name for the Chinese interface (a plain text button). */
    default ButtonGroup createChineseTab(Context context, String name) {
        return createTextButton(context, name);
    }

    /** Takes the buttons out when the screen goes. */
    default void release() {
        clearButtons();
    }
}
