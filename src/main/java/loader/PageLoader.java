package loader;

import android.view.ViewGroup;

import adapter.AdapterDataSource;
import com.quanevan.service.media.model.Unit;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.word.adapter.UnitViewHolder;

import xp.ResourceUtils2;

/**
 * Rows of the word picker's unit list: the unit's name, drawn in the theme colour and selected
 * while the unit is the one whose words are shown.
 */
public class PageLoader implements AdapterDataSource<Unit, UnitViewHolder> {

    @Override
    public UnitViewHolder createItemHolder(ViewGroup parent, int layoutResId) {
        return new UnitViewHolder(parent, layoutResId);
    }

    @Override
    public void bindItem(UnitViewHolder holder, int position, Unit unit) {
        if (unit == null) {
            return;
        }
        holder.unitText.setText(unit.unitName);
        holder.unitText.setSelected(unit.selected);
        holder.unitText.setTextColor(ResourceUtils2.getColor(unit.selected ? R.color.ls_color_theme : R.color.ls_color_black));
    }
}
