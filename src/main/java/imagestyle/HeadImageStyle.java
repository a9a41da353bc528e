package imagestyle;

/**
 * How a user's head picture is drawn: cut to a circle.
 */
public class HeadImageStyle {
    public boolean circle = true;
}
