package titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.SheetMenuControllerView;
import com.quanevan.tyty.inst.R;

import density.DensityUtils;
import resources.ResourceUtils2;

/**
 * The header of a screen: a back button, a title and a row of buttons on the right. The screen
 * inflates getLayoutId() into its header slot and hands the result to bind; settings made before
 * that are kept and applied there. Buttons are added after bind, each returned to the caller to
 * set its click listener; they are laid out right to left in the order added.
 */
public class TitleBar {
    private static final int BUTTON_HEIGHT = 56;
    private static final int BUTTON_MARGIN = 10;

    protected Context context;
    protected View root;
    /** The back button, once bound. */
    public ImageView backView;
    public ImageView backButton;
    /** The back button under the name the closing screens use. */
    public ImageView closeButton;
    /** The button added last to the right of the title. */
    public ColorFiltButton rightButton;
    protected TextView titleView;
    protected LinearLayout buttonContainer;

    private CharSequence title;
    private Integer titleColor;
    private int backIcon;
    private boolean showBack = true;
    private BackClickListener backListener;
    private int backgroundRes;
    private boolean customStyle;
    private ColorStateList defaultTitleColors;
    private int[] padding;
    private int[] margins;

    public TitleBar() {
    }

    public TitleBar(CharSequence title) {
        this.title = title;
    }

    public int getLayoutId() {
        return R.layout.header_title_bar;
    }

    /**
     * Finds the header's views under parent and applies what was set before.
     */
    public void bind(View parent) {
        context = parent.getContext();
        root = parent.findViewById(R.id.title_bar_root);
        backView = parent.findViewById(R.id.title_bar_back);
        backButton = backView;
        closeButton = backView;
        titleView = parent.findViewById(R.id.title_bar_title);
        defaultTitleColors = titleView != null ? titleView.getTextColors() : null;
        buttonContainer = parent.findViewById(R.id.title_bar_buttons);
        backView.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBackClick();
            }
        });
        applyBack();
        applyTitle();
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes);
        }
        applyPadding();
        applyMargins();
        onBind(parent);
    }

    /**
     * Subclasses bind their own views here.
     */
    protected void onBind(View parent) {
    }

    private void applyBack() {
        if (backView == null) {
            return;
        }
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        if (backIcon != 0) {
            backView.setImageDrawable(ResourceUtils2.getDrawable(backIcon));
        }
    }

    private void applyTitle() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        } else if (customStyle) {
            titleView.setTextColor(Color.WHITE);
        } else if (defaultTitleColors != null) {
            titleView.setTextColor(defaultTitleColors);
        }
    }

    protected Context requireContext() {
        if (context == null) {
            throw new IllegalStateException("title bar is not bound to a screen yet");
        }
        return context;
    }

    // ---- back button ----

    public void setBackClickListener(BackClickListener listener) {
        backListener = listener;
    }

    public void setBackIcon(int drawableRes) {
        backIcon = drawableRes;
        applyBack();
    }

    public void setBackVisible(boolean visible) {
        showBack = visible;
        applyBack();
    }

    public void showBackButton() {
        setBackVisible(true);
    }

    /**
     * While locked there is no way back from the bar.
     */
    public void setBackLocked(boolean locked) {
        setBackVisible(!locked);
    }

    // ---- title ----

    public void setTitle(CharSequence text) {
        title = text;
        applyTitle();
    }

    public void setTitle(int stringRes) {
        setTitle(ResourceUtils2.getString(stringRes));
    }

    public CharSequence getTitle() {
        return title;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleColor(int color) {
        titleColor = color;
        applyTitle();
    }

    /**
     * White title on a bar with its own background.
     */
    public void setCustomStyle(boolean custom) {
        customStyle = custom;
        applyTitle();
    }

    // ---- bar ----

    public void setBackgroundRes(int res) {
        backgroundRes = res;
        if (root != null) {
            root.setBackgroundResource(res);
        }
    }

    /**
     * Padding of the whole bar, in design pixels.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
        applyPadding();
    }

    private void applyPadding() {
        if (root == null || padding == null) {
            return;
        }
        root.setPadding(DensityUtils.scaleWidth(padding[0]), DensityUtils.scaleHeight(padding[1]), DensityUtils.scaleWidth(padding[2]), DensityUtils.scaleHeight(padding[3]));
    }

    /**
     * Margins of the button row, in design pixels.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        margins = new int[]{left, top, right, bottom};
        applyMargins();
    }

    private void applyMargins() {
        if (buttonContainer == null || margins == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) buttonContainer.getLayoutParams();
        lp.setMargins(DensityUtils.scaleWidth(margins[0]), DensityUtils.scaleHeight(margins[1]), DensityUtils.scaleWidth(margins[2]), DensityUtils.scaleHeight(margins[3]));
        buttonContainer.setLayoutParams(lp);
    }

    // ---- buttons ----

    /**
     * Puts view at the left end of the button row, width given in pixels (0 for its own width).
     */
    protected <T extends View> T addView(T view, int width) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.rightMargin = DensityUtils.scaleWidth(BUTTON_MARGIN);
        buttonContainer.addView(view, 0, lp);
        return view;
    }

    private int widthOf(int widthDimenRes) {
        return widthDimenRes != 0 ? DensityUtils.scaleWidth(requireContext().getResources().getDimensionPixelSize(widthDimenRes)) : 0;
    }

    /**
     * Layout parameters for a view put in the button row, with a margin in design pixels on its
     * right.
     */
    public LinearLayout.LayoutParams createMarginParams(int rightMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.rightMargin = DensityUtils.scaleWidth(rightMargin);
        return lp;
    }

    /**
     * Enables or disables every button in the row; a disabled one is drawn at half opacity.
     */
    public void setEnabled(boolean enabled) {
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            View child = buttonContainer.getChildAt(i);
            child.setEnabled(enabled);
            child.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    public void clearRightButtons() {
        buttonContainer.removeAllViews();
    }

    public void setDefaults() {
        clearRightButtons();
        setBackVisible(true);
    }

    /**
     * A text button in the theme colour, widthDimenRes its width (0 for its own width).
     */
    public ColorFiltButton addButton(CharSequence text, int widthDimenRes) {
        ColorFiltButton button = new ColorFiltButton(requireContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ResourceUtils2.getColor(com.quanevan.tyty.common.R.color.ls_color_theme));
        button.setMinHeight(DensityUtils.scaleHeight(BUTTON_HEIGHT));
        rightButton = button;
        return addView(button, widthOf(widthDimenRes));
    }

    public ColorFiltButton addButton(CharSequence text) {
        return addButton(text, 0);
    }

    /** A text button widthPx design pixels wide, on its own background, with an icon on its left. */
    public ColorFiltButton addButton(CharSequence text, int widthPx, int backgroundRes, int iconRes) {
        ColorFiltButton button = addButton(text, 0);
        button.getLayoutParams().width = DensityUtils.scaleWidth(widthPx);
        button.setBackgroundResource(backgroundRes);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return button;
    }

    public ColorFiltButton addButton(int stringRes) {
        return addButton(ResourceUtils2.getString(stringRes));
    }

    public ColorFiltButton addRightButton(int stringRes, int widthDimenRes) {
        return addButton(ResourceUtils2.getString(stringRes), widthDimenRes);
    }

    /**
     * A text button with its own background and text colour.
     */
    public ColorFiltButton addStyledButton(CharSequence text, int widthDimenRes, int backgroundRes, int textColorRes) {
        ColorFiltButton button = addButton(text, widthDimenRes);
        button.setBackground(ResourceUtils2.getDrawable(backgroundRes));
        button.setTextColor(ResourceUtils2.getColor(textColorRes));
        return button;
    }

    /**
     * Plain text on the right, at the given text size in design pixels.
     */
    public ColorFilterTextView addRightText(CharSequence text, int textSize) {
        ColorFilterTextView view = addRightText(text);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, DensityUtils.scale(textSize));
        return view;
    }

    public ColorFilterTextView addRightText(CharSequence text) {
        ColorFilterTextView view = new ColorFilterTextView(requireContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return addView(view, 0);
    }

    public ColorFilterTextView addRightTextButton(int stringRes) {
        return addRightText(ResourceUtils2.getString(stringRes));
    }

    /**
     * Text with an icon on its right.
     */
    public ColorFiltButton addIconButton(CharSequence text, int left, int top, int right) {
        ColorFiltButton button = addButton(text);
        button.setCompoundDrawablesWithIntrinsicBounds(left, top, right, 0);
        return button;
    }

    /**
     * An icon-only text view, the icons given for each side.
     */
    public TextView addIconButton(int left, int top, int right, int bottom) {
        TextView view = new TextView(requireContext());
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return addView(view, 0);
    }

    /**
     * Text with an icon on its left.
     */
    public ColorFiltButton addIconButton(CharSequence text, int widthDimenRes, int iconRes) {
        ColorFiltButton button = addButton(text, widthDimenRes);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        button.setCompoundDrawablePadding(DensityUtils.scaleWidth(BUTTON_MARGIN));
        return button;
    }

    /**
     * An image button whose size comes from two dimension resources.
     */
    public ColorFiltImageView addIconButton(int iconRes, int widthDimenRes, int heightDimenRes) {
        ColorFiltImageView view = addImageButton(iconRes);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = widthOf(widthDimenRes);
        lp.height = DensityUtils.scaleHeight(requireContext().getResources().getDimensionPixelSize(heightDimenRes));
        view.setLayoutParams(lp);
        return view;
    }

    /** An image button with a margin in design pixels on its right. */
    public ColorFiltImageView addButton(int iconRes, int rightMargin) {
        ColorFiltImageView view = addImageButton(iconRes);
        view.setLayoutParams(createMarginParams(rightMargin));
        return view;
    }

    public ColorFiltImageView addImageButton(int iconRes) {
        ColorFiltImageView view = new ColorFiltImageView(requireContext());
        view.setImageDrawable(ResourceUtils2.getDrawable(iconRes));
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return addView(view, 0);
    }

    /**
     * An image of width x height design pixels, the given margin on its right.
     */
    public ColorFiltImageView addRightIcon(int iconRes, int width, int height, int margin) {
        ColorFiltImageView view = addImageButton(iconRes);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = DensityUtils.scaleWidth(width);
        lp.height = DensityUtils.scaleHeight(height);
        lp.rightMargin = DensityUtils.scaleWidth(margin);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * An image button with the given padding in pixels.
     */
    public ColorFiltImageView addRightImageButton(int iconRes, int padding) {
        ColorFiltImageView view = addImageButton(iconRes);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Inflates layoutRes into the button row, widthDesign design pixels wide.
     */
    public View addCustomButton(int layoutRes, int widthDesign) {
        View view = LayoutInflater.from(requireContext()).inflate(layoutRes, buttonContainer, false);
        return addView(view, DensityUtils.scaleWidth(widthDesign));
    }

    /**
     * A text button with a red count dot on its corner (longer_btn, big_item_rdt); the whole item
     * is returned.
     */
    public View addTextItem(CharSequence text) {
        View view = addCustomView(R.layout.title_text_item_with_dot);
        ((TextView) view.findViewById(R.id.longer_btn)).setText(text);
        return view;
    }

    public View addCustomView(int layoutRes) {
        View view = LayoutInflater.from(requireContext()).inflate(layoutRes, buttonContainer, false);
        return addView(view, 0);
    }

    /**
     * The button added with that text; a bar that has none gets it now (its screens ask for the
     * button by its text without adding it first).
     */
    public View getButton(int stringRes) {
        String text = ResourceUtils2.getString(stringRes);
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            View child = buttonContainer.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        return addButton(text);
    }

    // ---- drop-down menus ----

    /**
     * A drop-down menu control; white puts it in its white style for dark bars.
     */
    public SheetMenuControllerView addSpinner(boolean white, int widthDimenRes) {
        SheetMenuControllerView view = new SheetMenuControllerView(requireContext());
        if (white) {
            view.setArrowStyleWhite();
        }
        return addView(view, widthOf(widthDimenRes));
    }

    public SheetMenuControllerView addSheetMenu(boolean white) {
        return addSpinner(white, 0);
    }

    /**
     * A drop-down menu control of width x height pixels, at most maxWidth wide (-1 for no limit).
     */
    public SheetMenuControllerView createSpinnerMenu(boolean white, int width, int height, int maxWidth) {
        SheetMenuControllerView view = addSpinner(white, 0);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
        view.setMaxWidth(maxWidth);
        return view;
    }

    /**
     * A drop-down menu control with the given margins in pixels.
     */
    public SheetMenuControllerView addSheetMenu(boolean white, int left, int top, int right, int bottom) {
        SheetMenuControllerView view = addSpinner(white, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * A drop-down menu control with the given margins in pixels, drawn on backgroundRes.
     */
    public SheetMenuControllerView addSheetMenuButton(boolean white, int left, int top, int right, int bottom, int backgroundRes) {
        SheetMenuControllerView view = addSheetMenu(white, left, top, right, bottom);
        view.setBackgroundResource(backgroundRes);
        return view;
    }

    /**
     * A drop-down menu control with its text in textColorRes and the given margins in pixels.
     */
    public SheetMenuControllerView addDropdownMenu(boolean white, int textColorRes, int top, int right, int bottom) {
        SheetMenuControllerView view = addSheetMenu(white, 0, top, right, bottom);
        if (textColorRes != 0) {
            view.setTextColor(textColorRes);
        }
        return view;
    }
}
