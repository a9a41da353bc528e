package com.quanevan.tyty.commonqp.customview.popupmenuview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet menu of text items anchored to a view: built item by item, each with its click action,
 * then attached to the view and shown opening in a direction. A tap runs the item's action and
 * closes the menu.
 */
public class SheetPopupMenu {
    private final LSSheetMenuPort menu;
    private final View anchor;
    private final int width;
    private final int offset;

    private SheetPopupMenu(LSSheetMenuPort menu, View anchor, int width, int offset) {
        this.menu = menu;
        this.anchor = anchor;
        this.width = width;
        this.offset = offset;
    }

    public void show(LSPopupContainerPort.eDirection direction) {
        menu.showMenuAt(anchor, width, offset, direction);
    }

    public static class Builder {
        private final List<String> titles = new ArrayList<>();
        private final List<View.OnClickListener> actions = new ArrayList<>();
        private int width;
        private int offset;
        private LSSheetMenuPort.PopwindowGravity gravity = LSSheetMenuPort.PopwindowGravity.Center;
        private View.OnClickListener cancelAction;

        /** An item added with shown false is left out of the menu. */
        public Builder addItem(String title, boolean shown, View.OnClickListener action) {
            if (shown) {
                titles.add(title);
                actions.add(action);
            }
            return this;
        }

        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        /** 0 keeps the menu's default width. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** Runs when the menu closes without an item tapped. */
        public Builder setOnCancelClick(View.OnClickListener cancelAction) {
            this.cancelAction = cancelAction;
            return this;
        }

        public Builder setGravity(LSSheetMenuPort.PopwindowGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public SheetPopupMenu attach(Activity activity, View anchor) {
            LSSheetMenuPort menu = new LSSheetMenuPort(activity, titles);
            menu.setGravity(gravity);
            List<View.OnClickListener> itemActions = new ArrayList<>(actions);
            boolean[] picked = {false};
            View.OnClickListener cancel = cancelAction;
            if (cancel != null) {
                menu.setOnDismissListener(() -> {
                    if (!picked[0]) {
                        cancel.onClick(anchor);
                    }
                    picked[0] = false;
                });
            }
            menu.setOnItemClickListener((parent, view, position, id) -> {
                picked[0] = true;
                View.OnClickListener action = itemActions.get(position);
                if (action != null) {
                    action.onClick(view);
                }
            });
            return new SheetPopupMenu(menu, anchor, width, offset);
        }
    }
}
