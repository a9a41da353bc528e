/*
 * Runs a drawing board that draws either on a blank canvas or over a background image, chosen by
 * whether the incoming ImagePaths has a bgPath. onCreate reads the ImagePaths and two flags from
 * the launching Intent. It builds a DoodleViewWrapper and a touch gesture listener, and hooks that
 * listener to the selection and item-event listener classes. Toolbar clicks arrive through
 * onBtnClick and onRightButtonClick, and the DrawingBoardView panel calls back through the
 * IBoardListener methods; both paths change pen, shape, size, alpha and colour on the same
 * IDoodle. The wrapper keeps a size and an alpha for each pen, plus the current colour in the
 * unattached mBtnColor view, so switching pens brings them back. Results go out through
 * DrawBoardHelper, and the static start methods pass them on to the caller's listener.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import imaging.BitmapLoader;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.MediaSelector;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.ImagePaths;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleBitmap;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleFillColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleOnTouchGestureListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleParams;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleText;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleTouchDetector;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleListener;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleShape;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.helper.DrawBoardHelper;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.iAcitivyResultListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.StringUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SubviewSplitActivity;

import java.util.HashMap;
import java.util.Map;

public class DrawingBoardActivity extends SubviewSplitActivity implements IBoardListener {
    public final static String TAG = "Doodle";//显示的tag名
    /**
     * Intent extra keys: COMPLEX is passed to setmComplexable and defaults to true when absent;
     * HasWorks defaults to false.
     */
    private static final String COMPLEX = ".complex";
    private static final String HasWorks = "HasWorks";

    /**
     * Size defaults are multiplied by the doodle's unit size in onReady, while the alpha defaults
     * are stored in mPenAlphaMap as they are.
     */
    public final static int DEFAULT_BRUSH_ALPHA = 100;
    public final static int DEFAULT_ERASER_SIZE = 10;
    public final static int DEFAULT_TEXT_SIZE = 6;
    public final static int DEFAULT_BITMAP_SIZE = 10;
    public final static int DEFAULT_TEXT_ALPHA = 100;
    public final static int DEFAULT_BITMAP_ALPHA = 100;

    /**
     * Result code set by the doodle listener's onError just before the activity finishes.
     */
    public static final int RESULT_ERROR = -111;

    /**
     * drawing_board is chosen when bgPath is empty and graffiti otherwise; only drawing_board lets
     * btn_bg open the background panel.
     */
    public enum eModel{
        drawing_board,graffiti;

        /**
         * @return 是画板
         */
        public boolean isDrawModel(){
             return this == drawing_board;
        }
    }
    /**
     * mDoodle and mDoodleView hold the same object (assigned in onCreate); these fields are
     * package-private so the two listener classes can reach them.
     */
    DrawingBoardView mDrawingBoardView;
    IDoodle mDoodle;
    DoodleView mDoodleView;
    DoodleOnTouchGestureListener mTouchGestureListener;
    private eModel mCurrentModel;
    private boolean mHasWorks;

    private DoodleParams mDoodleParams;
    private AutoRelativeLayout mFrameLayout;
    private AutoRelativeLayout mExampleContainer;
    private DragScaleView mExampleImage;
    private View mBtnColor;
    /**
     * Last button from the board view's recheck list that was selected; onUnCheckedPanelGone
     * selects it again.
     */
    private int mCurrentSelect = AppResources.id.btn_paint;

    /**
     * Ids outside getCheckBtn are ignored. For a known id, that button gets the ls_color_bg_c9
     * background and every other checkable button turns white. Only ids in getRecheckBtn are
     * remembered in mCurrentSelect.
     */
    final void checkBtnSelect(int current) {
        if (mDrawingBoardView.getCheckBtn().contains(current)) {

            if (mDrawingBoardView.getRecheckBtn().contains(current)) {
                mCurrentSelect = current;
            }

            for (Integer checkBtnId : mDrawingBoardView.getCheckBtn()) {
                View buttonView = findView(checkBtnId);
                if (checkBtnId == current) {
                    buttonView.setBackgroundColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_bg_c9));
                } else {
                    buttonView.setBackgroundColor(SkinResourcesUtils.getColor(AppResources.color.white));
                }
            }
            // Choosing any button except btn_hand takes the view out of edit mode.
            exitEditAndScale(current != AppResources.id.btn_hand, current != AppResources.id.btn_select);
            mDrawingBoardView.checkRestButton(false, mDoodleView);

        }
    }

    private void exitEditAndScale(boolean isExitSelect, boolean isExitScale) {
        if (isExitSelect && mDoodleView.isEditMode()) {
            mDoodleView.setEditMode(false);
        }
    }

    /**
     * mDoodleView is still null when onCreate finished early because the Intent had no ImagePaths.
     */
    @Override
    public void onResume(){
        super.onResume();
        if (mDoodleView != null) {
            mDoodleView.refreshAll();
            LSLogUtils.d("强制重绘");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mDrawingBoardView is created before the ImagePaths check in onCreate, so it exists here
        // even after an early finish.
        mDrawingBoardView.saveSpColor();
    }

    @Override
    public void onUnCheckedPanelGone() {
        checkBtnSelect(mCurrentSelect);
    }

    /**
     * Puts the view back to rotation 0 and scale 1 about (0, 0), turns bound limiting back on,
     * then refreshes the reset button with true.
     */
    @Override
    public void ResetBoardBtn() {
        mDoodleView.setDoodleRotation(0);
        mDoodleView.setDoodleScale(1, 0, 0);
        mTouchGestureListener.limitBound(true);
        mDrawingBoardView.checkRestButton(true, mDoodleView);
    }

    /**
     * Per-pen size and alpha. onReady seeds them, the wrapper's setPen updates them whenever the
     * pen changes with no item selected, and setBtnText reads the TEXT size from here.
     */
    private final Map<IDoodlePen, Float> mPenSizeMap = new HashMap<>();
    private final Map<IDoodlePen, Integer> mPenAlphaMap = new HashMap<>();
    /**
     * Last style chosen in the panel; btn_paint applies it again when returning to the
     * hand-written brush, because the eraser, line and polygon tools force normal.
     */
    private PenManager.ePaintType mLastPaintType = PenManager.ePaintType.normal;


    /**
     * Builds a hidden DragScaleView 256 scaled units wide inside mExampleContainer. Its listener
     * shows a confirm dialog, and confirming removes the view and sets mExampleImage to null, so
     * the next btn_linm click picks a new image.
     */
    private void addExampleView() {
        mExampleImage = new DragScaleView(getActivity());
        mExampleImage.setId(View.generateViewId());
        mExampleImage.setmRightTopView(BitmapFactory.decodeResource(getResources(), AppResources.drawable.ls_doodle_example_del));
        mExampleImage.setmRightBottomView(BitmapFactory.decodeResource(getResources(), AppResources.drawable.ls_doodle_example_scale));
        mExampleImage.setAdjustViewBounds(true);
        AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(Global.var.scale.size().scaleX(256), AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
        mExampleImage.setLayoutParams(layoutParams);
        mExampleImage.setVisibility(View.GONE);
        mExampleImage.setmListener(() -> MDialog.showAlert(getActivity(), SkinResourcesUtils.getString(AppResources.string.title_t_shi), SkinResourcesUtils.getString(AppResources.string.message_draw_board_remove_example),SkinResourcesUtils.getString(AppResources.string.button_q_xiao),SkinResourcesUtils.getString(AppResources.string.button_q_ding), view -> {
            mExampleContainer.removeView(mExampleImage);
            mExampleImage = null;
        }));
        mExampleContainer.addView(mExampleImage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_drawing_board);
        mDrawingBoardView = new DrawingBoardView(this, this);

        // A missing ImagePaths ends the activity before any doodle view is built.
        ImagePaths imagePathes = KidsUtils.resultFromIntent(getIntent(), ImagePaths.class);
        boolean comlexable = getIntent().getBooleanExtra(COMPLEX, true);
        mHasWorks = getIntent().getBooleanExtra(HasWorks,false);
        mDrawingBoardView.setLayoutHasWorks(mHasWorks);

        // mBtnColor is never added to a layout; its background holds the current colour (starting
        // red) so setPen can read it back.
        mBtnColor = new View(getActivity());
        mBtnColor.setBackgroundColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_red));
        if (imagePathes == null) {
            Log.e("TAG", "imagePathes is null!");
            finish();
            return;
        }

        mFrameLayout = findViewById(AppResources.id.doodle_container);
        mExampleContainer = (AutoRelativeLayout) findView(AppResources.id.example_image_container);


        // With mPaintUnitSize 5, onReady sets the brush size to 5 times the doodle's unit size.
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = true;
        mDoodleParams.mPaintUnitSize = 5;
        mDoodleParams.mPaintColor = SkinResourcesUtils.getColor(AppResources.color.ls_color_black);
        mDoodleParams.mSupportScaleItem = true;

        mDoodleView = new DoodleViewWrapper(getActivity(), imagePathes, true, new IDoodleListener() {

            @Override
            public void onSaved(IDoodle doodle, ImagePaths imagePaths,Runnable callback) {
                // When there is no complexPath, both layersPath and complexPath are set to empty
                // before the paths are handed to DrawBoardHelper.
                if (imagePaths.complexPath == null) {
                    imagePaths.layersPath = "";
                    imagePaths.complexPath = "";
                }

                DrawBoardHelper.getInstance().resultData(imagePaths);
                DrawingBoardActivity.this.finish();
            }

            // Size rule: unit size 2 gives 5 × 2 = 10. If that product is not positive, a positive
            // mPaintPixelSize is used, and failing that the doodle's current size.
            @Override
            public void onReady(IDoodle doodle) {
                float mPaintUnitSize = 0;
                float pixSize;

                if (mDoodleParams.mPaintUnitSize > 0) {
                    mPaintUnitSize = mDoodleParams.mPaintUnitSize * mDoodle.getUnitSize();
                }

                if (mPaintUnitSize <= 0) {
                    if (mDoodleParams.mPaintPixelSize > 0) {
                        pixSize = mDoodleParams.mPaintPixelSize;
                    } else {
                        pixSize = mDoodle.getSize();
                    }
                    mPaintUnitSize = pixSize;
                }

                mDoodle.setSize(mPaintUnitSize);
                mDoodle.setmAlpha(100);
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setFillColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setPenStyle(PenManager.ePaintType.normal);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);

                // Seeds the per-pen maps: eraser 10 units, text 6, bitmap 10. ERASER has no alpha
                // entry, so switching to the eraser keeps whatever alpha was in use.
                mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize());
                mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getUnitSize() * DEFAULT_ERASER_SIZE);
                mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
                mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);

                mPenAlphaMap.put(DoodlePen.BRUSH, mDoodle.getmAlpha());
                mPenAlphaMap.put(DoodlePen.TEXT, DEFAULT_TEXT_ALPHA);
                mPenAlphaMap.put(DoodlePen.BITMAP, DEFAULT_BITMAP_ALPHA);
            }

            @Override
            public void onError(int errorCode, String msg) {
                setResult(RESULT_ERROR);
                finish();
            }

            @Override
            public void onChange(boolean isEmpty, boolean isSave) {
            }

        });
        mDoodle = mDoodleView;
        mDoodleView.setmComplexable(comlexable);

        // Selection events go to DrawingBoardSelectionListener and delete requests to
        // DrawingBoardItemEventListener; the end of a scale gesture refreshes the reset button.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DrawingBoardSelectionListener(this)) {
            @Override
            public void setSupportScaleItem(boolean support) {
                super.setSupportScaleItem(support);
            }
        };
        mTouchGestureListener.setmDeleteItemListener(new DrawingBoardItemEventListener(this));
        mTouchGestureListener.setmDoodleScaleListener(new DoodleOnTouchGestureListener.IDoodleScaleListener() {
            @Override
            public void onScaleBegin() {
            }

            @Override
            public void onScaleEnd() {
                mDrawingBoardView.checkRestButton(false, mDoodleView);
            }

            @Override
            public void onScale(float scale, float px, float py) {
            }
        });
        final DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);

        /**
         *  创建 画板 OR 涂鸦板.
         */
        mCurrentModel = TextUtils.isEmpty( imagePathes.bgPath ) ? eModel.drawing_board : eModel.graffiti;
        if ( mCurrentModel.isDrawModel() ) {
            mFrameLayout.addView(mDoodleView, -1, -1);
        }else{
            /**
             * 为了背景图 不压缩
             */
            mFrameLayout.post(() -> {
                Bitmap bgBitmap = BitmapLoader.load(getActivity(), imagePathes.bgPath);
                float ratio = (float) bgBitmap.getWidth() / bgBitmap.getHeight();
                int width = mFrameLayout.getWidth();
                int height = mFrameLayout.getHeight();
                if (ratio > (float) width / height) {
                    height = (int) (width / ratio);
                } else {
                    width = (int) (height * ratio);
                }
                mDoodleView.setLayoutParams(new AutoRelativeLayout.LayoutParams(width, height));
                mFrameLayout.addView(mDoodleView);
            });
        }

        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    /**
     * Bitmap and copy pens are kept from writing their colour into mBtnColor or into the selected
     * item.
     */
    private boolean canChangeColor(IDoodlePen iDoodlePen) {
        return iDoodlePen != DoodlePen.BITMAP && iDoodlePen != DoodlePen.COPY;
    }

    /**
     * Asks the doodle to fill at the local point using the given doodle's fill colour. When the
     * callback receives a bitmap it is added as a DoodleFillColor item at (0, 0) with the current
     * size; a null bitmap adds nothing.
     */
    final void createDoodleFillColor(IDoodle doodle, float localX, float localY) {
        mDoodle.setFillColor(doodle.getFillColor(), localX, localY, bitmap -> {
            if (bitmap != null) {
                DoodleFillColor fillColor = new DoodleFillColor(mDoodle, bitmap, mDoodle.getSize(), 0, 0);
                mDoodle.addItem(fillColor);
            }
        });
    }

    /**
     * Extends the doodle view so that pen, colour, size and alpha changes also update the per-pen
     * maps, mBtnColor, the seek bars and the selected item.
     */
    public class DoodleViewWrapper extends DoodleView {
        /**
         * Drawable-outside flag saved on entering edit mode; null until the first entry.
         */
        Boolean mLastIsDrawableOutside = null;

        public DoodleViewWrapper(Context context, ImagePaths imagePaths, boolean edit, IDoodleListener listener) {
            super(context, imagePaths, edit, listener);
        }

        @Override
        public void setPen(IDoodlePen pen) {
            // The outgoing pen is read before super.setPen so its size and alpha can be stored
            // under that pen.
            IDoodlePen current = getPen();
            super.setPen(pen);

            // Skipped while an item is selected: the selection listener sets pen, size and alpha
            // from the item, and those values must not replace the per-pen settings. Example: with
            // the brush at 10 and unit size 2, switching to the eraser stores BRUSH = 10 and loads
            // 20.
            if (mTouchGestureListener.getSelectedItem() == null) {
                mPenSizeMap.put(current, getSize());
                Float newSize = mPenSizeMap.get(pen);
                if (newSize != null) {
                    mDoodle.setSize(newSize);
                }
                mPenAlphaMap.put(current, getmAlpha());
                Integer newAlpha = mPenAlphaMap.get(pen);
                if (newAlpha != null) {
                    mDoodle.setmAlpha(newAlpha);
                }
                // Brush, text and bitmap pens take their colour back from mBtnColor. Any
                // background other than a ColorDrawable is cast to BitmapDrawable, which is the
                // only other kind setColor stores.
                if (pen == DoodlePen.BRUSH) {
                    Drawable drawable = mBtnColor.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        mDoodle.setColor(new DoodleColor(((ColorDrawable) drawable).getColor()));
                    } else {
                        mDoodle.setColor(new DoodleColor(((BitmapDrawable) drawable).getBitmap()));
                    }
                } else if (pen == DoodlePen.TEXT) {
                    Drawable drawable = mBtnColor.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        mDoodle.setColor(new DoodleColor(((ColorDrawable) drawable).getColor()));
                    } else {
                        mDoodle.setColor(new DoodleColor(((BitmapDrawable) drawable).getBitmap()));
                    }
                } else if (pen == DoodlePen.BITMAP) {
                    Drawable drawable = mBtnColor.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        mDoodle.setColor(new DoodleColor(((ColorDrawable) drawable).getColor()));
                    } else {
                        mDoodle.setColor(new DoodleColor(((BitmapDrawable) drawable).getBitmap()));
                    }
                }
            }
        }

        @Override
        public void setColor(IDoodleColor color) {
            IDoodlePen current = getPen();
            super.setColor(color);
            // Colours that are not a DoodleColor only reach super and are not mirrored into
            // mBtnColor or the selected item.
            DoodleColor c = (color instanceof DoodleColor) ? (DoodleColor) color : null;
            if (c != null && canChangeColor(current)) {
                if (c.getType() == DoodleColor.Type.COLOR) {
                    mBtnColor.setBackgroundColor(c.getColor());
                } else if (c.getType() == DoodleColor.Type.BITMAP) {
                    mBtnColor.setBackground(new BitmapDrawable(getResources(), c.getBitmap()));
                }
                // The selected item receives getColor().copy() rather than the object held by the
                // view.
                if (mTouchGestureListener.getSelectedItem() != null) {
                    mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
                }
            }
        }

        @Override
        public boolean undo() {
            // Clears the selection before the undo runs.
            mTouchGestureListener.setSelectedItem(null);
            return super.undo();
        }

        @Override
        public void enableZoomer(boolean show) {
            super.enableZoomer(show);
        }

        @Override
        public void setEditMode(boolean model) {
            // Does nothing when the mode does not change, so a second entry cannot overwrite the
            // saved drawable-outside flag.
            if (model == isEditMode()) {
                return;
            }
            super.setEditMode(model);
            if (model) {
                mLastIsDrawableOutside = mDoodle.isDrawableOutside();
                mDoodle.setIsDrawableOutside(false);
            } else {
                if (mLastIsDrawableOutside != null) {
                    mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
                }
                // Applying the current pen again through setPen brings back its stored size, alpha
                // and colour, but only when nothing is selected; then the selection is cleared.
                if (mTouchGestureListener.getSelectedItem() == null) {
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
            }
        }

        @Override
        public void itemStackChanged(int undoStackSize, int redoStackSize) {
            // Passes undo and redo stack sizes on to the board view.
            mDrawingBoardView.itemStackChanged(undoStackSize, redoStackSize);
        }

        @Override
        public void clear() {
            super.clear();
            mTouchGestureListener.setSelectedItem(null);
        }

        @Override
        public void setShape(IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float size) {
            super.setSize(size);
            // The seek bar gets the size truncated to an int, for example 12.7 becomes 12.
            mDrawingBoardView.setSeekBarSize((int) size);

            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        @Override
        public void setmAlpha(int mAlpha) {
            super.setmAlpha(mAlpha);
            mDrawingBoardView.setSeekBarAlpha(mAlpha);

            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setmAlpha(getmAlpha());
            }
        }

    }

    /**
     * Opens the media picker. A non-empty path creates the example view and loads the image scaled
     * to half the doodle view's width and height; an empty path leaves mExampleImage null.
     */
    private void createExampleImage() {
        MediaSelector.builder().selectImage(getActivity(), path -> {
            if (!StringUtil.isEmpty(path)) {
                addExampleView();
                mExampleImage.setImageBitmap(BitmapLoader.loadScaled(mDoodleView.getWidth()/2,mDoodleView.getHeight()/2,path));
                mExampleImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setBackgroundBitmap(int[] colors, Bitmap bitmap) {
        // A bitmap takes priority. Without one, more than one colour sets a multi-colour
        // background and a single colour sets a solid one, so colors must hold at least one
        // element.
        if (bitmap != null) {
            mDoodle.setBackgroundBitmap(bitmap);

        } else {
            if (colors.length > 1) {
                mDoodle.setBackgroundBitmap(colors);
            } else {
                mDoodle.setBackgroundBitmap(colors[0]);
            }
        }
    }

    @Override
    public void setBtnText(final String text) {
        // Leaves edit mode first, then switches to the TEXT pen so its stored size and alpha
        // apply. The new DoodleText is placed at half the center width and height, takes the TEXT
        // size from the map and a copy of the colour, and is selected.
        if (mDoodleView.isEditMode()) {
            mDoodleView.setEditMode(false);
        }
        mDoodle.setPen(DoodlePen.TEXT);
        int x = mDoodleView.getCenterWidth() / 2;
        int y = mDoodleView.getCenterHeight() / 2;
        DoodleText doodleText = new DoodleText(mDoodle, text, mPenSizeMap.get(DoodlePen.TEXT), mDoodle.getColor().copy(), x, y);
        mDoodle.addItem(doodleText);
        mTouchGestureListener.setSelectedItem(doodleText);
        mDoodle.refresh();
    }
    @Override
    public void onBackPressed(){
        // Confirming reports an ImagePaths whose three values are all null and then finishes;
        // cancelling keeps the board open.
        MDialog mDialog = new MDialog(this) ;
        mDialog.setMessage(SkinResourcesUtils.getString(AppResources.string.message_dig_sure_exit_live_room_no_speaking));
        mDialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
        mDialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding),v->{
            DrawBoardHelper.getInstance().resultData(new ImagePaths(null, null, null));
            finish() ;
        });
        mDialog.show();
    }
    @Override
    public void setBtnSelectColor(int color) {
        // Goes through the wrapper's setColor, so mBtnColor and any selected item follow.
        mDoodleView.setColor(new DoodleColor(color));
    }

    @Override
    public void setPenStyle(PenManager.ePaintType paintType) {
        Log.e("hy", "当前画笔样式  + " + paintType.toString());
        // Remembered so that btn_paint can apply the style again.
        mLastPaintType = paintType;
        mDoodle.setPenStyle(paintType);
    }


    @Override
    public void setBtnSticker(Bitmap bitmap) {
        // A null bitmap is ignored; this includes a file that BitmapFactory.decodeFile could not
        // decode.
        if (bitmap == null) {
            return;
        }
        mDoodle.setPen(DoodlePen.BITMAP);
        // getSize now returns the BITMAP pen's size. Example: center width 800 and size 20 give x
        // = (800 − 20 × 10) / 2 = 300; y uses the bitmap's height-to-width ratio, so for a 100×50
        // bitmap it is (centerHeight − 100) / 2.
        float x = (mDoodleView.getCenterWidth() - mDoodle.getSize() * DEFAULT_BITMAP_SIZE) / 2;
        float y = (mDoodleView.getCenterHeight() - mDoodle.getSize() * DEFAULT_BITMAP_SIZE * bitmap.getHeight() / bitmap.getWidth()) / 2;
        DoodleBitmap item = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), x, y);
        mDoodle.addItem(item);
        mTouchGestureListener.setSelectedItem(item);
        mDoodle.refresh();
    }

    @Override
    public void setBtnSticker(String path) {
        setBtnSticker(BitmapFactory.decodeFile(path));
    }

    @Override
    public void setBtnPolygon(DoodleShape shape) {
        // Changes the shape but keeps the current pen, and always uses the normal style.
        mDoodle.setShape(shape);
        mDoodle.setPenStyle(PenManager.ePaintType.normal);
    }

    @Override
    public void setSeekBarSize(int size) {
        // Compares against the truncated size, so calling again with the same value does nothing.
        if ((int) mDoodle.getSize() != size) {
            mDoodle.setSize(size);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(size);
            }
        }
    }

    @Override
    public void setSeekBarAlpha(int alpha) {
        if (mDoodle.getmAlpha() != alpha) {
            mDoodle.setmAlpha(alpha);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setmAlpha(alpha);
            }
        }
    }

    /**
     * Handles the top-bar buttons. Save and finish run only when OnClickUntils.isDispatchClick
     * returns true, and both first call changeLayoutShow with -1.
     */
    @SuppressLint("NonConstantResourceId")
    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.btn_back || id == R.id.board_back_label) {
            onBackPressed();
        } else if (id == AppResources.id.btn_save) {
            mDrawingBoardView.changeLayoutShow(-1);
            if ( OnClickUntils.isDispatchClick() ) {
                mDoodleView.onSave();
            }
        } else if (id == AppResources.id.btn_finish) {
            mDrawingBoardView.changeLayoutShow(-1);
            if ( OnClickUntils.isDispatchClick() ) {
                mDoodleView.onFinishBack();
            }
        } else if (id == AppResources.id.btn_linm) {
            mDrawingBoardView.changeLayoutShow(id);

            // The first click, or the first after a deletion, picks a new image; later clicks
            // switch the example between VISIBLE and INVISIBLE.
            if (mExampleImage == null) {
                createExampleImage();
            } else {
                if (mExampleImage.getVisibility() == View.VISIBLE) {
                    mExampleImage.setVisibility(View.INVISIBLE);
                } else {
                    mExampleImage.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == AppResources.id.btn_bg) {
            // In graffiti mode the background cannot change, so a toast is shown instead.
            if ( mCurrentModel.isDrawModel() ) {
                mDrawingBoardView.changeLayoutShow(id);
            }else{
                toastShort(AppResources.string.message_draw_board_disable_change_bg) ;
                mDrawingBoardView.changeLayoutShow(-1);
            }
        } else if (id == AppResources.id.btn_tiez) {
            mDrawingBoardView.changeLayoutShow(id);
        } else if (id == AppResources.id.btn_clear) {
            mDrawingBoardView.changeLayoutShow(id);
            MDialog mDialog = new MDialog(this);
            mDialog.setMessage(SkinResourcesUtils.getString(AppResources.string.message_draw_board_clear));
            mDialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
            // Clearing happens only after the user confirms.
            mDialog.addYesAction(SkinResourcesUtils.getString(AppResources.string.button_q_ding), v1 -> mDoodle.clear());
            mDialog.show();
        } else if (id == AppResources.id.btn_chex || id == R.id.board_undo_label) {
            mDrawingBoardView.changeLayoutShow(id);
            // A false return from undo or redo(1) means there was nothing to undo or redo, and a
            // toast says so.
            if (!mDoodle.undo())
                toastShort(AppResources.string.message_draw_board_undo_all);
        } else if (id == AppResources.id.btn_fanchex || id == R.id.board_redo_label) {
            mDrawingBoardView.changeLayoutShow(id);
            if (!mDoodle.redo(1))
                toastShort(AppResources.string.message_draw_board_redo_all);
        }
    }

    /**
     * checkBtnSelect runs first for every id, which also leaves edit mode unless the id is
     * btn_hand.
     */
    public void onRightButtonClick(View v) {
        int id = v.getId();
        checkBtnSelect(id);
        if (id == AppResources.id.btn_setting) {
            mDrawingBoardView.changeLayoutShow(id);
        } else if (id == AppResources.id.btn_color ) {
            // The panel opens on the current colour, or on the fill colour when the fill pen is
            // active; both casts assume DoodleColor values.
            int color = ((DoodleColor) mDoodle.getColor()).getColor();
            if (mDoodle.getPen() == DoodlePen.FILL_COLOR) {
                color = ((DoodleColor) mDoodle.getFillColor()).getColor();
            }
            mDrawingBoardView.changeLayoutShow(id, color);
        } else if (id == AppResources.id.btn_paint) {
            // When the hand-written brush is already active the panel opens; otherwise the brush
            // and hand-write shape come back with mLastPaintType.
            if ((mDoodle.getPen() == DoodlePen.BRUSH && mDoodle.getShape() == DoodleShape.HAND_WRITE)) {
                mDrawingBoardView.changeLayoutShow(id);

            } else {
                mDrawingBoardView.changeLayoutShow(-1);
                mDoodle.setPen(DoodlePen.BRUSH);
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setPenStyle(mLastPaintType);
            }

        } else if (id == AppResources.id.btn_xiangp) {
            mDrawingBoardView.changeLayoutShow(id);
            mDoodle.setPen(DoodlePen.ERASER);
            mDoodle.setShape(DoodleShape.HAND_WRITE);
            mDoodle.setPenStyle(PenManager.ePaintType.normal);
        } else if (id == AppResources.id.btn_hand) {
            mDrawingBoardView.changeLayoutShow(id);
            mDoodleView.setEditMode(true);
        } else if (id == AppResources.id.btn_tux) {
            // btn_tux draws straight lines with the brush pen.
            mDoodle.setPen(DoodlePen.BRUSH);
            mDoodle.setShape(DoodleShape.LINE);
            mDoodle.setPenStyle(PenManager.ePaintType.normal);
                mDrawingBoardView.changeLayoutShow(id);
        }else if (id == AppResources.id.btn_tianc) {
            if (mDoodleView.isEditMode()) {
                mDoodleView.setEditMode(false);
            }
            // With the fill pen active, each new-item tap is routed by
            // DrawingBoardSelectionListener.onCreateItem to createDoodleFillColor.
            mDoodle.setPen(DoodlePen.FILL_COLOR);
        } else if (id == AppResources.id.btn_text) {
            mDrawingBoardView.changeLayoutShow(id);

        } else if (id == AppResources.id.btn_add) {
            mDrawingBoardView.changeLayoutShow(id);

        } else if (id == AppResources.id.btn_tiaoj) {
            mDrawingBoardView.changeLayoutShow(id);

        }
    }

    /**
     * Unpacks the ImagePaths from the result Intent and hands it to the caller's listener together
     * with the result code.
     */
    private static void deliverResult(iAcitivyResultListener listener, int resultCode, Intent data) {
        ImagePaths imagePaths = KidsUtils.resultFromIntent(data, ImagePaths.class);
        listener.onActivityResult(resultCode, imagePaths);
    }

    public static void start(BaseActivity activity, ImagePaths imagePaths, iAcitivyResultListener<ImagePaths> callback) {
        start(activity, false, imagePaths, callback);
    }

    /**
     * Always sets COMPLEX to true and forwards hasWorks; the two-argument overload passes false.
     */
    public static void start(BaseActivity activity, boolean hasWorks, ImagePaths imagePaths, iAcitivyResultListener<ImagePaths> callback) {
        Intent intent = new Intent(activity, DrawingBoardActivity.class);
        intent.putExtra(COMPLEX, true);
        intent.putExtra(HasWorks,hasWorks);
        KidsUtils.resultToIntent(intent, imagePaths);

        activity.startActivityForResult(intent, (resultCode, data) -> deliverResult(callback, resultCode, data));
    }

    /**
     * Adds no extras, so onCreate falls back to COMPLEX true and HasWorks false.
     */
    public static void startEditImage(ActivityForResult activity, ImagePaths imagePaths, iAcitivyResultListener<ImagePaths> callback) {
        Intent intent = new Intent(activity.getActivity(), DrawingBoardActivity.class);
        KidsUtils.resultToIntent(intent, imagePaths);

        activity.startActivityForResult(intent, (resultCode, data) -> deliverResult(callback, resultCode, data));
    }



}
