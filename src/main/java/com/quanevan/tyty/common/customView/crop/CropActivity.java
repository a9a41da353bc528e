/*
 * Runs a full-screen image crop screen built on the uCrop views. It reads its configuration and
 * the input and output URIs from extras of the launching Intent, shows the image in a UCropView,
 * and returns the cropped file's URI, aspect ratio and size as the activity result. onCreate must
 * call processIntentOptions first, because that binds cropImageView and overlayView through
 * initViews; parseInputOutputUris then configures those views and loads the image, and
 * setupGestureModes applies the gesture codes parsed there. The loading flag is shared by the
 * image listener, the crop action and the options menu, which shows either a loader or the crop
 * item depending on it. Load, input and crop failures end the activity with result code 96 and the
 * throwable in the result.
 */
package com.quanevan.tyty.common.customView.crop;

import toast.ToastUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

import java.util.ArrayList;
import java.util.List;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import resource.ResourceUtils2;

import font.FontUtils;

import tracker.ClickTracker;

public class CropActivity extends BaseActivity {

    /**
     * Used when the intent names no compression format or gives an empty name.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Passed with the format to cropAndSaveImage when the intent supplies no quality.
     */
    private static final int DEFAULT_COMPRESS_QUALITY = 90;
    /**
     * Built from 1 over -1, so X divided by Y is -1. setCropAspectRatio treats exactly that
     * quotient as the signal to hide the overlay and clear the target ratio.
     */
    public static final AspectRatio ORIGINAL_ASPECT_RATIO = new AspectRatio(ResourceUtils2.getString(R.string.description_y_tu), 1.0F, -1.0F);
    /**
     * 0 over 1 gives 0, the value that setCropAspectRatio turns into freestyle cropping.
     */
    public static final AspectRatio FREE_ASPECT_RATIO = new AspectRatio(ResourceUtils2.getString(R.string.description_zycj), 0.0F, 1.0F);

    // 基本操作和底部操作控件相关
    private UCropView uCropView;
    /**
     * Taken from uCropView in initViews, and every transform, crop and gesture call goes through
     * it, so it is null until initViews has run.
     */
    private GestureCropImageView cropImageView;
    /**
     * Its visibility is the switch onOptionsItemSelected uses to choose between cropping and
     * returning the source image unchanged.
     */
    private OverlayView overlayView;
    /**
     * Starts true, so the menu shows the loader until onLoadComplete; cropAndSaveImage sets it to
     * true again while the file is saved.
     */
    private boolean loading = true;

    /**
     * Holds one frame per aspect-ratio option in the intent's list order, followed by a trailing
     * rotate entry. An option's index here therefore equals its index in the intent's list.
     */
    private List<ViewGroup> aspectRatioViews = new ArrayList<>();

    // 配置相关
    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    private int compressQuality = DEFAULT_COMPRESS_QUALITY;
    // Gesture codes: 1 scale, 2 rotate, 3 both
    private int[] allowedGestures = {1, 2, 3};
    /**
     * Error results echo this URI, and the unchanged-original path in onOptionsItemSelected
     * returns it as the output.
     */
    private Uri sourceUri;
    private String toolbarTitle;
    @ColorInt
    private int rootBackgroundColor;
    @DrawableRes
    private int cancelDrawable;
    @DrawableRes
    private int cropDrawable;
    private int logoColor;
    private boolean showBottomControls;
    private int statusBarColor;
    private int toolbarColor;
    private int widgetActiveColor;
    private int toolbarWidgetColor;

    /**
     * Receives load outcomes from cropImageView; rotation and scale changes are ignored.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float value) {
        }

        @Override
        public void onScale(float value) {
        }

        @Override
        public void onLoadComplete() {
            // Once the bitmap is ready, the crop view fades in and loading clears. The menu is
            // then invalidated so that onPrepareOptionsMenu swaps the loader for the crop item.
            uCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            loading = false;
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A failed load is not retried: the error goes into the result before the activity
            // closes.
            setResultError(e);
            finish();
        }

    };

    /**
     * Must run before parseIntentOptions, which calls setters on both views fetched here. The
     * listener is attached before setImageUri starts the load. logoColor and rootBackgroundColor
     * must already be assigned, which processIntentOptions does before calling this.
     */
    private void initViews() {
        uCropView = (UCropView) findViewById(R.id.cropview);
        cropImageView = uCropView.getCropImageView();
        overlayView = uCropView.getOverlayView();
        cropImageView.setTransformImageListener(mImageListener);
        ((ImageView) findViewById(R.id.crop_image_view_logo)).setColorFilter(logoColor, PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.crop_frame).setBackgroundColor(rootBackgroundColor);
    }

    /**
     * Copies crop settings from the intent onto cropImageView and overlayView. Each absent extra
     * falls back to a uCrop default resource or a literal default.
     */
    @SuppressWarnings("deprecation")
    private void parseIntentOptions(@NonNull Intent intent) {
        String compressFormatName = intent.getStringExtra("2.2.0-native.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // A non-empty name that matches no CompressFormat constant makes valueOf throw
        // IllegalArgumentException, and this method does not catch it.
        if (!TextUtils.isEmpty(compressFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }
        this.compressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;
        this.compressQuality = intent.getIntExtra("2.2.0-native.CompressionQuality", DEFAULT_COMPRESS_QUALITY);
        int[] allowedGestures = intent.getIntArrayExtra("2.2.0-native.AllowedGestures");
        // Only an array of exactly three codes replaces the default {1, 2, 3}. Shorter or longer
        // arrays are ignored, which keeps indexes 0 and 1 in setupGestureModes in range.
        if (allowedGestures != null && allowedGestures.length == 3) {
            this.allowedGestures = allowedGestures;
        }
        cropImageView.setMaxBitmapSize(intent.getIntExtra("2.2.0-native.MaxBitmapSize", 0));
        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("2.2.0-native.MaxScaleMultiplier", 10.0F));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("2.2.0-native.ImageToCropBoundsAnimDuration",
                500));
        overlayView.setFreestyleCropEnabled(intent.getBooleanExtra("2.2.0-native.FreeStyleCrop",
                false));
        overlayView.setDimmedColor(intent.getIntExtra("2.2.0-native.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        overlayView.setCircleDimmedLayer(intent.getBooleanExtra("2.2.0-native.CircleDimmedLayer", false));
        overlayView.setShowCropFrame(intent.getBooleanExtra("2.2.0-native.ShowCropFrame", true));
        overlayView.setCropFrameColor(intent.getIntExtra("2.2.0-native.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        overlayView.setCropFrameStrokeWidth(intent.getIntExtra("2.2.0-native.CropFrameStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        overlayView.setShowCropGrid(intent.getBooleanExtra("2.2.0-native.ShowCropGrid", true));
        overlayView.setCropGridRowCount(intent.getIntExtra("2.2.0-native.CropGridRowCount", 2));
        overlayView.setCropGridColumnCount(intent.getIntExtra("2.2.0-native.CropGridColumnCount", 2));
        overlayView.setCropGridColor(intent.getIntExtra("2.2.0-native.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        overlayView.setCropGridStrokeWidth(intent.getIntExtra("2.2.0-native.CropGridStrokeWidth",
                getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
        float aspectRatioX = intent.getFloatExtra("2.2.0-native.AspectRatioX", 0.0F);
        float aspectRatioY = intent.getFloatExtra("2.2.0-native.AspectRatioY", 0.0F);
        int aspectRationSelectedByDefault = intent.getIntExtra("2.2.0-native.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("2.2.0-native.AspectRatioOptions");

        // An explicit ratio wins: X 16 and Y 9 give a target of about 1.78. Otherwise the entry at
        // the default index is applied through setCropAspectRatio, so an original entry (quotient
        // -1) hides the overlay and a 0 quotient turns on freestyle. A null entry, an index past
        // the list, or a missing list sets the target to 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            if (aspectRatioList.get(aspectRationSelectedByDefault) != null) {
                AspectRatio ratio = aspectRatioList.get(aspectRationSelectedByDefault);
                setCropAspectRatio((ratio.getAspectRatioX() / ratio.getAspectRatioY()));
            } else {
                cropImageView.setTargetAspectRatio(0.0F);
            }
        } else {
            cropImageView.setTargetAspectRatio(0.0F);
        }

        // The result size is capped only when both limits are positive; a single limit alone is
        // ignored.
        int maxSizeX = intent.getIntExtra("2.2.0-native.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("2.2.0-native.MaxSizeY", 0);
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * 旋转图片
     *
     * @param resId 旋转的角度
     */
    private void rotateImage(int resId) {
        cropImageView.postRotate(resId);
        // Re-fits the image after the rotation so that it again covers the crop bounds.
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * resId is an index into allowedGestures, not a resource. Code 1 enables scale only, 2 rotate
     * only, and 3 both. With the default {1, 2, 3}, index 0 turns scaling on and rotation off.
     */
    private void setGesturesEnabled(int resId) {
        cropImageView.setScaleEnabled(allowedGestures[resId] == 3 || allowedGestures[resId] == 1);
        cropImageView.setRotateEnabled(allowedGestures[resId] == 3 || allowedGestures[resId] == 2);
    }

    /**
     * Compares against the quotient of ORIGINAL_ASPECT_RATIO, -1, by exact float equality. That
     * value hides the overlay and clears the target ratio. 0 means freestyle, and any other value
     * means a fixed ratio with the frame shown.
     */
    private void setCropAspectRatio(float ratio) {
        if (ratio == (ORIGINAL_ASPECT_RATIO.getAspectRatioX() / ORIGINAL_ASPECT_RATIO.getAspectRatioY())) {
            overlayView.setVisibility(View.INVISIBLE);
            cropImageView.setTargetAspectRatio(0.0F);
            overlayView.setFreestyleCropEnabled(false);
        } else {
            if (ratio == 0) {
                overlayView.setFreestyleCropEnabled(true);
            } else {
                overlayView.setFreestyleCropEnabled(false);
            }
            overlayView.setVisibility(View.VISIBLE);
            cropImageView.setTargetAspectRatio(ratio);
        }
    }

    /**
     * Runs after initViews, because parseIntentOptions and setImageUri both use cropImageView, and
     * the options are applied before the image is set. If either URI is missing, a
     * NullPointerException is stored in the result rather than thrown, and the activity finishes.
     */
    private void parseInputOutputUris(@NonNull Intent intent) {
        Uri sourceUri = intent.getParcelableExtra("2.2.0-native.InputUri");
        Uri outputUri = intent.getParcelableExtra("2.2.0-native.OutputUri");
        this.sourceUri = sourceUri;
        parseIntentOptions(intent);
        if (sourceUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(sourceUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        } else {
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    /**
     * With bottom controls, index 0 decides scaling and index 1 decides rotation, so the defaults
     * enable both. Without them, index 0 decides both through setGesturesEnabled, so the defaults
     * leave only scaling on.
     */
    private void setupGestureModes() {
        if (showBottomControls) {
            if (allowedGestures != null && allowedGestures.length > 0) {
                // Set initial mode according to allowed gestures
                cropImageView.setScaleEnabled(allowedGestures[0] == 3 || allowedGestures[0] == 1);
            }
            if (allowedGestures != null && allowedGestures.length > 1) {
                // Set initial mode according to allowed gestures
                cropImageView.setRotateEnabled(allowedGestures[1] == 3 || allowedGestures[1] == 2);
            }
        } else {
            setGesturesEnabled(0);
        }
    }

    /**
     * 设置顶部操作栏
     */
    private void setupToolbar() {
        // Uses toolbarTitle and toolbarWidgetColor, so processIntentOptions assigns them before
        // calling this.
        TextView toolbarTitleView = (TextView) findViewById(R.id.crop_toolbar_title);
        // Initialize toolbar
        toolbarTitleView.setTextColor(toolbarWidgetColor);
        toolbarTitleView.setText(toolbarTitle);

        // X button
        TextView cancelTextView = findViewTyped(R.id.crop_cancel);
        cancelTextView.setText(ResourceUtils2.getString(R.string.button_q_xiao));
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes without setting a result, so the caller receives RESULT_CANCELED
                // unless a result was set earlier.
                ClickTracker.onClick(view);
                finish();
            }
        });
        TextView doneTextView = findViewTyped(R.id.crop_done);
        doneTextView.setText(ResourceUtils2.getString(R.string.button_q_ding));
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Unlike the menu crop item, this button always crops, whatever the overlay's
                // visibility.
                cropAndSaveImage();
            }
        });
    }

    /**
     * 设置底部比例选择
     */
    private void setupAspectRatioWidget(@NonNull Intent intent) {
        // Reads the same default index and option list that parseIntentOptions reads, so the
        // highlighted view and the applied ratio come from the same entry.
        int aspectRationSelectedByDefault = intent.getIntExtra("2.2.0-native.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("2.2.0-native.AspectRatioOptions");
        LinearLayout linearLayoutAspectRatio = (LinearLayout) findViewById(R.id.crop_aspect_ratio_controls);
        // With no options, the bar is hidden and the target ratio is set to NaN.
        // parseIntentOptions runs later in onCreate and sets the target again, so that later value
        // is the one that stays.
        if (null == aspectRatioList || aspectRatioList.isEmpty()) {
            cropImageView.setTargetAspectRatio(Float.NaN);
            linearLayoutAspectRatio.setVisibility(View.GONE);
            return;
        }
        List<AspectRatio> aspectRatios = new ArrayList<>();
        aspectRatios.addAll(aspectRatioList);
        // A 1:1 entry is appended only to give the rotate button a view. It is always last, and
        // the click wiring below depends on that position.
        AspectRatio rotate = new AspectRatio(ResourceUtils2.getString(R.string.description_x_zhuan), 1, 1);
        aspectRatios.add(rotate);
        linearLayoutAspectRatio.setVisibility(View.VISIBLE);
        // Zero width with weight 1 splits the bar evenly among the frames; the one params object
        // is shared by every frame.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        for (AspectRatio ratio : aspectRatios) {
            FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.ucrop_aspect_ratio, null);
            frameLayout.setLayoutParams(params);
            AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) frameLayout.getChildAt(0);
            aspectRatioTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(this, R.dimen.text_button_name_mini_font));
            aspectRatioTextView.setActiveColor(widgetActiveColor);
            // A null option is drawn as a 0:0 entry with the free label, while its tag stays null.
            if (null == ratio) {
                aspectRatioTextView.setAspectRatio(new AspectRatio(ResourceUtils2.getString(R.string.description_zycj), 0f, 0f));
            } else {
                aspectRatioTextView.setAspectRatio(ratio);
            }
            aspectRatioTextView.setTag(ratio);
            linearLayoutAspectRatio.addView(frameLayout);
            aspectRatioViews.add(frameLayout);
        }
        // The default index counts into the same order as the intent's list, since the rotate
        // entry comes after all the options.
        aspectRatioViews.get(aspectRationSelectedByDefault).setSelected(true);

        for (int index = 0; index < aspectRatioViews.size(); index++) {
            ViewGroup cropAspectRatioView = aspectRatioViews.get(index);
            // The last view rotates the image by 90 degrees instead of changing the ratio.
            if (index == aspectRatioViews.size() - 1) {
                cropAspectRatioView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        rotateImage(90);
                    }
                });
            } else {
                cropAspectRatioView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
                        // The ratio is read with the view's current selected state, before any
                        // selection change below.
                        float ratioValue = aspectRatioTextView.getAspectRatio(v.isSelected());

                        setCropAspectRatio(ratioValue);
                        // Re-fits the image so that it covers the new crop frame.
                        cropImageView.setImageToWrapCropBounds();
                        // Selection moves only when a different view was tapped; tapping the
                        // selected view leaves the selection as it is.
                        if (!v.isSelected()) {
                            for (ViewGroup cropAspectRatioView : aspectRatioViews) {
                                cropAspectRatioView.setSelected(cropAspectRatioView == v);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * 处理意图项 设置顶部操作栏 设置底部比例选择
     */
    private void processIntentOptions(@NonNull Intent intent) {
        // Reads the display options first, because setupToolbar and initViews use these fields.
        this.statusBarColor = intent.getIntExtra("2.2.0-native.StatusBarColor", ContextCompat.getColor(this, R.color.ucrop_color_statusbar));
        this.toolbarColor = intent.getIntExtra("2.2.0-native.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        this.widgetActiveColor = intent.getIntExtra("2.2.0-native.UcropColorWidgetActive", ContextCompat.getColor(this, R.color.ucrop_color_widget_active));
        this.toolbarWidgetColor = intent.getIntExtra("2.2.0-native.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        this.cancelDrawable = intent.getIntExtra("2.2.0-native.UcropToolbarCancelDrawable", R.drawable.ucrop_ic_cross);
        this.cropDrawable = intent.getIntExtra("2.2.0-native.UcropToolbarCropDrawable", R.drawable.ucrop_ic_done);
        String toolbarTitle;
        toolbarTitle = intent.getStringExtra("2.2.0-native.UcropToolbarTitleText");
        this.toolbarTitle = (toolbarTitle == null) ? getResources().getString(R.string.ucrop_label_edit_photo) : toolbarTitle;
        this.logoColor = intent.getIntExtra("2.2.0-native.UcropLogoColor", ContextCompat.getColor(this, R.color.ucrop_color_default_logo));
        // Bottom controls stay hidden unless the intent explicitly passes false for the hide flag.
        this.showBottomControls = !intent.getBooleanExtra("2.2.0-native.HideBottomControls", true);
        this.rootBackgroundColor = intent.getIntExtra("2.2.0-native.UcropRootViewBackgroundColor", ContextCompat.getColor(this, R.color.ucrop_color_crop_background));

        // 设置顶部操作栏
        setupToolbar();
        // 初始化视图
        initViews();

        //noinspection ConstantConditions
        if (showBottomControls) {//显示底部操作栏的情况
            ViewGroup wrapper = (ViewGroup) findViewById(R.id.crop_photobox);
            // 设置底部比例选择
            setupAspectRatioWidget(intent);
        }
    }

    /**
     * Sets loading so that the menu shows the loader. On success, the callback reports the file
     * URI with the view's target ratio, zero offsets and the saved width and height. On failure,
     * it shows a toast and returns the error. Both paths finish the activity.
     */
    protected void cropAndSaveImage() {
        loading = true;
        supportInvalidateOptionsMenu();
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri uri, int imageWidth, int imageHeight) {
                dismissLoading();
                setResultOk(uri, cropImageView.getTargetAspectRatio(), 0, 0, imageWidth, imageHeight);
                finish();
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                dismissLoading();
                ToastUtils.makeText(CropActivity.this, ResourceUtils2.getString(R.string.message_tst_picture_cut_fail), Toast.LENGTH_SHORT).show();
                setResultError(t);
                finish();
            }
        });
    }

    protected void setResultError(Throwable throwable) {
        // Result code 96 carries the throwable and, under the output-URI key, the source URI.
        setResult(96, new Intent().putExtra("2.2.0-native.Error", throwable).putExtra("2.2.0-native.OutputUri", sourceUri));
    }

    protected void setResultOk(Uri resultUri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // Packs the output URI, ratio, size and offsets into RESULT_OK extras. offsetX and offsetY
        // are stored exactly as the caller passes them.
        setResult(RESULT_OK, new Intent()
                .putExtra("2.2.0-native.OutputUri", resultUri)
                .putExtra("2.2.0-native.CropAspectRatio", resultAspectRatio)
                .putExtra("2.2.0-native.ImageWidth", imageWidth)
                .putExtra("2.2.0-native.ImageHeight", imageHeight)
                .putExtra("2.2.0-native.OffsetX", offsetX)
                .putExtra("2.2.0-native.OffsetY", offsetY));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before processIntentOptions looks up its views.
        setContentView(R.layout.activity_crop);
        final Intent intent = getIntent();
        // 处理意图项 设置顶部操作栏 设置底部比例选择
        processIntentOptions(intent);
        // 初始化基本操作和底部操作控件相关
        parseInputOutputUris(intent);
        // Activity all data set and ready for conversion
        setupGestureModes();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // mutate gives each icon its own state, so the color filter does not tint other users of
        // the same drawable. The loader icon's animation is started whenever the item has an icon.
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        MenuItem menuItemLoader = menu.findItem(R.id.menu_loader);
        Drawable menuItemLoaderIcon = menuItemLoader.getIcon();
        if (menuItemLoaderIcon != null) {
            try {
                menuItemLoaderIcon.mutate();
                menuItemLoaderIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
                menuItemLoader.setIcon(menuItemLoaderIcon);
            } catch (IllegalStateException e) {
                Log.i("CropActivity", String.format("%s - %s", e.getMessage(), getString(R.string.ucrop_mutate_exception_hint)));
            }
            ((Animatable) menuItemLoader.getIcon()).start();
        }

        MenuItem menuItemCrop = menu.findItem(R.id.menu_crop);
        // The crop item's icon comes from cropDrawable, which may be replaced by an intent extra.
        Drawable menuItemCropIcon = ContextCompat.getDrawable(this, cropDrawable);
        if (menuItemCropIcon != null) {
            menuItemCropIcon.mutate();
            menuItemCropIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            menuItemCrop.setIcon(menuItemCropIcon);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the overlay is hidden (the original ratio), nothing is cropped: the source URI is
        // returned with ratio 1 and with offsets and size all set to 1. A null overlay falls
        // through to cropping.
        if (item.getItemId() == R.id.menu_crop) {
            if (null == overlayView || overlayView.getVisibility() == View.VISIBLE) {
                cropAndSaveImage();
            } else {
                setResultOk(sourceUri, 1, 1, 1, 1, 1);
                finish();
            }
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Both handled items still reach the superclass after being handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one of the crop item and the loader is visible at any time.
        menu.findItem(R.id.menu_crop).setVisible(!loading);
        menu.findItem(R.id.menu_loader).setVisible(loading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops pending image animations when the screen stops. The check covers a cropImageView
        // that was never assigned.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }


}
