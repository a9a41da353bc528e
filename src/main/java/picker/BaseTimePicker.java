package picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

import res.ResourceUtils2;

/**
 * A dialog with a title, a selection area of the subclass (weekdays or dates) and up to three
 * wheels of options (start time, duration, a third when given). Confirm hands on the current
 * option of each wheel.
 */
public abstract class BaseTimePicker<P extends BasePicker<?>> {
    protected final Activity activity;
    protected final Options<?> options;
    private final Dialog dialog;
    private final List<WheelView> wheels = new ArrayList<>();
    private final List<List<P>> items = new ArrayList<>();
    private final LinearLayout wheelRow;

    protected BaseTimePicker(Options<?> options) {
        this.activity = options.activity;
        this.options = options;
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button(R.string.button_q_xiao);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setText(options.titleText);
        if (options.titleColor != 0)
            title.setTextColor(options.titleColor);
        if (options.titleSizeRes != 0)
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(options.titleSizeRes));
        Button confirm = button(R.string.button_q_ding);
        confirm.setOnClickListener(this::onConfirmClick);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        root.addView(createSelectionView());

        wheelRow = new LinearLayout(activity);
        root.addView(wheelRow);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
    }

    private Button button(int textRes) {
        Button button = new Button(activity);
        button.setText(ResourceUtils2.getString(textRes));
        if (options.buttonTextSizeRes != 0)
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(options.buttonTextSizeRes));
        return button;
    }

    /**
     * The area above the wheels: weekday boxes or a calendar.
     */
    protected abstract View createSelectionView();

    /**
     * Called with the current option of each wheel (null for a wheel that is not shown).
     */
    protected abstract void onConfirm(P first, P second, P third, View previewView);

    /**
     * One wheel per non-null list, in order. The builder's selected indexes apply.
     */
    public void setPicker(List<P> first, List<P> second, List<P> third) {
        wheelRow.removeAllViews();
        wheels.clear();
        items.clear();
        List<List<P>> lists = new ArrayList<>();
        lists.add(first);
        lists.add(second);
        lists.add(third);
        for (int i = 0; i < lists.size(); i++) {
            List<P> list = lists.get(i);
            WheelView wheel = null;
            if (list != null) {
                wheel = new WheelView(activity);
                List<String> labels = new ArrayList<>();
                for (P item : list)
                    labels.add(item.getLabel());
                wheel.setLabels(labels);
                wheel.setCyclic(options.cyclicOptions[i]);
                wheel.setDividerType(options.dividerType);
                wheel.setDividerColor(options.dividerColor);
                wheel.setPadding(options.itemPadding, 0, options.itemPadding, 0);
                if (options.contentTextSize > 0)
                    wheel.setContentTextSize(options.contentTextSize);
                wheel.setCurrentItem(options.selectOptions[i]);
                wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            wheels.add(wheel);
            items.add(list);
        }
    }

    /**
     * The current start-time and duration rows.
     */
    public void setSelectOptions(int first, int second) {
        select(0, first);
        select(1, second);
    }

    private void select(int wheel, int index) {
        options.selectOptions[wheel] = index;
        if (wheel < wheels.size() && wheels.get(wheel) != null)
            wheels.get(wheel).setCurrentItem(index);
    }

    private P current(int wheel) {
        if (wheel >= wheels.size() || wheels.get(wheel) == null || items.get(wheel).isEmpty())
            return null;
        return items.get(wheel).get(wheels.get(wheel).getCurrentItem());
    }

    private void onConfirmClick(View view) {
        dialog.dismiss();
        onConfirm(current(0), current(1), current(2), view);
    }

    /**
     * Shows the dialog, sliding in when animated.
     */
    public void show(boolean animated) {
        if (animated && dialog.getWindow() != null)
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The look of the picker, set before build.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Options<B extends Options<B>> {
        final Activity activity;
        boolean[] cyclicOptions = new boolean[3];
        float contentTextSize;
        int buttonTextSizeRes;
        WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        int dividerColor;
        int itemPadding;
        int titleColor;
        int titleSizeRes;
        String titleText;
        int[] selectOptions = new int[3];
        boolean outSideCancelable = true;

        protected Options(Activity activity) {
            this.activity = activity;
        }

        public B setCyclic(boolean cyclic) {
            cyclicOptions = new boolean[]{cyclic, cyclic, cyclic};
            return (B) this;
        }

        public B setCyclicOptions(boolean first, boolean second, boolean third) {
            cyclicOptions = new boolean[]{first, second, third};
            return (B) this;
        }

        public B setContentTextSize(float px) {
            contentTextSize = px;
            return (B) this;
        }

        public B setButtonTextSize(int dimenRes) {
            buttonTextSizeRes = dimenRes;
            return (B) this;
        }

        public B setDividerType(WheelView.DividerType type) {
            dividerType = type;
            return (B) this;
        }

        public B setDividerColor(int color) {
            dividerColor = color;
            return (B) this;
        }

        public B setItemPadding(int px) {
            itemPadding = px;
            return (B) this;
        }

        public B setTitleColor(int color) {
            titleColor = color;
            return (B) this;
        }

        public B setTitleSize(int dimenRes) {
            titleSizeRes = dimenRes;
            return (B) this;
        }

        public B setTitleText(String text) {
            titleText = text;
            return (B) this;
        }

        /** Whether a tap outside the dialog closes it. */
        public B setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return (B) this;
        }

        public B setSelectOptions(int first, int second, int third) {
            selectOptions = new int[]{first, second, third};
            return (B) this;
        }
    }
}
