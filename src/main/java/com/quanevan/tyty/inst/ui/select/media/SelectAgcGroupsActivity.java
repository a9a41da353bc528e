/*
 * Hosts a selection screen for creation content. The static start helpers pack a listener creator
 * and optional type, ownership and folder flags into the intent, and onCreate reads them back. The
 * title is chosen from the type and ownership flag. Two title-bar buttons pass their clicks to a
 * CoursewareSource, which owns the list and receives the listener built from the creator. The
 * confirm button starts disabled, follows the success of each data load, and is hidden in
 * single-pick mode.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;
import titlebar.TitleBar2;
import hj.AgcSelectListener;

import kj.CoursewareSource;

import java.util.List;

import n1.ClickTracker;

import xp.ResourceUtils2;

import y9.FontUtils;

import zc.LoadCallback;

public class SelectAgcGroupsActivity extends ViewBaseActivity {

    /**
     * Built in onCreate from the creator passed in the intent; it stays null when no creator
     * arrives.
     */
    AgcSelectListener listener = null;
    /**
     * Created last in onCreate, after the listener exists, so both click handlers check it for
     * null.
     */
    private CoursewareSource presenter23;
    private eAgcType agcType;
    private boolean isMine;
    private boolean canAddFolder;

    /**
     * Starts the screen with only a creator, so onCreate finds no type, reads isMine and
     * canAddFolder as false, and uses the generic creation title.
     */
    public static void start(ActivityLauncher activityLauncher, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectAgcGroupsActivity.class);
        intent.putExtra("kActivityListenerCreator", creator);
        activityLauncher.startForResult(intent, resultCallback);
    }

    public static void startWithType(ActivityLauncher activityLauncher, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback resultCallback, eAgcType agcType, boolean isMine) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectAgcGroupsActivity.class);
        intent.putExtra("kActivityListenerCreator", creator);
        intent.putExtra("kAgcType", agcType);
        intent.putExtra("kIsMine", isMine);
        activityLauncher.startForResult(intent, resultCallback);
    }

    /**
     * These extra keys must match the ones read in onCreate; a mismatched key quietly yields a
     * null type or a false flag.
     */
    public static void startWithTypeAndFolder(ActivityLauncher activityLauncher, iActivityListenerCreator creator, ActivityLauncher.ActivityResultCallback resultCallback, eAgcType agcType, boolean isMine, boolean canAddFolder) {
        Intent intent = new Intent(activityLauncher.getActivity(), SelectAgcGroupsActivity.class);
        intent.putExtra("kActivityListenerCreator", creator);
        intent.putExtra("kAgcType", agcType);
        intent.putExtra("kIsMine", isMine);
        intent.putExtra("kCanAddFolder", canAddFolder);
        activityLauncher.startForResult(intent, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        agcType = (eAgcType) getIntent().getSerializableExtra("kAgcType");
        // Start helpers that leave these extras out give false for both flags.
        isMine = getIntent().getBooleanExtra("kIsMine", false);
        canAddFolder = getIntent().getBooleanExtra("kCanAddFolder", false);
        // The title stays null for a type other than tutorial or music_score; only a missing type
        // picks the generic creation title.
        String title = null;
        if (agcType != null) {
            switch (agcType) {
                case tutorial:
                    title = isMine ? ResourceUtils2.getString(R.string.button_course) : ResourceUtils2.getString(R.string.title_school_common_course);
                    break;
                case music_score:
                    title = isMine ? ResourceUtils2.getString(R.string.button_music) : ResourceUtils2.getString(R.string.title_school_common_music);
                    break;
                default:
                    break;
            }
        } else {
            title = ResourceUtils2.getString(R.string.title_creation_courseware);
        }

        TitleBar titleBar = new TitleBar2(title);
        this.setTitleBar(titleBar);

        // The button is created before the presenter exists, so its handler reads presenter23 at
        // click time and skips the call while it is null.
        final ColorFiltButton actionButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_s_suo), R.dimen.spinner_2_length_w);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter23 != null) {
                    presenter23.onActionClick(actionButton);
                }
            }
        });

        final ColorFiltButton confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        // Stays disabled until the source reports a successful load, so confirm can't fire before
        // data arrives.
        FontUtils.setEnabled(confirmButton, false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (presenter23 != null) {
                    presenter23.onConfirmClick();
                }
            }
        });

        // The creator comes in as a Serializable extra; create receives this activity's result
        // helper so the listener can work with this screen.
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityListenerCreator");
        if (creator != null) {
            listener = (AgcSelectListener) creator.create(getResultHelper());
        }

        // For single-pick listeners confirm is hidden; the load callback still sets its enabled
        // state, but it stays invisible.
        if (listener != null && !listener.isMultiChoose()) {
            setViewVisible(confirmButton, false);
        }

        // Must follow listener creation, because isMultiChoose is read here; the source also gets
        // the three launch values read above.
        presenter23 = new CoursewareSource(getActivity2(), listener, listener.isMultiChoose(), true, agcType, isMine, canAddFolder);
        presenter23.setOnDataLoadedListener(new LoadCallback() {
            @Override
            public void onLoaded(boolean success, List datas) {
                // Every load result sets the confirm state again, so a later failed load disables
                // it again.
                FontUtils.setEnabled(confirmButton, success);
            }
        });
        // The container is attached after the load listener is set, so any load the source starts
        // on attach is reported to the confirm button.
        presenter23.attachContainer(this.inflateFrameContainer());
    }
}
