package intention;

import popup.PopListItem;

public class Intention extends PopListItem {
}
