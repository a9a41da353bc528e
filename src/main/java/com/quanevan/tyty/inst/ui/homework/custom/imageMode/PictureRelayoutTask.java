/*
 * Runnable posted by PictureModeView.setupPhotoLayout that sizes the photo container once its
 * parent has a measured size, then hands off to TextPlacementCallback for text placement. It
 * carries every layout input as a final field. When the parent still has no size, it restarts
 * setupPhotoLayout, which posts a new task, so it retries after each layout pass until measurement
 * succeeds.
 */
package com.quanevan.tyty.inst.ui.homework.custom.imageMode;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.inst.customView.DragContainer;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;

import upload.FinishCallback;

class PictureRelayoutTask implements Runnable {
        final PictureModeView owner;
        final ViewGroup parent;
        final ViewGroup container;
        final String url;
        final SPageItem pageItem;
        final DragContainer dragContainer;
        final TextView editText;
        final FinishCallback finishCallback;
        final int imageWidth;
        final int imageHeight;

        @Override
        public void run() {
            int areaWidth = parent.getWidth();
            int areaHeight = parent.getHeight();
            LSLogUtils.d("重置前的宽===" + areaWidth + "===高 22" + areaHeight);
            // 尚未完成测量时重新布局
            if (areaWidth <= 0 || areaHeight <= 0) {
                PictureModeView.setupPhotoLayoutFor(owner, parent, container, url, pageItem, dragContainer, editText, finishCallback);
                return;
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // The container's params are fitted to the parent area and the image size. fitView
            // then reports through the callback, which places the text.
            CustomAttachHelper.computeLayout(layoutParams, areaWidth, areaHeight, imageWidth, imageHeight);
            container.setLayoutParams(layoutParams);
            LSLogUtils.d("重置后的宽===" + container.getWidth() + "===高" + container.getHeight());

            TextPlacementCallback callback = new TextPlacementCallback(this);
            CustomAttachHelper.fitView(layoutParams, container, callback);
        }

        PictureRelayoutTask(PictureModeView owner, ViewGroup parent, ViewGroup container, String url, SPageItem pageItem, DragContainer dragContainer, TextView editText, FinishCallback finishCallback, int imageWidth, int imageHeight) {
            this.owner = owner;
            this.parent = parent;
            this.container = container;
            this.url = url;
            this.pageItem = pageItem;
            this.dragContainer = dragContainer;
            this.editText = editText;
            this.finishCallback = finishCallback;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
        }
    }
