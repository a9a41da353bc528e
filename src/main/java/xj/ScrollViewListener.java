package xj;

import com.quanevan.tyty.inst.ui.user.info.study.MyHorizontalScrollView;

/**
 * Told of each scroll change of a MyHorizontalScrollView, with its new and old scroll position.
 */
public interface ScrollViewListener {
    void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
