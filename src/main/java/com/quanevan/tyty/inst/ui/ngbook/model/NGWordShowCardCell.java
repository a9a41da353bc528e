/*
 * Builds a two-sided word card: the front shows the picture and the word, and the back shows the
 * word and its Chinese meaning. A tap on the root flips the card around the Y axis in two 200 ms
 * halves, the outgoing side turning edge-on first. The sides swap visibility at that midpoint, and
 * then the incoming side turns in. faceUp records which side is showing. showFace returns to the
 * front almost at once, using 1 ms animators. The root is disabled during a flip, and an optional
 * listener is told when a flip starts and ends.
 */
package com.quanevan.tyty.inst.ui.ngbook.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import n1.ClickTracker;

// 包含背面和正面
// 包含旋转效果
public class NGWordShowCardCell {

    /**
     * Reported to the status listener: playing when the outgoing half starts, normal when the
     * incoming half ends.
     */
    public enum AnimationStatus{
        normal,
        playing,
    }

    public interface AnimationStatusListener {
        void onStatusChanged(AnimationStatus status);
    };

    public  View root;

    public AutoLinearLayout faceContainer;
    public ImageView wordCover;
    public TextView faceWord;
    public AutoLinearLayout backContainer;
    public TextView wordChinese;
    public TextView backWord;
    public ImageView filterImage;

    /**
     * Starts true; toggleFlip flips it before it animates, and showFace sets it back.
     */
    private boolean faceUp = true;

    private ObjectAnimator frontShowAnimator;
    private ObjectAnimator backHideAnimator;

    private ObjectAnimator flipOutAnimator;
    private ObjectAnimator flipInAnimator;

    public Word word;

    private BaseActivity activity;

    private AnimationStatusListener statusListener;

    public NGWordShowCardCell(BaseActivity activity , Word word){
        this.activity = activity;
        this.word = word;

        // Inflated with no parent, so the caller must add root to a container; the layout root's
        // own layout params are not applied without a parent.
        root =  activity.getLayoutInflater().inflate(R.layout.ng_word_show_card, null);

        faceContainer = (AutoLinearLayout) root.findViewById(R.id.face_container);
        wordCover = (ImageView) root.findViewById(R.id.word_cover);
        faceWord = (TextView) root.findViewById(R.id.face_word);
        backContainer = (AutoLinearLayout) root.findViewById(R.id.back_container);
        wordChinese = (TextView) root.findViewById(R.id.word_chinese);
        backWord = (TextView) root.findViewById(R.id.back_word);
        filterImage = (ImageView)root.findViewById(R.id.filter_imv);

        // These 1 ms animators snap the front to 0° and turn the back edge-on at -90°, giving
        // showFace a near-instant reset.
        frontShowAnimator  = ObjectAnimator.ofFloat(faceContainer, View.ROTATION_Y, 90f, 0f).setDuration(1);
        backHideAnimator = ObjectAnimator.ofFloat(backContainer, View.ROTATION_Y, 0f, -90f).setDuration(1);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                toggleFlip();
            }
        });

        faceWord.setText(this.word.word);
        backWord.setText(this.word.word);
        wordChinese.setText(this.word.chinese);
        AppContext.imageLoader.display(this.word.photourl,this.wordCover);

        // Applied once, before any flip can run.
        applyCameraDistance(activity);
    }

    private void applyCameraDistance(Context context) {
        // The distance is scaled by screen density, so density 2 gives 10000. A larger camera
        // distance lessens the perspective stretch while a side rotates.
        int distance = 5000;
        float scale = context.getResources().getDisplayMetrics().density * distance;
        faceContainer.setCameraDistance(scale);
        backContainer.setCameraDistance(scale);
    }

    public void showFace() {
        // Does nothing when the front is already showing.
        if (!this.faceUp) {
            faceContainer.setVisibility(View.VISIBLE);
            frontShowAnimator.start();

            backContainer.setVisibility(View.GONE);
            backHideAnimator.start();

            this.faceUp = !faceUp;
        }
    }

    /**
     * Because faceUp is flipped first, the outgoing side is the one that is no longer up. Starting
     * face up, faceUp becomes false, the front turns from 0° to 90°, and then the back turns from
     * -90° to 0°. New animators are built on each call.
     */
    public void toggleFlip() {
        this.faceUp = !faceUp;
        flipOutAnimator = ObjectAnimator.ofFloat(faceUp ? backContainer : faceContainer, View.ROTATION_Y, 0f, 90f).setDuration(200);
        flipInAnimator = ObjectAnimator.ofFloat(faceUp ? faceContainer : backContainer, View.ROTATION_Y, -90f, 0f).setDuration(200);

        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator var1) {
                // The swap happens when the outgoing side is edge-on at 90°, so the change is not
                // seen.
                faceContainer.setVisibility(faceUp ? View.VISIBLE : View.GONE);
                backContainer.setVisibility(faceUp ? View.GONE : View.VISIBLE);

                flipInAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator var1) {
                // Taps are blocked until the incoming half ends, which keeps flips from
                // overlapping.
                root.setEnabled(false);
                root.setClickable(false);

                if(statusListener!=null){
                    statusListener.onStatusChanged(AnimationStatus.playing);
                }
            }
        });

        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator var1) {
                root.setEnabled(true);
                root.setClickable(true);

                if(statusListener!=null){
                    statusListener.onStatusChanged(AnimationStatus.normal);
                }
            }

            @Override
            public void onAnimationStart(Animator var1) {

            }
        });

        flipOutAnimator.start();
    }

    /**
     * May be set to null; every notification checks for null first.
     */
    public void setStatusListener(AnimationStatusListener listener) {
        statusListener = listener;
    }

}
