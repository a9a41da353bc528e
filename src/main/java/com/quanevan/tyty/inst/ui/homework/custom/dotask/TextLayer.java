package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.view.View;

import com.quanevan.tyty.inst.ui.homework.custom.PhotoKeyHelper;

/**
 * A text laid over a work's page as a layer: its text and colour, where it sits and how large,
 * and the picture of the text drawn from the view that shows it.
 */
public class TextLayer {

    /** A text layer on a page: the text, its picture, its place (in parts of the page), colour and scale. */
    public static class Info {
        public String text;
        public String imagePath;
        public double x;
        public double y;
        public int index;
        public float scale;

        public Info(String text, String imagePath, double x, double y, int index, float scale) {
            this.text = text;
            this.imagePath = imagePath;
            this.x = x;
            this.y = y;
            this.index = index;
            this.scale = scale;
        }
    }

    /** A text work: its text and colour, the picture of it and the task it belongs to (null when new). */
    public static class TextInfo {
        public String text;
        public int color;
        public String imagePath;
        public String taskId;

        public TextInfo(String text, int color, String imagePath, String taskId) {
            this.text = text;
            this.color = color;
            this.imagePath = imagePath;
            this.taskId = taskId;
        }
    }

    /** Hears a text work saved; success is false when its picture could not be drawn. */
    public interface CommitListener {
        void onCommit(boolean success, TextInfo info);
    }

    /** Draws a new text work from the view that shows it. */
    public static void createText(View view, String text, int color, CommitListener listener) {
        commit(view, text, color, null, listener);
    }

    /** Draws the text work of the task again from the view that shows it. */
    public static void updateText(View view, String text, int color, String taskId, CommitListener listener) {
        commit(view, text, color, taskId, listener);
    }

    private static void commit(View view, String text, int color, String taskId, CommitListener listener) {
        String imagePath = PhotoKeyHelper.buildKey(view, "text");
        if (listener != null)
            listener.onCommit(imagePath != null, new TextInfo(text, color, imagePath, taskId));
    }
}
