/*
 * A Button whose text size is managed by AutofitHelper, which fits the text between a minimum and
 * a maximum size. Each constructor builds the helper through initAutofit and registers this button
 * as its size-change listener. The line, max-line and text-size setters update the base view and
 * then pass the same values to the helper. The other accessors simply delegate to the helper. The
 * null checks in the overridden setters matter because, if the base constructor calls them, the
 * field has not been set yet.
 */
package com.quanevan.tyty.common.customView.AutoFitView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import me.grantland.widget.AutofitHelper;

public class AutofitButton extends Button implements AutofitHelper.OnTextSizeChangeListener {
    /**
     * Set once by initAutofit at the end of every constructor. The unguarded accessors below rely
     * on it being non-null after construction.
     */
    private AutofitHelper autofitHelper;

    public AutofitButton(Context context) {
        super(context);
        this.initAutofit(context, (AttributeSet)null, 0);
    }

    public AutofitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAutofit(context, attrs, 0);
    }

    public AutofitButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAutofit(context, attrs, defStyle);
    }

    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        // The create call is chained with addOnTextSizeChangeListener, and the assigned value is
        // the AutofitHelper that the chain returns, so the same object both sizes the text and
        // calls back into onTextSizeChange.
        this.autofitHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener(this);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (this.autofitHelper != null) {
            // Keeps the helper's line limit in step with the view's, so that fitting is computed
            // for the same number of lines.
            this.autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (this.autofitHelper != null) {
            this.autofitHelper.setMaxLines(maxLines);
        }
    }

    public AutofitHelper getAutofitHelper() {
        return this.autofitHelper;
    }

    public float getMaxTextSize() {
        return this.autofitHelper.getMaxTextSize();
    }

    public void setMaxTextSize(float size) {
        this.autofitHelper.setMaxTextSize(size);
    }

    public void setMaxTextSize(int unit, float size) {
        this.autofitHelper.setMaxTextSize(unit, size);
    }

    public float getMinTextSize() {
        return this.autofitHelper.getMinTextSize();
    }

    public void setMinTextSize(int size) {
        // A plain int minimum is read as sp.
        this.autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, (float)size);
    }

    public void setMinTextSize(int unit, float size) {
        this.autofitHelper.setMinTextSize(unit, size);
    }

    public float getPrecision() {
        return this.autofitHelper.getPrecision();
    }

    public void setPrecision(float precision) {
        this.autofitHelper.setPrecision(precision);
    }

    /**
     * Shorthand for enabling fitting; setSizeToFit(false) turns the helper off.
     */
    public void setSizeToFit() {
        this.setSizeToFit(true);
    }

    public void setSizeToFit(boolean sizeToFit) {
        this.autofitHelper.setEnabled(sizeToFit);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (this.autofitHelper != null) {
            // Forwards an explicit size to the helper as well, so the helper knows the size the
            // caller asked for rather than only the size the view currently shows.
            this.autofitHelper.setTextSize(unit, size);
        }
    }

    /**
     * Required by the listener interface; size changes made by the helper are not acted on here.
     */
    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
    }
}
