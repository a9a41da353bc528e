/*
 * Shows a help screen with a centered title and a back button that closes it. It inserts an icon
 * into the content text by adding a placeholder and spanning the icon over one character.
 */
package com.quanevan.tyty.common.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.customView.ColorFiltImageView;

import n1.ClickTracker;

import xp.ResourceUtils2;

public class TVHelpActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.alivc_tv_help);

        TextView titleView = (TextView) findViewById(R.id.help_title_text);
        ColorFiltImageView backImg = (ColorFiltImageView) findViewById(R.id.header_help_btn);

        TextView d2bContent = findViewById(R.id.text_d2b_content);
        titleView.setGravity(Gravity.CENTER);
        String helpTitle = ResourceUtils2.getString(R.string.title_help);
        titleView.setText(helpTitle);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the activity finishes.
                ClickTracker.onClick(v);
                finish();
            }
        });


        Drawable drawable = getResources().getDrawable(R.drawable.ls_dance_projection_screen_p);
        // ImageSpan draws nothing useful without bounds; the intrinsic size keeps the icon's
        // natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        // 插入占位文字 " i "，再用图标替换其中的 "i"
        StringBuilder sb = new StringBuilder(d2bContent.getText());
        // The content must have at least 13 characters or insert throws; the placeholder takes
        // indices 13–15, so its "i" sits at 14 and the span covers [14, 15).
        sb.insert(13, " i ");
        SpannableString spanString = new SpannableString(sb);
        int start = 14;
        int length = 1;

        spanString.setSpan(imageSpan, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        d2bContent.setText(spanString);
    }
}
