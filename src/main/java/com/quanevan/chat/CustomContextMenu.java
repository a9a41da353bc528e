/*
 * An activity shown as a context menu over a chat item. It reads a "type" extra to decide whether
 * the copy and save entries are shown, and remembers the "position" extra. Each button handler
 * returns a result code with that position, then closes the menu. A touch that reaches the
 * activity itself closes it without setting a result, and finish turns off the closing animation.
 */
package com.quanevan.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easemob.chatui.R;
import com.easemob.chatui.activity.ESMobBaseActivity;

public class CustomContextMenu extends ESMobBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Type 1 keeps the copy entry and type 7 keeps the save entry; any other value, including
        // the -1 default when the extra is absent, hides both.
        int type = getIntent().getIntExtra("type", -1);
        setContentView(R.layout.chatview_context_menu);

        if (type != 1) {
            findViewById(R.id.chatview_context_copy).setVisibility(View.GONE);
        }

        if (type != 7) {
            findViewById(R.id.chatview_context_save).setVisibility(View.GONE);
        }

        // A missing extra leaves -1, which is passed back unchanged in every result.
        position = getIntent().getIntExtra("position", -1);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the menu with no transition.
        overridePendingTransition(0, 0);
    }

    private int position;
    public void copy(View v) {
        // Result codes match the buttons: 1 copy, 2 delete, 3 forward, 4 open, 5 download, 6
        // toCloud, 7 save.
        setResult(1, new Intent().putExtra("position", position));
        finish();
    }

    public void delete(View v) {
        setResult(2, new Intent().putExtra("position", position));
        finish();
    }

    public void forward(View v) {
        setResult(3, new Intent().putExtra("position", position));
        finish();
    }

    public void open(View v) {
        setResult(4, new Intent().putExtra("position", position));
        finish();
    }

    public void download(View view) {
        setResult(5, new Intent().putExtra("position", position));
        finish();
    }

    public void toCloud(View view) {
        setResult(6, new Intent().putExtra("position", position));
        finish();
    }

    public void save(View v) {
        setResult(7, new Intent().putExtra("position", position));
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No result was set on this path, so the caller receives the default cancelled result.
        finish();
        return true;
    }
}
