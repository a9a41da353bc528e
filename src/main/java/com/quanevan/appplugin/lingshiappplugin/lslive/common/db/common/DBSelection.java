/*
 * Collects column/value pairs and renders them as an AND-joined WHERE clause with ? placeholders,
 * plus the argument array in the same order.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import ParamUtils.TextJoiner;

import java.util.ArrayList;

public class DBSelection {
	public DBSelection addParameter(String colName, String colValue) {
		selections.add(colName);
		args.add(colValue);
		return this;
	}
	private ArrayList<String> args = new ArrayList<>();
	private ArrayList<String> selections = new ArrayList<>();
	public void clear() {
		if (args != null) {
			args.clear();
		}
		if (selections != null) {

			selections.clear();
		}
	}

	/**
	 * Starting from 1 = 1 keeps the clause valid when no parameters were added, so an empty
	 * selection matches every row.
	 */
	public String getSelection() {
		StringBuilder builder = new StringBuilder();
		builder.append("1 = 1");
		for (String sel: selections) {
			TextJoiner.appendTo(builder, " and ", sel, " = ? ");
		}
		return builder.toString();
	}

	public String[] getSelectionArg() {
		return args.toArray(new String[args.size()]);
	}

	public DBSelection addParameter(String colName, Object o) {
		selections.add(colName);
		args.add(String.valueOf(o));
		return this;
	}
}
