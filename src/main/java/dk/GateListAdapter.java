package dk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.AdapterDataSource;
import com.quanevan.service.media.model.Gate;
import com.quanevan.service.media.model.Unit;
import com.quanevan.tyty.common.ui.base.RecyclerAdapterBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.word.adapter.GateListViewHolder;
import com.quanevan.tyty.inst.ui.word.adapter.UnitGateViewHolder;

import xp.ResourceUtils2;

/**
 * The unit rows of a word book. A unit's header shows unless the unit is marked hidden, and its
 * gates are listed under it while it is open; the selected gate is highlighted, and a tapped gate
 * goes to the listener.
 */
public class GateListAdapter implements AdapterDataSource<Unit, UnitGateViewHolder> {

    private final Context context;
    private final RecyclerAdapterBase.ItemClickListener<Gate, GateListViewHolder> gateClickListener;

    public GateListAdapter(Context context, RecyclerAdapterBase.ItemClickListener<Gate, GateListViewHolder> gateClickListener) {
        this.context = context;
        this.gateClickListener = gateClickListener;
    }

    @Override
    public UnitGateViewHolder createItemHolder(ViewGroup parent, int layoutResId) {
        UnitGateViewHolder holder = new UnitGateViewHolder(parent, layoutResId);
        holder.gateList.setLayoutManager(new LinearLayoutManager(context));
        return holder;
    }

    @Override
    public void bindItem(UnitGateViewHolder holder, int position, Unit unit) {
        holder.unitLayout.setVisibility(unit.show ? View.VISIBLE : View.GONE);
        holder.unitTitle.setVisibility(unit.show ? View.VISIBLE : View.GONE);
        holder.expandIcon.setVisibility(unit.show ? View.VISIBLE : View.GONE);
        holder.unitTitle.setText(unit.unitName);
        holder.expandIcon.setSelected(unit.open);

        holder.gateList.setVisibility(unit.open ? View.VISIBLE : View.GONE);
        RecyclerAdapterBase<Gate, GateListViewHolder> gates = new RecyclerAdapterBase<>(unit.gates, new AdapterDataSource<Gate, GateListViewHolder>() {
            @Override
            public GateListViewHolder createItemHolder(ViewGroup parent, int layoutResId) {
                return new GateListViewHolder(parent, layoutResId);
            }

            @Override
            public void bindItem(GateListViewHolder gateHolder, int gatePosition, Gate gate) {
                gateHolder.gateText.setText(gate.gateName);
                gateHolder.gateText.setSelected(gate.selected);
                gateHolder.gateText.setTextColor(ResourceUtils2.getColor(gate.selected ? R.color.ls_color_theme : R.color.ls_color_light));
            }
        });
        gates.setItemClickListener(gateClickListener);
        holder.gateList.setAdapter(gates);
    }
}
