/*
 * A text view for header titles that is limited to one line and ellipsized at the end. It uses the
 * fitted top-title font size and the skin's black color. All setup happens in the three-argument
 * constructor, which the other two constructors chain into, so every creation path applies the
 * same styling.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

@Deprecated
public class HeaderTextview extends AppCompatTextView {
    private HeaderTextViewHelper mHelper;
    private boolean mIsCustomTextStyle;

    public HeaderTextview(Context context) {
        this(context, null);
    }

    public HeaderTextview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //只产生一行
        this.setMaxLines(1);

        // Only the exact gravity TOP | START is swapped for LEFT | CENTER_VERTICAL. Any other
        // gravity from XML or a style is kept.
        if (this.getGravity() == (Gravity.TOP | Gravity.START)) {
            this.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // The fitted size is already in pixels, so COMPLEX_UNIT_PX applies it without a second
        // density conversion.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(this.getContext(), AppResources.dimen.text_top_title_font));

        // Together with the one-line limit, text that is too long is cut at the end and shown with
        // an ellipsis.
        this.setEllipsize(TextUtils.TruncateAt.END);

        this.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_black));
    }

    public void setIsCustomStyle(boolean isCustomStyle) {
        this.mIsCustomTextStyle = isCustomStyle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
