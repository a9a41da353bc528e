package b8;

/**
 * The two ways the unlock prompt of paid content offers: redeem a code or buy.
 */
public interface LoginCallback {

    void onExchange();

    void onBuy();
}
