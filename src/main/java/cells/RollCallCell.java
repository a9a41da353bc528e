package cells;

/**
 * The roll-call row under the name the list screens give as their cell class; it is rollcall.RollCallViewHolder.
 */
public class RollCallCell extends rollcall.RollCallViewHolder {
}
