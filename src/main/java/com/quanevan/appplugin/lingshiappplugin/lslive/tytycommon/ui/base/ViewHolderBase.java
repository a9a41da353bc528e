/*
 * RecyclerView holder that inflates its item layout into parent without attaching it and leaves
 * adding it to RecyclerView.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderBase extends RecyclerView.ViewHolder {

	/**
	 * viewType is not used; both constructors inflate the same way.
	 */
	public ViewHolderBase(int resourceid, ViewGroup parent, int viewType) {
		super(LayoutInflater.from(parent.getContext()).inflate(resourceid,parent,false));
	}

	public ViewHolderBase(int resourceid,ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(resourceid,parent,false));
	}

	/**
	 * The cast is unchecked, so a wrong target type fails where the result is assigned.
	 */
	public <VIEW> VIEW findView(int id){
		return (VIEW) itemView.findViewById(id);
	}
}
