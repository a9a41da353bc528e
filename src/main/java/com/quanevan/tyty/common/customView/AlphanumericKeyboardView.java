/*
 * On-screen letter and number keyboard that edits a bound EditText directly instead of the system
 * soft keyboard. The constructor inflates the layout and walks it recursively, registering every
 * view that has an id in keyViews and routing its clicks to onClick, which dispatches by id first
 * and then by the view's string tag. Each edit rebuilds the whole text around the selection start
 * and moves the cursor, and an optional KeyListener hears return, letter and delete events.
 * Long-pressing a delete key starts a main-thread Handler loop that deletes every 100 ms until
 * onTouch sees the finger lift.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;

import tracking.ClickTracker;

import resources.ResourceUtils2;
import viewstyle.FontUtils;

public class AlphanumericKeyboardView extends AutoRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Maps each view id found under the root layout to its view; setLetterMode and toggleCase look
     * keys up here, so it must be filled before they run.
     */
    private HashMap<Integer, View> keyViews = null;
    /**
     * The case that the next toggleCase applies to the letter keys, not the case now shown; it
     * starts true, so the first press turns letters upper case.
     */
    private boolean uppercase = true;
    private EditText editText;

    private KeyListener keyListener;

    public AlphanumericKeyboardView(Context context) {
        this(context, null);
    }

    public AlphanumericKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphanumericKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.alphanumeric_keyboard_view_layout, this);
        // Created before initKeys because setupKeys writes into it.
        keyViews = new HashMap<>();
        initKeys((ViewGroup) findViewById(R.id.fl_keyboard_root));
        upArrow = findViewById(R.id.iv_up);
    }

    private void initKeys(ViewGroup layout) {
        setupKeys(layout);
    }

    /**
     * Depth-first walk: a container with an id is registered and gets a click listener too, and
     * its children are visited before its own tag is styled.
     */
    private void setupKeys(ViewGroup group) {

        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View key = group.getChildAt(i);
            if (key.getId() != View.NO_ID) {
                keyViews.put(key.getId(), key);
                key.setOnClickListener(this);
            }
            if (key instanceof ViewGroup) {
                setupKeys((ViewGroup) key);

                // Only the two delete containers get long-press and touch listeners, which drive
                // the repeat-delete loop.
                if (key.getId() == R.id.fl_letter_delete || key.getId() == R.id.fl_number_delete) {
                    key.setOnLongClickListener(this);
                    key.setOnTouchListener(this);
                }
            }

            final Object tag = key.getTag();
            // Tag "un_selector" gets a fixed round background with corners scaled from 10x10,
            // while any other non-null tag, such as "letter" or "text", gets a press selector.
            if (tag != null && tag instanceof String && TextUtils.equals((String) tag, "un_selector")) {
                FontUtils.setRoundBackground(key, Color.parseColor("#FFADB8C4"), AppContext.AppFlags.screen.getScaler().scale(10, 10));
            } else if (tag != null) {
                FontUtils.applyPressSelector(key);
            }
        }
    }


    /**
     * Example: with uppercase true, "a" becomes "A", the flag turns false and the arrow shows the
     * checked drawable; the next press lowercases and restores the plain arrow.
     */
    private void toggleCase() {
        for (Integer id : keyViews.keySet()) {
            View key = keyViews.get(id);
            if (isLetterKey(key)) {
                TextView letterKeyText = (TextView) key;
                String text = letterKeyText.getText().toString();
                letterKeyText.setText(uppercase ? text.toUpperCase() : text.toLowerCase());
            }
        }
        uppercase = !uppercase;
        //调整大小写切换键
        ResourceUtils2.setImage(upArrow, uppercase ? R.drawable.ls_alphanumeric_keyboard_up : R.drawable.ls_alphanumeric_keyboard_up_checked);
    }

    private ImageView upArrow;

    private void setLetterMode(boolean letterMode) {
        // Both ids must have been registered by setupKeys, otherwise get returns null.
        keyViews.get(R.id.letter).setVisibility(letterMode ? VISIBLE : GONE);
        keyViews.get(R.id.number).setVisibility(letterMode ? GONE : VISIBLE);
    }

    /**
     * Uses only the selection start, so a selected range collapses; example "abc" with cursor 2
     * becomes "ac" with cursor 1, and cursor 0 does nothing. Reads editText without a null check,
     * so setEditText must come first.
     */
    private void deleteCharBeforeCursor() {
        int currentPosition = editText.getSelectionStart();
        if (currentPosition > 0) {
            String textBeforeCursor = editText.getText().toString();
            String newText = textBeforeCursor.substring(0, currentPosition - 1) + textBeforeCursor.substring(currentPosition);
            editText.setText(newText);
            editText.setSelection(currentPosition - 1);
        }
    }

    private void insertLetter(TextView keyText) {
        insertAtCursor(keyText.getText().toString());

    }

    private void insertSpace() {
        insertAtCursor(" ");
    }

    private void insertTextKey(TextView keyText) {
        insertAtCursor(keyText.getText().toString());
    }

    /**
     * Splices value in at the selection start and places the cursor after it; example "ac", cursor
     * 1, value "b" gives "abc" with cursor 2. Without a bound EditText it does nothing.
     */
    private void insertAtCursor(String value) {
        if (editText != null) {
            int insertPos = editText.getSelectionStart();
            String textBeforeCursor = editText.getText().toString(), newText = (textBeforeCursor.substring(0, insertPos)) + value + (textBeforeCursor.substring(insertPos));
            editText.setText(newText);
            editText.setSelection(insertPos + value.length());
        }
    }

    /**
     * A letter key is a TextView tagged "letter"; only these are recased by toggleCase.
     */
    private boolean isLetterKey(View view) {
        return view.getTag() != null && view.getTag() instanceof String && TextUtils.equals("letter", (String) view.getTag()) && view instanceof TextView;
    }

    /**
     * A TextView tagged "text" inserts its label like a letter but is not recased and does not
     * notify the listener.
     */
    private boolean isTextKey(View view) {
        return view.getTag() != null && view.getTag() instanceof String && TextUtils.equals("text", (String) view.getTag()) && view instanceof TextView;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        int viewId = view.getId();

        // Id checks come before the tag checks, so a key matching both is handled by its id.
        if (viewId == R.id.fl_change_to_number) {
            setLetterMode(false);
        } else if (viewId == R.id.fl_change_to_letter) {
            setLetterMode(true);
        } else if (viewId == R.id.fl_caps_lock || viewId == R.id.iv_up) {
            toggleCase();
        } else if (viewId == R.id.fl_letter_delete || viewId == R.id.fl_number_delete) {
            // The text is changed before the listener is told, so delete() sees the shortened
            // text.
            deleteCharBeforeCursor();
            if (keyListener != null)
                keyListener.delete();
        } else if (viewId == R.id.tv_letter_space || viewId == R.id.tv_number_space) {
            insertSpace();
        } else if (viewId == R.id.tv_letter_return || viewId == R.id.tv_number_return) {
            // Return leaves the text alone and only notifies the listener.
            if (keyListener != null)
                keyListener.onReturn();
        } else if (isLetterKey(view)) {
            TextView textView = (TextView) view;
            insertLetter(textView);
            if (keyListener != null)
                keyListener.onCharInput(textView.getText().toString());
        } else if (isTextKey(view)) {
            TextView textView = (TextView) view;
            insertTextKey(textView);
        }
    }

    /**
     * Stops the system keyboard from opening on focus and takes over the EditText's focus
     * listener, replacing any set before.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
        this.editText.setShowSoftInputOnFocus(false);
        this.editText.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ClickTracker.onFocusChange(v, hasFocus);
        // Visibility follows the bound EditText's focus rather than the hasFocus argument.
        setVisibility(editText.isFocused() ? VISIBLE : GONE);
    }

    private final int repeatMessageWhat = 1;

    private final Handler deleteHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The literal 1 equals repeatMessageWhat, the only message this handler acts on.
            if (msg.what == 1) {
                deleteCharBeforeCursor();
                // Reschedules itself, so deletion repeats every 100 ms until onTouch removes the
                // pending message; these repeats do not call keyListener.delete().
                deleteHandler.sendEmptyMessageDelayed(repeatMessageWhat, 100);
            }
        }
    };

    @Override
    public boolean onLongClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.fl_letter_delete || viewId == R.id.fl_number_delete) {
            deleteHandler.sendEmptyMessage(repeatMessageWhat);
            // Returning true consumes the long press, so releasing the key does not also fire
            // onClick and delete one more character.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        if (viewId == R.id.fl_letter_delete || viewId == R.id.fl_number_delete) {
            // Lifting or cancelling the touch stops the repeat loop started by onLongClick.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                deleteHandler.removeMessages(repeatMessageWhat);
            }
        }
        // Returns false so normal click and long-click detection still runs.
        return false;
    }

    public void setListener(KeyListener listener) {
        keyListener = listener;
    }

    public interface KeyListener {
        /**
         * 回车键
         */
        void onReturn();

        /**
         * 输入字母
         *
         * @param text
         */
        void onCharInput(String text);

        void delete();
    }
}
