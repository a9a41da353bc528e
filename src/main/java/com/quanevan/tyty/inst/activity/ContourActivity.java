/*
 * Lets the user pick or shoot a photo, turns it into a contour bitmap on a worker thread, and then
 * offers saving it, comparing it through the camera, or drawing over it to create a work. The int
 * field state drives the screen: setState() maps 0, 1 and 2 to view visibility and enabled states,
 * -1 finishes, and -2 asks for confirmation before leaving. Worker threads report back through
 * resultHandler. Message 100 stores the bitmap and moves to state 2, while 101 only hides the
 * loading indicator. Choosing an image needs storage permission, and the photo path also needs
 * camera permission.
 */
package com.quanevan.tyty.inst.activity;

import a5.PermissionHelper;
import a5.ToastUtils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission.DefaultRationale;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.customView.customcamera.CustomCompareCameraActivity;
import com.quanevan.tyty.inst.ui.brushes.DrawingBoardActivity;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import ea.DoodleInfo;

import upload.FinishCallback;
import upload.ResultCallback2;
import j5.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import n1.ClickTracker;

import dialog.ConfirmDialog2;
import r7.PickDialog;

import xp.ResourceUtils2;

import y9.FontUtils;

public class ContourActivity extends ViewBaseActivity {

    /**
     * Only this field is read by the click handlers; setState() acts on its own argument and never
     * writes the field, so paths that change the stage assign the field first, as the start button
     * and resultHandler do.
     */
    private int state = 0; //0:初始状态   1：显示图片可点击开始勾勒   2：开始勾勒，显示效果图

    // find ids
    private AutoRelativeLayout addImageContainer;

    private AutoLinearLayout addPictureLayout;

    private AutoRelativeLayout showImageContainer;

    private AutoLinearLayout bottomButtonContainer;

    private AutoLinearLayout restContourButton;

    private AutoLinearLayout startContourButton;

    private ColorFiltImageView compareImage;

    private AutoLinearLayout compareLayout;

    private AutoLinearLayout createProductLayout;

    private ColorFiltImageView createImage;

    private ImageView singleImageView;

    private ColorFiltImageView backButton;

    private ColorFiltButton saveLayout;

    /**
     * Zoom progress reported by the media selector while taking a photo; passed unchanged to the
     * compare camera as "PresetScale".
     */
    private float presetScale;

    /**
     * Path of the chosen image file, decoded by the worker threads and displayed in state 1.
     */
    private String imagePath;

    /**
     * Result of contour generation; once set, the start button skips decoding, and the compare and
     * create-work actions use it.
     */
    private Bitmap contourBitmap;

    /**
     * Most recent background job, either contour generation or saving; replaced for each new job
     * and interrupted in onDestroy().
     */
    private Thread workerThread;

    /**
     * Image source tag: -1 until a picture is chosen, 1001 for a camera photo, 1002 for a local
     * image; sent to the compare camera as "ModeImg".
     */
    private int mode = -1;

    /**
     * Must run after setContentView(), since every lookup targets the activity_contour layout and
     * both binding methods dereference these fields.
     */
    private void findViews() {
        addImageContainer = (AutoRelativeLayout) findViewTyped(R.id.add_image_container);
        addPictureLayout = (AutoLinearLayout) findViewTyped(R.id.add_picture_layout);
        showImageContainer = (AutoRelativeLayout) findViewTyped(R.id.show_image_container);
        bottomButtonContainer = (AutoLinearLayout) findViewTyped(R.id.bottom_button_container);
        restContourButton = (AutoLinearLayout) findViewTyped(R.id.rest_contour);
        startContourButton = (AutoLinearLayout) findViewTyped(R.id.start_contour);

        compareImage = (ColorFiltImageView) findViewTyped(R.id.compare_img);
        compareLayout = (AutoLinearLayout) findViewTyped(R.id.compare_layout);
        createProductLayout = (AutoLinearLayout) findViewTyped(R.id.create_product_layout);
        createImage = (ColorFiltImageView) findViewTyped(R.id.create_img);
        singleImageView = (ImageView) findViewTyped(R.id.single_iv);
        backButton = (ColorFiltImageView) findViewTyped(R.id.back_btn);
        saveLayout = (ColorFiltButton) findViewTyped(R.id.save_layout);
    }

    /**
     * Wires the add-picture area to the storage permission flow, and the back arrow to the same
     * leave confirmation used by the system back key.
     */
    private void bindHeaderClicks() {

        addPictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                requestStoragePermission();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                setState(-2);
            }
        });

    }

    private void bindContourClicks() {
        // This Handler binds to the looper of the calling thread, which is the UI thread when
        // called from onCreate(), so the delayed runnable may touch views.
        final Handler handler = new Handler();
        final Runnable mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                bottomButtonContainer.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                saveLayout.setVisibility(View.GONE);
            }
        };
        // Holding the image for 500 ms hides the bottom buttons, back arrow and save button;
        // releasing earlier cancels the pending hide, and any release shows them again. Returning
        // true consumes the gesture, which is what lets this listener receive the ACTION_UP that
        // follows ACTION_DOWN.
        singleImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(mLongPressRunnable, 500);
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(mLongPressRunnable);
                    bottomButtonContainer.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    saveLayout.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        startContourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // An existing contour is reused as is; otherwise imagePath is decoded off the UI
                // thread. Example: a local image is chosen, mode becomes 1002, the selector
                // callback clicks this button, the worker decodes the file and posts 100, and
                // resultHandler sets state 2 and shows the bitmap.
                if (contourBitmap != null) {
                    state = 2;
                    setState(state);
                } else {
                    showProgressOnUi();
                    // Any earlier job is interrupted before workerThread is replaced, so only the
                    // newest thread stays referenced.
                    if (workerThread != null && !workerThread.isInterrupted()) {
                        workerThread.interrupt();
                    }
                    workerThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap tempBitmap = BitmapFactory.decodeFile(imagePath);
                            // A missing or unreadable file makes decodeFile return null; message
                            // 101 then only clears the progress indicator, and the stage stays
                            // unchanged.
                            if (tempBitmap == null) {
                                resultHandler.sendEmptyMessage(101);
                                return;
                            }
                            Log.d("zx", "tempBitmap width = " + tempBitmap.getWidth() + "height = " + tempBitmap.getHeight());
                            // The decoded image goes through BitmapUtils.applyBackground with the
                            // transparent colour, and the returned bitmap becomes the contour sent
                            // with message 100.
                            Bitmap bitmap = BitmapUtils.applyBackground(tempBitmap, ResourceUtils2.getColor(R.color.transparent));
                            Log.d("zx", "width = " + bitmap.getWidth() + "height = " + bitmap.getHeight());
                            Message message = resultHandler.obtainMessage();
                            message.obj = bitmap;
                            message.what = 100;
                            resultHandler.sendMessage(message);
                        }
                    });
                    workerThread.start();
                }
            }
        });

        restContourButton.setOnClickListener(v -> onRestContourClick(v));

        compareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Compare, save and create-work are all gated on state 2; in any earlier state
                // they show the same hint toast instead.
                if (state != 2) {
                    showToastSafelyRes(R.string.description_generate_construct_tip);
                } else {
                    // With camera permission granted, the contour is encoded as PNG bytes and sent
                    // by intent together with the source mode and preset zoom; the result callback
                    // ignores whatever the camera screen returns.
                    PermissionHelper.Companion.requestPermissions(getActivity2(), new String[]{Manifest.permission.CAMERA}, new FinishCallback() {
                        @Override
                        public void onFinish(boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(ContourActivity.this, CustomCompareCameraActivity.class);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                contourBitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                                intent.putExtra("ResultBitMap", stream.toByteArray());
                                intent.putExtra("ModeImg", mode);
                                intent.putExtra("PresetScale", presetScale);
                                startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (state != 2) {
                    showToastSafelyRes(R.string.description_generate_construct_tip);
                } else {
                    // Saving runs on a new worker. It decodes imagePath again and lays it on a
                    // white background. It then writes the result under AppFlags.storagePath with
                    // a millisecond timestamp name and asks the media scanner to index the file.
                    // Both outcomes post 101, which only hides the loading indicator, so the stage
                    // stays 2.
                    showProgressOnUi();
                    if (workerThread != null && !workerThread.isInterrupted()) {
                        workerThread.interrupt();
                    }
                    workerThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap tempBitmap = BitmapFactory.decodeFile(imagePath);
                            Bitmap bitmap = BitmapUtils.applyBackground(tempBitmap, ResourceUtils2.getColor(R.color.ls_color_white));
                            if (bitmap != null) {
                                String savePath = AppContext.AppFlags.storagePath + System.currentTimeMillis() + ".jpg";
                                saveBitmap(bitmap, savePath);
                                Message message = resultHandler.obtainMessage();
                                message.obj = bitmap;
                                message.what = 101;
                                resultHandler.sendMessage(message);
                                // The completion callback is empty; the call only has the media
                                // scanner pick up the new file.
                                MediaScannerConnection.scanFile(ContourActivity.this,
                                        new String[]{savePath}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            public void onScanCompleted(String path, Uri uri) {
                                            }
                                        });
                            } else {
                                resultHandler.sendEmptyMessage(101);
                            }
                        }
                    });
                    workerThread.start();
                }
            }
        });

        createProductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (state != 2) {
                    showToastSafelyRes(R.string.description_generate_construct_tip);
                }else {
                    // This writes contourBitmap itself, synchronously on the UI thread, and hands
                    // that file to the drawing board as the DoodleInfo path.
                    String savePath = AppContext.AppFlags.storagePath + System.currentTimeMillis() + ".jpg";
                    saveBitmap(contourBitmap, savePath);
                    DoodleInfo doodleInfo = new DoodleInfo(null, savePath);
                    DrawingBoardActivity.startWithoutWorks(getActivity2(), doodleInfo, new ResultListener<DoodleInfo>() {
                        @Override
                        public void onResult(int result, DoodleInfo resultInfo) {

                            // On RESULT_OK with a non-empty mixPath, a draw-type content is built
                            // from the photo, drawing and mixed paths, and the create-work screen
                            // opens. Music subjects get the music title and the music_score type;
                            // other subjects get a null type. An empty mixPath returns early and
                            // keeps this screen open, while every other outcome reaches
                            // setState(-1) and finishes it.
                            if (result == RESULT_OK) {
                                if (resultInfo != null) {
                                    if (TextUtils.isEmpty(resultInfo.mixPath)) {
                                        return;
                                    }
                                    List<String> resultList = new ArrayList<>();
                                    resultList.add(resultInfo.mixPath);
                                    String title = ResourceUtils2.getString(AppContext.subjectConfig.isMusicSubject()?R.string.title_upload_music:R.string.title_create_product);
                                    CreateAgcActivity.CreateNewAgcParmeter parmeter = new CreateAgcActivity.CreateNewAgcParmeter(false, null, title, false, AppContext.subjectConfig.isMusicSubject()? eAgcType.music_score : null);
                                    SAgcContent agcContent = new SAgcContent().createDrawAgc(resultInfo.photoPath, resultInfo.drawingPath, resultInfo.mixPath);

                                    CreateAgcActivity.startCreateAgcFromContent(getActivity2(), agcContent, parmeter, null);
                                }
                            }
                            setState(-1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Listener handed to the leave confirmation in setState(-2); closes the screen.
     */
    private void onBackConfirmed(View view) {
        finish();
    }

    /**
     * Pre-decrements the field and applies the new value. Example: from 2 the field becomes 1 and
     * the raw image is shown again. contourBitmap is kept, so pressing start afterwards returns
     * straight to state 2 without decoding. State 1 hides this button, and a value of -1 would
     * finish the screen.
     */
    private void onRestContourClick(View view) {
        ClickTracker.onClick(view);
        setState(--state);
    }

    /**
     * Applies a stage to the views without storing it. -2 and -1 are actions rather than layouts,
     * and values outside -2..2 do nothing.
     */
    private void setState(int state) {
        switch (state) {
            case -2:
                ConfirmDialog2.showConfirm(getActivity2(), ResourceUtils2.getString(R.string.title_qxdj), ResourceUtils2.getString(R.string.message_dig_create_back_finish), ResourceUtils2.getString(R.string.button_q_xiao), ResourceUtils2.getString(R.string.button_q_ding), v -> onBackConfirmed(v));
                break;
            case -1:
                finish();
                break;
            case 0: //选择图片
                setViewVisible(addImageContainer, true);
                setViewVisible(showImageContainer, false);
                setViewVisible(saveLayout, false);
                break;
            case 1:     // 未开始勾勒
                setViewVisible(addImageContainer, false);
                setViewVisible(showImageContainer, true);
                setViewVisible(startContourButton, true);
                setViewVisible(saveLayout, true);
                setViewVisible(restContourButton, false);
                // State 1 shows the raw image through the shared image loader, with the default
                // drawable as fallback, and dims the three actions that need a contour.
                if (imagePath != null) {
                    AppContext.imageLoader.displayImage(imagePath, singleImageView, R.drawable.default_image);
                }

                FontUtils.setEnabledWithAlpha(saveLayout, false);
                FontUtils.setEnabledWithAlpha(compareImage, false);
                FontUtils.setEnabledWithAlpha(createImage, false);
                break;
            case 2://已经勾勒，显示效果图
                setViewVisible(addImageContainer, false);
                setViewVisible(showImageContainer, true);
                setViewVisible(startContourButton, false);
                setViewVisible(saveLayout, true);
                setViewVisible(restContourButton, true);
                // The contour replaces the raw image in the same ImageView, and saving, compare
                // and create-work are enabled at full alpha.
                if (contourBitmap != null) {
                    singleImageView.setImageBitmap(contourBitmap);
                }
                FontUtils.setEnabledWithAlpha(saveLayout, true);
                FontUtils.setEnabledWithAlpha(compareImage, true);
                FontUtils.setEnabledWithAlpha(createImage, true);
                break;
        }
    }

    /**
     * Initialised while the activity is constructed on the main thread, so this Handler is bound
     * to the main looper and worker results are applied on the UI thread. Returning false also
     * lets the Handler's own handleMessage run after this callback.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 100) {
                dismissLoading();
                contourBitmap = (Bitmap) message.obj;
                state = 2;
                setState(state);
            } else if (message.what == 101) {
                dismissLoading();
            }
            return false;
        }
    });

    /**
     * Requests both storage permissions with the default rationale; a grant opens the image source
     * dialog, and a denial shows a toast.
     */
    private void requestStoragePermission() {
        PermissionUtils.inst.buildAndPermission(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new DefaultRationale())
                .onDenied(data -> onStoragePermissionDenied(data))
                .onGranted(data -> onStoragePermissionGranted(data)).start();
    }

    private void onStoragePermissionGranted(List<String> data) {
        showImageSourceDialog();
    }

    private void onStoragePermissionDenied(List<String> data) {
        ToastUtils.makeText(this, ResourceUtils2.getString(R.string.description_xyccqx), Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers two sources. The camera entry needs camera permission and a camera that is not
     * disabled, and its selector also reports zoom progress into presetScale. Both entries set
     * imagePath and mode, then click the start button programmatically, so contour generation
     * begins without a second tap.
     */
    private void showImageSourceDialog() {
        PickDialog dialog = new PickDialog(getActivity2(), R.string.title_xztp);
        dialog.getItems().addItem(R.string.button_p_zhao, R.drawable.single_type_pz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                PermissionHelper.Companion.requestPermissions(getActivity2(), new String[]{Manifest.permission.CAMERA}, new FinishCallback() {
                    @Override
                    public void onFinish(boolean granted) {
                        if (granted) {
                            if (AppContext.isCameraDisabled()) {
                                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_your_device_not_support_this_function));
                                return;
                            }
                            MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions())
                                    .setProgressListener(new MediaSelector.ProgressListener() {
                                        @Override
                                        public void onProgress(float progress) {
                                            presetScale = progress;
                                        }
                                    })
                                    .show(getActivity2(), new ResultCallback2<String>() {
                                        @Override
                                        public void onResult(String path) {
                                            imagePath = path;
                                            mode = 1001; // 拍照
                                            startContourButton.callOnClick();
                                        }
                                    });
                        }
                    }
                });
            }
        }).addItem(R.string.button_bdtp, R.drawable.single_type_tp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                MediaSelector.getInstance().setConfig(MediaSelector.defaultOptions())
                        .start(getActivity2(), new ResultCallback2<String>() {
                            @Override
                            public void onResult(String imgPath) {
                                // A null or empty result leaves imagePath unchanged; mode is still
                                // set and the start click still runs either way.
                                if (!TextUtils.isEmpty(imgPath)) {
                                    imagePath = imgPath;
                                }
                                mode = 1002; // 本地图片
                                startContourButton.callOnClick();
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contour);

        // findViews() comes first because both binding methods dereference the looked-up views.
        findViews();
        bindHeaderClicks();
        bindContourClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any contour or save job still referenced when the activity goes away.
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the back arrow instead of
        // finishing directly.
        setState(-2);
    }

    /**
     * Writes the bitmap as PNG at full quality to filePath, creating missing parent directories
     * and the file first. The toast is posted with runOnUiThread because the save button calls
     * this from a worker thread, while create-work calls it on the UI thread, where the runnable
     * runs at once.
     */
    public String saveBitmap(Bitmap bitmap, String filePath) {
        String tagPath = filePath;
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A false result from compress() empties the returned path and selects the failure
            // toast; otherwise filePath is returned with the success toast.
            final boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (!saved) {
                tagPath = "";
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(ContourActivity.this, ResourceUtils2.getString(saved ? R.string.message_tst_save_success : R.string.description_bcsb));
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(ContourActivity.this, ResourceUtils2.getString(R.string.description_bcsb));
                }
            });
        } finally {
            // Closing sits in finally so the stream is released whether or not compress succeeded;
            // fos is still null when opening the stream threw.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return tagPath;
    }
}
