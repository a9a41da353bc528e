package selection;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import dialog.ConfirmDialog2;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;
import density.DensityUtils;

/**
 * Picks a count (1 to 99) on a number wheel; the confirm listener reads it with getValue. The
 * type says what is counted (1: how many times a task is to be done).
 */
public class SelectionDialog extends Dialog {

    private final TextView titleView;
    private final NumberPicker picker;
    private View.OnClickListener confirmListener;
    private int type;

    public SelectionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityUtils.scale(30);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        panel.addView(titleView);

        picker = new NumberPicker(context);
        picker.setMinValue(1);
        picker.setMaxValue(99);
        picker.setValue(1);
        panel.addView(picker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = ConfirmDialog2.addButton(context, buttons, ResourceUtils2.getColor(R.color.ls_color_theme));
        TextView confirmButton = ConfirmDialog2.addButton(context, buttons, Color.WHITE);
        confirmButton.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        cancelButton.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        confirmButton.setText(ResourceUtils2.getString(R.string.button_q_ding));
        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        panel.addView(buttons);
        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** A null or empty title hides the title line. */
    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    /** The picked count. */
    public int getValue() {
        return picker.getValue();
    }
}
