package c5;

/**
 * The request code a screen uses when it sends the user to the system settings to grant
 * permissions; the screen goes on when that page returns.
 */
public class PermissionRequest {
    public static final int requestCode = 0x5200;
}
