/*
 * Shows a book's preview screen, choosing between a multi-choice panel of content buttons, a
 * single play button, or a play-complete panel with a next-book countdown. Callers set the book
 * with resetWithBook or setStoryBook and the completion state with setPlayState before onShow
 * runs. onShow reads these fields, rebinds views, and fills the has flags and typeCount, which
 * defaultOpenType and onClick then read. Clicks and the countdown all go out through OpenListener.
 * openType records the last chosen content type so that replay and next-book handling can reuse
 * it.
 */
package com.quanevan.tyty.qpinst.ui.newBookDetail.subview;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.tools.FullScreenType;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import imageloader.ImageLoader2;

import il.ControlBar;

import li.AudioSwitch;

import n1.ClickTracker;

import u4.BaseBoardFragment;

import xp.ResourceUtils2;

import com.bumptech.glide.request.RequestOptions;

// 预览界面
public class PreviewSubview extends BaseBoardFragment implements View.OnClickListener {

    /**
     * Preferred content kind, fixed at construction; onShow and chooseOpenType test the book for
     * this kind before falling back to other content.
     */
    private eBookType bookType;

    // status
    private boolean firstShow = true;

    /**
     * Book being previewed; onShow needs it non-null outside the completed branch, because it is
     * dereferenced there without a check.
     */
    private BVStoryBook storyBook;

    private ImageView bgImage;

    private ControlBar controlBar;

    private View maskLayer;

    /**
     * May be null; every click path checks it before calling out, so clicks do nothing until
     * setListener is called.
     */
    OpenListener listener;

    /**
     * Last content type passed to the listener; null until the first open, in which case
     * play-again and the next-book fallback use audioPictrue.
     */
    private eOpenType openType;

    private AutoConstraintLayout multOpenContainer;

    private AutoRelativeLayout officeBtn;

    private AutoRelativeLayout videoBtn;

    private AutoRelativeLayout picBtn;

    private AutoRelativeLayout audioBtn;

    /**
     * Single play button shown when at most one content type is usable; onShow may trigger it with
     * performClick.
     */
    private ImageView onlyOneIv;

    // play complete stuff
    boolean completed;

    /**
     * Play-complete panel; visible only in the completed branch of onShow, and hidden at the end
     * of the other branch.
     */
    private AutoConstraintLayout playCompletionContainer;
    private TextView playNextCountdown;
    private AutoRelativeLayout playNextBtn;
    private AutoRelativeLayout playAgainBtn;

    /**
     * Holds only the latest timer from startCountdown; onHide and openNextBook cancel that one.
     */
    private CountDownTimer countDownTimer;

    //跟随书本播放下一本
    private BVStoryBook nextBook;

    //控制全屏跳转和切换
    private AudioSwitch fullScreenHelper;

    /**
     * controlBar may be null, since showControlBar and onHide both check it.
     */
    public PreviewSubview(BaseActivity activity, eBookType bookType, ControlBar controlBar, AudioSwitch fullScreenHelper) {
        super(activity, R.layout.subview_preview);

        this.controlBar = controlBar;
        this.bookType = bookType;
        this.fullScreenHelper=fullScreenHelper;
    }

    // 一本预估能用的数量
    int typeCount; // 可用的数量
    /**
     * Availability flags filled by onShow or updateAvailableTypes; defaultOpenType reads them
     * rather than querying storyBook.
     */
    boolean hasOffice;
    boolean hasVideo;
    boolean hasPictures;
    boolean hasAudio;

    /**
     * Values take effect on the next onShow; resetWithBook clears both.
     */
    public void setPlayState(boolean completed, BVStoryBook nextBook) {
        this.completed = completed;
        this.nextBook = nextBook;
    }

    @Override
    protected void onShow() {
        officeBtn = (AutoRelativeLayout)findView( R.id.office_btn);
        videoBtn = (AutoRelativeLayout)findView( R.id.video_btn);
        picBtn = (AutoRelativeLayout)findView( R.id.pic_btn);
        audioBtn = (AutoRelativeLayout)findView( R.id.audio_btn);
        multOpenContainer = (AutoConstraintLayout)findView(R.id.mult_open_contarin);
        onlyOneIv = (ImageView)findView(R.id.only_one_iv);
        playCompletionContainer = (AutoConstraintLayout)findView(R.id.play_completion_contarin);
        playNextCountdown = (TextView)findView( R.id.play_next_countdown);
        // Placeholder text showing 3 seconds until the timer's first tick overwrites it.
        playNextCountdown.setText( String.format(ResourceUtils2.getString(R.string.description_play_next_after_seconds), 3));
        playNextBtn = (AutoRelativeLayout)findView( R.id.play_next_btn);
        playAgainBtn = (AutoRelativeLayout)findView( R.id.play_again_btn);
        bgImage =  (ImageView)findView( R.id.bg_iv);
        maskLayer =  (View)findView( R.id.mask_layer);
        officeBtn.setOnClickListener(this);
        videoBtn.setOnClickListener(this);
        picBtn.setOnClickListener(this);
        audioBtn.setOnClickListener(this);
        onlyOneIv.setOnClickListener(this);
        playNextBtn.setOnClickListener(this);
        playAgainBtn.setOnClickListener(this);

        showControlBar();

        // A cover URL loads through the image loader with the default art as placeholder; a null
        // book or empty URL sets the default art directly.
        if (storyBook != null && !TextUtils.isEmpty(storyBook.getCoverUrl())) {
            ImageLoader2.with(getActivity2()).load(storyBook.getCoverUrl()).apply(new RequestOptions().placeholder( R.drawable.icon_book_resource_bg)).into(bgImage);
        }else {
            ResourceUtils2.setImage(bgImage, R.drawable.icon_book_resource_bg);
        }

        if(completed){
            multOpenContainer.setVisibility(View.GONE);
            onlyOneIv.setVisibility(View.GONE);
            playCompletionContainer.setVisibility(View.VISIBLE);
            // The next button appears only when a next book exists, and the countdown text follows
            // it; the mask follows the panel, which was just made visible, so it always shows in
            // this branch.
            playNextBtn.setVisibility(nextBook == null ? View.GONE : View.VISIBLE);
            playNextCountdown.setVisibility(playNextBtn.getVisibility());
            maskLayer.setVisibility(playCompletionContainer.getVisibility());

            // The timer starts only when there is a next book to open.
            if(playNextBtn.getVisibility() == View.VISIBLE) {
                startCountdown();
            }

        }else {
            // Fast path: if the content matching bookType exists, typeCount is set to one and
            // the other flags are not re-read. typeCount is cleared only by resetWithBook and
            // updateAvailableTypes, so resetWithBook is expected before a new book is shown. This
            // branch also needs storyBook to be non-null.
            if (bookType == eBookType.audio) {
                hasAudio = storyBook.hasAudio();
                if (hasAudio) {
                    typeCount = 1;
                }else {
                    updateAvailableTypes();
                }
            } else if (bookType == eBookType.video || bookType == eBookType.dubbing_video) {
                hasVideo = storyBook.hasVideo();
                if (hasVideo) {
                    typeCount = 1;
                }else {
                    updateAvailableTypes();
                }
            } else if (bookType == eBookType.book || bookType == eBookType.slide) {
                hasOffice = storyBook.hasOffice();
                if (hasOffice) {
                    typeCount = 1;
                } else {
                    updateAvailableTypes();
                }
            } else {
                updateAvailableTypes();
            }

            // Pictures and audio share one slot: pictures wins, so the audio button shows only for
            // books without pictures.
            if (typeCount > 1) {
                officeBtn.setVisibility(hasOffice ? View.VISIBLE : View.GONE);
                videoBtn.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
                if (hasPictures) {
                    picBtn.setVisibility(View.VISIBLE);
                    audioBtn.setVisibility(View.GONE);
                } else if (hasAudio) {
                    picBtn.setVisibility(View.GONE);
                    audioBtn.setVisibility(View.VISIBLE);
                } else {
                    picBtn.setVisibility(View.GONE);
                    audioBtn.setVisibility(View.GONE);
                }

                multOpenContainer.setVisibility(View.VISIBLE);
                onlyOneIv.setVisibility(View.GONE);
            } else {
                eOpenType defaultType = defaultOpenType();
                // audioPictrue and office use one drawable, video and audio use the other.
                ResourceUtils2.setImage(onlyOneIv, defaultType == eOpenType.audioPictrue || defaultType == eOpenType.office ? R.drawable.btn_playppt : R.drawable.btn_live_video_play_start_portrait);
                multOpenContainer.setVisibility(View.GONE);
                // For audio the single button stays hidden; playback is started through the click
                // handler instead.
                if (defaultType != eOpenType.audio) {
                    onlyOneIv.setVisibility(View.VISIBLE);
                }
                if (!firstShow) {
                    onlyOneIv.performClick();
                } else {
                    if (defaultType == eOpenType.audio) {
                        onlyOneIv.performClick();
                    }
                }
            }

            firstShow = false;
            playCompletionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the control bar and stops any pending next-book countdown before the base class hides
     * the view.
     */
    @Override
    public void onHide() {
        if (controlBar != null) {
            controlBar.setVisible(false);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onHide();
    }

    /**
     * Every click is passed to ClickTracker first; each content button records its type in
     * openType before asking the listener to open it.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if(v.getId() == R.id.office_btn) {
            if (listener != null) {
                openType = eOpenType.office;
                listener.openPreview(storyBook, eOpenType.office);
            }
        }else if(v.getId() == R.id.video_btn) {
            if (listener != null) {
                openType = eOpenType.video;
                listener.openPreview(storyBook, eOpenType.video);
            }
        }else if(v.getId() == R.id.pic_btn) {
            if (listener != null) {
                openType = eOpenType.audioPictrue;
                listener.openPreview(storyBook, eOpenType.audioPictrue);
            }
        }else if(v.getId() == R.id.audio_btn) {
            if (listener != null) {
                openType = eOpenType.audio;
                listener.openPreview(storyBook, eOpenType.audio);
            }
        }else if(v.getId() == R.id.only_one_iv) {
            if (listener != null) {
                // First show with audio as default calls startAudioPlayback with isManual false;
                // every later tap opens the preview instead.
                if(defaultOpenType() == eOpenType.audio
                        && firstShow){
                    openType = defaultOpenType();
                    listener.startAudioPlayback(storyBook, defaultOpenType(), false);
                }else {
                    openType = defaultOpenType();
                    listener.openPreview(storyBook, defaultOpenType());
                }
            }
        }else if(v.getId() == R.id.play_next_btn) {
            openNextBook();
        }else if(v.getId() == R.id.play_again_btn) {
            // Replays the current book with the last type, or audioPictrue if nothing was opened
            // yet.
            if (listener != null) {
                if (openType != null) {
                    listener.openPreview(storyBook, openType);
                } else {
                    listener.openPreview(storyBook, eOpenType.audioPictrue);
                }
            }
        }
    }


    /**
     * Puts the view back into choice mode for a new book. The has flags are cleared here; they
     * are re-read in onShow.
     */
    public void resetWithBook(BVStoryBook book) {
        completed = false;
        nextBook = null;
        this.storyBook = book;
        typeCount = 0;
        hasOffice = false;
        hasVideo = false;
        hasPictures = false;
        hasAudio = false;
    }

    /**
     * Swaps the book only; completed, nextBook, typeCount and the has flags keep their old values.
     */
    public void setStoryBook(BVStoryBook storyBook){
        this.storyBook = storyBook;
    }

    /**
     * Opens nextBook with a type from chooseOpenType, or, without a next book, reopens the current
     * one like play-again. The countdown is cancelled afterwards, but only when a listener is set.
     */
    private void openNextBook() {
        if((listener != null)&&(nextBook != null)){
            eOpenType equalType = chooseOpenType(nextBook);
            boolean isVeticalScreen = getActivity2().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? true : false;
            // If the new type differs from the current one while full screen is OPEN and the
            // activity requested portrait, full screen is switched before the next book opens.
            if (openType != equalType && fullScreenHelper.getFullScreenType() == FullScreenType.OPEN && isVeticalScreen) {
                fullScreenHelper.switchFullScreen();
            }
            openType = equalType;
            listener.openBook(nextBook,equalType);
        }else {
            if((listener != null)&&(openType != null)) {
                listener.openPreview(storyBook, openType);
            }else if(listener != null) {
                listener.openPreview(storyBook, eOpenType.audioPictrue);
            }
        }

        if(listener != null && countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    public void setListener(OpenListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when the countdown text is missing or gone, so no timer runs without a visible
     * next button.
     */
    private void startCountdown() {
        if((playNextCountdown == null)||(playNextCountdown.getVisibility() == View.GONE)){
            return;
        }
        // Four seconds with one-second ticks; integer division truncates, so 2500 ms left shows 2.
        // When it finishes, openNextBook opens the next book as if the user had tapped it.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                playNextCountdown.setText(String.format(ResourceUtils2.getString(R.string.description_play_next_after_seconds),(int)(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                openNextBook();
            }
        };
        countDownTimer.start();
    }

    /**
     * Unlocks the bar, shows it and turns auto-hide off so it stays visible while the preview is
     * up.
     */
    private void showControlBar() {
        if (controlBar != null) {// 显示控制栏
            controlBar.setLocked(false);
            controlBar.setVisible(true);
            controlBar.setAutoHide(false);
        }
    }

    /**
     * Counts usable content types from scratch. Audio is counted only when there are no pictures,
     * so the count is at most 3; office plus pictures gives 2, and audio alone gives 1. With
     * pictures present, hasAudio is not re-read and keeps its previous value.
     */
    private void updateAvailableTypes() {
        typeCount = 0;
        hasOffice = storyBook.hasOffice();
        if (hasOffice) {
            typeCount++;
        }

        hasVideo = storyBook.hasVideo();
        if (hasVideo) {
            typeCount++;
        }

        hasPictures = storyBook.hasPictures();
        if (hasPictures) {
            typeCount++;
        } else {
            hasAudio = storyBook.hasAudio();
            if (hasAudio) {
                typeCount++;
            }
        }
    }

    /**
     * The bookType branch tests book for the bookType content. Only when that test finds nothing
     * does the choice come from book's own content, in the order office, video, pictures, audio.
     */
    private eOpenType chooseOpenType(@NonNull BVStoryBook book) {
        // For audio or video kinds a match returns at once. For slide, office and then pictures
        // are tried, so a slide book with only pictures gives audioPictrue. Any other kind goes
        // straight to the general order below.
        if (bookType == eBookType.audio) {
            boolean hasAudio = book.hasAudio();
            if (hasAudio) {
                return eOpenType.audio;
            }
        } else if (bookType == eBookType.video || bookType == eBookType.dubbing_video) {
            boolean hasVideo = book.hasVideo();
            if (hasVideo) {
                return eOpenType.video;
            }
        } else if (bookType == eBookType.slide) {
            boolean hasOffice = book.hasOffice();
            if (hasOffice) {
                return eOpenType.office;
            }
            boolean hasPictures = book.hasPictures();
            if (hasPictures) {
                return eOpenType.audioPictrue;
            }
        }

        boolean bookHasOffice = book.hasOffice();
        boolean bookHasVideo = book.hasVideo();
        boolean bookHasPictures = book.hasPictures();
        boolean bookHasAudio = book.hasAudio();

        if (bookHasOffice) {
            return eOpenType.office;
        }
        if (bookHasVideo) {
            return eOpenType.video;
        }
        if (bookHasPictures) {
            return eOpenType.audioPictrue;
        }
        if (bookHasAudio) {
            return eOpenType.audio;
        }
        // A book with no content of any kind still gets audioPictrue.
        return eOpenType.audioPictrue;
    }

    /**
     * Same priority as chooseOpenType's general order, but taken from the stored flags; with every
     * flag false it returns audioPictrue.
     */
    private eOpenType defaultOpenType() {
        if (hasOffice) {
            return eOpenType.office;
        } else if (hasVideo) {
            return eOpenType.video;
        } else if (hasPictures) {
            return eOpenType.audioPictrue;
        } else if (hasAudio) {
            return eOpenType.audio;
        }
        return eOpenType.audioPictrue;
    }

    /**
     * openPreview shows a content type for the current book, openBook switches to another book,
     * and startAudioPlayback starts audio, with isManual false from the automatic first-show
     * start.
     */
    public interface OpenListener {
        void openPreview(BVStoryBook book, eOpenType openType);
        void openBook(@NonNull BVStoryBook book, eOpenType openType);
        void startAudioPlayback(BVStoryBook book, eOpenType oldOpenType, boolean isManual);
    }

    public enum eOpenType {
        video, audioPictrue, audio, office
    }
}
