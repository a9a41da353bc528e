/*
 * Shows a live preview from the legacy android.hardware.Camera on a SurfaceView and turns taps
 * into focus requests. The constructor and resetCamera both go through bindCamera. It reads the
 * camera parameters, selects continuous-video focus and a 640x480 preview where supported, and
 * registers the view for surface callbacks. Preview starts when the surface is created, or at once
 * in resetCamera, and restarts on each surface change. A tap becomes a focus area in the camera's
 * [-1000,1000] space, focus mode switches to auto, and the FocusListener gets the tap and area
 * when focusing ends. The parameters field is shared, so focus changes build on the last
 * configured parameters.
 */
package com.quanevan.tyty.inst.customView.MedialSelector;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    private SurfaceHolder holder;
    private Camera camera;
    private Camera.Parameters parameters;
    private List<Camera.Size> previewSizes;
    private List<Camera.Size> videoSizes;
    /**
     * Fixed size, used both as the requested preview size and as the value getVideoSize hands out.
     */
    private VideoSize videoSize = new VideoSize(640, 480);
    /**
     * Last tap in view pixels, kept so onAutoFocus can report it once focusing finishes.
     */
    private int touchX, touchY;

    /**
     * Last focus area in camera coordinates, also passed to the listener.
     */
    private Rect focusRect;

    private FocusListener focusListener;



    public CameraPreview(Context context, Camera camera) {
        super(context);
        // 获取 SurfaceHolder
        holder = getHolder();
        // The holder must be assigned first, because bindCamera adds this view as its callback.
        bindCamera(camera);
    }

    /**
     * 聚焦指定位置
     * @param x 触摸点 x 坐标
     * @param y 触摸点 y 坐标
     */
    private void focusAt(int x, int y) {
        touchX = x;
        touchY = y;
        //以触摸点为中心，计算 200px * 200px 的 Rect
        Rect touchRect = new Rect(x - 100, y - 100, x + 100, y + 100);
        //由于Camera.setFocusAreas()方法接收的是一个 [-1000,1000] 区间的坐标系
        //所以要对 touchRect 的 left top right bottom 做一个投影变换
        //然后对超过 [-1000,1000] 区间的部分进行裁剪
        int left = touchRect.left * 2000 / getWidth() - 1000;
        int top = touchRect.top * 2000 / getHeight() - 1000;
        int right = touchRect.right * 2000 / getWidth() - 1000;
        int bottom = touchRect.bottom * 2000 / getHeight() - 1000;
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        //重新装载进一个Rect中
        Rect focusRect = new Rect(left, top, right, bottom);
        this.focusRect = focusRect;
        //设置相机对焦区域
        setFocusArea(focusRect);
    }


    private void bindCamera(Camera camera) {
        this.camera = camera;
        configureParameters();
        holder.addCallback(this);
        // 设置 surface 类型（已废弃的 API）
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void configureParameters(){
        // Cached in the field so setFocusArea later edits the same parameter set.
        parameters = camera.getParameters();

        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        previewSizes = parameters.getSupportedPreviewSizes();
        videoSizes = parameters.getSupportedVideoSizes();

        // 优先使用视频尺寸列表，没有时退回到预览尺寸列表
        if (videoSizes != null){
            previewSizes = videoSizes;
        }

        if (previewSizes != null) {
            for (Camera.Size size : previewSizes) {
                // The match compares pixel counts rather than width and height, so any supported
                // size of 307200 pixels causes 640x480 to be set; with no match, the preview size
                // is left unchanged.
                if (size.width * size.height == videoSize.width * videoSize.height){
                    parameters.setPreviewSize(videoSize.width, videoSize.height);
                }
            }

        }else {
            try {
                // With no size list at all, 640x480 is requested anyway and a failure is only
                // logged.
                parameters.setPreviewSize(videoSize.width, videoSize.height);
            }catch (Exception e){
                Log.e("CameraPreview", "parameters.setPreviewSize error");
            }
        }

        camera.setParameters(parameters);
    }

    /**
     * Does nothing without a camera or without auto-focus support; otherwise it replaces the
     * continuous-video mode with auto, adds the area (weight 1000) only if the camera accepts
     * focus areas, cancels any running focus, applies the parameters and starts a focus pass that
     * ends in onAutoFocus.
     */
    protected void setFocusArea(Rect focusRect) {
        if (camera == null) {
            return;
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (!focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return;
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect, 1000));
            parameters.setFocusAreas(focusAreas);
        }
        camera.cancelAutoFocus();
        camera.setParameters(parameters);
        camera.autoFocus(this);

    }


    public void resetCamera(Camera camera) {
        // Removed first so bindCamera's addCallback does not register this view twice; the preview
        // is then started directly on the existing holder.
        holder.removeCallback(this);
        bindCamera(camera);
        try {
            this.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //此处执行启动相机预览
        this.camera.startPreview();

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (focusListener != null){
            focusListener.onFocusFinished(touchX, touchY, focusRect);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // focusAt runs for every touch event, down, move and up alike; errors, including
            // division by zero when the view has no size yet, are only logged.
            focusAt((int) event.getX(), (int) event.getY());
        }catch (Exception e){
            Log.e("CameraPreview", "聚焦出现了问题");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surface 已创建，通知相机，进行预览
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 不做处理
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // 预览改变或旋转时，处理
        // 如果预览不存在，立即返回
        if (this.holder.getSurface() == null){
            // 预览 surface  不存在
            return;
        }

        // 在进行修改之前停止预览
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // 忽略，试图停止不存在的预览
        }

        // 重新开始预览
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }

    }

    public VideoSize getVideoSize(){
        return videoSize;
    }

    public void setFocusFinishListener(FocusListener focusListener){
        this.focusListener = focusListener;
    }

    public interface FocusListener{
        void onFocusFinished(int touchX, int touchY, Rect focusRect);
    }

    public class VideoSize{
        public int width;
        public int height;

        public VideoSize(int width, int height){
            this.width = width;
            this.height = height;
        }
    }
}
