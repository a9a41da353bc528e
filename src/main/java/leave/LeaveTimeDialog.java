package leave;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanevan.tyty.inst.R;

import res.ResourceUtils2;

/**
 * Asks for the shortest leave a student may request: a whole number entered by the user, handed
 * to the listener on confirm (an empty entry confirms nothing). The dialog stays open after a
 * confirm; the caller dismisses it once it has saved the value.
 */
public class LeaveTimeDialog extends Dialog {

    public interface LeaveTimeListener {
        void onCancel();

        void onConfirm(int minute);
    }

    private LeaveTimeListener listener;

    public LeaveTimeDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(input);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(ResourceUtils2.getString(R.string.button_q_ding));
        confirm.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && listener != null) {
                int minute;
                try {
                    minute = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    return;
                }
                listener.onConfirm(minute);
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public void setListener(LeaveTimeListener listener) {
        this.listener = listener;
    }
}
