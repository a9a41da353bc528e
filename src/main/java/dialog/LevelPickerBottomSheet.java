package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quanevan.service.social.model.PaidBookTypeConstant;

/**
 * A bottom sheet that offers the paid book types (categories) of one book series by name, and a
 * close row. Picking a type or closing (also by going back) is reported to the callback.
 */
public class LevelPickerBottomSheet extends BottomSheetDialog {

    public interface Callback {
        void onSelected(String paidBookType);

        void onClose();
    }

    private Callback callback;

    public LevelPickerBottomSheet(Context context, String... paidBookTypes) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (String type : paidBookTypes) {
            TextView item = createRow(context, PaidBookTypeConstant.getPaidBookTypeName(type));
            item.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onSelected(type);
                }
            });
            list.addView(item);
        }
        TextView close = createRow(context, context.getString(android.R.string.cancel));
        close.setOnClickListener(v -> notifyClose());
        list.addView(close);
        setContentView(list);
        setOnCancelListener(d -> notifyClose());
    }

    private static TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 40, 0, 40);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void notifyClose() {
        if (callback != null) {
            callback.onClose();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
