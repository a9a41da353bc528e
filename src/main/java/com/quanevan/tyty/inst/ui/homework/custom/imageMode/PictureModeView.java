/*
 * Shows one homework content page as a photo or drawing, with an optional draggable text overlay
 * and an optional audio clip. It works in two modes: bindEditPage for editing, and bindPage for
 * viewing one slice of a shared recording. Both bind methods re-inflate the layout, take the first
 * page item of each file type, show the images and then call setupPhotoLayout. That method
 * downloads a remote image first, sizes the container from the image dimensions, and hands off to
 * PictureRelayoutTask and TextPlacementCallback, which place the text from its JSON position data.
 * Audio, drag and scale events go to the PictureInputListener, which bindEditPage and the drag
 * callbacks call without a null check. getEditTextSize reads activity during every bind.
 */
package com.quanevan.tyty.inst.ui.homework.custom.imageMode;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.DragContainer;
import com.quanevan.tyty.inst.ui.homework.custom.CustomAttachHelper;
import com.quanevan.appplugin.lingshiappplugin.common.view.PositionText;
import com.quanevan.tyty.inst.ui.homework.custom.PhotoKeyHelper;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import upload.AssignedSharesCallback;
import upload.FinishCallback;

import java.util.ArrayList;
import java.util.List;

import tracking.ClickTracker;

import org.json.JSONException;
import org.json.JSONObject;

import y9.FontUtils;

public class PictureModeView extends AutoRelativeLayout {
    /**
     * Last scale reported by the drag container's pinch callback. It starts at 1, and
     * applyTextPosition writes it back to the drag container whenever JSON text is placed.
     */
    private float scale = 1f;

    /**
     * Host-supplied callbacks for audio playback, deletion and duration display, and for merging
     * the overlay text into the photo. Whole-file audio is passed with startTime and endTime of
     * -1, while bindPage passes a millisecond slice.
     */
    public interface PictureInputListener{
        void playAudio(ImageView play, TextView duration, String filePath,int startTime,int endTime,boolean autoPlay);

        void deleteAudio(ImageView play, TextView duration, String filePath,int startTime,int endTime,boolean autoPlay);

        /**
         * per_x and per_y are the text's position as fractions of the drag container's width and
         * height.
         */
        void mixTextIntoPhoto(String content, String key, double per_x, double per_y, int color, float scale);

        void showAudioDuration(ImageView audioPlay, TextView duration, String audioServerUrl,int startTime,int endTime);
    }

    private FinishCallback finishListener;

    private PictureInputListener inputListener;

    /**
     * Turns milliseconds into rounded seconds, then into a seconds-only or minutes-and-seconds
     * label. For example, 1499 ms rounds to 1 and gives 1'', while 125000 ms gives 125 s, which is
     * 2 min 5 s, so 2'5''.
     */
    public static String formatDuration(int milliSecond) {

        float secondsFloat = (milliSecond * 1.0f) / 1000f;
        int seconds = Math.round(secondsFloat);

        // Anything that rounds to zero, for example 400 ms, returns 1 with no seconds mark.
        if (seconds <= 0) {
            return "1";
        } else if (seconds < 60) {
            return String.format("%d\'\'", seconds);
        } else {
            int minute = seconds / 60;
            int second = seconds % 60;
            return String.format("%d\'%d\'\'", minute, second);
        }
    }

    public PictureModeView(Context context) {
        super(context);
        init();
    }

    public PictureModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PictureModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns the first item whose fileType matches. When page.items is null or nothing matches,
     * it returns a fresh SPageItem, so callers never receive null and test its content or
     * contentUrl with TextUtils.isEmpty.
     */
    public SPageItem findPageItem(final SContentPage page, final eFileType fileType) {
        if (page.items == null) {
            return new SPageItem();
        }
        List<SPageItem> findItemList = new ArrayList<SPageItem>();
        for (SPageItem item : page.items) {
            if (item.fileType == fileType) {
                findItemList.add(item);
            }
        }
        if (!findItemList.isEmpty()) {
            // 返回第一个匹配的
            return findItemList.get(0);
        }
        return new SPageItem();
    }

    /**
     * These references are looked up again by initViews on every bind, because it discards and
     * re-inflates the whole layout.
     */
    private ViewGroup parent;
    private ViewGroup container;
    private ImageView backgroundImage;
    private ImageView slateImage;
    private View audioLayout;
    private AutoLinearLayout playAudioLayout;
    private ImageView audioButton;
    private ImageView deleteAudioButton;
    private ProgressBar audioLoading;
    private TextView audioDuration;
    private TextView editText;
    private DragContainer dragContainer;
    /**
     * Text item of the page currently bound. The drag and scale callbacks in initViews read its
     * content each time they fire.
     */
    private SPageItem pageItem;

    public BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The overlay text comes from abstractPage, while audio, photo and drawing come from page. The
     * drawing layer is disabled so it does not take input in edit mode.
     */
    public void bindEditPage(SContentPage page, SContentPage abstractPage) {
        initViews();

        // 板书禁用编辑
        slateImage.setEnabled(false);

        // 文字取自编辑页
        pageItem = findPageItem(abstractPage, eFileType.PageText);
        editText.setVisibility(TextUtils.isEmpty(pageItem.content) ? View.GONE : View.VISIBLE);


        // 音频
        SPageItem audioPageItem = findPageItem(page, eFileType.PageAudio);
        // The audio row starts hidden and is shown only when the audio item has a URL.
        audioLayout.setVisibility(View.GONE);
        audioDuration.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(audioPageItem.contentUrl)){
            audioLayout.setVisibility(TextUtils.isEmpty(audioPageItem.contentUrl) ? View.GONE : View.VISIBLE);
            audioDuration.setVisibility(TextUtils.isEmpty(audioPageItem.contentUrl) ? View.GONE : View.VISIBLE);
            // A local file gets its duration and click handlers at once. A remote one is resolved
            // first, with a loading spinner shown until onAudioLoaded runs.
            if (FileUtils.isLocalFile(audioPageItem.contentUrl)) {
                inputListener.showAudioDuration(audioButton, audioDuration, audioPageItem.contentUrl,-1,-1);

                playAudioLayout.setOnClickListener(v-> onPlayAudioItemClick(audioPageItem,v));

                deleteAudioButton.setOnClickListener(v-> onAudioItemDeleteClick(audioPageItem,v));

            } else {
                // Tags the button with this page so that onAudioLoaded can ignore a late result
                // for a page bound earlier.
                audioButton.setTag(page);
                audioLoading.setVisibility(VISIBLE);
                CustomAttachHelper.resolveAudio(audioPageItem.contentUrl, (s, audioLocalPath) -> onAudioLoaded(page, audioPageItem, s, audioLocalPath));
            }
        }

        SPageItem photoPageItem = findPageItem(page, eFileType.PagePhoto);
        SPageItem slatePageItem = findPageItem(page, eFileType.PagePhotoDraw);

        // The size is read before the URL is checked for emptiness, and it is used only for the
        // log line.
        int[] imageSize = BitmapUtils2.getSize(photoPageItem.contentUrl);
        LSLogUtils.d("加框之前原图的宽===" + imageSize[0] + "===高" + imageSize[1]);//原图高宽

        if (!TextUtils.isEmpty(photoPageItem.contentUrl)) {
            backgroundImage.setVisibility(View.VISIBLE);
            CustomAttachHelper.showImage(photoPageItem.contentUrl, backgroundImage);
        } else {
            backgroundImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(slatePageItem.contentUrl)) {
            slateImage.setVisibility(VISIBLE);
            CustomAttachHelper.showImage(slatePageItem.contentUrl, slateImage);
        } else {
            slateImage.setVisibility(View.GONE);
        }

        // The photo takes priority over the drawing for sizing the layout. Edit mode passes the
        // stored finishListener, while bindPage passes null.
        if (!TextUtils.isEmpty(photoPageItem.contentUrl)) {
            setupPhotoLayout(parent, container, photoPageItem.contentUrl, pageItem, dragContainer, editText, finishListener);
        } else if (!TextUtils.isEmpty(slatePageItem.contentUrl)) {
            setupPhotoLayout(parent, container, slatePageItem.contentUrl, pageItem, dragContainer, editText, finishListener);
        }
    }

    /**
     * Plays the whole local file (-1, -1) without autoPlay.
     */
    private void onPlayAudioItemClick(SPageItem audioPageItem, View v) {
        ClickTracker.onClick(v);inputListener.playAudio(audioButton, audioDuration, audioPageItem.contentUrl,-1,-1,false);
    }

    /**
     *  音频加载完成后显示时长
     */
    private void onAudioLoaded(SContentPage page, SPageItem audioPageItem, Boolean s, String audioLocalPath) {
        // s is the resolve success flag. The tag check drops results whose page no longer matches
        // the one bound to the current button.
        if (s && page.equals(audioButton.getTag())) {
            audioLoading.setVisibility(GONE);
            audioLayout.setVisibility(VISIBLE);
            audioDuration.setVisibility(VISIBLE);
            inputListener.showAudioDuration(audioButton, audioDuration, audioLocalPath,-1,-1);
            // After resolving, play uses the downloaded local path, but delete still passes the
            // original contentUrl.
            playAudioLayout.setOnClickListener(v -> onPlayAudioClick(audioLocalPath, v));
            deleteAudioButton.setOnClickListener(v -> onPendingAudioDeleteClick(audioPageItem,v));
        }
    }

    /**
     *  删除音频
     */
    private void onPendingAudioDeleteClick(SPageItem audioPageItem, View v) {
        ClickTracker.onClick(v);inputListener.deleteAudio(audioButton, audioDuration, audioPageItem.contentUrl,-1,-1,false);
        audioLayout.setVisibility(GONE);
    }

    /**
     *  点击播放
     */
    private void onPlayAudioClick(String audioLocalPath, View v) {
        ClickTracker.onClick(v);inputListener.playAudio(audioButton, audioDuration, audioLocalPath,-1,-1,false);
    }

    /**
     *  删除音频
     */
    private void onAudioItemDeleteClick(SPageItem audioPageItem, View v) {
        ClickTracker.onClick(v);
        inputListener.deleteAudio(audioButton, audioDuration, audioPageItem.contentUrl,-1,-1,false);
        audioLayout.setVisibility(GONE);
    }

    private void initViews() {
        // Clearing all views before inflating keeps repeated binds from stacking copies of the
        // layout.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_create_picture_agc_view, this, true);

        int cam = getEditTextSize();
        parent = findViewById(R.id.edit_pitcure_parent);
        container = findViewById(R.id.edit_pitcure_container);
        backgroundImage = findViewById(R.id.edit_content_item_bg);
        slateImage = findViewById(R.id.edit_content_item_slate);
        audioLayout = findViewById(R.id.edit_content_audio_layout);

        playAudioLayout = findViewById(R.id.play_audio_layout);
        audioButton = findViewById(R.id.edit_content_audio);
        deleteAudioButton = findViewById(R.id.delete_agc_audio_iv);

        audioLoading = findViewById(R.id.edit_content_audio_loading);
        audioDuration = findViewById(R.id.edit_content_audio_duration);
        editText = findViewById(R.id.edit_content_item_edittext);
        // The text size is applied in raw pixels, as returned by FontUtils.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, cam);

        dragContainer = findViewById(R.id.edit_text_dragcontainer);
        // The overlay can be dragged within bounds and pinch-scaled between 0.5x and 3x.
        dragContainer.setCanOperate(true);
        dragContainer.setBoundLimit(true);
        dragContainer.setMaxScale(3.0f);
        dragContainer.setMinScale(0.5f);
        dragContainer.setChildClickListener(new DragContainer.ChildTouchListener() {
            @Override
            public void onTouchEnd() {
                // This only works when the content is a JSON object. Plain text throws, the
                // exception is only logged, and nothing is merged into the photo.
                try {
                    // 校验内容是否为 JSON
                    new JSONObject(pageItem.content);
                    Gson gson = new Gson();
                    PositionText jsonBean = gson.fromJson(pageItem.content,PositionText.class);
                    String key = PhotoKeyHelper.buildKey(container, "photoMix_");

                    LSLogUtils.d("onFinishDrag","x : " + editText.getX()  + " y : " + editText.getY()  + " width :" +
                            dragContainer.getWidth() + " height : " + dragContainer.getHeight() + " photoMix_:" + key);
                    // The position is stored as a fraction of the drag area, so it does not depend
                    // on screen size. For example, x 150 in a width of 600 gives 0.25.
                    double per_x = editText.getX() / dragContainer.getWidth();// 文字在图片上的位置比例
                    double per_y = editText.getY() / dragContainer.getHeight();
                    inputListener.mixTextIntoPhoto(jsonBean.text,key, per_x, per_y
                            ,jsonBean.getColorInt(),jsonBean.scale);
                }catch (Exception e){
                    LSLogUtils.d("onFinishDrag",e.toString());
                }



            }

            @Override
            public void onScaleChanged(float newScale)
            {
                // The new scale is stored before parsing, so it persists even when the content is
                // plain text. The merge uses the perX and perY saved in the JSON, not the current
                // drag position.
                scale = newScale;
                try {
                    // 校验内容是否为 JSON
                    new JSONObject(pageItem.content);
                    Gson gson = new Gson();
                    PositionText jsonBean = gson.fromJson(pageItem.content,PositionText.class);
                    String key = PhotoKeyHelper.buildKey(container, "photoMix_");
                    inputListener.mixTextIntoPhoto(jsonBean.text,key,jsonBean.perX,jsonBean.perY,jsonBean.getColorInt(),
                            scale);
                }catch (Exception e) {
                    LSLogUtils.d("onScale", e.toString());
                }

            }

            @Override
            public void onClick(View v) {
            }

        });
    }

    /**
     * The container is first set to match_parent so it can be measured at full size. A remote
     * photo is prepared and this method re-enters with the local path it returns. If preparing
     * fails, nothing more happens and finishListener is never called.
     */
    private void setupPhotoLayout(final ViewGroup parent, final ViewGroup container, final String photo,
                                  final SPageItem pageItem,
                                  final DragContainer dragContainer, final TextView editText,
                                  final FinishCallback finishListener) {

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(layoutParams);
        if (!FileUtils.isLocalFile(photo)) {
            CustomAttachHelper.prepareImage(photo, new AssignedSharesCallback<Boolean, String>() {
                @Override
                public void onResult(Boolean success, String photo) {
                    if (success) {
                        setupPhotoLayout(parent, container, photo, pageItem, dragContainer, editText,
                                finishListener);
                    }
                }
            });
            return;
        }

        int[] photoSize = BitmapUtils2.getSize(photo);
        int photoWidth = photoSize[0];
        int photoHeight = photoSize[1];

        // Both posts run in order after the next layout pass. The first sizes the drag area and
        // the container; the second waits for the parent's size and places the text.
        container.post(() -> relayoutContainer(photoWidth, photoHeight, container, dragContainer));

        Runnable runnable = new PictureRelayoutTask(this, parent, container, photo, pageItem, dragContainer, editText,
                finishListener, photoWidth, photoHeight);
        container.post(runnable);
    }

    /**
     * 调整框的宽高
     */
    private void relayoutContainer(int photoWidth, int photoHeight, ViewGroup container,
                                   DragContainer dragContainer) {
        // CustomAttachHelper.computeLayout writes the fitted width and height into the drag
        // container's params, using the container's current size and the image size.
        int parentWidth = container.getWidth();
        int parentHeight = container.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragContainer.getLayoutParams();
        CustomAttachHelper.computeLayout(layoutParams, parentWidth, parentHeight, photoWidth,
                photoHeight);
        dragContainer.setLayoutParams(layoutParams); // 文字显示器EditTest


        RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

        // The container is given the same size as the drag area, so fractional text positions map
        // to the same box in both.
        containerLayoutParams.width = layoutParams.width;
        containerLayoutParams.height = layoutParams.height;
        container.setLayoutParams(containerLayoutParams);
    }

    /**
     * Reads activity, so this returns a usable size only if setActivity ran before the bind.
     */
    private int getEditTextSize() {
        int cam;
        cam = FontUtils.getFontSize(activity, R.dimen.text_content_normal_font);
        return cam;
    }

    /**
     *  供同包的布局任务回调调用
     */
    static void setupPhotoLayoutFor(PictureModeView view, ViewGroup parent, ViewGroup container, String photo,
                                    SPageItem pageItem, DragContainer dragContainer, TextView editText,
                                    FinishCallback finishListener) {
        view.setupPhotoLayout(parent, container, photo, pageItem, dragContainer, editText, finishListener);
    }

    /**
     *  供同包的布局任务回调调用
     */
    static void applyTextPositionFor(PictureModeView view, String content, TextView text, ViewGroup container,
                                     DragContainer dragContainer, FinishCallback finishListener) {
        view.applyTextPosition(content, text, container, dragContainer, finishListener);
    }

    public void setInputResultListener(PictureInputListener inputResultListener) {
        this.inputListener = inputResultListener;
    }

    public void setFinishListener(FinishCallback finishCallback) {
        this.finishListener = finishCallback;
    }


    /**
     * index selects this page's slice of the shared recording at audioUrl. jsonAudioRecords is
     * parsed into cumulative end times, and the slice runs from the previous end (or 0) to this
     * page's end. For example, ends of [3000, 8000, 12000] with index 1 give 3000 to 8000 ms,
     * shown as 5''.
     */
    public void bindPage(int index, SContentPage page, String audioUrl, String jsonAudioRecords) {
        initViews();

        pageItem = findPageItem(page, eFileType.PageText);
        editText.setVisibility(TextUtils.isEmpty(pageItem.content) ? View.GONE : View.VISIBLE);

        int[] audioEndTimes = IntentUtils.parseTimes(jsonAudioRecords);
        // Nothing about audio is shown if parsing returned null, index is past the last end time,
        // or the URL is empty.
        if (audioEndTimes!=null&& index < audioEndTimes.length && !TextUtils.isEmpty(audioUrl)){
            audioLayout.setVisibility(TextUtils.isEmpty(audioUrl) ? View.GONE : View.VISIBLE);
            audioDuration.setVisibility(TextUtils.isEmpty(audioUrl) ? View.GONE : View.VISIBLE);
            int startTime = index == 0 ? 0 : audioEndTimes[index-1];
            int endTime = audioEndTimes[index];
            if (FileUtils.isLocalFile(audioUrl)) {
                audioDuration.setText(getDurationText(startTime, endTime));
                //音频播放
                playAudioLayout.setOnClickListener(v-> onAudioPlayClick(audioUrl,startTime,endTime,v));

                // In view mode a slice cannot be deleted, so the delete button is hidden.
                deleteAudioButton.setVisibility(View.GONE);

            } else {
                // Tags the button with the URL so that onAudioResolved ignores results from an
                // earlier bind.
                audioButton.setTag(audioUrl);
                audioLoading.setVisibility(VISIBLE);

                CustomAttachHelper.resolveAudio(audioUrl, (flag, audioLocalPath) -> onAudioResolved(audioUrl, startTime,endTime, flag, audioLocalPath));
            }
        }

        SPageItem photoPageItem = findPageItem(page, eFileType.PagePhoto);
        SPageItem slatePageItem = findPageItem(page, eFileType.PagePhotoDraw);
        if (!TextUtils.isEmpty(photoPageItem.contentUrl)) {
            backgroundImage.setVisibility(VISIBLE);
            CustomAttachHelper.showImage(photoPageItem.contentUrl, backgroundImage);
        } else {
            backgroundImage.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(slatePageItem.contentUrl)) {
            slateImage.setVisibility(VISIBLE);
            CustomAttachHelper.showImage(slatePageItem.contentUrl, slateImage);
        }

        if (!TextUtils.isEmpty(photoPageItem.contentUrl)) {
            setupPhotoLayout(parent, container, photoPageItem.contentUrl, pageItem, dragContainer, editText,
                    null);
        } else if (!TextUtils.isEmpty(slatePageItem.contentUrl)) {
            setupPhotoLayout(parent, container, slatePageItem.contentUrl, pageItem, dragContainer, editText,
                    null);
        }


    }

    /**
     *  点击播放片段
     */
    private void onAudioReplayClick(String url, int startTime, int endTime, View v) {
        // Plays only the slice, with autoPlay true. The host receives the downloaded local path.
        ClickTracker.onClick(v);
        if (inputListener!= null){
            inputListener.playAudio(audioButton, audioDuration, url,startTime,endTime,true);
        }

    }

    /**
     *  点击播放片段
     */
    private void onAudioPlayClick(String url, int startTime, int endTime, View v) {
        // Plays only the slice of the local file, with autoPlay true. The host must skip to
        // startTime itself.
        ClickTracker.onClick(v);
        if (inputListener!= null){
            inputListener.playAudio(audioButton, audioDuration, url,startTime,endTime,true);
        }

    }

    /**
     *  音频加载完成
     */
    private void onAudioResolved(String audioUrl, int startTime, int endTime, Boolean flag, String audioLocalPath) {
        // Runs only when the resolve succeeded and the button still carries the same URL tag.
        if (flag && audioUrl.equals(audioButton.getTag())) {
            audioLoading.setVisibility(GONE);
            audioLayout.setVisibility(TextUtils.isEmpty(audioUrl) ? View.GONE : View.VISIBLE);
            audioDuration.setVisibility(TextUtils.isEmpty(audioUrl) ? View.GONE : View.VISIBLE);
            audioDuration.setText(getDurationText(startTime, endTime));

            deleteAudioButton.setVisibility(GONE);

            playAudioLayout.setOnClickListener(v->onAudioReplayClick(audioLocalPath,startTime,endTime,v));
        }
    }

    /**
     *  获取音频录制时间
     */
    private String getDurationText(int startTime, int endTime) {
        String  audioLongString ="1'";
        if (endTime > startTime){
            audioLongString = formatDuration(endTime - startTime);
        }
        return audioLongString;
    }

    private void init() {

    }


    /**
     * JSON content is placed by multiplying its fractions by the container size; for example, perX
     * 0.25 with a width of 800 gives x 200. The text's scale, text and color are also set from the
     * JSON. Non-JSON content is shown as plain text at scale 1, and finishListener is not called
     * on that path.
     */
    private void applyTextPosition(String content,
                                   final TextView text,
                                   final ViewGroup container,
                                   final DragContainer dragContainer,
                                   final FinishCallback finishListener) {
        try {
            // 校验内容是否为 JSON
            new JSONObject(content);
            Gson gson = new Gson();
            PositionText jsonBean = gson.fromJson(content,PositionText.class);
            float editText_x =  (float) (container.getWidth()* jsonBean.perX);
            float editText_y =  (float) (container.getHeight()* jsonBean.perY);
            text.setX(editText_x);
            text.setY(editText_y);

            text.setScaleX(jsonBean.scale);
            text.setScaleY(jsonBean.scale);

            text.setText(jsonBean.text);
            text.setTextColor(jsonBean.getColorInt());
            if (dragContainer != null){

                // The drag container takes the last pinch scale held by the view, not the scale
                // stored in the JSON.
                dragContainer.setCurrentScale(scale);
            }

            // The post waits until the text has been measured. The text is then pulled back inside
            // the container's right and bottom edges; for example, x 700 with width 200 in an
            // 800-wide container moves to 600.
            text.post(new Runnable() {
                @Override
                public void run() {
                    if (text.getX() + text.getWidth() > PictureModeView.this.container.getWidth() ){
                        text.setX(container.getWidth() - text.getWidth());
                    }
                    if (text.getY() + text.getHeight()> PictureModeView.this.container.getHeight() ){
                        text.setY(container.getHeight() - text.getHeight());
                    }

                    if (finishListener != null)
                        finishListener.onFinish(true);
                }
            });
        } catch (JSONException ex) {
            if (dragContainer != null){
                dragContainer.setCurrentScale(1);
            }
            text.setText(content);
        }
    }

}
