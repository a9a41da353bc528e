package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * A code input drawn as a row of boxes, one character in each (6 boxes, digits only). The listener
 * hears every change and, once every box is filled, the whole code.
 */
public class SplitEditTextActivity extends EditText {

    public interface OnTextInputListener {
        void onTextChanged(String text, int count);

        void onInputComplete(String text);
    }

    private static final int MAX_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnTextInputListener listener;

    public SplitEditTextActivity(Context context) {
        this(context, null);
    }

    public SplitEditTextActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        setGravity(Gravity.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                String text = s.toString();
                listener.onTextChanged(text, text.length());
                if (text.length() == MAX_LENGTH) {
                    listener.onInputComplete(text);
                }
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float spacing = 8 * getResources().getDisplayMetrics().density;
        float size = Math.min(getHeight(), (getWidth() - spacing * (MAX_LENGTH - 1)) / MAX_LENGTH);
        float left = (getWidth() - (size * MAX_LENGTH + spacing * (MAX_LENGTH - 1))) / 2;
        float top = (getHeight() - size) / 2;
        String text = getText() == null ? "" : getText().toString();
        for (int i = 0; i < MAX_LENGTH; i++) {
            float x = left + i * (size + spacing);
            box.set(x, top, x + size, top + size);
            borderPaint.setColor(i == text.length() && isFocused() ? getCurrentTextColor() : Color.GRAY);
            canvas.drawRoundRect(box, size / 8, size / 8, borderPaint);
            if (i < text.length()) {
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text.substring(i, i + 1), box.centerX(), baseline, textPaint);
            }
        }
    }
}
