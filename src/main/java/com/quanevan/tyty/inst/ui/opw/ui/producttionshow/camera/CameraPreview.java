/*
 * Camera preview surface for the legacy android.hardware.Camera API, driving a camera that was
 * opened elsewhere. When the surface is created, it reads the supported preview, picture and video
 * sizes, stores each one as short edge by long edge, and asks the size maps for their 9:16
 * entries. It then picks sizes, applies the parameters and starts the preview. When the surface is
 * destroyed, it stops and releases the camera. The size getters depend on startPreview having
 * chosen sizes, and an optional listener is told when the camera becomes active or is released.
 */
package com.quanevan.tyty.inst.ui.opw.ui.producttionshow.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quanevan.tyty.common.tools.DeviceUtil;

import java.io.IOException;
import java.util.List;
import java.util.SortedSet;

import camerasize.Size;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
// 相机预览类
    private boolean previewing;//是否预览中
    private int cameraId;//相机id
    private AspectRatio aspectRatio;//比例
    private final AspectRatioSizeMap previewSizes = new AspectRatioSizeMap();//预览尺寸
    private final AspectRatioSizeMap pictureSizes = new AspectRatioSizeMap();//拍照尺寸
    private final AspectRatioSizeMap videoSizes = new AspectRatioSizeMap();//录像尺寸
    private Size previewSize;//预览尺寸
    private Size pictureSize;//拍照尺寸
    private Size videoSize;//录像尺寸
    /**
     * Used only while recording on devices where DeviceUtil.useFixedVideoPreviewSize is true; the
     * getters turn it into 1280 wide by 720 high.
     */
    private Size videoConstantSize = new Size(1280, 720);//录像常用尺寸
    private boolean videoMode;//是否为录像模式
    private Camera camera;//相机类
    private SurfaceHolder holder;
    private Context context;
    /**
     * Read once in the constructor and reused by chooseSize and getDisplayOrientation, so a later
     * display rotation is not picked up by this instance.
     */
    private int displayRotation;//显示方向
    private CameraReleaseListener releaseListener;//摄像头释放监听
    private boolean recording;//是否录制视频
    public CameraPreview(Context context, Camera camera,
                         int cameraId, boolean videoMode, boolean recording) {
        super(context);
        this.context = context;
        this.camera = camera;
        this.cameraId = cameraId;
        this.videoMode = videoMode;//是否是视频录制模式
        this.recording = recording;//是否录制中
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //获取显示方向
        displayRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        // Written short side first to match how the maps store sizes: a 1920x1080 camera size is
        // stored as 1080x1920, which reduces to 9:16.
        aspectRatio = AspectRatio.of(9, 16);//设置比例
    }
    /**
     * 选择适合的尺寸：返回第一个宽高都不小于视图宽高的尺寸，没有则返回最后一个。
     */
    private Size chooseSize(SortedSet<Size> choices) {
        int width = getWidth();
        int height = getHeight();
        // Stored sizes are short by long, so in a landscape display the view's dimensions are
        // swapped to compare like with like.
        if (isSidewaysRotation(displayRotation)) {
            int temp = height;
            height = width;
            width = temp;
        }
        // With a null or empty set, the view's own dimensions are returned as the size.
        Size size = new Size(width, height);
        if (choices != null && !choices.isEmpty()) {
            for (Size a : choices) {
                size = a;
                // Example: for a 1080x1794 view and choices 720x1280 then 1080x1920, the result is
                // 1080x1920; if none is large enough, the last one visited is returned.
                if (width <= a.getWidth() && height <= a.getHeight()) {
                    return size;
                }
            }
        }
        return size;
    }
    /**
     * 开始预览
     */
    public void startPreview(SurfaceHolder holder) {
        // Any failure below is only logged, so the preview stays stopped, previewing stays false
        // and the listener is not told.
        try {
            //设置setDisplayOrientation,方向是纠正预览画面的旋转角度，这样保证预览的图片与呈现出来的方向正确。
            camera.setDisplayOrientation(getDisplayOrientation());
            //param是摄像头的配置信息
            final Camera.Parameters param = camera.getParameters();
            previewSizes.clear();
            for (Camera.Size size : param.getSupportedPreviewSizes()) {
                // Normalising to short by long lets sizes from either orientation fall under the
                // same 9:16 key.
                int shortEdge = Math.min(size.width, size.height);
                int longEdge = Math.max(size.width, size.height);
                previewSizes.add(new Size(shortEdge, longEdge));
            }
            pictureSizes.clear();
            for (Camera.Size size : param.getSupportedPictureSizes()) {
                int shortEdge = Math.min(size.width, size.height);
                int longEdge = Math.max(size.width, size.height);
                pictureSizes.add(new Size(shortEdge, longEdge));
            }
            videoSizes.clear();
            List<Camera.Size> supportedVideoSizes = param.getSupportedVideoSizes();
            // getSupportedVideoSizes returns null when the device has no separate video sizes, so
            // the preview sizes stand in for them.
            if (supportedVideoSizes == null) {
                supportedVideoSizes = param.getSupportedPreviewSizes();
            }
            for (Camera.Size size : supportedVideoSizes) {
                int shortEdge = Math.min(size.width, size.height);
                int longEdge = Math.max(size.width, size.height);
                videoSizes.add(new Size(shortEdge, longEdge));
            }
            // Picture and video take the last element of their set. An empty set makes last()
            // throw NoSuchElementException, which lands in the catch below.
            previewSize = chooseSize(previewSizes.sizes(aspectRatio));
            pictureSize = pictureSizes.sizes(aspectRatio).last();
            videoSize = videoSizes.sizes(aspectRatio).last();
            // While recording, the picture size and format are left unchanged and only the preview
            // size is set.
            if (recording) {
                if (DeviceUtil.useFixedVideoPreviewSize(context)) {
                    // These getters return the long edge as width and the short edge as height,
                    // reversing the stored orientation.
                    param.setPreviewSize(getVideoConstantWidth(), getVideoConstantHeight());
                } else {
                    param.setPreviewSize(getPreviewWidth(), getPreviewHeight());
                }
            } else {
                //设置预览画面的分辨率
                param.setPreviewSize(getPreviewWidth(), getPreviewHeight());
                //设置拍照图片的分辨率
                param.setPictureSize(getPictureWidth(), getPictureHeight());
                //设置picture的存储格式为JPEG 这是android默认的图片格式
                param.setPictureFormat(ImageFormat.JPEG);//JPEG
            }
            // Using the same angle as the display orientation makes captured JPEGs rotate to match
            // the preview.
            param.setRotation(getDisplayOrientation());
            // Continuous-picture focus is set only in photo mode and only if the device lists it;
            // otherwise the current focus mode stays.
            if (!videoMode) {
                //拍照模式，预览画面会自动聚焦
                List<String> focusModes = param.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }
            //set parameters to camera
            camera.setParameters(param);
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
            if (this.releaseListener != null) {//摄像头释放状态
                this.releaseListener.onStateChanged(false);
            }
            previewing = true;
        } catch (Exception e) {
            Log.e("CameraPreview", "相机预览错误: " + e.getMessage());
        }
    }
    /**
     * 释放摄像头
     */
    public void releaseCamera() {
        // The null check makes repeated calls do nothing, so the listener hears only the first
        // release.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            if (this.releaseListener != null) {//摄像头释放状态
                this.releaseListener.onStateChanged(true);
            }
        }
    }

    public int getDisplayOrientation() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = -90; break;
            case Surface.ROTATION_180: degrees = -180; break;
            case Surface.ROTATION_270: degrees = -270; break;
        }
        // Integer division truncates toward zero, so exact quarter turns survive: ROTATION_90
        // gives -90 - 45 = -135, -135 / 90 = -1, then -90.
        degrees -= 45;
        degrees = degrees / 90 * 90;
        int result;
        // The front camera's image is mirrored, so the display angle is subtracted instead of
        // added; orientation 270 at ROTATION_0 gives 270.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation - degrees + 360) % 360;
        } else {  // back-facing
            result = (info.orientation + degrees + 360) % 360;
        }
        // Adding 360 keeps the back-camera result non-negative, e.g. orientation 90 at ROTATION_270
        // gives (90 - 270 + 360) % 360 = 180.
        return Math.abs(result);
    }

    /**
     * Surface被销毁
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Surface已经创建
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    /**
     * Surface发生改变的时候调用，如横竖屏切换的时候。
     *
     * @param format  像素格式
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            // 预览Surface不存在
            return;
        }
        // 在重设参数前停止预览(改变尺寸或旋转等)
        camera.stopPreview();
        // 开始预览
        try {
            camera.setPreviewDisplay(this.holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }
    private boolean isSidewaysRotation(int displayOrientation) {//是否改变方向
        return displayOrientation == Surface.ROTATION_90 || displayOrientation == Surface.ROTATION_270;
    }
    // 高
    public int getPictureHeight() {
        // These getters read sizes chosen in startPreview, so they need a preview to have started
        // successfully first.
        return Math.min(pictureSize.getWidth(), pictureSize.getHeight());
    }
    // 宽
    public int getPictureWidth() {
        return Math.max(pictureSize.getWidth(), pictureSize.getHeight());
    }
    // 高
    public int getPreviewHeight() {
        return Math.min(previewSize.getWidth(), previewSize.getHeight());
    }
    // 宽
    public int getPreviewWidth() {
        return Math.max(previewSize.getWidth(), previewSize.getHeight());
    }

    public int getVideoConstantHeight() {
        return Math.min(videoConstantSize.getWidth(), videoConstantSize.getHeight());
    }
    public int getVideoConstantWidth() {
        return Math.max(videoConstantSize.getWidth(), videoConstantSize.getHeight());
    }
    // 高
    public int getVideoHeight() {
        return Math.min(videoSize.getWidth(), videoSize.getHeight());
    }
    // 宽
    public int getVideoWidth() {
        return Math.max(videoSize.getWidth(), videoSize.getHeight());
    }

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    public void setCameraReleaseListener(CameraReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    public interface CameraReleaseListener {
        void onStateChanged(boolean isReleased);
    }
}
