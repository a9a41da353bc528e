/*
 * Screen that runs one AI chat scenario in a ChatView over a fixed default background. Callers
 * start it with a scenario id and a practice mode, and optionally a chat parameter, through
 * startActivityWithCallback so that a result callback can be attached. onCreate reads the scenario
 * and the mode back from the intent and attaches the chat view to a weighted frame container.
 * Pressing back releases the chat view before the activity closes.
 */
package com.quanevan.tyty.inst.ui.aisparring;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.tyty.common.model.bookview.AIChatParameter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import skin.BgResource;

import resources.ResourceUtils2;

public class AiChatActivity extends ViewBaseActivity {

    private ChatView chatView;

    public static void start(BaseActivity context, String scenario, eMatchRecordType type, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, AiChatActivity.class);
        // These extra keys must match the ones read in onCreate.
        intent.putExtra("key_scenario", scenario);
        intent.putExtra("key_practice_mode", type);
        context.startActivityWithCallback(intent, callback);
    }

    public static void startWithParameter(BaseActivity context, String scenario, eMatchRecordType type, AIChatParameter parameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(context, AiChatActivity.class);
        intent.putExtra("key_scenario", scenario);
        intent.putExtra("key_practice_mode", type);
        intent.putExtra("ai_chat_parameter", parameter);
        context.startActivityWithCallback(intent, callback);
    }

    @Override
    public void onBackPressed() {
        // Assumes onCreate has already created chatView; released before the back navigation
        // proceeds.
        chatView.release();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView = findViewTyped(R.id.base_skin_background_image);
        // The skin is locked before the default background is set, so skin changes do not replace
        // this image.
        setSkinLocked(true);
        ResourceUtils2.setImage(imageView, BgResource.defaultBackground);

        String scenario = getIntent().getStringExtra("key_scenario");
        // The mode is stored as a Serializable enum, so it is cast back on the way out; the value
        // is null if the caller did not set it.
        eMatchRecordType type = (eMatchRecordType) getIntent().getSerializableExtra("key_practice_mode");

        chatView = new ChatView(getActivity2(), scenario, type);
        ViewGroup frame = inflateWeightedFrameContainer();
        chatView.attachTo(frame);
    }

}
