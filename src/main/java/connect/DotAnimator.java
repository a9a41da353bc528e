package connect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a node along the segments one after another, from each start point to its end point; the
 * dot of the segment the node is on fades in as it goes. The listener hears each step and the end
 * of the last segment.
 */
public class DotAnimator {

    public interface Listener {
        void onNodeChanged(@NonNull ConnectNode node);

        void onAnimationEnd(@NonNull Animator animation);
    }

    private final List<DotItem> items;
    private final Listener listener;

    public DotAnimator(List<DotItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void start() {
        List<Animator> steps = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final DotItem item = items.get(i);
            ValueAnimator step = ValueAnimator.ofFloat(0f, 1f);
            step.addUpdateListener(animation -> {
                float f = (float) animation.getAnimatedValue();
                int x = Math.round(item.getStartX() + (item.getEndX() - item.getStartX()) * f);
                int y = Math.round(item.getStartY() + (item.getEndY() - item.getStartY()) * f);
                listener.onNodeChanged(new ConnectNode(index, x, y, Math.round(255 * f)));
            });
            steps.add(step);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(steps);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(animation);
            }
        });
        animatorSet.start();
    }
}
