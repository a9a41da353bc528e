package l7;

/**
 * Redeems a code once the user has confirmed it.
 */
public interface ExchangeHandler {

    void onCodeConfirmed(String code, String type);
}
