package mainview;

import android.widget.TextView;

/**
 * The compact home's second presenter: it holds the views the message badge and the dots are bound to.
 */
public interface SecondaryPresenter {
    TextView getBadgeView();

    TextView getDotView();
}
