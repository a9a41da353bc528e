package toolbar;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager;

/**
 * What the drawing board's tool panels ask of the board's screen.
 */
public interface ToolbarListener {

    /** The open panel closed without a tool taking its place. */
    void onPanelHidden();

    void onSizeChanged(int size);

    void onAlphaChanged(int alpha);

    void onColorSelected(int color);

    /** The reset button: the board back to no rotation and scale 1. */
    void onResetView();

    /** A picture to place on the board, by its path. */
    void onImageAdded(String imagePath);

    void onTextAdded(String text);

    void onShapeSelected(DoodleShape shape);

    void setPenStyle(PenManager.ePaintType style);

    /** A background: a bitmap, or one colour, or the colours of a gradient. */
    void onBackgroundSelected(int[] colors, Bitmap bitmap);
}
