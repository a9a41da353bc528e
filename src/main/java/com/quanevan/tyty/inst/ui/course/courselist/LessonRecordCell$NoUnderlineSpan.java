/*
 * Draws span text in the theme colour with no underline by overriding the drawing state that
 * UnderlineSpan would apply.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

public class LessonRecordCell$NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            tp.setUnderlineText(false);
        }
    }
