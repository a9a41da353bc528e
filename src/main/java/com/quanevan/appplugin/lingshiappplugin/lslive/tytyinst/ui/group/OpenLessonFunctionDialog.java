/*
 * Shows an inflated view as a full-screen dialog, with the view placed at a given x and y and
 * sized to a given width and height, and closes it when a touch lifts outside that rectangle. The
 * constructor stores the view and geometry, onCreate applies them when the dialog is first shown,
 * and onTouchEvent tests raw touch points against the same numbers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CommonBaseDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

public class OpenLessonFunctionDialog extends CommonBaseDialog {

    private View container;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setDefaultXmlThemeChangeable(true);

        super.setContentView(container);
        UIUtils.dialogFullScreen(this);


        container.setX(mLocation[0]);
        container.setY(mLocation[1]);
        // The cast needs the content parent to supply FrameLayout.LayoutParams; width and height
        // are replaced so the view fills only the given rectangle.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)container.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        container.setLayoutParams(params);


        setCanceledOnTouchOutside(true);



    }

    private int[] mLocation = new int[2];
    private int mWidth;
    private int mHeight;
    public OpenLessonFunctionDialog(BaseActivity context, View view, int x, int y, int width, int height) {

        super(context);
        container = view;
        mLocation[0] = x;
        mLocation[1] = y;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        boolean isContain = false;
        Log.i(getClass().getSimpleName(), "--x-->" + x + "--y-->" + y + "--location0-->" + mLocation[0] + "--location1-->" + mLocation[1] + "--width-->" + mWidth + "--mHeight-->" + mHeight);
        // Bounds are strict, so a touch exactly on an edge counts as outside. With x 100, y 200,
        // width 227 and height 308, a lift at raw (150, 300) keeps the dialog open, while one at
        // (400, 300) lies past 327 and dismisses it.
        if(x > mLocation[0] && y > mLocation[1] && x < mLocation[0] + mWidth  && y < mLocation[1] + mHeight ){
            isContain = true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP && !isContain) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

}
