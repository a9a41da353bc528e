/*
 * One View.OnClickListener class forwards a click, with its view, to one of nine handlers on a
 * PublicMetrialSubview_H host, picked by the kind given at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

/**
 * 按 kind 分派 PublicMetrialSubview_H 的点击事件
 */

public final class PublicMetrialClickListener implements View.OnClickListener {
    public final int kind;
    public final PublicMetrialSubview_H host;
    public PublicMetrialClickListener(PublicMetrialSubview_H host, int kind) {
        this.kind = kind;
        this.host = host;
    }
    @Override
    public final void onClick(View v) {
        // Kinds 0 to 7 map to fixed handlers; any other value, including negatives, goes to
        // onSearchClick, so a mistyped kind opens search instead of failing.
        switch (this.kind) {
            case 0 -> this.host.onTitleHelpClick(v);
            case 1 -> this.host.onShareButtonClick(v);
            case 2 -> this.host.onCollectClick(v);
            case 3 -> this.host.onShareModeClick(v);
            case 4 -> this.host.onRevertClick(v);
            case 5 -> this.host.onCollectToggleClick(v);
            case 6 -> this.host.onShareToggleClick(v);
            case 7 -> this.host.onShareItemClick(v);
            default -> this.host.onSearchClick(v);
        }
    }
}
