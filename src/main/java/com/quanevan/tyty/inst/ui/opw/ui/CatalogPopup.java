package com.quanevan.tyty.inst.ui.opw.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import lesson.BindInfo;
import lesson.ContentItem;
import lesson.CourseLessonInfo;
import lesson.ProcessItem;

/**
 * The classroom catalog: one entry per content item (one per page for a ppt), titled by the step
 * the item belongs to. It marks the item (and ppt page) in front, opens an entry on click, and
 * offers previous/next, close and exit while it covers the bottom bar.
 */
public class CatalogPopup extends PopupWindow {

    public interface Callback {
        int onNext();

        int onPrevious();

        void onItemClick(ProcessItem item);

        void onToggle();

        void onRefreshPage();

        void onExit();
    }

    private final List<ProcessItem> items = new ArrayList<>();
    private final ListView listView;
    private final BottomMenuView bottomMenu;
    private final TextView pageText;
    private Callback callback;

    public CatalogPopup(Activity activity, CourseLessonInfo info, List<ContentItem> contents, BottomMenuView bottomMenu) {
        super(activity);
        this.bottomMenu = bottomMenu;
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                addEntries(info, contents.get(i), i);
            }
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (callback != null) callback.onItemClick(items.get(position));
        });
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(activity, R.string.button_t_chu, v -> {
            if (callback != null) callback.onExit();
        }));
        bar.addView(button(activity, R.string.opw_close, v -> {
            if (callback != null) callback.onToggle();
        }));
        bar.addView(button(activity, R.string.opw_previous, v -> {
            if (callback != null) {
                updateSelection(callback.onPrevious(), -1);
                callback.onRefreshPage();
                refreshPageText();
            }
        }));
        pageText = new TextView(activity);
        bar.addView(pageText);
        bar.addView(button(activity, R.string.opw_next, v -> {
            if (callback != null) {
                updateSelection(callback.onNext(), -1);
                callback.onRefreshPage();
                refreshPageText();
            }
        }));
        content.addView(bar);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
    }

    private static Button button(Activity activity, int textId, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(textId);
        button.setOnClickListener(listener);
        return button;
    }

    private void addEntries(CourseLessonInfo info, ContentItem item, int index) {
        String title = titleOf(info, item, index);
        if (item.getOpenType() == eCourseOpenType.ppt && item.getTranscodeResult() != null && item.getTranscodeResult().pages > 1) {
            for (int page = 1; page <= item.getTranscodeResult().pages; page++) {
                items.add(new ProcessItem(index, String.valueOf(page), title + " " + page));
            }
        } else {
            items.add(new ProcessItem(index, "1", title));
        }
    }

    private static String titleOf(CourseLessonInfo info, ContentItem item, int index) {
        BindInfo bind = item.getBindInfo() != null ? item.getBindInfo() : item.getLocalInfo();
        if (info != null && bind != null && info.getStepList() != null
                && bind.getStepIndex() >= 0 && bind.getStepIndex() < info.getStepList().size()) {
            return info.getStepList().get(bind.getStepIndex()).getStepTitle();
        }
        if (item.getTranscodeResult() != null && item.getTranscodeResult().title != null) {
            return item.getTranscodeResult().title;
        }
        return String.valueOf(index + 1);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    /**
     * Marks the entry of the item at index; pptPage (from 0) picks its page, -1 its first entry.
     */
    public void updateSelection(int index, int pptPage) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            ProcessItem entry = items.get(i);
            if (entry.getIndex() != index) continue;
            if (position < 0) position = i;
            if (pptPage >= 0 && String.valueOf(pptPage + 1).equals(entry.getPage())) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        } else {
            listView.clearChoices();
        }
    }

    private void refreshPageText() {
        pageText.setText(bottomMenu.getPageText().getText());
    }

    /**
     * Shows the catalog over the container, above the bottom bar, at the item in front.
     */
    public void show(View anchor, View menuRoot, FrameLayout container, int currentIndex) {
        setWidth(Math.max(container.getWidth() / 3, anchor.getWidth()));
        setHeight(Math.max(container.getHeight() - menuRoot.getHeight(), ViewGroup.LayoutParams.WRAP_CONTENT));
        updateSelection(currentIndex, -1);
        refreshPageText();
        showAtLocation(container, Gravity.START | Gravity.BOTTOM, 0, menuRoot.getHeight());
    }
}
