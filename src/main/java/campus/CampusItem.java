package campus;

/** One campus of the sign-up screen's campus list: its title and what picking it selects. */
public class CampusItem {
    public String title;
    public CampusInfo info;
}
