/*
 * Extends the platform text field so a host can react, through one optional listener, to two
 * events. Pressing the keyboard's Done action reports the current text. A menu paste whose
 * clipboard text begins with COPY_IMAGE reports that text with the marker removed. Any change that
 * leaves the content starting with the marker empties the field.
 */
package com.easemob.chatui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * 可以监听粘贴事件的EditText
 *
 */
public class PasteEditText extends EditText {
	private Context context;
	/**
	 * May stay null, in which case both callbacks are skipped and the field acts as a plain text
	 * field.
	 */
	private OnPasteEditListener mPastListener;

	public interface OnPasteEditListener {
		public void onPaste(String raw);

		public void onEditDone(String rawText);
	}

	public void setPastListener(OnPasteEditListener mPastListener) {
		this.mPastListener = mPastListener;
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PasteEditText(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onEditorAction(int actionCode) {
		// Default handling runs first, so the listener sees the text as it stands after the
		// action.
		super.onEditorAction(actionCode);

		if (actionCode == EditorInfo.IME_ACTION_DONE) {
			if (mPastListener != null)
				mPastListener.onEditDone(getText().toString());
		}
	}

	/**
	 * 只要edittext内容有变化就会调用该方法，以图片标记开头的内容会被清空
	 * 
	 */
	@Override
    protected void onTextChanged(CharSequence text, int start,
            int lengthBefore, int lengthAfter) {
    	// setText("") re-enters this method with empty text, and the isEmpty check stops that
    	// second call from clearing again.
    	if(!TextUtils.isEmpty(text) && text.toString().startsWith(COPY_IMAGE)){
            setText("");
    	}
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) { // 粘贴事件被捕捉到
			ClipboardManager clip = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪切板管理器
			// Returning false here skips super, so nothing is pasted when the clipboard holds no
			// text.
			if (clip == null || clip.getText() == null) {
				return false;
			}
			String raw = clip.getText().toString();
			if (mPastListener != null && raw.startsWith(COPY_IMAGE)) {
				// replace drops every occurrence, so COPY_IMAGE + "x" yields "x".
				String var = raw.replace(COPY_IMAGE, "");
				mPastListener.onPaste(var);
			}
		}
		// The paste still goes ahead with the raw text, and onTextChanged clears the field if the
		// result starts with the marker.
		return super.onTextContextMenuItem(id);
	}
	
	public static final String COPY_IMAGE = "EASEMOBIMG";
}
