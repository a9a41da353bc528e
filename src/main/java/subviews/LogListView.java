package subviews;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A scrolling column of log rows, each a title line and a detail line, in a container.
 */
class LogListView {
    private final Activity activity;
    private final LinearLayout rows;
    final ScrollView view;

    LogListView(Activity activity) {
        this.activity = activity;
        view = new ScrollView(activity);
        rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        rows.setPadding(padding, padding, padding, padding);
        view.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void attach(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void clear() {
        rows.removeAllViews();
    }

    int count() {
        return rows.getChildCount();
    }

    void addRow(String title, String detail) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));
        row.addView(text(title, 16, "#333333"));
        if (detail != null && !detail.isEmpty()) {
            row.addView(text(detail, 14, "#999999"));
        }
        rows.addView(row);
    }

    private TextView text(String value, int sizeSp, String color) {
        TextView view = new TextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor(color));
        view.setText(value);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
