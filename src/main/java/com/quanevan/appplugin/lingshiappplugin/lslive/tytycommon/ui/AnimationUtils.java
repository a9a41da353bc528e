/*
 * Builds Android property animators for views and ties several of them together through one
 * per-instance block flag. The ValueAnimator creators interpolate an int range inside a custom
 * evaluator that writes each frame straight onto the view. The ObjectAnimator creators animate a
 * named View property such as alpha. Every creator hides the view when it builds the animator and
 * shows it again when that animation starts. Animators from createAnimation, createAnimationF and
 * createAnimatorSet raise the flag on start and clear it on end; while it is raised, those
 * creators return null and both playTogether overloads do nothing, so calls made during such an
 * animation are dropped.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;


public class AnimationUtils {
    /**
     * Property names for createAnimation; ObjectAnimator resolves each one to the matching View
     * setter, so alpha drives setAlpha and translationX drives setTranslationX.
     */
    public final static String ANIMATION_ALPHA = "alpha";
    public final static String ANIMATION_TRASLATION_X = "translationX";
    public final static String ANIMATION_TRANSLATION_Y = "translationY";
    public final static String ANIMATION_SCALE_X = "scaleX";
    public final static String ANIMATION_SCALE_Y = "scaleY";
    private static final String TAG = "AnimationUtils";
    /**
     * True from the start to the end of any animator built by createAnimation, createAnimationF or
     * createAnimatorSet; the ValueAnimator creators never read or change it. Android calls
     * onAnimationEnd after a cancel too, so cancelling such an animator also clears the flag.
     */
    private boolean mIsBlock;

    /**
     * Applies the duration and easing shared by the ValueAnimator creators, falling back to linear
     * easing when the interpolator is null. The start listener makes the view visible, which
     * undoes the INVISIBLE each creator sets, so the view does not appear before the first frame.
     */
    private void initAnimation(final View view, ValueAnimator animator, int start, int end, int
            duration, Interpolator interpolator) {
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });

    }


    public ValueAnimator createAlphaAnimation(final View view, int start, int end, int duration, Interpolator interpolator) {


        view.setVisibility(View.INVISIBLE);
        // The evaluator does the animating itself: it interpolates linearly and sets alpha on the
        // view each frame, and its returned value is not applied to anything. With start 0, end 1
        // and fraction 0.25, alpha becomes 0 + (1 - 0) * 0.25 = 0.25; because start and end are
        // ints, only whole-number endpoints can be given.
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Integer>() {


            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                float currentValue = startValue + (endValue - startValue) * fraction;
                view.setAlpha(currentValue);
                return 0;
            }
        }, start, end);

        initAnimation(view, animator, start, end, duration, interpolator);


        return animator;
    }

    /**
     * @param animationType property to animate, such as {@link #ANIMATION_ALPHA}
     */
    public ObjectAnimator createAnimation(final View view, String animationType, int start, int end, int duration, Interpolator interpolator) {
        // Returns null while another blocking animation runs, so callers must allow for null;
        // start(Animator) ignores it.
        if (mIsBlock) {
            return null;
        }

        view.setVisibility(View.INVISIBLE);
        // The int endpoints are widened to float, and animationType must name a float setter on
        // View.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, animationType, start, end);
        objectAnimator.setDuration(duration);
        if (interpolator != null) {
            objectAnimator.setInterpolator(interpolator);
        } else {
            objectAnimator.setInterpolator(new LinearInterpolator());
        }
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsBlock = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
                // The flag is raised only when the animator actually starts, so several animators
                // created before any of them starts all come back non-null.
                mIsBlock = true;
            }
        });
        return objectAnimator;
    }

    /**
     * @param animationType property to animate, such as {@link #ANIMATION_ALPHA}
     */
    public ObjectAnimator createAnimationF(final View view, String animationType, float
            start, float end, int duration, Interpolator interpolator) {
        // Follows the same flow as createAnimation, but float endpoints allow fractional targets
        // such as alpha 0.5f, which the int version cannot express.
        if (mIsBlock) {
            return null;
        }

        view.setVisibility(View.INVISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, animationType, start, end);
        objectAnimator.setDuration(duration);
        if (interpolator != null) {
            objectAnimator.setInterpolator(interpolator);
        } else {
            objectAnimator.setInterpolator(new LinearInterpolator());
        }
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsBlock = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
                mIsBlock = true;
            }
        });
        return objectAnimator;
    }

    /**
     * The returned set carries only the listener that raises the flag on start and clears it on
     * end, and it holds no child animators yet.
     */
    public AnimatorSet createAnimatorSet(List<Animator> animators) {
        if (mIsBlock) {
            return null;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mIsBlock = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIsBlock = true;
            }
        });
        return animatorSet;
    }

    /**
     * type picks the axis regardless of case: y and x call setRotationY and setRotationX, z calls
     * setRotation for in-plane turning, and any other value leaves the view unchanged. type must
     * not be null, because it is compared on every frame. repeatModel is passed on as the repeat
     * mode, such as ValueAnimator.RESTART or REVERSE.
     */
    public ValueAnimator createRotateAnimation(final View view, final String type, int start, int end, int repeatCount, int repeatModel, int duration, Interpolator interpolator) {

        view.setVisibility(View.INVISIBLE);
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                float currentValue = startValue + (endValue - startValue) * fraction;
                if (type.equalsIgnoreCase("y")) {
                    view.setRotationY(currentValue);
                } else if (type.equalsIgnoreCase("x")) {
                    view.setRotationX(currentValue);
                } else if (type.equalsIgnoreCase("z")) {
                    view.setRotation(currentValue);
                }
                return 0;
            }
        }, start, end);
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(repeatModel);
        initAnimation(view, animator, start, end, duration, interpolator);
        return animator;

    }

    /**
     * z scales both axes together; with start 1, end 2 and fraction 0.5, both scaleX and scaleY
     * become 1.5.
     */
    public ValueAnimator createScaleAnimation(final View view, final String type, int start, int end, int duration, Interpolator interpolator) {

        view.setVisibility(View.INVISIBLE);
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                float currentValue = startValue + (endValue - startValue) * fraction;
                if (type.equalsIgnoreCase("y")) {
                    view.setScaleY(currentValue);
                } else if (type.equalsIgnoreCase("x")) {
                    view.setScaleX(currentValue);
                } else if (type.equalsIgnoreCase("z")) {
                    view.setScaleX(currentValue);
                    view.setScaleY(currentValue);
                }
                return 0;
            }
        }, start, end);

        initAnimation(view, animator, start, end, duration, interpolator);

        return animator;
    }

    /**
     * Only x and y are handled; any other type yields an animator that changes nothing on the view
     * except making it visible.
     */
    public ValueAnimator createTranslationAnimation(final View view, final String type, int start, int end, int duration, Interpolator interpolator) {

        view.setVisibility(View.INVISIBLE);
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                float currentValue = startValue + (endValue - startValue) * fraction;
                if (type.equalsIgnoreCase("y")) {
                    view.setTranslationY(currentValue);
                } else if (type.equalsIgnoreCase("x")) {
                    view.setTranslationX(currentValue);
                }
                return 0;
            }
        }, start, end);
        initAnimation(view, animator, start, end, duration, interpolator);

        return animator;
    }

    /**
     * Starts every animator at once in a new set, or does nothing while the flag is raised. The
     * set has no listener of its own, so the flag changes only through its children's listeners.
     */
    public void playTogether(List<Animator> animators) {
        if (mIsBlock) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Builds an empty set with an optional listener and, unlike createAnimatorSet, ignores the
     * block flag.
     */
    public AnimatorSet set(AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        return animatorSet;
    }

    /**
     * Accepts null, so the result of a blocked creator can be passed in directly.
     */
    public void start(Animator animator) {
        if (animator != null) {
            animator.start();
        }
    }

    public void start(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * Because this overload is private, calls from outside the class resolve to start(Animator)
     * instead.
     */
    private void start(ValueAnimator valueAnimator) {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    /**
     * Varargs form of playTogether, with the same block check.
     */
    public void playTogether(Animator... animations) {
        if (mIsBlock) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animations);
        animatorSet.start();
    }

    /**
     * Builds one animator per view through createAnimation with identical settings. The list
     * always has views.length entries, and each entry is null if the flag was already raised.
     */
    public List<Animator> createAnimation(String type, int start, int end, int duration,
                                          Interpolator interpolator, View... views) {

        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < views.length; i++) {
            animatorList.add(createAnimation(views[i], type, start, end, duration,
                    interpolator));
        }
        return animatorList;
    }
}
