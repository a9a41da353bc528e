package rf;

import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.tyty.inst.ui.homework.model.TaskSettingEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The books picked for the days of a serial task: each day's rows (a book title header, then that
 * book's task settings). Syncing a day's tasks to other days copies its rows there; shortening the
 * task drops the days past its end. A task title starts with the book when every day uses the same
 * one. It travels between screens as a Bundle (the days' books).
 */
public class SelectedBooks {

    private static final String KEY_DAYS = "selected_books_days";
    private static final String KEY_TITLES = "selected_books_titles";

    /** Day number (1-based) to the book titles of its rows, in row order. */
    private final TreeMap<Integer, List<String>> bookTitles = new TreeMap<>();

    public SelectedBooks() {
    }

    /** Replaces the rows of one day. */
    public void setEntries(int day, List<TaskSettingEntry> entries) {
        List<String> titles = new ArrayList<>();
        if (entries != null) {
            for (TaskSettingEntry entry : entries) {
                if (entry.isHeader && !TextUtils.isEmpty(entry.header)) {
                    titles.add(entry.header);
                }
            }
        }
        if (titles.isEmpty()) {
            bookTitles.remove(day);
        } else {
            bookTitles.put(day, titles);
        }
    }

    /** The tasks of day position were synced to the given days: they now hold its books too. */
    public void markSynced(int position, List<Integer> days) {
        List<String> titles = bookTitles.get(position);
        if (days == null) {
            return;
        }
        for (Integer day : days) {
            if (day == null || day == position) {
                continue;
            }
            if (titles == null) {
                bookTitles.remove(day);
            } else {
                bookTitles.put(day, new ArrayList<>(titles));
            }
        }
    }

    /** Drops the days after the last day of the task. */
    public void trimToDuration(int duration) {
        bookTitles.tailMap(duration, false).clear();
    }

    /** The one book every picked day uses; empty when there is none or there are several. */
    public String getTitle() {
        String title = null;
        for (List<String> titles : bookTitles.values()) {
            for (String t : titles) {
                if (title == null) {
                    title = t;
                } else if (!title.equals(t)) {
                    return "";
                }
            }
        }
        return title == null ? "" : title;
    }

    public String getPrefix() {
        return getTitle().isEmpty() ? "" : getTitle() + " ";
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        ArrayList<Integer> days = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> day : bookTitles.entrySet()) {
            for (String title : day.getValue()) {
                days.add(day.getKey());
                titles.add(title);
            }
        }
        bundle.putIntegerArrayList(KEY_DAYS, days);
        bundle.putStringArrayList(KEY_TITLES, titles);
        return bundle;
    }

    /** Reads back what toBundle wrote; a null bundle gives no books. */
    public static SelectedBooks fromBundle(Bundle bundle) {
        SelectedBooks books = new SelectedBooks();
        if (bundle == null) {
            return books;
        }
        List<Integer> days = bundle.getIntegerArrayList(KEY_DAYS);
        List<String> titles = bundle.getStringArrayList(KEY_TITLES);
        if (days == null || titles == null) {
            return books;
        }
        for (int i = 0; i < days.size() && i < titles.size(); i++) {
            List<String> dayTitles = books.bookTitles.get(days.get(i));
            if (dayTitles == null) {
                dayTitles = new ArrayList<>();
                books.bookTitles.put(days.get(i), dayTitles);
            }
            dayTitles.add(titles.get(i));
        }
        return books;
    }
}
