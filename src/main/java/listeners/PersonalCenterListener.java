package listeners;

/** Hears a tap on the home page's personal-centre card. */
public interface PersonalCenterListener {
    void onCenterClick();
}
