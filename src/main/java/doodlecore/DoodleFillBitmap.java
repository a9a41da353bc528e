package doodlecore;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleFillColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;

/**
 * The result of a fill on the drawing board, placed as an item of its own.
 */
public class DoodleFillBitmap extends DoodleFillColor {

    public DoodleFillBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle, bitmap, size, x, y);
    }
}
