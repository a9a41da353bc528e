/*
 * Empty-state panel for lists that inflates list_empty_view into itself and keeps handles to an
 * image, two headers, a guide button and a content text. Each content setter fills one child from
 * a resource id or a string and then makes that child visible, so children never set keep whatever
 * visibility the layout gives them. Two further setters change AutoLayout margins or size rather
 * than content.
 */
package com.quanevan.common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoLayoutHelper;

import com.quanevan.common.R;
import com.zhy.autolayout.AutoRelativeLayout;

import util.ResourceUtils2;

public class ListEmptyView extends AutoRelativeLayout {

    private ImageView emptyImage;
    private TextView header;
    private TextView header2;
    private Button guideButton;
    private TextView contentText;

    public ListEmptyView(Context context) {
        this(context, null);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly under it, so
        // the lookups below search that inflated tree.
        View view = View.inflate(context, R.layout.list_empty_view, this);
        emptyImage = view.findViewById(R.id.empty_img);
        header = view.findViewById(R.id.empty_header);
        header2 = view.findViewById(R.id.empty_header2);
        guideButton = view.findViewById(R.id.guide_btn);
        contentText = view.findViewById(R.id.empty_content);
    }

    public void setImage(int resId) {
        ResourceUtils2.setImage(emptyImage, resId);
        emptyImage.setVisibility(VISIBLE);
    }

    public void setHeader(int resId) {
        ResourceUtils2.setText(header, resId);
        header.setVisibility(VISIBLE);
    }

    public void setHeader(String text) {
        header.setText(text);
        header.setVisibility(VISIBLE);
    }

    /**
     * Colours only the first header; header2 and the content text keep their colours, and
     * visibility is not changed.
     */
    public void setTextColor(int resId) {
        ResourceUtils2.setTextColor(header, resId);
    }

    public void setHeader2(int resId) {
        ResourceUtils2.setText(header2, resId);
        header2.setVisibility(VISIBLE);
    }

    public void setGuideBtn(int resId, OnClickListener clickListener) {
        // findViewById returns null when the inflated layout has no guide_btn id, and this check
        // and the one in setContent cover that case; the image and header setters have no such
        // check.
        if (guideButton != null) {
            ResourceUtils2.setText(guideButton, resId);
            guideButton.setOnClickListener(clickListener);
            guideButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Works only when the header's layout params are AutoLayoutHelper.AutoLayoutParams. Otherwise the cast
     * fails, and the exception is printed and swallowed. setEmptyImgWH behaves the same for the
     * image.
     */
    public void setHeaderMargin(int left, int top, int right, int bottom) {
        try {
            AutoLayoutHelper.AutoLayoutParams marginParams = (AutoLayoutHelper.AutoLayoutParams) header.getLayoutParams();
            marginParams.getAutoLayoutInfo().setMargins(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEmptyImgWH(int width, int height) {
        try {
            AutoLayoutHelper.AutoLayoutParams marginParams = (AutoLayoutHelper.AutoLayoutParams) emptyImage.getLayoutParams();
            // Both sizes are written into the AutoLayout info with -1 as the second argument; no
            // requestLayout call follows either write.
            marginParams.getAutoLayoutInfo().setWithVal(width, -1);
            marginParams.getAutoLayoutInfo().setHeightVal(height, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContent(int resId) {
        if (contentText != null) {
            ResourceUtils2.setText(contentText, resId);
            contentText.setVisibility(VISIBLE);
        }
    }
}
