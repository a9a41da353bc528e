/*
 * Shows a read-only, two-column grid of rating items, each with a title and a star score. Every
 * constructor inflates the layout once through initView, which wires an inner adapter that reads
 * the vdoings field directly. setVdoings replaces that field and tells the adapter to redraw.
 * dispatchTouchEvent returns false without passing events on, so neither the grid nor its cells
 * receive touches.
 */
package com.quanevan.tyty.inst.ui.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.tyty.common.customView.CustomRatingBar;
import com.quanevan.tyty.inst.R;

import java.util.List;

public class CustomRemarkVdoingView extends LinearLayout {

	private RecyclerView recyclerView;
	private List<SRemarkTemplate.VdoingsBean> vdoings;

	public CustomRemarkVdoingView(Context context) {
		super(context);
		this.initView(context);
	}

	public CustomRemarkVdoingView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public CustomRemarkVdoingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent and added with addView below, so the root's layout_ attributes
		// from the XML are not used.
		View view = LayoutInflater.from(context).inflate(R.layout.custom_view_remark_vdoing, null);
		recyclerView = view.findViewById(R.id.rvRemarkVdoing);
		// The adapter reads the outer vdoings field on every call rather than keeping its own
		// copy, so setVdoings only has to notify it.
		RecyclerView.Adapter<VdoingViewHolder> adapter = new RecyclerView.Adapter<VdoingViewHolder>() {
			@Override
			public int getItemCount() {
				return vdoings == null ? 0 : vdoings.size();
			}

			@Override
			public void onBindViewHolder(@NonNull VdoingViewHolder vdoingViewHolder, int i) {
                SRemarkTemplate.VdoingsBean vdoingsBean = vdoings.get(i);
                vdoingViewHolder.bind(vdoingsBean);
			}

			@NonNull
			@Override
			public VdoingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
				View view = LayoutInflater.from(context).inflate(R.layout.item_vdoing_cell, viewGroup, false);
				return new VdoingViewHolder(view);
			}
		};
		recyclerView.setAdapter(adapter);
		// Two columns: for example, five items lay out as three rows, with the fifth alone in the
		// last row.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		this.addView(view);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false without calling super stops every touch from reaching the RecyclerView
		// and its cells, which keeps the panel display-only.
		return false;
	}

	/**
	 * Stores the list and notifies the grid's adapter, so the grid shows it.
	 */
	public void setVdoings(List<SRemarkTemplate.VdoingsBean> vdoings) {
		this.vdoings = vdoings;
		// The adapter is set in initView during construction, so getAdapter() is already non-null
		// whenever this runs.
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	private static class VdoingViewHolder extends RecyclerView.ViewHolder {
		private TextView descText;
		private CustomRatingBar ratingBar;
		public VdoingViewHolder(@NonNull View view) {
			super(view);
			descText = view.findViewById(R.id.item_vdo_des);
			ratingBar = view.findViewById(R.id.item_vdo_star_bar);
		}

		public void bind(SRemarkTemplate.VdoingsBean vdoingsBean) {
			descText.setText(vdoingsBean.vdoingTitle);
			ratingBar.setStar(vdoingsBean.score, false);
		}
	}
}
