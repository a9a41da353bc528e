package login;

/**
 * Hears how a sale button's purchase or redeem ended: confirmed (bought or redeemed) or cancelled.
 */
public interface LoginCallback {
    void onCancel();

    void onConfirm();
}
