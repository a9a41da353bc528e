/*
 * Turns raw sensor angles from an OrientationEventListener into portrait or landscape and tells
 * weakly held listeners when that result changes. startListener must run before any angle arrives.
 * stopListener disables and drops the listener, so a later start builds a fresh one with the
 * context it is given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrientationEventHelper {
    private OrientationEventListener mOrientationListener;
    /**
     * Each row is an inclusive angle band and the orientation it maps to; angles between bands
     * match nothing.
     */
    private static int[][] mRotations = {
            {330, 360, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT},
            {60, 120, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE},
            {150, 210, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT},
            {240, 300, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE}};

    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    private ArrayList<WeakReference<iOrientationListener>> mOrientationListeners = new ArrayList<WeakReference<iOrientationListener>>();

    private boolean mOrientationUpdated = false;

    /**
     * For example, 90 falls in 60–120 and gives landscape, while 45 matches no band and returns
     * the current orientation, so the result only changes inside a band.
     */
    public int getOrientation(int orien){
        if (orien == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return OrientationEventListener.ORIENTATION_UNKNOWN;
        }
        for (int i = 0; i < 4; i++) {
            int mOris[] = mRotations[i];
            if (orien >= mOris[0] && orien <= mOris[1]) {
                return mOris[2];
            }
        }
        return mOrientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * The index advances only past live listeners; a collected one is removed in place, which
     * shifts the next entry into the same index.
     */
    public void notifyClients() {
        int i = 0;
        while (i < mOrientationListeners.size()) {
            iOrientationListener l = mOrientationListeners.get(i).get();
            if (l != null) {
                l.onOrientationChanged(mOrientation, mOrientationUpdated);
                i++;
            } else {
                mOrientationListeners.remove(i);
            }
        }
    }

    public boolean orientationUpdated() {
        return mOrientationUpdated;
    }

    /**
     * There is no duplicate check, so a listener registered twice is called twice per change.
     */
    public void regOrientation(iOrientationListener l) {
        if (l != null) {
            mOrientationListeners.add(new WeakReference<iOrientationListener>(l));
        }
    }

    public void startListener(Context context) {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(context) {

                @Override
                public void onOrientationChanged(int orientation) {
                    int o = OrientationEventHelper.this.getOrientation(orientation);
                    if (o != OrientationEventHelper.this.mOrientation) {
                        OrientationEventHelper.this.mOrientation = o;
                        notifyClients();
                    }
                    // Set after notifying, so clients see false as the second argument during the
                    // first change and true afterwards.
                    mOrientationUpdated = true;
                }
            };
        }
        mOrientationListener.enable();
    }

    public void stopListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }
    }
}
