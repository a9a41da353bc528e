/*
 * A button view that inflates a layout holding a background area, a label and a play image, and
 * handles its own touches. A press tints the background, a release clicks, plays a sound and
 * removes the tint, and a cancel also removes the tint, unless the button is selected. Selection,
 * clickability and play state are kept in this class's own fields, and the View versions are
 * bypassed, so setSelect, setClickable and setPlayStatus are the ways to change them. Subclasses
 * can supply another layout through getDefaultLayoutRes, as long as it has the same view ids.
 */
package com.quanevan.tyty.inst.ui.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.ColorFilterUtil;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import res.ResourceUtils2;

public class CustomTitleWorkButton extends AutoLinearLayout {

    protected ImageView playImg;//播放按钮
    private AutoRelativeLayout buttonLayout;

    private TextView btnText;
    private View rootView;
    /**
     * Protected so subclasses can read the play state; only setPlayStatus changes it here.
     */
    protected boolean playing = false;
    /**
     * Shadows the View selected state; the isSelected override returns this flag.
     */
    private boolean selected = false;
    private boolean playImageVisible = false;
    /**
     * Position of the last release, in view coordinates, saved just before performClick.
     */
    int touchX, touchY;

    private Context context;

    /**
     * Replaces View clickability; the setClickable override stores only this flag, so
     * View.isClickable is left unchanged.
     */
    boolean clickable = true;

    public CustomTitleWorkButton(Context context) {
        this(context, null);
    }

    public CustomTitleWorkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomTitleWorkButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Called from initViews while the base constructor runs, so an override must not depend on the
     * subclass's own field values, which are not yet set.
     */
    protected int getDefaultLayoutRes() {
        return R.layout.custom_title_work_button;
    }

    protected void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no parent and added below with MATCH_PARENT params.
        rootView = LayoutInflater.from(context).inflate(getDefaultLayoutRes(), null);
        buttonLayout = rootView.findViewById(R.id.buttonLayout);
        btnText = rootView.findViewById(R.id.btnText);
        playImg = rootView.findViewById(R.id.btnPlayImg);


        addView(rootView, params);
    }

    public void setPlayImageVisible(boolean visible) {
        playImageVisible = visible;
        playImg.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or not clickable, the event is still consumed, so there is no tint, sound
        // or click.
        if (!isEnabled() || !clickable) {
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ColorFilterUtil.applyFilter(buttonLayout);
                break;


            case MotionEvent.ACTION_UP:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // The click runs before the sound; the case then falls through so a release also
                // clears the tint.
                performClick();
                AppConfig.clickSound.play();
                // falls through
            case MotionEvent.ACTION_CANCEL:
                // A selected button keeps its pressed tint after release or cancel.
                if (!selected) {
                    ColorFilterUtil.clearFilter(buttonLayout);
                }
                break;

            default:
                // Other actions, such as moves, are consumed without effect.
                return true;
        }
        return true;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
        if (selected) {
            // Only the background changes; the colour filter is left as it is until the next
            // release or cancel.
            ResourceUtils2.setImage(buttonLayout, R.drawable.bg_button_common_selected);
        } else {
            ResourceUtils2.setImage(buttonLayout, R.drawable.bg_button_common_white_transparent);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlayStatus(boolean status) {
        // Images are set only on a change, so the starting false state keeps the layout's own play
        // image until setPlayStatus(true) is called.
        if (status != playing) {
            playing = status;
            if (playing) {
                ResourceUtils2.setImage(playImg, R.drawable.works_icon_pause);

            } else {
                ResourceUtils2.setImage(playImg, R.drawable.works_icon_play);
            }
        }

    }

    public void setButtonText(String text) {
        btnText.setText(text);
    }
}
