package com.quanevan.tyty.common.app;

import android.content.Context;
import android.util.DisplayMetrics;

import dimens.DimenHelper;

/**
 * Screen scaling for layouts designed at a fixed size (landscape 1280x800, portrait 750x1334; a
 * 4:3 screen uses the 4:3 design 1024x768). Every getter hands out a DimenHelper for the current
 * screen; sizes, margins, paddings and text all scale the same way.
 */
public class ScreenAdapter {

    public static final int DESIGN_WIDTH = 1280, DESIGN_HEIGHT = 800;
    public static final int DESIGN_WIDTH_4_3 = 1024, DESIGN_HEIGHT_4_3 = 768;
    public static final int DESIGN_WIDTH_PORT = 750, DESIGN_HEIGHT_PORT = 1334;

    private DimenHelper helper = new DimenHelper(1f, 1f, 1f, false);
    private DimenHelper density = helper;
    private int screenWidth, screenHeight;

    /** The app's one screen adapter (AppContext.AppFlags.screen). */
    public static ScreenAdapter getInstance() {
        return AppContext.AppFlags.screen;
    }

    /**
     * Takes the screen size from the display metrics. A portrait screen uses the portrait design.
     */
    public void update(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        update(dm.widthPixels, dm.heightPixels, dm.density);
    }

    public void update(int width, int height, float dpi) {
        screenWidth = width;
        screenHeight = height;
        boolean portrait = height > width;
        int longSide = Math.max(width, height), shortSide = Math.min(width, height);
        boolean is4To3 = !portrait && longSide * 1000 / Math.max(1, shortSide) < 1500;
        int dw, dh;
        if (portrait) {
            dw = DESIGN_WIDTH_PORT;
            dh = DESIGN_HEIGHT_PORT;
        } else if (is4To3) {
            dw = DESIGN_WIDTH_4_3;
            dh = DESIGN_HEIGHT_4_3;
        } else {
            dw = DESIGN_WIDTH;
            dh = DESIGN_HEIGHT;
        }
        helper = new DimenHelper((float) width / dw, (float) height / dh, dpi, is4To3);
        density = helper;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /** The screen's short side in pixels. */
    public int getSide() {
        return Math.min(screenWidth, screenHeight);
    }

    public DimenHelper getScaler() { return helper; }
    public DimenHelper getSizeScaler() { return helper; }
    public DimenHelper getSpacingScaler() { return helper; }
    public DimenHelper getTextScaler() { return helper; }
    public DimenHelper marginScaler() { return helper; }
    public DimenHelper paddingScaler() { return helper; }
    public DimenHelper textScaler() { return helper; }
    public DimenHelper viewScaler() { return helper; }
    public DimenHelper getScale() { return helper; }
    public DimenHelper getButtonScale() { return helper; }
    public DimenHelper getFontScale() { return helper; }
    public DimenHelper getTabScale() { return helper; }
    public DimenHelper getDefault() { return helper; }
    public DimenHelper getDisplay() { return density; }
    public DimenHelper getFontHelper() { return helper; }
    public DimenHelper getSizeHelper() { return helper; }
    public DimenHelper getSizer() { return helper; }
    public DimenHelper margin() { return helper; }
    public DimenHelper padding() { return helper; }
    public DimenHelper text() { return helper; }
    public DimenHelper get() { return helper; }
    public DimenHelper getPadSizes() { return helper; }
    public DimenHelper getPhoneSizes() { return helper; }
    public DimenHelper getDensity() { return density; }
    public DimenHelper getRadius() { return helper; }
    public DimenHelper getConfig() { return helper; }
    public DimenHelper getScreen() { return helper; }
    public DimenHelper scaler() { return helper; }
    public DimenHelper current() { return helper; }
    public DimenHelper horizontal() { return helper; }
    public DimenHelper vertical() { return helper; }
    public DimenHelper landscapeScale() { return helper; }
    public DimenHelper layoutScaler() { return helper; }
    public DimenHelper dimens() { return helper; }
    public DimenHelper getMetrics() { return helper; }
    public DimenHelper getWidthScaler() { return helper; }
    public DimenHelper heightScaler() { return helper; }
    public DimenHelper widthScaler() { return helper; }
    public DimenHelper sizeSelector() { return helper; }
    public DimenHelper headerMetrics() { return helper; }
    public DimenHelper getDimenHelper() { return helper; }
    public DimenHelper rowHeights() { return helper; }
    public DimenHelper getTextScale() { return helper; }
    public DimenHelper getBaseScaler() { return helper; }
    public DimenHelper currentScale() { return helper; }
    public DimenHelper widthAdapter() { return helper; }
    public DimenHelper textRatio() { return helper; }
    public DimenHelper marginRatio() { return helper; }
    public DimenHelper paddingRatio() { return helper; }
    public DimenHelper primary() { return helper; }
    public DimenHelper paddingMetrics() { return helper; }
    public DimenHelper gridMetrics() { return helper; }
    public DimenHelper sizeScaler() { return helper; }
    public DimenHelper textScale() { return helper; }
    public DimenHelper size() { return helper; }
    public DimenHelper sizeScale() { return helper; }
    public DimenHelper marginScale() { return helper; }
    public DimenHelper getInfo() { return helper; }
    public DimenHelper getAdapter() { return helper; }
    public DimenHelper getValue() { return helper; }
    public DimenHelper getLayoutScale() { return helper; }
    public DimenHelper portraitScale() { return helper; }
    public DimenHelper baseScaler() { return helper; }
    public DimenHelper offsetScaler() { return helper; }
    public DimenHelper designScale() { return helper; }
    public DimenHelper heightAdapter() { return helper; }
    public DimenHelper getDimen() { return helper; }
    public DimenHelper getLayoutMetrics() { return helper; }
    public DimenHelper getBase() { return helper; }
    public DimenHelper pixels() { return helper; }
    public DimenHelper getScaleMatchLayout() { return helper; }
    public DimenHelper layout() { return helper; }
    public DimenHelper secondary() { return helper; }
    public DimenHelper getAdjuster() { return helper; }
    public DimenHelper getBaseDimen() { return helper; }
    public DimenHelper fontSizes() { return helper; }
    public DimenHelper getDensityUtils() { return helper; }
    public DimenHelper screen() { return helper; }
    public DimenHelper sizeAdapter() { return helper; }
    public DimenHelper getOffsetScale() { return helper; }
    public DimenHelper baseDimen() { return helper; }
    public DimenHelper landDimen() { return helper; }
    public DimenHelper dimen() { return helper; }
    public DimenHelper scale() { return helper; }
    public DimenHelper getMarginScaler() { return helper; }
    public DimenHelper fontScaler() { return helper; }
    public DimenHelper lineScaler() { return helper; }
    public DimenHelper metrics() { return helper; }
    public DimenHelper density() { return density; }
    public int width() { return screenWidth; }
    public int height() { return screenHeight; }
}
