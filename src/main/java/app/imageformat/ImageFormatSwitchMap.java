/*
 * Maps each ImageFormat ordinal to a fixed case number from 1 to 4, so a switch keeps working even
 * if the enum's declaration order changes.
 */
package app.imageformat;

public abstract class ImageFormatSwitchMap {

    public static final int[] $SwitchMap$app$imageformat$ImageFormat;

    static {
        int[] iArr = new int[ImageFormat.values().length];
        // Each assignment has its own try, so a constant missing at run time only leaves its slot
        // at 0, which matches no case, while the other slots are still filled.
        try {
            iArr[ImageFormat.Png.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ImageFormat.Jpeg.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ImageFormat.AnyExceptGif.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ImageFormat.Gif.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$app$imageformat$ImageFormat = iArr;
    }
}
