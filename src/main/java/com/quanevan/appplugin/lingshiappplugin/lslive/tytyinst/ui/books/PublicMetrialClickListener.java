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
        // Kinds 0 to 7 map to fixed handlers. Any other value ends in the search handler, so an
        // unlisted kind still triggers search. The clicked view is passed through.
        switch (this.kind) {
            case 0 -> PublicMetrialSubview_H.onTitleHelpClick(this.host, v);
            case 1 -> PublicMetrialSubview_H.onShareButtonClick(this.host, v);
            case 2 -> PublicMetrialSubview_H.onCollectClick(this.host, v);
            case 3 -> PublicMetrialSubview_H.onShareModeClick(this.host, v);
            case 4 -> PublicMetrialSubview_H.onRevertClick(this.host, v);
            case 5 -> PublicMetrialSubview_H.onCollectToggleClick(this.host, v);
            case 6 -> PublicMetrialSubview_H.onShareToggleClick(this.host, v);
            case 7 -> PublicMetrialSubview_H.onShareItemClick(this.host, v);
            default -> PublicMetrialSubview_H.onSearchClick(this.host, v);
        }
    }
}
