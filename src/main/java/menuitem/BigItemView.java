package menuitem;

import android.widget.TextView;

import com.quanevan.tyty.common.customView.ColorFiltImageView;

/** A home-screen menu entry: its icon and the two red-dot views the screen binds counts to. */
public interface BigItemView {

    ColorFiltImageView getImgv();

    TextView getRdt();

    TextView getRdtOnly();
}
