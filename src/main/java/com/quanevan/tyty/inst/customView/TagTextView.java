/*
 * Renders a row of colored tag chips in front of body text inside one TextView. setContentAndTag
 * joins every tag string and then the content into one string. It inflates a chip layout for each
 * tag, turns it into a bitmap with captureViewBitmap, and places an ImageSpan over exactly that
 * tag's characters, so the chip image replaces the tag text on screen. getTagStartOffset gives
 * each tag's character offset, and the context saved by the constructors is used for inflating.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import android.text.style.ImageSpan;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.ruffian.library.widget.RTextView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import resources.ResourceUtils2;

public class TagTextView extends AppCompatTextView {

    private AutoLinearLayout tagLayout;
    private RTextView tagView;
    private Context context;
    private StringBuffer contentBuffer;

    public TagTextView(Context context) {
        super(context);
        this.context = context;

    }

    //将view转化成bitmap
    private static Bitmap captureViewBitmap(View view) {
        // Measuring with UNSPECIFIED lets the detached chip take its natural size; layout then
        // applies that size so the drawing cache has nonzero bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public void setContentAndTag(String content, List<String> tagList, List<Integer> colors) {
        //存储拼接的内容
        contentBuffer = new StringBuffer();
        for (String tag : tagList) {
            contentBuffer.append(tag);
        }
        contentBuffer.append(content);

        SpannableString ss = new SpannableString(contentBuffer);
        // colors is indexed in parallel with tagList, so it needs at least as many entries as
        // there are tags.
        for (int i = 0; i < tagList.size(); i++) {
            String tag = tagList.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.tag_textview, null);
            tagLayout = view.findViewById(R.id.ll_tag);
            tagView = view.findViewById(R.id.tv_tag);
            tagView.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(colors.get(i)));
            tagView.getHelper().setCornerRadius(AppContext.app.screen.sizeScaler().scale(8));
            tagView.setText(tag);
            Bitmap bitmap = captureViewBitmap(view);
            Drawable drawable = new BitmapDrawable(bitmap);
            // These bounds set the span's displayed size; they are read after captureViewBitmap
            // has laid out the chip.
            drawable.setBounds(0, 0, tagLayout.getWidth(), tagLayout.getHeight());
            //创建ImageSpan对象并绑定Drawable对象
            ImageSpan drawableSpan = new ImageSpan(drawable);
            // Example: tags "AB" and "C" give starts 0 and 2, covering [0,2) and [2,3), and the
            // content begins at 3.
            int start = getTagStartOffset(tagList, i);
            ss.setSpan(drawableSpan, start, start + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(ss);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Sums the lengths of all tags before index; index 0 returns 0.
     */
    private int getTagStartOffset(List<String> tags, int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += tags.get(i).length();
        }
        return start;
    }


    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

}
