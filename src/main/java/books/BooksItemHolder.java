package books;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

import basedialog.BaseDialog;
import resutil.ResourceUtils2;

/**
 * Picks how many times the checked tasks repeat: a wheel of counts from the selection mode's
 * first count up to ten, and OK, which the caller handles (it reads getRepeatCount and closes the
 * dialog).
 */
public class BooksItemHolder extends BaseDialog {
    private static final int MAX_COUNT = 10;

    private int firstCount = 1;
    private String title;
    private View.OnClickListener confirmListener;
    private WheelView countWheel;

    public BooksItemHolder(BaseActivity activity) {
        super(activity);
    }

    /** The smallest count offered. */
    public void setSelectionMode(int firstCount) {
        this.firstCount = Math.max(1, Math.min(MAX_COUNT, firstCount));
    }

    /** The title shown; null shows the default one. */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public int getRepeatCount() {
        return countWheel == null ? firstCount : firstCount + countWheel.getCurrentItem();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogTitle(title != null ? title : ResourceUtils2.getString(R.string.title_repeat_count));
        setDialogContentView(R.layout.dialog_repeat_count);
        LinearLayout content = (LinearLayout) findView(R.id.ll_repeat_count);
        countWheel = new WheelView(getContext());
        List<String> labels = new ArrayList<>();
        for (int count = firstCount; count <= MAX_COUNT; count++) {
            labels.add(String.format(ResourceUtils2.getString(R.string.description_repeat_times), count));
        }
        countWheel.setLabels(labels);
        content.addView(countWheel);
        setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), v -> dismiss());
        setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            if (confirmListener != null) confirmListener.onClick(v);
        });
    }
}
