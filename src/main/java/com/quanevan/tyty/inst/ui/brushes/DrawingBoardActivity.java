/*
 * Hosts a drawing board where the user paints, fills, erases, adds text and images, and positions
 * a reference picture over a doodle canvas. A custom DoodleView subclass overrides pen, color,
 * size, alpha and edit-mode setters, so every change is mirrored to the toolbar and to whichever
 * item the selection listener holds. Pen size and alpha are remembered per pen in two maps. The
 * last chosen color lives in an off-screen view's background. Toolbar clicks route through
 * selectButton and then switch the pen or shape. The static start methods pass a DoodleInfo in the
 * intent. onSaved returns the saved DoodleInfo with RESULT_OK to the caller's ResultListener.
 */
package com.quanevan.tyty.inst.ui.brushes;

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
import android.view.ViewGroup;

import toolbar.ToolbarListener;
import toolbar.ToolbarPresenter;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleColor;
import com.quanevan.tyty.common.ui.doodle.DoodleParams;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleView;
import com.quanevan.tyty.common.ui.doodle.DragScaleView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.PaletteWorksActivity;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.zhy.autolayout.AutoRelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleBitmap;
import doodlecore.DoodleFillBitmap;
import ea.DoodleInfo;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleText;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleTouchDetector;
import doodlecore.GroupSelectListener;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItemListener;
import doodleapi.DoodleCallback;
import doodleapi.DoodleCallbackHelper;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleSelectableItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleShape;

import java.util.HashMap;
import java.util.Map;

import dialog.ConfirmDialog2;

import resources.ResourceUtils2;

import utils.LoginChecker;
import utils.StringUtils;

import imaging.BitmapLoader;
import helpers.Logger;

import callback.ResultListener;

public class DrawingBoardActivity extends SubviewSplitActivity implements ToolbarListener {

    // region 属性

    private DoodleView doodleView;
    /**
     * Read from the "HasWorks" extra; only when true does the palette button open the works list.
     */
    private boolean hasWorks;
    /**
     * Derived in onCreate from whether the DoodleInfo has a photo path; decides layout sizing and
     * whether the background may be changed.
     */
    private eModel model;
    // 记录当前选择按钮的tag, 隐藏高级设置界面时恢复状态
    private int selectedButtonId = R.id.btn_paint;

    // 工具数值参数：包括畫筆尺寸、透明度、样式
    private final Map<IDoodlePen, Float> penSizes = new HashMap<>();
    private final Map<IDoodlePen, Integer> penAlphas = new HashMap<>();
    /**
     * Remembered brush style, reapplied when the paint button switches back to the hand-write
     * brush after another tool was used.
     */
    private PenManager.ePaintType paintStyle = PenManager.ePaintType.normal;

    // 涂鸦元素
    private DoodleParams doodleParams;
    /**
     * The same object as doodleView, referenced through the IDoodle interface.
     */
    private IDoodle doodle;
    /**
     * Tracks the single selected item; most setters in the view subclass push their new value to
     * this item when one is selected.
     */
    private GroupSelectListener selectionManager;
    /**
     * Never placed in the layout; its background drawable is storage for the last brush color or
     * bitmap, which setPen reads back when switching to BRUSH, TEXT or BITMAP.
     */
    private View colorBackground;

    /**
     * Null until a reference image is chosen and null again after removal, which is how the
     * reference button decides between opening the selector and toggling visibility.
     */
    private DragScaleView exampleImageView;

    // 工具栏Presenter
    private ToolbarPresenter toolbarPresenter;

    /**
     * Parent for the draggable reference picture.
     */
    private AutoRelativeLayout exampleContainer;

    /**
     * Parent for the canvas; its measured size drives the aspect fit in graffiti mode.
     */
    private AutoRelativeLayout doodleContainer;

    // endregion

    /**
     * 添加可拖动缩放的参考图控件
     */
    private void addExampleView() {
        // Built fresh on each call. It starts GONE with a loading placeholder, and
        // showExampleImage makes it visible once a bitmap is set.
        exampleImageView = new DragScaleView(getActivity2());
        exampleImageView.setId(View.generateViewId());
        exampleImageView.setmRightTopView(BitmapFactory.decodeResource(getResources(), com.quanevan.tyty.common.R.drawable.ls_doodle_example_del));
        exampleImageView.setmRightBottomView(BitmapFactory.decodeResource(getResources(), com.quanevan.tyty.common.R.drawable.ls_doodle_example_scale));
        ResourceUtils2.setImage(exampleImageView, com.quanevan.tyty.common.R.drawable.imageselector_loading);
        exampleImageView.setAdjustViewBounds(true);
        // Width is 256 layout units scaled for the screen; height follows the image because
        // adjustViewBounds is on.
        AutoRelativeLayout.LayoutParams lps = new AutoRelativeLayout.LayoutParams(AppContext.global.layout.get().scale(256), ViewGroup.LayoutParams.WRAP_CONTENT);
        exampleImageView.setLayoutParams(lps);
        exampleImageView.setVisibility(View.GONE);
        // Tapping the delete corner asks for confirmation before the view is removed.
        exampleImageView.setmListener(this::showRemoveExampleDialog);
        exampleContainer.addView(exampleImageView);
    }

    /**
     * 打开素材库选择参照图
     */
    private void openMedialSelector() {
        // The selector reports the chosen path to showExampleImage, which ignores empty paths.
        MediaSelector.getInstance().start(getActivity2(), this::showExampleImage);
    }

    /**
     * Only leaves edit mode, never enters it. It does this when editMode is true and the view is
     * in edit mode, and selectButton passes true for every button except the hand. forceVerify is
     * not read.
     */
    private void updateEditMode(boolean editMode, boolean forceVerify) {
        // 非手型按钮时退出元素编辑模式
        if (editMode && doodleView.isEditMode()) {
            doodleView.setEditMode(false);
        }
    }

    /**
     * Nulling the field makes the next reference button click open the selector again instead of
     * toggling visibility.
     */
    private void removeExampleView(View view) {
        exampleContainer.removeView(exampleImageView);
        exampleImageView = null;
    }

    /**
     * Fill callback target: wraps the filled result as an item at the origin with the current pen
     * size, and drops a null bitmap silently.
     */
    private void addBitmapItem(Bitmap bitmap) {
        if (bitmap != null) {
            DoodleFillBitmap bitmapItem = new DoodleFillBitmap(doodle, bitmap, doodle.getSize(), 0, 0);
            doodle.addItem(bitmapItem);
        }
    }

    /**
     * 根据图片地址，展示参考图
     *
     * @param imagePathUri 图片地址/Uri
     */
    private void showExampleImage(String imagePathUri) {
        // Null or empty paths do nothing, so cancelling the selector leaves no empty view behind.
        if (!StringUtils.isEmpty(imagePathUri)) {
            addExampleView();
            // Decoded at no more than half the canvas width and height, for example 540x960 for a
            // 1080x1920 canvas.
            Bitmap bitmap = BitmapLoader.loadScaled(doodleView.getWidth() / 2, doodleView.getHeight() / 2, imagePathUri);
            exampleImageView.setImageBitmap(bitmap);
            exampleImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 适配画板尺寸到比例
     */
    private void fitDoodleView(DoodleInfo imagePathes) {
        // Only the photo's dimensions are used here. This runs from a posted runnable so the
        // container is already measured.
        Bitmap sampleBitmap = BitmapLoader.load(getActivity2(), imagePathes.photoPath);
        int bitmapWidth = sampleBitmap.getWidth();
        int bitmapHeight = sampleBitmap.getHeight();
        float ratio = (float) bitmapWidth / bitmapHeight;

        int containerWidth = doodleContainer.getWidth();
        int containerHeight = doodleContainer.getHeight();
        float containerRatio = (float) containerWidth / containerHeight;

        int fitWidth = containerWidth;
        int fitHeight = containerHeight;

        // Fit inside the container while keeping the photo's ratio. Example: photo 800x400 (ratio
        // 2) in 1000x1000 (ratio 1) gives 1000x500. Photo 400x800 gives 500x1000.
        if (ratio > containerRatio) {
            fitHeight = (int) (containerWidth / ratio);
        } else {
            fitWidth = (int) (containerHeight * ratio);
        }

        ViewGroup.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(fitWidth, fitHeight);
        doodleView.setLayoutParams(layoutParams);
        // In graffiti mode the canvas is added only here, after sizing, unlike drawing-board mode
        // which adds it at full size in onCreate.
        doodleContainer.addView(doodleView);
    }

    /**
     * Reads the DoodleInfo that onSaved wrote into the result intent and hands it on with the
     * result code.
     */
    private static void handleComplexResult(ResultListener<DoodleInfo> resultListener, int resultCode, Intent intent) {
        DoodleInfo result = IntentUtils.readExtra(intent, DoodleInfo.class);
        resultListener.onResult(resultCode, result);
    }

    /**
     * Same unpacking as handleComplexResult, used by the ActivityLauncher entry point.
     */
    private static void handleSimpleResult(ResultListener<DoodleInfo> resultListener, int resultCode, Intent intent) {
        DoodleInfo result = IntentUtils.readExtra(intent, DoodleInfo.class);
        resultListener.onResult(resultCode, result);
    }


    /**
     * Sets the ".complex" and "HasWorks" extras that onCreate reads. Results come back through
     * BaseActivity's callback mechanism.
     */
    public static void startComplex(BaseActivity activity, boolean hasWorks, DoodleInfo imagePathes, ResultListener<DoodleInfo> resultListener) {
        Intent intent = new Intent(activity, DrawingBoardActivity.class);
        intent.putExtra(".complex", true);
        intent.putExtra("HasWorks", hasWorks);
        IntentUtils.writeExtra(intent, imagePathes);
        activity.startActivityWithCallback(intent, (resultCode, data) -> handleComplexResult(resultListener, resultCode, data));
    }

    /**
     * Writes neither extra, so onCreate sees both flags as false.
     */
    public static void startFrom(ActivityLauncher activity, DoodleInfo imagePathes, ResultListener<DoodleInfo> resultListener) {
        Intent intent = new Intent(activity.getActivity(), DrawingBoardActivity.class);
        IntentUtils.writeExtra(intent, imagePathes);
        activity.startForResult(intent, (resultCode, data) -> handleSimpleResult(resultListener, resultCode, data));
    }

    /**
     * Complex start with the works button disabled.
     */
    public static void startWithoutWorks(BaseActivity activity, DoodleInfo imagePathes, ResultListener<DoodleInfo> resultListener) {
        startComplex(activity, false, imagePathes, resultListener);
    }

    /**
     * 是否为填涂色笔(true/false)
     */
    private boolean isFillablePen(IDoodlePen pen) {
        // True for every pen except BITMAP and COPY. setColor mirrors a color into colorBackground
        // and the selected item only when the pen in use before the change passes this test.
        return pen != DoodlePen.BITMAP && pen != DoodlePen.COPY;
    }

    private void applyFill(IDoodle target, float x, float y) {
        // Fills at the clicked point with the target's fill color; the resulting bitmap arrives in
        // addBitmapItem.
        doodle.setFillColor(target.getFillColor(), x, y, this::addBitmapItem);
    }

    /**
     * Confirming removes the reference view. Cancelling keeps it.
     */
    private void showRemoveExampleDialog() {
        ConfirmDialog2.showConfirm(
                getActivity2(),
                ResourceUtils2.getString(R.string.title_qxdj),
                ResourceUtils2.getString(R.string.message_draw_board_remove_example),
                ResourceUtils2.getString(R.string.button_q_xiao),
                ResourceUtils2.getString(R.string.button_q_ding),
                this::removeExampleView
        );
    }

    /**
     * Positive action of the back-press dialog; the activity closes without setting a result.
     */
    private void onExitConfirmed(View view) {
        finish();
    }

    /**
     * The false argument is passed through unchanged to PaletteWorksActivity.launch.
     */
    private void openPaletteWorks() {
        PaletteWorksActivity.launch(getActivity2(), false);
    }

    // region override methods
    @Override
    public void onBackgroundSelected(int[] drawableId, Bitmap bitmap) {
        // A picked bitmap takes priority over resource ids.
        if (bitmap != null) {
            doodle.setBackgroundBitmap(bitmap);
        } else {
            // Several ids are passed as an array. With one id, only the first element is used.
            if (drawableId.length > 1) {
                doodle.setBackgroundBitmap(drawableId);
            } else {
                doodle.setBackgroundBitmap(drawableId[0]);
            }
        }
    }

    @Override
    public void onColorSelected(int color) {
        // Goes through ComplexDoodleView.setColor, which also updates colorBackground and the
        // selected item.
        doodleView.setColor(new DoodleColor(color));
    }

    @Override
    public void onTextAdded(String text) {
        // Adding text leaves edit mode first, which restores the pen parameters before the TEXT
        // pen is set.
        if (doodleView.isEditMode())
            doodleView.setEditMode(false);
        doodle.setPen(DoodlePen.TEXT);
        // Integer halves of the canvas centre size. Example: a center width of 801 gives x = 400.
        int x = doodleView.getCenterWidth() / 2, y = doodleView.getCenterHeight() / 2;
        // Text size comes from the TEXT entry stored in onReady (six unit sizes). The color is
        // copied so later color changes do not alter this item through a shared object.
        DoodleText doodleText = new DoodleText(doodle, text, penSizes.get(DoodlePen.TEXT), doodle.getColor().copy(), x, y);
        doodle.addItem(doodleText);
        // Selecting the new item triggers onItemSelected, which saves the current pen state and
        // switches to the hand tool.
        selectionManager.setSelectedItem(doodleText);
        doodle.refresh();
    }

    @Override
    public void onImageAdded(String imagePath) {
        doodle.setPen(DoodlePen.BITMAP);
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        // An undecodable file stops here, but the pen has already been switched to BITMAP.
        if (bm == null) return;
        // Offsets shrink by ten times the pen size, the vertical one scaled by the image's aspect.
        // Example: size 5 and a 200x100 image subtract 50 and 25, and the halves become the
        // position.
        float width = doodleView.getCenterWidth() - doodle.getSize() * 10,
                height = doodleView.getCenterHeight() - doodle.getSize() * 10 * bm.getHeight() / bm.getWidth();
        DoodleBitmap bitmap = new DoodleBitmap(doodle, bm, doodle.getSize(), width / 2, height / 2);
        doodle.addItem(bitmap);
        selectionManager.setSelectedItem(bitmap);
        doodle.refresh();
    }

    @Override
    public void onAlphaChanged(int alpha) {
        // Skips the unchanged value so the toolbar and selected item are not rewritten.
        if (doodle.getmAlpha() == alpha) return;
        doodle.setmAlpha(alpha);
        if (selectionManager.getSelectedItem() != null)
            selectionManager.getSelectedItem().setmAlpha(alpha);
    }

    @Override
    public void onSizeChanged(int size) {
        // Compares after truncation, so a current size of 12.7 counts as equal to a requested 12
        // and nothing changes.
        if ((int) doodle.getSize() == size) return;
        doodle.setSize((float) size);
        if (selectionManager.getSelectedItem() != null)
            selectionManager.getSelectedItem().setSize((float) size);
    }

    @Override
    public void onResetView() {
        // Resets rotation and scale, then tells the selection listener and the toolbar to redraw
        // their state.
        doodleView.setDoodleRotation(0);
        doodleView.setDoodleScale(1, 0, 0);
        selectionManager.notifyReset(true);
        toolbarPresenter.refresh(true, doodleView);
    }

    @Override
    public void onPanelHidden() {
        // Restores the highlight of the remembered tool button after a panel closes.
        selectButton(selectedButtonId);
    }

    /**
     * 高亮当前点击的按钮并更新编辑状态
     *
     * @param buttonId 当前点击按钮
     */
    private void selectButton(int buttonId) {
        // Buttons outside the highlight set are ignored entirely. Only those in the remember set
        // become the button restored by onPanelHidden.
        if (toolbarPresenter.getHighlightButtonIds().contains(buttonId)) {
            if (toolbarPresenter.getRememberButtonIds().contains(buttonId)) {
                selectedButtonId = buttonId;
            }
            // Exactly one highlighted button gets the selected background; the rest are reset to
            // white.
            for (Integer id : toolbarPresenter.getHighlightButtonIds()) {
                View view = findViewTyped(id);
                if (id == buttonId) {
                    view.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_bg_c9));
                } else {
                    view.setBackgroundColor(ResourceUtils2.getColor(R.color.white));
                }
            }
            // Any button other than the hand leaves edit mode. The second flag is passed but not
            // used by updateEditMode.
            updateEditMode(buttonId != R.id.btn_hand, buttonId != R.id.btn_select);
            toolbarPresenter.refresh(false, doodleView);
        }
    }


    @Override
    public void setPenStyle(PenManager.ePaintType style) {
        // Only logs the chosen style; the assignment below remembers it for the paint button.
        Log.e("hy", "当前画笔样式  + " + style.toString());
        // Stored so the paint button can restore this style after eraser, shapes or other tools
        // reset it to normal.
        paintStyle = style;
        doodle.setPenStyle(style);
    }

    @Override
    public void onShapeSelected(DoodleShape shape) {
        // Picking a shape always drops back to the normal pen style.
        doodle.setShape(shape);
        doodle.setPenStyle(PenManager.ePaintType.normal);
    }

    // endregion

    @Override
    public void onBackPressed() {
        // Back never exits directly. Only the positive button finishes, through onExitConfirmed.
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setMessage(ResourceUtils2.getString(R.string.message_dig_sure_exit_live_room_no_speaking));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::onExitConfirmed);
        dialog.show();
    }


    @SuppressLint("NonConstantResourceId")
    public void onBtnClick(View view) {
        int id = view.getId();
        // Top-bar and label clicks share this handler. Most branches open the matching panel, and
        // -1 closes any open panel.
        if (id == R.id.btn_back || id == R.id.board_back_label) {
            onBackPressed();
        } else if (id == R.id.btn_save) {
            toolbarPresenter.showPanel(-1);
            // Saving and finishing run only for a logged-in user; otherwise the click only closes
            // the panel.
            if (LoginChecker.isLoggedIn()) doodleView.onSave();
        } else if (id == R.id.btn_finish) {
            toolbarPresenter.showPanel(-1);
            if (LoginChecker.isLoggedIn()) doodleView.onFinishBack();
        } else if (id == R.id.btn_linm) {
            toolbarPresenter.showPanel(id);
            // First click opens the picker; later clicks toggle between visible and invisible.
            // Invisible keeps the view's layout space.
            if (exampleImageView == null) {
                openMedialSelector();
            } else if (exampleImageView.getVisibility() == View.VISIBLE) {
                exampleImageView.setVisibility(View.INVISIBLE);
            } else {
                exampleImageView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_bg) {
            // The background can only be changed on a blank drawing board, not over a photo.
            if (model.isDrawModel()) {
                toolbarPresenter.showPanel(id);
            } else {
                showToastSafelyRes(R.string.message_draw_board_disable_change_bg);
                toolbarPresenter.showPanel(-1);
            }
        } else if (id == R.id.btn_tiez) {
            toolbarPresenter.showPanel(id);
        } else if (id == R.id.btn_clear) {
            toolbarPresenter.showPanel(id);
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setMessage(ResourceUtils2.getString(R.string.message_draw_board_clear));
            dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
            // The canvas is cleared only after confirmation; clearCanvas goes through
            // ComplexDoodleView.clear, which also drops the selection.
            dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), this::clearCanvas);
            dialog.show();
        } else if (id == R.id.btn_huab) {
            toolbarPresenter.showPanel(id);
            if (hasWorks) openPaletteWorks();
        } else if (id == R.id.btn_chex || id == R.id.board_undo_label) {
            toolbarPresenter.showPanel(id);
            // Undo first drops the selection in the overridden undo. False means nothing is left
            // to undo.
            if (!doodle.undo()) {
                showToastSafelyRes(R.string.message_draw_board_undo_all);
            }
        } else if (id == R.id.btn_fanchex || id == R.id.board_redo_label) {
            toolbarPresenter.showPanel(id);
            // Redoes one step at a time.
            if (!doodle.redo(1)) {
                showToastSafelyRes(R.string.message_draw_board_redo_all);
            }
        }
    }


    /**
     * Dialog callback; the view argument is ignored.
     */
    private void clearCanvas(View view) {
        doodle.clear();
    }

    /**
     * 监听右侧功能按钮点击
     */
    public void onRightButtonClick(View view) {
        int id = view.getId();
        // Highlighting and edit-mode changes happen before the tool switch below, so a non-hand
        // tool has already left edit mode.
        selectButton(id);
        if (id == R.id.btn_setting) {
            toolbarPresenter.showPanel(id);
        } else if (id == R.id.btn_color) {
            // Shows the stroke color normally. In fill mode it shows the fill color instead, and
            // both are assumed to be DoodleColor instances.
            int current = ((DoodleColor) doodle.getColor()).getColor();
            if (doodle.getPen() == DoodlePen.FILL_COLOR)
                current = ((DoodleColor) doodle.getFillColor()).getColor();
            toolbarPresenter.showColorPanel(id, current);
        } else if (id == R.id.btn_paint) {
            // A second click on an already active hand-write brush opens its settings. Otherwise
            // the click only switches to the brush, with the remembered style, and closes panels.
            if (doodle.getPen() == DoodlePen.BRUSH && doodle.getShape() == DoodleShape.HAND_WRITE) {
                toolbarPresenter.showPanel(id);
            } else {
                toolbarPresenter.showPanel(-1);
                doodle.setPen(DoodlePen.BRUSH);
                doodle.setShape(DoodleShape.HAND_WRITE);
                doodle.setPenStyle(paintStyle);
            }
        } else if (id == R.id.btn_xiangp) {
            toolbarPresenter.showPanel(id);
            // The eraser always uses hand-write shape and normal style.
            doodle.setPen(DoodlePen.ERASER);
            doodle.setShape(DoodleShape.HAND_WRITE);
            doodle.setPenStyle(PenManager.ePaintType.normal);
        } else if (id == R.id.btn_hand) {
            toolbarPresenter.showPanel(id);
            // Entering edit mode saves and disables the draw-outside flag in
            // ComplexDoodleView.setEditMode.
            doodleView.setEditMode(true);
        } else if (id == R.id.btn_tux) {
            // Shape tool: brush pen with a line shape until a different shape is chosen in its
            // panel.
            doodle.setPen(DoodlePen.BRUSH);
            doodle.setShape(DoodleShape.LINE);
            doodle.setPenStyle(PenManager.ePaintType.normal);
            toolbarPresenter.showPanel(id);
        } else if (id == R.id.btn_tianc) {
            // 填充模式下自动取消元素编辑模式
            if (doodleView.isEditMode())
                doodleView.setEditMode(false);
            // No panel is opened for fill; the fill itself happens in onCanvasClicked.
            doodle.setPen(DoodlePen.FILL_COLOR);
        } else if (id == R.id.btn_text) {
            toolbarPresenter.showPanel(id);
        } else if (id == R.id.btn_add) {
            toolbarPresenter.showPanel(id);
        } else if (id == R.id.btn_tiaoj) {
            toolbarPresenter.showPanel(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_board);
        // The presenter is created before the null check so onStop can still call it if the
        // activity finishes early.
        toolbarPresenter = new ToolbarPresenter(this, this);
        DoodleInfo imagePathes = IntentUtils.readExtra(getIntent(), DoodleInfo.class);
        boolean complexable = getIntent().getBooleanExtra(".complex", false);
        hasWorks = getIntent().getBooleanExtra("HasWorks", false);

        toolbarPresenter.setHasWorks(hasWorks);

        // Red is only the initial value; onReady's setColor replaces it with the configured color.
        colorBackground = new View(getActivity2());
        colorBackground.setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_red));

        // Nothing can be drawn without image paths, so the activity closes before any doodle
        // objects exist.
        if (imagePathes == null) {
            Logger.log("TAG", "imagePathes is null!");
            finish();
            return;
        }


        doodleContainer = (AutoRelativeLayout) findViewById(R.id.doodle_container);
        exampleContainer = (AutoRelativeLayout) findViewTyped(R.id.example_image_container);
        doodleParams = new DoodleParams();
        doodleParams.filled = true;
        // Default pen size in unit sizes, used by onReady.
        doodleParams.posY = 5;
        doodleParams.color = ResourceUtils2.getColor(R.color.ls_color_black);
        doodleParams.enabled = true;

        // The outer doodle field is assigned right after construction; onReady refers to that
        // field, so it relies on being called back later.
        doodleView = new ComplexDoodleView(getActivity2(), imagePathes, true, new DoodleCallback() {
            @Override
            public void onReady(IDoodle doodle) {
                // Size is posY unit sizes when positive. If that gives zero or less, posX is used
                // when positive, else the current size. Example: unitSize 2 gives 10.
                float size = 0;
                if (doodleParams.posY > 0)
                    size = doodleParams.posY * DrawingBoardActivity.this.doodle.getUnitSize();
                if (size <= 0)
                    size = doodleParams.posX > 0 ? doodleParams.posX : DrawingBoardActivity.this.doodle.getSize();
                DrawingBoardActivity.this.doodle.setSize(size);
                DrawingBoardActivity.this.doodle.setmAlpha(100);
                // The pen is set before the color, so setColor runs with BRUSH, passes
                // isFillablePen and stores the color in colorBackground.
                DrawingBoardActivity.this.doodle.setPen(DoodlePen.BRUSH);
                DrawingBoardActivity.this.doodle.setShape(DoodleShape.HAND_WRITE);
                DrawingBoardActivity.this.doodle.setColor(new DoodleColor(doodleParams.color));
                DrawingBoardActivity.this.doodle.setFillColor(new DoodleColor(doodleParams.color));
                DrawingBoardActivity.this.doodle.setPenStyle(PenManager.ePaintType.normal);
                selectionManager.setSelectable(doodleParams.enabled);

                // Starting sizes per pen: the brush keeps the computed size, eraser and bitmap get
                // ten unit sizes, text gets six. setPen swaps these in on each pen change.
                penSizes.put(DoodlePen.BRUSH, DrawingBoardActivity.this.doodle.getSize());
                penSizes.put(DoodlePen.ERASER, DrawingBoardActivity.this.doodle.getUnitSize() * 10);
                penSizes.put(DoodlePen.TEXT, DrawingBoardActivity.this.doodle.getUnitSize() * 6);
                penSizes.put(DoodlePen.BITMAP, DrawingBoardActivity.this.doodle.getUnitSize() * 10);

                // Starting alpha is 100 for each pen, the brush taking the value just set.
                penAlphas.put(DoodlePen.BRUSH, DrawingBoardActivity.this.doodle.getmAlpha());
                penAlphas.put(DoodlePen.TEXT, 100);
                penAlphas.put(DoodlePen.BITMAP, 100);
            }

            @Override
            public void onSaved(IDoodle doodle, DoodleInfo images, Runnable start) {
                Intent intent = new Intent();
                IntentUtils.writeExtra(intent, images);
                getActivity2().setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onLoadFinished(boolean complete, boolean success) {

            }

            @Override
            public void onShowLoading(boolean show) {
                // Loading display is delegated to the shared helper.
                DoodleCallbackHelper.onShowLoading(this, show);
            }
        });
        doodle = doodleView;
        // Stored on the view, which received the same flag in its constructor.
        doodleView.setmComplexable(complexable);

        (selectionManager = new GroupSelectListener(doodleView, new GroupSelectListener.SelectionHandler() {
            // Pre-selection pen, color, size and alpha. Each is captured only while null, so
            // switching directly from one item to another keeps the values from before the first
            // selection.
            IDoodlePen pen = null;
            IDoodleColor color = null;
            Float size = null;
            Integer alpha = null;
            // Attached to each item while selected and detached when the item is deselected.
            final IDoodleItemListener alphaListener
                    = (s) -> {

            };

            @Override
            public void onCanvasTouched(IDoodle doodle, float x, float y) {
            }

            @Override
            public void onCanvasClicked(IDoodle doodle, float x, float y) {
                // Clicks fill only while the FILL_COLOR pen is active; other pens draw through the
                // touch detector.
                if (DrawingBoardActivity.this.doodle.getPen() == DoodlePen.FILL_COLOR) {
                    applyFill(doodle, x, y);
                }
            }

            @Override
            public void onItemSelected(IDoodle doodle, IDoodleSelectableItem item, boolean selected) {
                if (selected) {
                    // 储存选择前的状态然后切换至选择模式
                    if (pen == null)
                        pen = DrawingBoardActivity.this.doodle.getPen();
                    if (color == null)
                        color = DrawingBoardActivity.this.doodle.getColor();
                    if (size == null)
                        size = DrawingBoardActivity.this.doodle.getSize();
                    if (alpha == null)
                        alpha = DrawingBoardActivity.this.doodle.getmAlpha();
                    // Selecting an item forces the hand tool and edit mode, then loads the item's
                    // pen, color and size into the doodle and toolbar.
                    doodleView.setEditMode(true);
                    selectButton(R.id.btn_hand);

                    // 设置选择状态
                    DrawingBoardActivity.this.doodle.setPen(item.getPen());
                    DrawingBoardActivity.this.doodle.setColor(item.getColor());
                    DrawingBoardActivity.this.doodle.setSize(item.getSize());
                    // Size is truncated to an int for the toolbar.
                    toolbarPresenter.setSize((int) item.getSize());
                    toolbarPresenter.setAlpha(item.getmAlpha());

                    item.addItemListener(alphaListener);
                } else if (item != null) {
                    // Deselection restores the saved state only when nothing else is selected,
                    // then clears each saved value so the next selection captures it afresh.
                    item.removeItemListener(alphaListener);
                    // 选择结束后，参数从被选择的item恢复
                    if (selectionManager.getSelectedItem() == null) {
                        if (pen != null) {
                            DrawingBoardActivity.this.doodle.setPen(pen);
                            pen = null;
                        }
                        if (color != null) {
                            DrawingBoardActivity.this.doodle.setColor(color);
                            color = null;
                        }
                        if (size != null) {
                            DrawingBoardActivity.this.doodle.setSize(size);
                            size = null;
                        }
                        if (alpha != null) {
                            DrawingBoardActivity.this.doodle.setmAlpha(alpha);
                            alpha = null;
                        }
                    }
                }
            }
        }) {
            @Override
            public void setSelectable(boolean value) {
                super.setSelectable(value);
            }
        }).setRemoveHandler(new GroupSelectListener.RemoveHandler() {
            @Override
            public void onItemRemoved(IDoodleItem removed) {
            }

            // After confirmation, removes whatever item is currently selected, not necessarily the
            // item passed in.
            @Override
            public void onRemoveRequested(IDoodleItem removed) {
                ConfirmDialog2.showConfirm(
                        getActivity2(),
                        ResourceUtils2.getString(R.string.title_qxdj),
                        ResourceUtils2.getString(R.string.message_draw_board_remove_item),
                        ResourceUtils2.getString(R.string.button_q_xiao),
                        ResourceUtils2.getString(R.string.button_q_ding),
                        this::removeSelectedItem
                );
            }

            private void removeSelectedItem(View view) {
                DrawingBoardActivity.this.doodle.removeItem(selectionManager.getSelectedItem());
            }
        });

        selectionManager.setDragHandler(new GroupSelectListener.DragHandler() {
            @Override
            public void onTransform(float dx, float dy, float size) {
            }

            @Override
            public void onTouchEnd() {
                // After a drag or scale, the toolbar is refreshed from the view's current state.
                toolbarPresenter.refresh(false, doodleView);
            }
        });

        // Touches on the canvas are routed to the selection listener.
        DoodleTouchDetector doodleTouchDetector = new DoodleTouchDetector(getApplicationContext(), selectionManager);
        doodleView.setDefaultTouchDetector(doodleTouchDetector);

        // Stored here and saved or restored by setEditMode around edit mode.
        doodle.setIsDrawableOutside(doodleParams.hasAudio);
        // An empty or null photo path gives a blank drawing board. Otherwise the photo is doodled
        // over and the canvas is fitted to it.
        model = TextUtils.isEmpty(imagePathes.photoPath) ? eModel.drawing_board : eModel.graffiti;
        if (model.isDrawModel())
            doodleContainer.addView(doodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        else
            doodleContainer.post(() -> fitDoodleView(imagePathes));
        // Scale limits come from DoodleParams fields not assigned in this method.
        doodle.setDoodleMinScale(doodleParams.scaleStep);
        doodle.setDoodleMaxScale(doodleParams.handleRadius);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when onCreate finished early for missing image paths.
        if (doodleView != null) {
            doodleView.refreshAll();
            LSLogUtils.d("强制重绘");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the lifecycle stop to the presenter.
        toolbarPresenter.onStop();
    }

    /**
     * Two canvas modes; only drawing_board allows background changes and fills the container.
     */
    enum eModel {
        drawing_board,
        graffiti;

        public boolean isDrawModel() {
            return this == eModel.drawing_board;
        }
    }

    /**
     * Canvas subclass that keeps the toolbar, the remembered pen settings and the selected item in
     * step with each parameter change.
     */
    private class ComplexDoodleView extends DoodleView {

        /**
         * Null until edit mode is first entered, so leaving edit mode before that leaves the flag
         * untouched.
         */
        Boolean savedDrawableOutside = null;

        public ComplexDoodleView(Context context, DoodleInfo translucents, boolean complexable, DoodleCallback callback) {
            // Passes the DoodleInfo to the base view as its image paths.
            super(context, translucents.toImagePaths(), complexable, callback);
        }

        @Override
        public void clear() {
            super.clear();
            // Drops the selection after clearing, so no removed item stays selected.
            selectionManager.setSelectedItem(null);
        }

        // 取消选择后撤销
        @Override
        public boolean undo() {
            // The selection is dropped before undoing, so the selected item's state is settled
            // first.
            selectionManager.setSelectedItem(null);
            return super.undo();
        }

        @Override
        public void setColor(IDoodleColor color) {
            // Captured before the change because the fillable test applies to the pen active when
            // the color was chosen.
            IDoodlePen sourcePen = getPen();
            super.setColor(color);
            DoodleColor source = color instanceof DoodleColor ? (DoodleColor) color : null;
            // Colors picked under BITMAP or COPY are neither remembered nor applied to the
            // selected item. Other color types only pass the selection update.
            if (source != null && isFillablePen(sourcePen)) {
                if (source.getType() == DoodleColor.Type.COLOR) {
                    colorBackground.setBackgroundColor(source.getColor());
                } else if (source.getType() == DoodleColor.Type.BITMAP) {
                    colorBackground.setBackground(new BitmapDrawable(getResources(), source.getBitmap()));
                }
                if (selectionManager.getSelectedItem() != null) {
                    // The selected item receives a copy, so the item and the doodle do not share
                    // one color object.
                    selectionManager.getSelectedItem().setColor(getColor().copy());
                }
            }
        }


        @Override
        public void setEditMode(boolean value) {
            // Repeat calls are ignored, which keeps savedDrawableOutside from being overwritten by
            // the already-disabled value.
            if (value == isEditMode())
                return;
            super.setEditMode(value);
            // 编辑模式下禁止在画布外绘制
            if (value) {
                savedDrawableOutside = doodle.isDrawableOutside();
                doodle.setIsDrawableOutside(false);
            } else {
                // 退出编辑模式时恢复之前的设置
                if (savedDrawableOutside != null)
                    doodle.setIsDrawableOutside(savedDrawableOutside);
                // 未选中元素时重新应用当前画笔参数
                if (selectionManager.getSelectedItem() == null)
                    setPen(getPen());
                // Leaving edit mode always ends any selection.
                selectionManager.setSelectedItem(null);
            }
        }

        @Override
        public void setPen(IDoodlePen pen) {
            // The previous pen is read before switching so its size and alpha can be stored under
            // its own key.
            IDoodlePen source = getPen();
            super.setPen(pen);
            // 当选择元素时不切换参数，而是更改已选元素
            if (selectionManager.getSelectedItem() == null) {
                // Swap example: leaving BRUSH at size 10 for ERASER stores BRUSH=10 and loads the
                // eraser's stored size. A pen with no entry keeps the current size.
                penSizes.put(source, getSize());
                Float size = penSizes.get(pen);
                if (size != null)
                    doodle.setSize(size);
                penAlphas.put(source, getmAlpha());
                Integer alpha = penAlphas.get(pen);
                if (alpha != null)
                    doodle.setmAlpha(alpha);

                // Each of these three pens takes its color back from colorBackground, as a plain
                // color or as a bitmap.
                if (pen == DoodlePen.BRUSH) {
                    Drawable background = colorBackground.getBackground();
                    if (background instanceof ColorDrawable)
                        doodle.setColor(new DoodleColor(((ColorDrawable) background).getColor()));
                    else
                        doodle.setColor(new DoodleColor(((BitmapDrawable) background).getBitmap()));
                } else if (pen == DoodlePen.TEXT) {
                    Drawable background = colorBackground.getBackground();
                    if (background instanceof ColorDrawable)
                        doodle.setColor(new DoodleColor(((ColorDrawable) background).getColor()));
                    else
                        doodle.setColor(new DoodleColor(((BitmapDrawable) background).getBitmap()));
                } else if (pen == DoodlePen.BITMAP) {
                    Drawable background = colorBackground.getBackground();
                    if (background instanceof ColorDrawable)
                        doodle.setColor(new DoodleColor(((ColorDrawable) background).getColor()));
                    else
                        doodle.setColor(new DoodleColor(((BitmapDrawable) background).getBitmap()));
                }
            }
        }

        @Override
        public void setSize(float size) {
            // Every size change reaches the toolbar as a truncated int, and reaches the selected
            // item if there is one.
            super.setSize(size);
            toolbarPresenter.setSize((int) size);
            if (selectionManager.getSelectedItem() != null) {
                selectionManager.getSelectedItem().setSize(getSize());
            }
        }

        /**
         * 设置透明值
         */
        @Override
        public void setmAlpha(int alpha) {
            // Alpha changes are mirrored to the toolbar and the selected item like size.
            super.setmAlpha(alpha);
            toolbarPresenter.setAlpha(alpha);
            if (selectionManager.getSelectedItem() != null) {
                selectionManager.getSelectedItem().setmAlpha(getmAlpha());
            }
        }

        @Override
        public void itemStackChanged(int undoCount, int redoCount) {
            // Undo and redo counts go to the presenter.
            toolbarPresenter.itemStackChanged(undoCount, redoCount);
        }

        @Override
        public void setShape(IDoodleShape shapeLine) {
            // Delegates to the base view unchanged.
            super.setShape(shapeLine);
        }
    }
}
