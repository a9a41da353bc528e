package campus;

/** The campus picked on the sign-up screen: its institution id and its place in the campus list. */
public class CampusInfo {
    public String instId;
    public String index;
}
