package com.quanevan.tyty.inst.activity.main;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;

/**
 * The watermelon edition's guide video, played in the home's container frame: a skip button, and
 * (for a user who came with a real name) buttons to the teachers' charm page and the course page.
 */
public class DubData {

    public interface Callback {
        void onCharmClick();

        void onCourseClick();

        void onFinish();

        void onSkip();
    }

    private final ViewGroup container;
    private final View root;
    private final VideoView videoView;
    private Callback callback;

    public DubData(BaseActivity activity, boolean realname, ViewGroup container) {
        this.container = container;
        root = LayoutInflater.from(activity).inflate(R.layout.home_guide_video, container, false);
        videoView = root.findViewById(R.id.guide_video);
        View charm = root.findViewById(R.id.guide_btn_charm);
        View course = root.findViewById(R.id.guide_btn_course);
        charm.setVisibility(realname ? View.VISIBLE : View.GONE);
        course.setVisibility(realname ? View.VISIBLE : View.GONE);
        charm.setOnClickListener(v -> {
            if (callback != null) callback.onCharmClick();
        });
        course.setOnClickListener(v -> {
            if (callback != null) callback.onCourseClick();
        });
        root.findViewById(R.id.guide_btn_skip).setOnClickListener(v -> {
            if (callback != null) callback.onSkip();
        });
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) callback.onFinish();
        });
        container.addView(root);
    }

    public void setVideoUrl(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        videoView.stopPlayback();
        container.removeView(root);
    }
}
