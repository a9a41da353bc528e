package wrongbook;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A report of the wrong-question book shown in a dialog: a title and one row per figure (its
 * label and value), closed with the close button.
 */
class ReportDialog {

    /** The report's figures as labelled rows. */
    static class Rows {
        final List<String[]> rows = new ArrayList<>();

        void add(String label, Object value) {
            rows.add(new String[]{label, value == null ? "-" : String.valueOf(value)});
        }
    }

    private final Dialog dialog;

    ReportDialog(Activity activity, int titleRes, Rows rows) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(titleRes);
        title.setTextSize(18);
        root.addView(title);
        for (String[] row : rows.rows) {
            TextView line = new TextView(activity);
            line.setText(row[0] + ": " + row[1]);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView close = new TextView(activity);
        close.setText(R.string.button_wrongbook_close);
        close.setOnClickListener(v -> {
            tracking.ClickTracker.onClick(v);
            dialog.dismiss();
        });
        root.addView(close);
        dialog.setContentView(root);
    }

    void show() {
        dialog.show();
    }
}
