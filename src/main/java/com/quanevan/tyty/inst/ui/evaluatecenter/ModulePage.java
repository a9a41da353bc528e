package com.quanevan.tyty.inst.ui.evaluatecenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.service.social.model.evaluatecenter.Item;
import com.quanevan.service.social.model.evaluatecenter.Module;
import com.quanevan.tyty.inst.R;

import re.ReportController;

/**
 * A page of one module of the report: a row per shown item, its title above the control that
 * scores it. The score goes straight into the item, which the report holds.
 */
public abstract class ModulePage extends ReportPage {

    protected final Module module;
    protected final ReportController reportController;
    private LinearLayout itemList;

    public ModulePage(Activity activity, Module module, String title, ReportController reportController) {
        super(activity, title);
        this.module = module;
        this.reportController = reportController;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        itemList = new LinearLayout(activity);
        itemList.setOrientation(LinearLayout.VERTICAL);
        return itemList;
    }

    @Override
    public void bindModule(Module module) {
        itemList.removeAllViews();
        if (module.items == null) return;
        for (Item item : module.items) {
            if (item == null || item.hasHide) continue;
            View row = LayoutInflater.from(activity).inflate(R.layout.item_evaluate_module_item, itemList, false);
            ((TextView) row.findViewById(R.id.tv_evaluate_item_title)).setText(item.itemTitle);
            ((ViewGroup) row.findViewById(R.id.fl_evaluate_item_score)).addView(createScoreView(item));
            itemList.addView(row);
        }
    }

    /** The control that scores the item and writes its score into it. */
    protected abstract View createScoreView(Item item);

    /** A 0 to 100 slider with its value beside it, the value shown with the given format. */
    protected View createSliderView(Item item, String format) {
        LinearLayout layout = new LinearLayout(activity);
        SeekBar bar = new SeekBar(activity);
        bar.setMax(100);
        bar.setProgress(scoreOf(item));
        TextView value = new TextView(activity);
        value.setText(String.format(format, bar.getProgress()));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                item.itemScore = String.valueOf(progress);
                value.setText(String.format(format, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(value);
        return layout;
    }

    /** The item's score as a whole number, 0 when it has none. */
    protected static int scoreOf(Item item) {
        try {
            return item.itemScore == null ? 0 : (int) Double.parseDouble(item.itemScore);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
