package l7;

/**
 * The screen an exchanger reports to while it loads the user's codes and redeems one.
 */
public interface ExchangeCallback {

    /** The codes have loaded: the hint to show, and how many there are. */
    void onCodesLoaded(CharSequence allLevelHint, int size);

    /** Requests still running; 0 when all are done. */
    void onLoadingChanged(int remainTaskCount);

    /** The redemption is over. */
    void onExchangeFinished(boolean success);

    /** Puts a code in the input field, with the field's hint. */
    void setCodeText(String code, String hint);
}
