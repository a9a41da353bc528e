/*
 * A small value holder, kept in BookRow.extraJson, for lesson count, exam flag and gate flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

public class BookExtra {

    public int lessonCount;
    public boolean hasExam;
	public boolean hasGate;
}
