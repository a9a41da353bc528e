/*
 * Adds nothing to ExamPreviewH5Activity, so it shows the same preview under a separate activity
 * class.
 */
package com.quanevan.tyty.inst.ui.books;

public class ExamPreviewH5Activity_V extends ExamPreviewH5Activity{
}
