/*
 * Extends ViewPager so that, with listening on, dragging past the first or last page scrolls the
 * content directly beyond its edge. On release it either jumps a further page width and calls the
 * listener, or leaves the move to normal paging. MOVE events keep lastTouchX, lastScrollX and
 * restScrollX up to date, where restScrollX is the scroll position captured at the first move on
 * an edge page. UP and CANCEL read that state to decide the outcome and then reset it. The barrier
 * flags stop the manual scroll but still let a release notify the listener, and animateReturn
 * slides the view back to x 0 in timed steps.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {

    /**
     * Zero means no MOVE has been seen since the last release, so the first MOVE of a drag only
     * stores its x.
     */
    private float lastTouchX;
    /**
     * Stays 0 until the first touch event; while it is 0, touchSlop is read again.
     */
    private int edgeSize;
    private int touchSlop;
    private boolean canScroll = true;
    private boolean consumeTouch = false;  // 是否规则不能去消费touch消息
    private boolean listening = false;  //是否打开滑动监听
    private boolean edgeScrolling = false;  //是否已经滚动到边界
    private int lastScrollX = 0;  //记录最后滚动的x轴距离
    /**
     * endPulling is set on a leftward move unless startPulling is already set, and startPulling
     * likewise on a rightward move. The first direction of a drag therefore holds until release.
     */
    private boolean endPulling = false;
    private boolean startPulling = false;
    private OnLastSlidingListener listener; //是否到达最后一个的listener
    /**
     * With a barrier set, a pull past that edge does not move the content. Instead, a release with
     * the matching pull flag on the edge page calls the listener directly.
     */
    private boolean startBarrier = false; //边界的阻止,如果为true,则不到达边界值得时候则不跳转
    private boolean endBarrier = false;
    //header scroll to 0, others to  left/right screen edge
    int restScrollX = -1;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isConsumeTouch() {
        return consumeTouch;
    }

    public void resetScroll() {
        scrollTo(0, getScrollY());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (edgeSize == 0) {
                edgeSize = getWidth() / 4;
                final ViewConfiguration configuration = ViewConfiguration.get(getContext());
                touchSlop = configuration.getScaledPagingTouchSlop();
            }

            // With canScroll off, the event is reported as unhandled and ViewPager never sees it.
            if (!canScroll) {
                return false;
            }
            if (listening) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float curTouchX = ev.getX();
                        // Edge handling applies only on the first or last page. On other pages the
                        // move just updates lastScrollX and lastTouchX and goes on to ViewPager.
                        if (getCurrentItem() == 0 || (getAdapter() != null && getAdapter().getCount() - 1 == getCurrentItem())) {
                            if (restScrollX == -1) {
                                restScrollX = getScrollX();
                            }
                            if (lastTouchX > 0) {
                                if (curTouchX > lastTouchX) { // right swipe
                                    int delta = (int) (curTouchX - lastTouchX);
                                    if (endPulling)
                                        startPulling = false;
                                    else
                                        startPulling = true;

                                    if (endPulling) {
                                        edgeScrolling = true;

                                        //todo 滚动距离需要控制
                                        if (restScrollX > 0) {
                                            edgeScrolling = true;
                                            if (lastScrollX - delta > restScrollX)
                                                this.scrollTo(lastScrollX - delta, getScrollY());
                                            else
                                                scrollTo(restScrollX, getScrollY());
                                        } else if (lastScrollX > 0)
                                            this.scrollTo(lastScrollX, getScrollY());
                                        else if (getScrollX() != 0)
                                            this.scrollTo(0, getScrollY());
                                    }

                                    // On page 0 the content scrolls by the finger delta past its
                                    // resting position, unless startBarrier holds it still.
                                    if (startPulling)
                                        if (getCurrentItem() == 0) {
                                            edgeScrolling = true;
                                            if (startBarrier)
                                                edgeScrolling = false;  //如果阻止
                                            else
                                                this.scrollTo(lastScrollX - delta, getScrollY());
                                        }
                                } else {
                                    int dis = (int) (lastTouchX - curTouchX);
                                    if (startPulling)
                                        endPulling = false;
                                    else
                                        endPulling = true;

                                    if (startPulling) {
                                        edgeScrolling = true;
                                        // Reversing a start pull moves scrollX back up but never
                                        // past 0 or restScrollX. With restScrollX 0 and
                                        // lastScrollX -200, a 50 px move gives -150, while a 250
                                        // px move stops at 0.
                                        if (lastScrollX + dis > 0)
                                            this.scrollTo(0, getScrollY());
                                        else if (lastScrollX + dis > restScrollX)
                                            this.scrollTo(restScrollX, getScrollY());
                                        else
                                            this.scrollTo(lastScrollX + dis, getScrollY());
                                    }

                                    // An end pull moves content only on the last page; elsewhere
                                    // edgeScrolling is cleared so that ViewPager handles the move.
                                    if (endPulling) // 只有是最后一个item的时候才响应
                                        if ((getAdapter().getCount() - 1) == getCurrentItem()) {
                                            edgeScrolling = true;
                                            if (endBarrier)
                                                edgeScrolling = false;
                                            else {
                                                this.scrollTo(lastScrollX + dis, getScrollY());
                                            }
                                        } else {
                                            edgeScrolling = false;
                                        }
                                }
                            }
                        }
                        lastScrollX = getScrollX();
                        lastTouchX = curTouchX;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (listening) {

                            if (edgeScrolling) {
                                if (listener != null) {
                                    if (endPulling) {
                                        // A release farther than touchSlop from the rest position
                                        // scrolls one page width past it and notifies. With
                                        // restScrollX 2000, width 1000, touchSlop 16 and scrollX
                                        // 2100, the pager jumps to 3000 and onLastSliding is
                                        // called.
                                        if (Math.abs(restScrollX - getScrollX()) > touchSlop) {
                                            this.scrollTo(restScrollX == -1 ? 0 : restScrollX + getWidth(), getScrollY());
                                            listener.onLastSliding(this);
                                        }
                                    }
                                    if (startPulling) {
                                        if (Math.abs(getScrollX() - restScrollX) > touchSlop) {
                                            this.scrollTo(restScrollX == -1 ? 0 : restScrollX - getWidth(), getScrollY());
                                            listener.onFirstSliding(this);
                                        }
                                    }
                                }
                            } else {
                                //不滑动的的时候, 监听对应的边缘的状态
                                if (endPulling && endBarrier) {
                                    if (getAdapter() != null && (getAdapter().getCount() - 1) == getCurrentItem())
                                        if (listener != null)
                                            listener.onLastSliding(this);
                                }
                                if (startPulling && startBarrier) {
                                    if (getCurrentItem() == 0) {
                                        if (listener != null)
                                            listener.onFirstSliding(this);
                                    }
                                }
                            }
                        }
                        //重置状态
                        edgeScrolling = false;
                        // Per-gesture state is cleared on both UP and CANCEL, whatever the
                        // outcome, so the next drag starts fresh.
                        endPulling = false;
                        startPulling = false;
                        lastTouchX = 0;
                        lastScrollX = 0;
                        restScrollX = -1;
                        break;
                }
                // While edge scrolling, ViewPager does not see the event, so its own drag handling
                // does not move the content as well.
                if (edgeScrolling)
                    return true;
                //正常状态下,都需要调用viewpager的onTouchEvent
                return super.onTouchEvent(ev);
            }
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setConsumeTouch(boolean consumeTouch) {
        this.consumeTouch = consumeTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Only the DOWN event is left uninterpreted; later events of the gesture still reach
            // super unless canScroll is false.
            if (consumeTouch)
                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                    return false;
            if (!canScroll) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Shared across animateReturn steps and reset only by setBarrier. Once it reaches 0 or below,
     * a later call sets x to 0 on its first step.
     */
    double animationScale = 1.0;

    /**
     * Starts half the width off to one side, then every 5 ms shrinks the offset by an eighth and
     * reschedules until the scale reaches 0. With width 800 and left true, the steps are -350,
     * -300 and so on down to -50, then 0.
     */
    public void animateReturn(final boolean left) {
        int distance = getWidth() / 2;
        if (left)
            distance = -distance;

        final int finalDistance = distance;

        postDelayed(new Runnable() {
            @Override
            public void run() {
                animationScale -= 0.125;
                if (animationScale > 0) {
                    setX((float) (finalDistance * animationScale));
                    animateReturn(left);
                } else
                    setX(0);

                if (getVisibility() == GONE)
                    setVisibility(VISIBLE);
            }
        }, 5);

    }


    /**
     * 设置监听
     *
     * @param listen
     */
    public void setEnableListening(boolean listen) {
        // Only with listening on does onTouchEvent run the edge tracking; otherwise it just checks
        // canScroll and defers to ViewPager.
        this.listening = listen;

    }

    public void setOnLastSlidingListener(OnLastSlidingListener listener1) {
        this.listener = listener1;
    }


    /**
     * 设置边界的条件
     *
     * @param startBarrier
     * @param endBarrier
     */
    public void setBarrier(boolean startBarrier, boolean endBarrier) {
        // Restoring animationScale to 1 lets the next animateReturn run all eight steps.
        animationScale = 1;
        this.endBarrier = endBarrier;
        this.startBarrier = startBarrier;
    }

    /**
     * onLastSliding is called for pulls past the last page, and onFirstSliding for pulls past page
     * 0.
     */
    public interface OnLastSlidingListener {
        void onLastSliding(HackyViewPager view);

        void onFirstSliding(HackyViewPager view);
    }
}
