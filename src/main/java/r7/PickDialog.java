package r7;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled choice of a few actions, each a label with its icon above it; picking one closes the
 * dialog and runs the action.
 */
public class PickDialog extends Dialog {

    /** The actions offered, in order. */
    public class Items {
        private final List<int[]> entries = new ArrayList<>();
        private final List<View.OnClickListener> listeners = new ArrayList<>();

        public Items addItem(int textRes, int iconRes, View.OnClickListener listener) {
            entries.add(new int[]{textRes, iconRes});
            listeners.add(listener);
            return this;
        }

        public int size() {
            return entries.size();
        }
    }

    private final int titleRes;
    private final Items items = new Items();

    public PickDialog(Context context, int titleRes) {
        super(context);
        this.titleRes = titleRes;
    }

    public Items getItems() {
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, pad, 0, 0);
        for (int i = 0; i < items.entries.size(); i++) {
            int[] entry = items.entries.get(i);
            final View.OnClickListener listener = items.listeners.get(i);
            TextView option = new TextView(context);
            option.setText(entry[0]);
            option.setGravity(Gravity.CENTER);
            option.setCompoundDrawablesWithIntrinsicBounds(0, entry[1], 0, 0);
            option.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            row.addView(option, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
    }
}
