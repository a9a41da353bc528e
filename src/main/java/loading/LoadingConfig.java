package loading;

/**
 * How the loading indicator behaves: whether back cancels it, and whether it dims the screen.
 */
public class LoadingConfig {
    public boolean cancelable = true;
    public boolean dimBehind = false;
}
