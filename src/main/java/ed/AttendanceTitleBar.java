package ed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import titlebar.TitleBar;
import xp.ResourceUtils2;

/**
 * The attendance grid's header: one tab per page of lecture columns ("Page 1", "Page 2" ... from the
 * page format), the picked page told to the listener. In tab mode it stands under a title bar and
 * shows the tabs alone (no back button).
 */
public class AttendanceTitleBar extends TitleBar {

    public interface OnPageChangedListener {
        void onPageChanged(View tab, int position, String title);
    }

    private final int pageCount;
    private final String pageFormat;
    private boolean tabMode;
    private int currentPage;
    private LinearLayout pagesView;
    private OnPageChangedListener listener;

    public AttendanceTitleBar(int pageCount, String pageFormat) {
        this.pageCount = pageCount;
        this.pageFormat = pageFormat;
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_attendance_pages;
    }

    @Override
    protected void onBind(View parent) {
        pagesView = parent.findViewById(R.id.attendance_pages);
        for (int i = 0; i < pageCount; i++) {
            final int position = i;
            TextView tab = new TextView(parent.getContext());
            tab.setText(String.format(pageFormat, String.valueOf(i + 1)));
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(v -> selectPage(position));
            pagesView.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showSelected();
        applyTabMode();
    }

    public void setTabMode(boolean tabMode) {
        this.tabMode = tabMode;
        applyTabMode();
    }

    private void applyTabMode() {
        if (backView != null) {
            setBackVisible(!tabMode);
            titleView.setVisibility(tabMode ? View.GONE : View.VISIBLE);
        }
    }

    public ColorFiltButton addButtonWithWidth(CharSequence text, int widthDimenRes) {
        return addButton(text, widthDimenRes);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    private void selectPage(int position) {
        if (position == currentPage) {
            return;
        }
        currentPage = position;
        showSelected();
        if (listener != null) {
            TextView tab = (TextView) pagesView.getChildAt(position);
            listener.onPageChanged(tab, position, tab.getText().toString());
        }
    }

    private void showSelected() {
        for (int i = 0; i < pagesView.getChildCount(); i++) {
            TextView tab = (TextView) pagesView.getChildAt(i);
            tab.setSelected(i == currentPage);
            tab.setTextColor(ResourceUtils2.getColor(i == currentPage ? R.color.ls_color_theme : R.color.ls_color_gray));
        }
    }

    public void release() {
        listener = null;
    }
}
