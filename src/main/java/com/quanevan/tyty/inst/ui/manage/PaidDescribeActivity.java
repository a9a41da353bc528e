/*
 * Static page opened by start that shows the paid-authorization description layout with a close
 * control.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

import n1.ClickTracker;

public class PaidDescribeActivity extends BaseActivity {

    public static final void start(BaseActivity activity) {
        Intent intent = new Intent(activity, PaidDescribeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_describe_layout);
        ScrollView layout = findViewById(R.id.scroll_view);
        // Scrolling stops at the edges with no overscroll effect.
        layout.setOverScrollMode(View.OVER_SCROLL_NEVER);

        findViewById(R.id.close_funpark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded first, then only this page finishes, which returns to
                // whichever screen started it.
                ClickTracker.onClick(v);
                PaidDescribeActivity.this.finish();
            }
        });

    }
}
