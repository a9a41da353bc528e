package oj;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.SkinColor;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.adapter.SkinColorSettingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The skin colours of the colour setting screen: the institution's colours in a grid, the one in
 * use ticked. A tap ticks another; the save button makes the ticked colour the app's skin, which
 * every open screen repaints (event 55555, as BaseActivity listens for it).
 */
public class ColorSettingHelper {
    private static final int COLUMNS = 3;
    private static final int MAX_COLORS = 99;

    private final Activity activity;
    private final View saveButton;
    private final List<SkinColor> colors = new ArrayList<>();
    private SkinColorSettingAdapter adapter;

    public ColorSettingHelper(Activity activity, View saveButton) {
        this.activity = activity;
        this.saveButton = saveButton;
    }

    public void attach(ViewGroup container) {
        RecyclerView list = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.view_skin_colors, container, false);
        container.addView(list);
        list.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        adapter = new SkinColorSettingAdapter(colors);
        adapter.setOnItemClickListener((a, view, position) -> check(position));
        list.setAdapter(adapter);
        saveButton.setOnClickListener(v -> save());
        ServiceApi.centerService.getSkinColors(0, MAX_COLORS, (response, e) -> {
            if (!ResponseChecker2.check(activity, response, e) || response.colors == null) {
                return;
            }
            colors.clear();
            for (SkinColor color : response.colors) {
                color.isCheck = color.isCurrentThemeColor(AppContext.AppFlags.skin.themeColor);
                colors.add(color);
            }
            adapter.notifyDataSetChanged();
        });
    }

    private void check(int position) {
        for (int i = 0; i < colors.size(); i++) {
            colors.get(i).isCheck = i == position;
        }
        adapter.notifyDataSetChanged();
    }

    /** Makes the ticked colour the skin and closes the screen; nothing ticked leaves the skin as it is. */
    private void save() {
        for (SkinColor color : colors) {
            if (color.isCheck) {
                SkinColor skin = AppContext.AppFlags.skin;
                skin.title = color.title;
                skin.color = color.color;
                skin.themeColor = color.themeColor;
                skin.backgroundUrl = color.backgroundUrl;
                skin.description = color.description;
                skin.date = color.date;
                skin.save();
                AppContext.AppFlags.events.post(55555, null);
                activity.finish();
                return;
            }
        }
    }
}
