/*
 * Full-screen picker for a flower rating with three options. Choosing an option sets a result code
 * and finishes, while the close button finishes without setting one. onCreate sets the layout,
 * initViews sizes the window and binds the buttons, and the skin is locked afterwards.
 */
package com.quanevan.tyty.inst.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;

import tracking.ClickTracker;
import resource.ResourceUtils2;

import y9.FontUtils;

public class SetFlowerActivity extends BaseActivity {

    private ColorFiltImageView closeBtn;


    private void initViews() {
        // 让窗口铺满屏幕
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

        ResourceUtils2.setImage(findViewById(R.id.comment_title_imgv), R.drawable.ls_like_icon);

        bindCloseButton();
        bindFlowerOptions();
    }

    private void bindCloseButton() {
        closeBtn = findViewById(R.id.close_comment);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Closing finishes without calling setResult, so the caller receives the default
                // cancelled result.
                SetFlowerActivity.this.activity.finish();
            }
        });
    }

    private void bindFlowerOptions() {
        TextView flower15Tv = findViewById(R.id.very_good_15_flower);
        TextView flower10Tv = findViewById(R.id.good_10_flower);
        TextView flower5Tv = findViewById(R.id.good_5_flower);

        // One format template fills all three counts, inserting 15, 10 and 5, so the template must
        // hold a single integer placeholder.
        String flowerTemplate = ResourceUtils2.getString(R.string.description_duo_enq_s);
        flower15Tv.setText(String.format(flowerTemplate, 15));
        flower10Tv.setText(String.format(flowerTemplate, 10));
        flower5Tv.setText(String.format(flowerTemplate, 5));

        View excellentContainer = (LinearLayout) findViewById(R.id.very_good);
        View goodContainer = (LinearLayout) findViewById(R.id.good);
        View fairContainer = (LinearLayout) findViewById(R.id.not_bad);
        TextView excellentText = findViewById(R.id.very_good_tv);
        TextView goodText = findViewById(R.id.good_tv);
        TextView fairText = findViewById(R.id.not_bad_tv);
        excellentText.setText(ResourceUtils2.getString(R.string.description_fcbdyg));
        goodText.setText(ResourceUtils2.getString(R.string.description_hhjy));
        fairText.setText(ResourceUtils2.getString(R.string.description_hjxnl));

        // Each option container is passed to the same layout adjustment after its texts are set.
        FontUtils.adjustLayout(this, excellentContainer);
        FontUtils.adjustLayout(this, goodContainer);
        FontUtils.adjustLayout(this, fairContainer);

        // The caller tells the choices apart by result code: 192 for the very_good container, 193
        // for good and 194 for not_bad.
        excellentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setResult(192);
                SetFlowerActivity.this.activity.finish();
            }
        });

        goodContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setResult(193);
                SetFlowerActivity.this.activity.finish();
            }
        });
        fairContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setResult(194);
                SetFlowerActivity.this.activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        initViews();
        // The skin is locked only after the layout has been set and the views have been bound.
        setSkinLocked(true);
    }

}
