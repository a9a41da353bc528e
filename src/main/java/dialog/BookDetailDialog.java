package dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.BookDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import density.DensityUtils;

/**
 * A book's introduction: its detail paragraphs, one a line, in the order of their index (those
 * without a readable index last); tapping the text closes it.
 */
public class BookDetailDialog extends Dialog {

    public BookDetailDialog(BaseActivity activity, List<BookDetail> details) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DensityUtils.scale(30);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        List<BookDetail> sorted = details != null ? new ArrayList<>(details) : new ArrayList<>();
        Collections.sort(sorted, (a, b) -> Integer.compare(index(a), index(b)));
        for (BookDetail detail : sorted) {
            if (detail == null || TextUtils.isEmpty(detail.detailsContent)) continue;
            TextView line = new TextView(activity);
            line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            line.setTextColor(Color.parseColor("#333333"));
            line.setPadding(0, 0, 0, DensityUtils.scale(12));
            line.setText(detail.detailsContent);
            line.setOnClickListener(v -> dismiss());
            panel.addView(line);
        }
        ScrollView scroll = new ScrollView(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        scroll.setBackground(background);
        scroll.addView(panel);
        setContentView(scroll);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(DensityUtils.scale(600), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int index(BookDetail detail) {
        try {
            return Integer.parseInt(detail.detailsIndex.trim());
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }
}
