package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import android.Manifest;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.ContentBindUser;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SAgcAudio;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.SAgcVideo;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.service.social.model.eCreateAgcArouterType;
import com.quanevan.service.social.model.eWayCreationType;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.homework.custom.SelectMediaDialog;
import com.quanevan.tyty.inst.ui.homework.custom.agc.iEditAgcController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import subview.ListItem;

import a5.PermissionHelper;
import recorder.RecorderUtils;
import upload.AssignedSharesCallback;
import upload.ResultCallback3;

/**
 * The page of a work (an SAgcContent): its title and, for a video work, the video (tapping it
 * plays or pauses), else its pictures. The work itself and its upload are kept by the page's task
 * (getTaskHost); the controller, when set, says whether the work may be edited.
 *
 * A page that makes a work (the creation constructors, or a page given a task handler) also lets
 * the user add pictures (or the video of a video-only work), record one audio over the pages, take
 * a piece of music from the device instead, and mark where the pages turn in that audio. The save
 * calls upload the work and create (or update in place) its content on the server.
 */
public class DoTaskPage extends ListItem {

    /**
     * Which title-bar buttons the page's audio state takes away: each call's flag is true when
     * the button should not be offered.
     */
    public interface OnButtonStateListener {
        void onLocalAudioButtonChanged(boolean enable);

        void onPageTurnButtonChanged(boolean enable);

        void onChangeAudioButtonChanged(boolean enable);
    }

    private final BaseActivity activity;
    private final TaskHost taskHost;
    private iEditAgcController controller;
    private LinearLayout contentView;
    private LinearLayout body;
    private VideoView videoView;

    /** The initial editing mode picked in the select-media dialog; null when none was picked. */
    public SelectMediaDialog.eSelectMediaMode selectMediaMode;

    private boolean creating;
    private boolean onlyVideo;
    private boolean onlyOnePage;
    private boolean preview;
    private boolean bookMode;
    private eWayCreationType wayCreationType = eWayCreationType.all;
    private eAgcType agcType;
    private String contentId;
    private String workBgm;
    private String workBgmTitle;
    private eCreateAgcArouterType operationType;

    private TaskHandler handler;
    private OnButtonStateListener buttonStateListener;
    private boolean modified;
    private boolean editMode;
    private boolean localMusic;
    private boolean localAudioOffered;
    private final long openedAt = SystemClock.elapsedRealtime();

    private MediaRecorder recorder;
    private String recordPath;
    private boolean recording;
    private boolean recordFinished;

    private AlertDialog pageTurnDialog;
    private MediaPlayer pageTurnPlayer;
    private boolean pageTurnPaused;

    /** A page that shows the given work. */
    public DoTaskPage(BaseActivity activity, SAgcContent content, eContentType contentType) {
        super(activity);
        this.activity = activity;
        this.taskHost = TaskHost.create(false, content, contentType, activity);
    }

    /**
     * The page of a task answer: the work made for a task (contentId when one was made already),
     * a video-only work when onlyVideo is set, with the task's background music. A redone work
     * counts as changed from the start. isPractise and attachs are not used by this page.
     */
    public DoTaskPage(BaseActivity activity, boolean creating, boolean preview, boolean onlyVideo, String contentId, boolean isPractise,
                      List<SAgcAttach> attachs, SAgcContent content, boolean onlyOnePage, String workBgm, String workBgmTitle, boolean redo) {
        super(activity);
        this.activity = activity;
        this.taskHost = TaskHost.create(contentId == null, work(content, eContentType.CustomAnswer), eContentType.CustomAnswer, activity);
        this.creating = creating;
        this.preview = preview;
        this.onlyVideo = onlyVideo;
        this.contentId = contentId;
        this.onlyOnePage = onlyOnePage;
        this.workBgm = workBgm;
        this.workBgmTitle = workBgmTitle;
        this.modified = redo;
    }

    /**
     * The page that makes a work, or edits the work editContentId: at most one page when
     * onlyOnePage is set; contentId is the content it is saved under (null for a new one).
     */
    public DoTaskPage(BaseActivity activity, boolean isPractise, String editContentId, SAgcContent content, boolean onlyOnePage,
                      eWayCreationType wayCreationType, eAgcType agcType, String contentId, String workBgm, String workBgmTitle,
                      eCoursewareContentType coursewareContentType) {
        this(activity, isPractise, editContentId, content, null, onlyOnePage, wayCreationType, agcType, null, contentId, workBgm,
                workBgmTitle, coursewareContentType);
    }

    /**
     * As above, starting in the editing mode picked in the select-media dialog. isPractise,
     * coursewareGroupId (the screen adds the saved work to that group) and coursewareContentType
     * are not used by this page.
     */
    public DoTaskPage(BaseActivity activity, boolean isPractise, String editContentId, SAgcContent content,
                      SelectMediaDialog.eSelectMediaMode selectMediaMode, boolean onlyOnePage, eWayCreationType wayCreationType,
                      eAgcType agcType, String coursewareGroupId, String contentId, String workBgm, String workBgmTitle,
                      eCoursewareContentType coursewareContentType) {
        super(activity);
        this.activity = activity;
        String savedId = contentId != null ? contentId : editContentId;
        this.taskHost = TaskHost.create(savedId == null, work(content, eContentType.Agc), eContentType.Agc, activity);
        this.creating = true;
        this.selectMediaMode = selectMediaMode;
        this.onlyOnePage = onlyOnePage;
        if (wayCreationType != null) {
            this.wayCreationType = wayCreationType;
        }
        this.agcType = agcType;
        this.contentId = savedId;
        this.workBgm = workBgm;
        this.workBgmTitle = workBgmTitle;
    }

    /**
     * The page of the do-task screens: in edit mode the task's own work (content, saved again in
     * its place), else the answer to the task (a video-only answer when onlyVideo is set): the
     * answer made before when content is one, else a new one; it is saved under the task's answer
     * id when it has one. The work may be edited from the start when editable is set, else once
     * enterEditMode is called. contentId, isPractise, attachs, hasContent, multiVideo and the last
     * flag are not used by this page.
     */
    public DoTaskPage(BaseActivity activity, boolean editable, boolean editMode, boolean onlyVideo, String contentId, boolean isPractise,
                      List<SAgcAttach> attachs, SAgcContent content, boolean preview, boolean hasContent, String workBgm,
                      String workBgmTitle, boolean multiVideo) {
        this(activity, editable, editMode, onlyVideo, contentId, isPractise, attachs, content, preview, hasContent, workBgm, workBgmTitle,
                multiVideo, false);
    }

    public DoTaskPage(BaseActivity activity, boolean editable, boolean editMode, boolean onlyVideo, String contentId, boolean isPractise,
                      List<SAgcAttach> attachs, SAgcContent content, boolean preview, boolean hasContent, String workBgm,
                      String workBgmTitle, boolean multiVideo, boolean showTitle) {
        super(activity);
        this.activity = activity;
        this.editMode = editMode;
        boolean answer = content != null && content.contentType == eContentType.CustomAnswer;
        this.taskHost = editMode ? TaskHost.create(false, work(content, eContentType.CustomTask), eContentType.CustomTask, activity)
                : TaskHost.create(!answer, work(answer ? content : null, eContentType.CustomAnswer), eContentType.CustomAnswer, activity);
        this.creating = editable;
        this.preview = preview;
        this.onlyVideo = onlyVideo;
        this.workBgm = workBgm;
        this.workBgmTitle = workBgmTitle;
    }

    private static SAgcContent work(SAgcContent content, eContentType contentType) {
        if (content == null) {
            content = new SAgcContent();
            content.contentType = contentType;
        }
        return content;
    }

    public TaskHost getTaskHost() {
        return taskHost;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public void setController(iEditAgcController controller) {
        this.controller = controller;
    }

    /** The handler that puts its source (a question, a show, a source content) into the work. */
    public void setHandler(TaskHandler handler) {
        this.handler = handler;
    }

    public void setButtonStateListener(OnButtonStateListener listener) {
        this.buttonStateListener = listener;
    }

    public boolean isEditable() {
        if (creating || handler != null) {
            return !preview;
        }
        return controller != null && controller.isEditable();
    }

    private SAgcContent content() {
        return taskHost.getContent();
    }

    public String getTitle() {
        SAgcContent content = content();
        return content != null ? content.title : null;
    }

    public void setTitle(String title) {
        content().title = title;
        modified = true;
    }

    /** The work's cover: its snapshot, else its first picture, else its video's thumbnail. */
    public String getCoverUrl() {
        SAgcContent content = content();
        if (content == null) {
            return null;
        }
        if (!TextUtils.isEmpty(content.snapshotUrl)) {
            return content.snapshotUrl;
        }
        List<String> pictures = content.getPictures();
        if (!pictures.isEmpty()) {
            return pictures.get(0);
        }
        return content.agcVideo != null ? content.agcVideo.thumbnailUrl : null;
    }

    public List<SContentPage> getPages() {
        return content() != null ? content().pages : null;
    }

    public int getPageCount() {
        List<SContentPage> pages = getPages();
        return pages == null ? 0 : pages.size();
    }

    /** The only page of a one-page work; null when the work has none or several. */
    public SContentPage getSinglePage() {
        return getPageCount() == 1 ? getPages().get(0) : null;
    }

    public SAgcVideo getAgcVideo() {
        return content() != null ? content().agcVideo : null;
    }

    public boolean hasAudio() {
        return content() != null && content().hasAudio();
    }

    /** A video-only work, or one made by painting only, takes no audio. */
    public boolean isAudioDisabled() {
        return onlyVideo || wayCreationType == eWayCreationType.onlyPaint;
    }

    /** The work is made over background music (the task's, or the one the handler gave). */
    public boolean hasBgm() {
        return !TextUtils.isEmpty(workBgm);
    }

    public void setBgm(String bgm, String bgmTitle) {
        this.workBgm = bgm;
        this.workBgmTitle = bgmTitle;
    }

    /** The work holds no picture, video or audio yet. */
    public boolean isEmpty() {
        SAgcContent content = content();
        return content == null || (!content.hasPicture() && !content.hasVideo() && !content.hasAudio());
    }

    public boolean isModified() {
        return modified;
    }

    public void markModified() {
        modified = true;
    }

    /** A recording is going on, or has finished and waits to be kept or recorded again. */
    public boolean isRecording() {
        return recording || recordFinished;
    }

    public boolean isRecordFinished() {
        return recordFinished;
    }

    /** A work made inside a book (a book's creation task). */
    public void setBookMode() {
        bookMode = true;
    }

    public void setOperationType(eCreateAgcArouterType operationType) {
        this.operationType = operationType;
    }

    /** The users the work is made for (a teacher's upload for them). */
    public void setBindUsers(List<String> userIds) {
        List<ContentBindUser> users = new ArrayList<>();
        for (String userId : userIds) {
            ContentBindUser user = new ContentBindUser();
            user.setUserId(userId);
            users.add(user);
        }
        content().contentBindUsers = users;
    }

    /** The seconds spent on the page since it opened: the usage the work is reported with. */
    public int getUsageInfo() {
        return (int) ((SystemClock.elapsedRealtime() - openedAt) / 1000);
    }

    // ---- pages, video and audio ----

    /** Each picture becomes a page holding it as the page photo and the mixed photo. */
    public void addPictures(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        SAgcContent content = content();
        if (content.pages == null) {
            content.pages = new ArrayList<>();
        }
        for (String path : paths) {
            if (onlyOnePage && content.pages.size() >= 1) {
                break;
            }
            SContentPage page = new SContentPage();
            page.pageDuration = SContentPage.DEFAULT_DURATION;
            page.sortIndex = content.pages.size();
            page.items = new ArrayList<>();
            page.items.add(pageItem(path, eFileType.PagePhoto));
            page.items.add(pageItem(path, eFileType.PagePhotoMix));
            content.pages.add(page);
        }
        if (TextUtils.isEmpty(content.snapshotUrl)) {
            content.snapshotUrl = paths.get(0);
        }
        // The pages changed, so the marked page turns no longer fit the audio.
        if (content.agcAudio != null) {
            content.agcAudio.breakpoint = null;
        }
        changed();
    }

    private static SPageItem pageItem(String path, eFileType type) {
        SPageItem item = new SPageItem();
        item.fileType = type;
        item.contentUrl = path;
        return item;
    }

    /** The work's video (a video work), with its thumbnail when there is one. */
    public void setVideo(String videoPath, String thumbnailPath) {
        SAgcContent content = content();
        content.agcVideo = new SAgcVideo(videoPath, thumbnailPath);
        if (TextUtils.isEmpty(content.snapshotUrl) && !TextUtils.isEmpty(thumbnailPath)) {
            content.snapshotUrl = thumbnailPath;
        }
        changed();
    }

    /** The audio heard over the pages; its page turns are marked afresh. */
    private void setAudio(String audioUrl) {
        localMusic = false;
        SAgcAudio audio = new SAgcAudio();
        audio.audioUrl = audioUrl;
        content().agcAudio = audio;
        changed();
    }

    private void changed() {
        modified = true;
        refresh();
        notifyButtons();
    }

    private void notifyButtons() {
        if (buttonStateListener == null) {
            return;
        }
        boolean singleAudio = content().hasSingleAudio();
        buttonStateListener.onLocalAudioButtonChanged(hasAudio() || isAudioDisabled() || getAgcVideo() != null || hasBgm());
        buttonStateListener.onChangeAudioButtonChanged(!singleAudio);
        buttonStateListener.onPageTurnButtonChanged(!(singleAudio && getPageCount() > 1));
    }

    /**
     * Whether the page itself offers taking music on the device as the audio (the portrait screen
     * has no title-bar button for it).
     */
    public void setLocalAudioOffered(boolean offered) {
        localAudioOffered = offered;
        refresh();
    }

    /** Lets the user take a piece of music on the device as the work's audio. */
    public void selectLocalAudio() {
        List<SongModel> songs = MediaSelector.getInstance().getSongs(activity);
        if (songs.isEmpty()) {
            activity.showToastSafelyRes(R.string.createagc_no_local_audio);
            return;
        }
        String[] names = new String[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            SongModel song = songs.get(i);
            names[i] = !TextUtils.isEmpty(song.getTitle()) ? song.getTitle() : song.getFileName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.createagc_select_local_audio)
                .setItems(names, (dialog, which) -> {
                    setAudio(songs.get(which).getFileUrl());
                    localMusic = true;
                    if (getPageCount() > 1) {
                        setPageTurnPoints();
                    }
                })
                .show();
    }

    /**
     * One audio over several pages needs the times the pages turn: true when the work has them,
     * or needs none.
     */
    public boolean hasPageTurnPoints() {
        SAgcContent content = content();
        if (content == null || !content.hasSingleAudio() || getPageCount() <= 1) {
            return true;
        }
        return !TextUtils.isEmpty(content.agcAudio.breakpoint);
    }

    /**
     * Plays the work's audio; the user taps as each page turns. The end time of every page (the
     * last page ends with the audio) becomes the audio's break points, in seconds, "[5.000,9.250]".
     */
    public void setPageTurnPoints() {
        SAgcContent content = content();
        final int pageCount = getPageCount();
        if (content == null || !content.hasSingleAudio() || pageCount <= 1) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(activity, Uri.parse(content.agcAudio.audioUrl.startsWith("/")
                    ? Uri.fromFile(new File(content.agcAudio.audioUrl)).toString() : content.agcAudio.audioUrl));
            player.prepare();
        } catch (Exception e) {
            player.release();
            return;
        }
        final List<Integer> turns = new ArrayList<>();
        final Button next = new Button(activity);
        next.setText(activity.getString(R.string.createagc_page_turn_next, 2, pageCount));
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.createagc_page_turn_title)
                .setView(next)
                .setOnDismissListener(d -> {
                    player.release();
                    if (pageTurnDialog == d) {
                        pageTurnDialog = null;
                        pageTurnPlayer = null;
                        pageTurnPaused = false;
                    }
                })
                .create();
        pageTurnDialog = dialog;
        pageTurnPlayer = player;
        next.setOnClickListener(v -> {
            turns.add(player.getCurrentPosition());
            if (turns.size() < pageCount - 1) {
                next.setText(activity.getString(R.string.createagc_page_turn_next, turns.size() + 2, pageCount));
                return;
            }
            turns.add(Math.max(player.getDuration(), turns.get(turns.size() - 1)));
            StringBuilder points = new StringBuilder("[");
            for (int i = 0; i < turns.size(); i++) {
                if (i > 0) {
                    points.append(',');
                }
                points.append(String.format(Locale.US, "%.3f", turns.get(i) / 1000f));
            }
            content().agcAudio.breakpoint = points.append(']').toString();
            modified = true;
            dialog.dismiss();
        });
        dialog.show();
        player.start();
    }

    private void startRecording() {
        PermissionHelper.INSTANCE.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, granted -> {
            if (!granted) {
                return;
            }
            File file = new File(AppContext.global.tempDir, "agc_record_" + System.currentTimeMillis() + ".m4a");
            MediaRecorder mediaRecorder = RecorderUtils.startAacRecording(file.getPath(), MediaRecorder.OutputFormat.MPEG_4);
            if (mediaRecorder == null) {
                return;
            }
            recorder = mediaRecorder;
            recordPath = file.getPath();
            recording = true;
            recordFinished = false;
            refresh();
        });
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped too soon after starting: nothing was recorded.
                recordPath = null;
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
        recordFinished = true;
        refresh();
    }

    private void keepRecording() {
        recordFinished = false;
        if (recordPath != null) {
            setAudio(recordPath);
        } else {
            refresh();
        }
    }

    private void discardRecording() {
        recordFinished = false;
        if (recordPath != null) {
            new File(recordPath).delete();
            recordPath = null;
        }
        refresh();
    }

    // ---- views ----

    public View getContentView() {
        if (contentView == null) {
            contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.VERTICAL);
            body = new LinearLayout(activity);
            body.setOrientation(LinearLayout.VERTICAL);
            contentView.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return contentView;
    }

    /** Builds the page's views into the container. */
    public void attachTo(View container) {
        View root = getContentView();
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (handler != null) {
            handler.onPageReady();
        }
        refresh();
    }

    private void refresh() {
        if (body == null) {
            return;
        }
        body.removeAllViews();
        videoView = null;
        SAgcContent content = content();
        boolean editable = isEditable();

        if (editable) {
            EditText title = new EditText(activity);
            title.setHint(R.string.createagc_title_hint);
            title.setText(getTitle());
            title.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.equals(s.toString(), getTitle())) {
                        setTitle(s.toString());
                    }
                }
            });
            body.addView(title);
        } else {
            TextView title = new TextView(activity);
            title.setText(getTitle());
            body.addView(title);
        }
        if (hasBgm() && !TextUtils.isEmpty(workBgmTitle)) {
            TextView bgm = new TextView(activity);
            bgm.setText(activity.getString(R.string.createagc_bgm, workBgmTitle));
            body.addView(bgm);
        }

        FrameLayout media = new FrameLayout(activity);
        if (content != null && content.agcVideo != null && !TextUtils.isEmpty(content.agcVideo.srcOssUrl)) {
            String src = content.agcVideo.srcOssUrl;
            videoView = new VideoView(activity);
            videoView.setVideoURI(new File(src).isFile() ? Uri.fromFile(new File(src)) : Uri.parse(src));
            videoView.setOnClickListener(v -> togglePlay());
            media.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (content != null && content.hasPicture()) {
            HorizontalScrollView scroll = new HorizontalScrollView(activity);
            LinearLayout row = new LinearLayout(activity);
            for (String picture : content.getPictures()) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                AppContext.imageLoader.display(picture, image);
                row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            scroll.addView(row);
            media.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (content != null && !TextUtils.isEmpty(content.snapshotUrl)) {
            ImageView cover = new ImageView(activity);
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            AppContext.imageLoader.display(content.snapshotUrl, cover);
            media.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        body.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (!editable) {
            return;
        }
        LinearLayout actions = new LinearLayout(activity);
        if (onlyVideo) {
            if (getAgcVideo() == null) {
                actions.addView(button(R.string.createagc_add_video, v ->
                        MediaSelector.getInstance().selectVideo(activity, path -> setVideo(path, null))));
            }
        } else if (!onlyOnePage || getPageCount() == 0) {
            actions.addView(button(R.string.createagc_add_pictures, v ->
                    MediaSelector.getInstance().pickMultiple(activity, this::addPictures)));
        }
        if (!isAudioDisabled() && getAgcVideo() == null) {
            if (recording) {
                actions.addView(button(R.string.createagc_stop_record, v -> stopRecording()));
            } else if (recordFinished) {
                actions.addView(button(R.string.createagc_keep_record, v -> keepRecording()));
                actions.addView(button(R.string.createagc_discard_record, v -> discardRecording()));
            } else {
                actions.addView(button(R.string.createagc_record, v -> startRecording()));
            }
        }
        if (localAudioOffered) {
            actions.addView(button(R.string.button_select_local_audio, v -> selectLocalAudio()));
        }
        body.addView(actions);
    }

    private Button button(int textRes, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(textRes);
        button.setOnClickListener(listener);
        return button;
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    /** A playing video stops on back; true when the back press was used for that. */
    public boolean handleBackPressed() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            return true;
        }
        return false;
    }

    public void onPageResume() {
        if (pageTurnPaused && pageTurnPlayer != null) {
            pageTurnPlayer.start();
        }
        pageTurnPaused = false;
        refresh();
    }

    /** Leaving the screen ends a running recording (it then waits to be kept) and the video. */
    public void onPageStop() {
        if (recording) {
            stopRecording();
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        if (pageTurnPlayer != null && pageTurnPlayer.isPlaying()) {
            pageTurnPlayer.pause();
            pageTurnPaused = true;
        }
    }

    // ---- saving ----

    /** Uploads the work, as a new content or in the place of existingId; the callback gets its address. */
    private void upload(String existingId, ResultCallback3<String> callback) {
        taskHost.getEditor().setUploadCallback(callback);
        if (existingId != null) {
            taskHost.getEditor().updateContent(activity, existingId);
        } else {
            taskHost.getEditor().createContent(getTitle(), activity);
        }
    }

    /** Uploads the work and creates its content on the server; the callback gets the new content's id. */
    private void create(eContentType type, String lessonId, eContentType lessonContentType, ResultCallback3<String> callback) {
        upload(null, (success, url) -> {
            if (!success) {
                callback.onResult(false, null);
                return;
            }
            ServiceApi.mediaService.createContent(url, type, getTitle(), lessonId, lessonContentType, (response, e) -> {
                boolean created = response != null && response.isSucess() && response.id != null;
                callback.onResult(created, created ? response.id : null);
            });
        });
    }

    /** Uploads the work in the place of its content contentId; the callback gets that id. */
    private void update(String contentId, ResultCallback3<String> callback) {
        upload(contentId, (success, url) -> callback.onResult(success, success ? contentId : null));
    }

    private void prepare(eAgcType agcType, String title, boolean isHasVideo) {
        SAgcContent content = content();
        if (agcType != null) {
            content.agcType = agcType;
        }
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(content.title)) {
            content.title = title;
        }
        content.onlyVideo = isHasVideo;
        content.wayCreationType = wayCreationType;
    }

    /**
     * Saves the work: its content is updated in place when the page was opened on one, else
     * created (made for the lesson lessonId when one is given). The book's media id is not part
     * of the content.
     */
    public void save(String mediaId, String lessonId, eAgcType agcType, String title, boolean isHasVideo, ResultCallback3<String> callback) {
        prepare(agcType, title, isHasVideo);
        if (contentId != null) {
            update(contentId, callback);
        } else {
            create(content().contentType != null ? content().contentType : eContentType.Agc, lessonId, null, callback);
        }
    }

    /** Saves a task's answer work: the answer agcContentId is updated in place, else a new one is created. */
    public void savePractiseTask(String mediaId, String lessonId, eAgcType agcType, String agcContentId, String title, boolean isHasVideo,
                                 ResultCallback3<String> callback) {
        prepare(agcType, title, isHasVideo);
        content().contentType = eContentType.CustomAnswer;
        if (agcContentId != null) {
            update(agcContentId, callback);
        } else {
            create(eContentType.CustomAnswer, lessonId, null, callback);
        }
    }

    /** A one-page work is saved at once; the screen gets the new content's id through event 83. */
    public void submitSinglePage(eAgcType agcType) {
        save(null, null, agcType, null, false, (success, newContentId) -> {
            if (success) {
                AppContext.global.eventBus.post(83, newContentId);
            } else {
                activity.showToastSafelyRes(R.string.message_tst_submission_failed);
            }
        });
    }

    /** Uploads the work again in the place of the content contentId; the callback gets that id. */
    public void updateContent(String contentId, ResultCallback3<String> callback) {
        update(contentId, callback);
    }

    /** A question's answer work (Solvent): created with the question's id, type and picture. */
    public void submitSolvent(Question question, ResultCallback3<String> callback) {
        SAgcContent content = content();
        content.contentType = eContentType.Solvent;
        content.questionId = question.questionId;
        content.questionUrl = question.questionOriUrl;
        content.questionType = question.questionType;
        if (TextUtils.isEmpty(content.title)) {
            content.title = question.title;
        }
        create(eContentType.Solvent, null, null, callback);
    }

    /** Uploads the work as a new show content; the callback gets the work's address. */
    public void createShowContent(String title, ResultCallback3<String> callback) {
        content().title = title;
        upload(null, callback);
    }

    /** Uploads the work in the place of the show content contentId; the callback gets the work's address. */
    public void updateShowContent(String contentId, String title, ResultCallback3<String> callback) {
        content().title = title;
        upload(contentId, callback);
    }

    /**
     * Saves a work made on the source content attachedAgcId (of contentType) as a new content
     * made for that source.
     */
    public void saveAttachedAgc(String attachedAgcId, eContentType contentType, eAgcType agcType, boolean showed,
                                ResultCallback3<String> callback) {
        prepare(agcType, null, getAgcVideo() != null);
        create(eContentType.Agc, attachedAgcId, contentType, callback);
    }

    // ---- the do-task screen ----

    public boolean isPictureEmpty() {
        return content() == null || !content().hasPicture();
    }

    public List<String> getPictures() {
        return content() != null ? content().getPictures() : null;
    }

    /** The work's audio is a piece of music taken from the device. */
    public boolean hasLocalMusic() {
        return localMusic && hasAudio();
    }

    /** The task gives the music the answer is made over: no other audio may be taken. */
    public boolean isMusicLocked() {
        return hasBgm();
    }

    /** The work's recorded voice; null when its audio is device music or it has none. */
    public SAgcAudio getVoice() {
        return hasAudio() && !localMusic ? content().agcAudio : null;
    }

    /** A recording is going on, or has finished and waits to be kept. */
    public boolean hasVoice() {
        return recording || recordFinished;
    }

    /** The one audio heard over the pages (recorded or device music); null when there is none. */
    public SAgcAudio getMusic() {
        return content() != null && content().hasSingleAudio() ? content().agcAudio : null;
    }

    /** The task brings no source content to show beside the answer: the page shows only the answer, as it does. */
    public void onNoContent() {
    }

    /** What the page made: the work, kept on the device under its task. */
    public SAgcContent getLocalData() {
        return content();
    }

    /** A one-page work turns at the end of its audio. */
    public void applyDefaultPageTurning() {
        SAgcAudio music = getMusic();
        if (music == null || getPageCount() != 1) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(activity, Uri.parse(music.audioUrl.startsWith("/")
                    ? Uri.fromFile(new File(music.audioUrl)).toString() : music.audioUrl));
            player.prepare();
            music.breakpoint = String.format(Locale.US, "[%.3f]", player.getDuration() / 1000f);
        } catch (Exception e) {
            // The audio can't be read: the work keeps no page turns.
        } finally {
            player.release();
        }
    }

    /**
     * Saves what the page made: in edit mode the task's work in its place, else the answer (in
     * the place of answerId when the task was answered before); the callback gets the content id.
     */
    public void upload(String mediaId, String lessonId, eAgcType agcType, String answerId, String title, boolean onlyVideo,
                       AssignedSharesCallback<Boolean, String> callback) {
        ResultCallback3<String> done = callback::onResult;
        if (editMode) {
            update(content().id, done);
        } else {
            savePractiseTask(mediaId, lessonId, agcType, answerId, title, onlyVideo, done);
        }
    }

    @Override
    protected View onCreateView(android.view.LayoutInflater inflater, ViewGroup container) {
        return getContentView();
    }

    @Override
    public void attachTo(ViewGroup container) {
        attachTo((View) container);
    }

    @Override
    public void release() {
        onPageStop();
        if (pageTurnDialog != null) {
            pageTurnDialog.dismiss();
        }
        super.release();
    }

    /** The answer given before may now be edited. */
    public void enterEditMode() {
        creating = true;
        refresh();
    }

    /** Told whether the page-turn button is not offered (see OnButtonStateListener). */
    public interface PageTurningListener {
        void onPageTurnButtonChanged(boolean hidden);
    }

    public void setPageTurningListener(PageTurningListener listener) {
        setButtonStateListener(new OnButtonStateListener() {
            @Override
            public void onLocalAudioButtonChanged(boolean enable) {
            }

            @Override
            public void onPageTurnButtonChanged(boolean enable) {
                listener.onPageTurnButtonChanged(enable);
            }

            @Override
            public void onChangeAudioButtonChanged(boolean enable) {
            }
        });
    }

    /** The work is made of assets taken from the material library. */
    public boolean isFromPublicLibrary() {
        return content() != null && content().assets != null && !content().assets.isEmpty();
    }
}
