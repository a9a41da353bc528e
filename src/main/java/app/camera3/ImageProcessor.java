/*
 * Turns captured camera frames into packets and bitmaps, and also acts as a factory for registry
 * entries, scheduler settings and collections, with the final field travels choosing what
 * processImage, create and createCollection do. For any travels but 7, processImage reads EXIF
 * from a JPEG frame, works out the output size, crop rectangle and transform, and wraps them with
 * the frame in a CapturePacket. With travels 7 it takes such a packet and turns its YUV or JPEG
 * frame into a rotated Bitmap. Two static helpers measure a TextView's text and clamp it to the
 * padded view size, and most listener callbacks do nothing.
 */
package app.camera3;

import app.registry.ServiceSet;
import app.registry.ComponentRegistration;

import app.imaging.PendingRequest;
import app.imaging.ProcessedFrame;
import app.imaging.ImageException;
import app.imaging.ImageFrame;

import app.capture.ProcessingRequest;
import app.capture.FrameInfo;

import app.dispatch2.ProcessingOptions;
import app.dispatch2.ModeConfig;
import app.dispatch2.ConfigDefaults;
import app.dispatch2.ConfigOptionKey;

import app.dispatch3.RefreshListener;
import app.dispatch3.ExifOrientation;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.widget.TextView;

import androidx.camera.core.ImageProcessingUtil;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;

import app.results.ProcessingResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static java.util.concurrent.TimeUnit.DAYS;

import app.editor.EditorActionListener;

import app.component.MenuActionListener;
import app.component.ComponentLookup;

import app.sync.SettingPopupCallback;
import app.sync.SyncRequest;
import app.sync.SyncRunnable;

import app.codec.ImageCodec;
import app.codec.ImageBufferFactory;

import app.settings.SettingsSource;

import app.dialogs.DeleteConfirmListener;

import app.audio.MuteSwitchCallback;

import app.image.ImageSource;

import app.clock.TimeSource;
import app.exif.ExifDefaults;
import app.fallback.FallbackOptions;
import app.info.OptionsImageInfo;
import app.packet.CapturePacket;
import app.quirks.BackClickListenerHolder;
import app.scheduler.BackoffCriteria;
import app.scheduler.ConstraintFlag;
import app.util.Checks;

import event.Priority;

public class ImageProcessor implements MenuActionListener,
        app.lifecycle.LifecycleListener,
        app.events.EventCallback,
        app.requests.RequestFilter,
        SyncRunnable,
        DeleteConfirmListener,
        MuteSwitchCallback {

    /**
     * Public, so code outside getInstance can also set or replace the shared instance.
     */
    public static ImageProcessor instance;

    /**
     * Double-checked lazy creation: the first caller builds an instance with travels 0, so its
     * processImage takes the default branch and create returns the default registration; later
     * calls get the same object back.
     */
    public static ImageProcessor getInstance() {
        if (instance == null) {
            synchronized (ImageProcessor.class) {
                if (instance == null) {
                    instance = new ImageProcessor(0);
                }
            }
        }
        return instance;
    }


    /**
     * True only for SpannableText or its subclasses; a null argument gives false, since instanceof
     * is false for null.
     */
    public boolean isSpannableText(CharSequence text) {
        return text instanceof app.text.SpannableText;
    }


    /**
     * Returns 0 for a null view, otherwise the text height capped at the room left after the top
     * and bottom paddings.
     */
    public static float getClampedTextHeight(TextView textView, int top, int bottom
            , int left, int right) {
        if (null == textView) return 0;

        // One line's height is the gap from the font's top to its bottom (top lies above the
        // baseline, so it is negative), and abs keeps it positive; times getLineCount this is the
        // height of all lines.
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        float pureTextHeight = Math.abs(fm.bottom - fm.top) * textView.getLineCount();

        // The top and bottom paddings come off the height. With a height of 100 and paddings 8, 8,
        // 0, 0, this leaves 84, so 60 is returned.
        float viewHeight = textView.getHeight() - top - bottom;

        // If the paddings exceed the view height, viewHeight is negative and is returned as is,
        // since any text height is larger.
        if (pureTextHeight > viewHeight) {
            return viewHeight;
        }

        return pureTextHeight;
    }

    @Override
    public void onSettingsChanged(SettingPopupCallback callback) {

    }

    @Override
    public void onActivate() {

    }

    @Override
    public void onDeactivate() {

    }

    @Override
    public void onRequestChanged(SyncRequest request) {

    }

    @Override
    public void onResultReceived(ProcessingResult result) {

    }

    /**
     * getClampedTextWidth() is used to get a TextView's clamped width.
     * Consider a multi-line text like below with 4 rows. Row 4 has the widest text width,
     * so its width is taken as the text width, clamped to the view's width minus the
     * left and right paddings.
     * ----------------------------------
     * |    text text text text         |
     * |    text                        |
     * |    text text                   |
     * |    text text text text text    |
     * ----------------------------------
     *
     * @param textView the view to measure
     * @return the clamped text width, or 0 for a null view.
     */
    public static float getClampedTextWidth(TextView textView, int top, int bottom
            , int left, int right) {
        if (textView == null) return 0;

        String text = textView.getText().toString();
        float pureTextWidth;

        // For "ab\nabcd" the widths of "ab" and "abcd" are measured and the larger one, that of
        // "abcd", is used.
        if (text.contains("\n")) {
            // split drops trailing empty strings, so text made only of newlines gives an empty
            // array, whose width is taken as 0.
            String[] lines = text.split("\n");
            final List<Float> lineWidths = new ArrayList<>(lines.length);
            for (int i = 0, clearSize = lines.length; i < clearSize; i++) {
                lineWidths.add(textView.getPaint().measureText(lines[i]));
            }
            // The isEmpty check is needed because Collections.max throws NoSuchElementException on
            // an empty list.
            pureTextWidth = lineWidths.isEmpty() ? 0 : Collections.max(lineWidths);
        } else {
            pureTextWidth = textView.getPaint().measureText(text);
        }

        // The left and right paddings are taken from the view width.
        float viewWidth = textView.getWidth() - left - right;
        // With text 300 wide in a view 320 wide and paddings 16 and 16, 288 is left, so 288 is
        // returned; text 200 wide would come back as 200.
        if (pureTextWidth > viewWidth) {
            return viewWidth;
        }
        return pureTextWidth;
    }


    /**
     * Every travels value but 7 treats obj as a ProcessingRequest and returns a CapturePacket; 7
     * treats obj as a CapturePacket and returns a Bitmap, so a wrong argument type fails with
     * ClassCastException.
     */
    public Object processImage(Object obj) throws Exception {
        switch (travels) {
            default: {
                ProcessingRequest request = (ProcessingRequest) obj;
                ImageFrame image = request.image;
                FrameInfo frameInfo = request.frameInfo;
                RefreshListener exif;
                // Only JPEG frames have their EXIF read; for other formats exif stays null, which
                // the later steps accept.
                if (ImageCodec.isJpeg(image.getFormat())) {
                    try {
                        ExifDefaults exifDefaults = RefreshListener.DEFAULTS;
                        // The whole first plane, from position 0 up to its capacity, is copied
                        // into an array and parsed; rewinding first makes the copy start at the
                        // beginning whatever the buffer's prior position.
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        ((Buffer) buffer).rewind();
                        byte[] data = new byte[buffer.capacity()];
                        buffer.get(data);
                        ByteArrayInputStream stream = new ByteArrayInputStream(data);
                        // get moved the buffer's position to the end, so the plane is rewound
                        // again after parsing, letting later readers of the frame start from the
                        // beginning.
                        exif = new RefreshListener(new EditorActionListener(stream));
                        ((Buffer) image.getPlanes()[0].getBuffer()).rewind();
                    } catch (IOException e) {
                        // A parse failure becomes an ImageException with code 1 that keeps the
                        // IOException as its cause.
                        throw new ImageException(1, "Failed to extract EXIF data.", e);
                    }
                } else {
                    exif = null;
                }
                // When the rotation quirk is present, the if-chain is skipped and the frame's own
                // size, crop, rotation and transform are used below; otherwise JPEG frames take
                // the EXIF-adjusted path.
                ImageCaptureRotationOptionQuirk quirk = BackClickListenerHolder.
                        INSTANCE.get(ImageCaptureRotationOptionQuirk.class);
                boolean rotationBaseOnExif = quirk != null;
                if (rotationBaseOnExif) {
                    ConfigOptionKey rotationOption = ConfigDefaults.ROTATION_OPTION;
                } else if (ImageCodec.isJpeg(image.getFormat())) {
                    // Exif is required for JPEG images.
                    Checks.checkNotNull(exif, "JPEG image must have exif.");

                    // Calculate the dimension and matrix after applying the exif rotation.
                    Size size = new Size(image.getWidth(), image.getHeight());
                    // This is the rotation still owed after what EXIF records; when it counts as
                    // swapped after normalizing, width and height trade places, so a 4000x3000
                    // frame becomes 3000x4000.
                    int additionalRotation =
                            frameInfo.rotationDegrees - exif.getRotationDegrees();
                    Size dimensionAfterExif;
                    if (ExifOrientation.isSwapped(ExifOrientation.normalize(additionalRotation))) {
                        dimensionAfterExif =
                                new Size(size.getHeight(),
                                        size.getWidth());
                    } else {
                        dimensionAfterExif = size;
                    }
                    // The matrix maps the frame rectangle onto the rotated one; it moves the crop
                    // into rotated coordinates and is appended to the frame's transform.
                    Matrix matrix = ExifOrientation.getMatrix(
                            new RectF(0, 0, size.getWidth(),
                                    size.getHeight()),
                            new RectF(0, 0, dimensionAfterExif.getWidth(),
                                    dimensionAfterExif.getHeight()),
                            additionalRotation, false);
                    // After rotation the mapped rectangle can have left above right or top above
                    // bottom; sort puts the edges back in order and round gives whole-pixel edges.
                    RectF cropRectF = new RectF(frameInfo.cropRect);
                    matrix.mapRect(cropRectF);
                    cropRectF.sort();
                    Rect cropRect = new Rect();
                    cropRectF.round(cropRect);

                    // The EXIF rotation is recorded because the additional rotation is already
                    // built into the size, crop and transform above.
                    int exifRotation = exif.getRotationDegrees();
                    // The frame's transform is copied before postConcat, so frameInfo.transform
                    // itself is left unchanged.
                    Matrix transform = new Matrix(frameInfo.transform);
                    transform.postConcat(matrix);
                    // Options come from the image info when it is an OptionsImageInfo, and
                    // otherwise from a FallbackOptions built with 8.
                    ProcessingOptions options = image.getImageInfo() instanceof OptionsImageInfo
                            ? ((OptionsImageInfo) image.getImageInfo()).options
                            : new FallbackOptions(8);
                    return new CapturePacket(
                            image, exif, image.getFormat(), dimensionAfterExif,
                            cropRect, exifRotation, transform, options);
                }

                // Reached with the quirk present or for formats other than JPEG: size, crop,
                // rotation and transform are passed on as given, and the transform is shared
                // rather than copied.
                Rect cropRect = frameInfo.cropRect;
                ProcessingOptions options = image.getImageInfo() instanceof OptionsImageInfo
                        ? ((OptionsImageInfo) image.getImageInfo()).options
                        : new FallbackOptions(8);
                int rotationDegrees = frameInfo.rotationDegrees;
                Matrix transform = frameInfo.transform;
                Size size = new Size(image.getWidth(), image.getHeight());
                if (ImageCodec.isJpeg(image.getFormat())) {
                    Checks.checkNotNull(exif, "JPEG image must have Exif.");
                }
                return new CapturePacket(
                        image,
                        exif,
                        image.getFormat(),
                        size,
                        cropRect,
                        rotationDegrees,
                        transform,
                        options);

            }
            // Postview path: a YUV frame is converted through an RGBA buffer, a JPEG frame is
            // decoded and rotated with a matrix, and any other format is rejected.
            case 7: {
                CapturePacket extrasActionListener = (CapturePacket) obj;
                int imageFormat = extrasActionListener.format;
                Object imageToProcess = extrasActionListener.image;
                int rotation = extrasActionListener.rotation;
                PendingRequest postviewImageHandle = null;
                ProcessedFrame nv21Image;
                switch (imageFormat) {
                    case ImageFormat.YUV_420_888:
                        try {
                            ImageFrame yuvImage = (ImageFrame) imageToProcess;
                            // A rotation of 90 or 270 swaps the output sides, so a 640x480 frame
                            // rotated by 90 gives a 480x640 RGBA output, while 0 or 180 keeps
                            // 640x480.
                            boolean flip = !(rotation % 180 == 0);
                            int outputWidth = (flip) ? yuvImage.getHeight() : yuvImage.getWidth();
                            int outputHeight = (flip) ? yuvImage.getWidth() : yuvImage.getHeight();

                            // Reader for the RGBA output
                            postviewImageHandle =
                                    new PendingRequest(ImageBufferFactory.create(
                                            outputWidth,
                                            outputHeight,
                                            PixelFormat.RGBA_8888,
                                            2));

                            // The direct scratch buffer holds 4 bytes per input pixel, one RGBA
                            // pixel each, which is 1,228,800 bytes for 640x480; a null result
                            // becomes an ImageException below.
                            nv21Image = ImageProcessingUtil
                                    .d(
                                            yuvImage,
                                            postviewImageHandle,
                                            ByteBuffer.allocateDirect(
                                                    yuvImage.getWidth() * yuvImage.getHeight() * 4),
                                            rotation,
                                            false);

                            // The input frame is closed in finally, whether or not a result came
                            // back.

                            if (nv21Image != null) {
                                Bitmap originalBitmap =
                                        ImageCodec.toBitmap(nv21Image);

                                // The converted frame is closed once its Bitmap exists and before
                                // the Bitmap is returned.
                                nv21Image.close();
                                return originalBitmap;
                            } else {
                                throw new ImageException(0,
                                        "Can't covert YUV to RGB", null);
                            }
                        } catch (UnsupportedOperationException e) {
                            throw new ImageException(0,
                                    "Can't convert " + (imageFormat == ImageFormat.YUV_420_888
                                            ? "YUV" : "JPEG")
                                            + " to bitmap", e);
                        } finally {
                            // The input frame and output reader are closed on every path,
                            // including failures.
                            ((ImageFrame) imageToProcess).close();
                            if (postviewImageHandle != null) {
                                postviewImageHandle.close();
                            }
                        }

                    // JPEG and JPEG_R frames are decoded and then closed, and the Bitmap is
                    // rotated by a matrix; filter true smooths the rotated pixels, and the
                    // result's size follows the rotation.
                    case ImageFormat.JPEG:
                    case ImageFormat.JPEG_R:
                        ImageFrame jpegImage = (ImageFrame) imageToProcess;
                        try {
                            Bitmap bitmap = ImageCodec.toBitmap(jpegImage);
                            jpegImage.close();
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            return Bitmap.createBitmap(
                                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                        } catch (UnsupportedOperationException e) {
                            throw new ImageException(0,
                                    "Can't convert " + (imageFormat == ImageFormat.YUV_420_888 ? "YUV"
                                            : "JPEG") + " to bitmap", e);
                        }

                    // Any other format fails with an IllegalArgumentException that names the
                    // format.
                    default:
                        throw new IllegalArgumentException("Invalid postview image format : "
                                + imageFormat);
                }
            }
        }
    }

    // Selects which behaviour the shared methods provide.
    public final int travels;

    /**
     * The branch choice is fixed for the instance's whole lifetime.
     */
    public ImageProcessor(int travels) {
        this.travels = travels;
    }

    /**
     * Both arguments are ignored; travels 4 selects the default branches of processImage, create
     * and createCollection.
     */
    public ImageProcessor(SettingsSource settingsSource, ImageSource imageSource) {
        this.travels = 4;
    }
    /**
     * travels 2 gathers every registered ComponentRegistration into a ServiceSet; 3 and all other
     * values return one registration, pairing a type with the object looked up for another type.
     */
    @Override
    public Object create(ComponentLookup lookup) {
        switch (travels) {
            case 2: {
                Set<ComponentRegistration> registrations = lookup.getSet(ComponentRegistration.class);
                return new ServiceSet(registrations);
            }
            case 3: {
                return new ComponentRegistration(app.registry.BackClickListener.class, lookup.get(app.services.DeleteConfirmListener.class));
            }
            default: {
                return new ComponentRegistration(app.modules.MenuActionListener.class, lookup.get(app.providers.BackClickListener.class));
            }
        }
    }
    @Override
    public boolean supportsRequest(ModeConfig config) {
        // Rejects every config.
        return false;
    }

    /**
     * Builds scheduler settings from a TimeSource made with 10 and backoff criteria keyed by
     * priority.
     */
    @Override
    public Object get() {
        TimeSource clock = new TimeSource(10);
        Map<Priority, BackoffCriteria> backoffPolicyPerPriority = new HashMap<>();
        Set<ConstraintFlag> emptyConstraints = Collections.emptySet();

        // DEFAULT gets 30 000 and HIGHEST gets 1 000, each paired with one day in milliseconds, 86
        // 400 000, and with no constraints.
        backoffPolicyPerPriority.put(Priority.DEFAULT,
                new BackoffCriteria(30_000L, DAYS.toMillis(1), emptyConstraints));
        backoffPolicyPerPriority.put(Priority.HIGHEST,
                new BackoffCriteria(1_000L, DAYS.toMillis(1), emptyConstraints));

        // VERY_LOW uses one day for both values and needs an unmetered network and an idle device;
        // the set is unmodifiable, so it cannot be changed through the map.
        Set<ConstraintFlag> strictRequirements = Collections.unmodifiableSet(
                new HashSet<>(Arrays.asList(
                        ConstraintFlag.NETWORK_UNMETERED,
                        ConstraintFlag.DEVICE_IDLE)));
        backoffPolicyPerPriority.put(Priority.VERY_LOW,
                new BackoffCriteria(DAYS.toMillis(1), DAYS.toMillis(1), strictRequirements));

        // The map holds three entries, so if Priority declares more than these three constants,
        // IllegalStateException is thrown.
        if (backoffPolicyPerPriority.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();

        return new app.scheduler.SchedulerConfig(clock, backoffPolicyPerPriority);
    }

    @Override
    public Object createCollection() {
        // travels 19 gives an insertion-ordered LinkedHashSet; any other value gives a TreeMap,
        // whose keys must be comparable with each other.
        switch (travels){
            case 19: return new LinkedHashSet<>();
            default:
                return new TreeMap<Object,Object>();

        }

    }

    @Override
    public void onEvent(Serializable serializable, int x) {

    }
}
