/*
 * Frame view that inflates the gate avatar layout and shows the session user's photo in it. Each
 * constructor chains down to the three-argument one, so initView runs once whenever the view is
 * created.
 */
package com.quanevan.tyty.inst.ui.word.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

public class UserAvatar extends FrameLayout {
    private ImageView avatarView;


    public UserAvatar(@NonNull Context context) {
        this(context, null);
    }


    public UserAvatar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.gate_user_avatar, this);
        avatarView = (ImageView) findViewById(R.id.gate_imgv);

        // The photo is loaded only here, during construction, so session.userInfo must already be
        // set; a later photo change shows only in a newly created view.
        AppContext.imageLoader.display(AppContext.session.userInfo.photourl,avatarView);
    }
}
