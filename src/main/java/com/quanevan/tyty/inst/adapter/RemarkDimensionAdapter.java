/*
 * Binds each remark dimension (a VdoingsBean) to an editable row with up, down and delete icons.
 * convert picks which icons show from the row's position in the data list and fills the EditText
 * from vdoingTitle. It attaches a TextWatcher only while the field has focus. The watcher filters
 * typed text through StringUtils.filter, writes it back to the field and to the bean at the
 * captured position, and uses the shared updating flag to ignore the change event its own setText
 * raises. The click lambdas also receive the position captured at bind time.
 */
package com.quanevan.tyty.inst.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;

import tracking.ClickTracker;

import strings.StringUtils;

public class RemarkDimensionAdapter extends BaseQuickAdapter<SRemarkTemplate.VdoingsBean, BaseViewHolder> {

    protected RemarkDimensionAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, SRemarkTemplate.VdoingsBean item) {
        ColorFiltImageView coverUp = helper.getView(R.id.item_remark_template_up);
        ColorFiltImageView coverDown = helper.getView(R.id.item_remark_template_down);
        ColorFiltImageView coverDelete = helper.getView(R.id.item_remark_template_delete);
        final EditText dimensionEdit = helper.getView(R.id.item_remark_dimension);
        // Captured once at bind time; the watcher and the click lambdas close over this value, so
        // they act on the position the row had when it was last bound.
        final int position = helper.getLayoutPosition();
        // A single row gets no move or delete icons. INVISIBLE rather than GONE keeps each icon's
        // space, so the row layout does not shift. Example: with 3 items, position 0 hides only
        // up, position 2 hides only down, and position 1 shows all three.
        if (getData().size() == 1) {
            coverUp.setVisibility(View.INVISIBLE);
            coverDown.setVisibility(View.INVISIBLE);
            coverDelete.setVisibility(View.INVISIBLE);
        } else if (position == 0) {//第一条
            coverUp.setVisibility(View.INVISIBLE);
            coverDown.setVisibility(View.VISIBLE);
            coverDelete.setVisibility(View.VISIBLE);
        } else if (position == getData().size() - 1) {//最后一条
            coverUp.setVisibility(View.VISIBLE);
            coverDown.setVisibility(View.INVISIBLE);
            coverDelete.setVisibility(View.VISIBLE);
        } else {
            coverUp.setVisibility(View.VISIBLE);
            coverDown.setVisibility(View.VISIBLE);
            coverDelete.setVisibility(View.VISIBLE);
        }

        // Shows the stored title; edits flow back into the bean only through the watcher below.
        helper.setText(R.id.item_remark_dimension, item.vdoingTitle);

        final TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText inside this method raises afterTextChanged again at once. The flag, set
                // before and cleared after, makes that nested call return, so the filter runs once
                // per edit.
                if (updating)
                    return;//防止setText后再次触发afterTextChanged
                updating = true;
                String temp = s.toString();
                String tmp = StringUtils.filter(temp);
                dimensionEdit.setText(tmp);
                // Puts the cursor back at the end, since replacing the whole text moves the
                // selection.
                dimensionEdit.setSelection(tmp.length());
                // Writes the filtered text into the bean at the bind-time position, keeping the
                // data list in step with what the field shows.
                getData().get(position).vdoingTitle = tmp;
                updating = false;
            }
        };
        // The watcher is added on focus gain and removed on focus loss, so text set on unfocused
        // rows, such as during rebinding, does not go through the filter or into a bean.
        dimensionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ClickTracker.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    dimensionEdit.addTextChangedListener(watcher);
                } else {
                    dimensionEdit.removeTextChangedListener(watcher);
                }
            }
        });
        coverUp.setOnClickListener(view -> onUpClick(position, view));

        coverDown.setOnClickListener(view -> onDownClick(position, view));

        coverDelete.setOnClickListener(view -> onDeleteClick(position, view));
    }

    private void onUpClick(int position, View view) {
        ClickTracker.onClick(view);
        throw null;
    }

    private void onDownClick(int position, View view) {
        ClickTracker.onClick(view);
        throw null;
    }

    private void onDeleteClick(int position, View view) {
        ClickTracker.onClick(view);
        throw null;
    }


    /**
     * Shared by every row's watcher; it is true only while afterTextChanged is rewriting a field.
     */
    private boolean updating;
}
