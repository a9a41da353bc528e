package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanevan.tyty.common.app.AppContext;

import java.io.File;

import helper.FileUtils;

/**
 * Lays a text over a page's picture: the photo (or the blank sheet of a written page), with the
 * drawing made on it, is shown above the text field; OK draws the drawing and the text (in its
 * colour and size, at its place) onto the picture and saves that as the page's mixed picture.
 * The listener gets the text, its colour, place and size, and the mixed picture's path; the
 * caller closes the dialog.
 */
public class PhotoEditDialog extends TextEditDialog {

    /** Where the text sits, as fractions of the picture's width and height (its baseline's start). */
    private static final double TEXT_X = 0.05, TEXT_Y = 0.9;

    /** What the edit made. */
    public static class EditResult {
        public String text;
        public int color;
        public double x, y;
        public float size;
        public String mixUrl;
    }

    public interface OnEditListener {
        void onEdit(EditResult result);
    }

    private final ImageView preview;
    private String photoPath;
    private String drawPath;
    private float fontSize = 16;
    private OnEditListener editListener;

    public PhotoEditDialog(Activity activity) {
        super(activity);
        preview = new ImageView(activity);
        preview.setAdjustViewBounds(true);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int height = Math.round(200 * activity.getResources().getDisplayMetrics().density);
        content.addView(preview, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * The photo and the drawing on it (either may be null), with the text it starts with. canCrop
     * is not used: the picture is not cropped here.
     */
    public void setData(String photoPath, String drawPath, String text, int color, boolean canCrop) {
        this.photoPath = photoPath;
        this.drawPath = drawPath;
        setText(text, color);
        showPreview();
    }

    /** The picture the text is written on (a written page's blank sheet). */
    public void setBackgroundPath(String path) {
        this.photoPath = path;
        showPreview();
    }

    /** The text's size: it is drawn size / 200 of the picture's width high. */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setOnEditListener(OnEditListener listener) {
        this.editListener = listener;
    }

    private void showPreview() {
        if (photoPath != null) {
            AppContext.imageLoader.display(photoPath, preview);
        }
    }

    @Override
    protected void onConfirm() {
        EditResult result = new EditResult();
        result.text = input.getText().toString().trim();
        result.color = getColor();
        result.x = TEXT_X;
        result.y = TEXT_Y;
        result.size = fontSize;
        result.mixUrl = mix(result);
        if (editListener != null) {
            editListener.onEdit(result);
        }
    }

    /** The picture with the drawing and the text on it, saved; null when there is no picture to read. */
    private String mix(EditResult result) {
        Bitmap photo = photoPath != null ? BitmapFactory.decodeFile(photoPath) : null;
        if (photo == null) {
            return null;
        }
        Bitmap mixed = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mixed);
        Bitmap drawing = drawPath != null ? BitmapFactory.decodeFile(drawPath) : null;
        if (drawing != null) {
            canvas.drawBitmap(drawing, null, new Rect(0, 0, mixed.getWidth(), mixed.getHeight()), null);
        }
        if (!TextUtils.isEmpty(result.text)) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(result.color);
            paint.setTextSize(mixed.getWidth() * result.size / 200f);
            canvas.drawText(result.text, (float) (mixed.getWidth() * result.x), (float) (mixed.getHeight() * result.y), paint);
        }
        File file = new File(AppContext.global.tempDir, "mix_" + System.currentTimeMillis() + ".png");
        return FileUtils.saveBitmap(mixed, file.getPath());
    }
}
