package com.quanevan.tyty.common.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.ClockInActivityLevelFilteringResponse;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.SheetMenuBuilder;

import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

/**
 * The filter menus of the activity templates and clock-in sets: each shows one option list of
 * the filter lists the server gives (grade, grade stage, age, course type, difficulty, duration)
 * as a sheet under its anchor. The lists are loaded once, from attach or from the first menu.
 */
public class FilterMenuHelper {

    /** Told which option was picked and when the menu closes. */
    public interface FilterMenuListener {
        void onSelected(ClockInActivityLevelFilteringResponse.Title title);

        void onDismiss();
    }

    private interface ListPicker {
        List<ClockInActivityLevelFilteringResponse.Title> pick(ClockInActivityLevelFilteringResponse filters);
    }

    private static final FilterMenuHelper instance = new FilterMenuHelper();

    private ClockInActivityLevelFilteringResponse filters;
    private boolean loading;
    private final List<Runnable> pending = new ArrayList<>();

    public static FilterMenuHelper getInstance() {
        return instance;
    }

    /**
     * Loads the filter lists ahead of the first menu.
     */
    public void attach(Activity activity) {
        load(null);
    }

    private void load(Runnable then) {
        if (filters != null) {
            if (then != null) {
                then.run();
            }
            return;
        }
        if (then != null) {
            pending.add(then);
        }
        if (loading) {
            return;
        }
        loading = true;
        ServiceApi.workcellCollectorService.getLevelFiltering((response, e) -> {
            loading = false;
            List<Runnable> waiting = new ArrayList<>(pending);
            pending.clear();
            if (e == null && response != null && response.isSucess()) {
                filters = response;
            }
            for (Runnable runnable : waiting) {
                runnable.run();
            }
        });
    }

    public void showGradeMenu(Activity activity, String current, View anchor, FilterMenuListener listener) {
        showGradeMenu(activity, current, anchor, listener, false);
    }

    public void showGradeMenu(Activity activity, String current, View anchor, FilterMenuListener listener, boolean withAll) {
        show(activity, current, anchor, listener, withAll, f -> f.grade);
    }

    public void showGradeStageMenu(Activity activity, String current, View anchor, FilterMenuListener listener, boolean withAll) {
        show(activity, current, anchor, listener, withAll, f -> f.gradeRange);
    }

    public void showApplyAgeMenu(Activity activity, String current, View anchor, FilterMenuListener listener) {
        show(activity, current, anchor, listener, false, f -> f.age);
    }

    public void showCourseTypeMenu(Activity activity, String current, View anchor, FilterMenuListener listener, boolean withAll) {
        show(activity, current, anchor, listener, withAll, f -> f.courseType);
    }

    public void showDifficultyMenu(Activity activity, String current, View anchor, FilterMenuListener listener) {
        showDifficultyMenu(activity, current, anchor, listener, false);
    }

    public void showDifficultyMenu(Activity activity, String current, View anchor, FilterMenuListener listener, boolean withAll) {
        show(activity, current, anchor, listener, withAll, f -> f.difficultyLevel);
    }

    public void showDurationMenu(Activity activity, String current, View anchor, FilterMenuListener listener, boolean withAll) {
        show(activity, current, anchor, listener, withAll, f -> f.duration);
    }

    /**
     * withAll puts an "All" row first, which reports an empty title: no filter.
     */
    private void show(Activity activity, String current, View anchor, FilterMenuListener listener, boolean withAll, ListPicker picker) {
        load(() -> {
            if (filters == null) {
                if (listener != null) {
                    listener.onDismiss();
                }
                return;
            }
            List<ClockInActivityLevelFilteringResponse.Title> options = new ArrayList<>();
            if (withAll) {
                options.add(new ClockInActivityLevelFilteringResponse.Title(""));
            }
            List<ClockInActivityLevelFilteringResponse.Title> list = picker.pick(filters);
            if (list != null) {
                options.addAll(list);
            }
            SheetMenuBuilder builder = new SheetMenuBuilder();
            int selected = -1;
            for (int i = 0; i < options.size(); i++) {
                ClockInActivityLevelFilteringResponse.Title option = options.get(i);
                String label = TextUtils.isEmpty(option.title) ? ResourceUtils2.getString(R.string.button_q_bu) : option.title;
                if (TextUtils.equals(option.title, current == null ? "" : current)) {
                    selected = i;
                }
                builder.addItem(label, v -> {
                    if (listener != null) {
                        listener.onSelected(option);
                    }
                });
            }
            builder.setOnDismissListener(() -> {
                if (listener != null) {
                    listener.onDismiss();
                }
            });
            builder.setStyle(LSSheetMenu.Style.itemStyle);
            builder.setWidth(180);
            builder.show(activity, anchor);
            builder.setSelectedIndex(selected);
        });
    }
}
