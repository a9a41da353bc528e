package com.easemob.chatui.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the chat UI's screens.
 */
public class ESMobBaseActivity extends FragmentActivity {
}
