package lb;

/**
 * A group of choices in a pick list (a grade and its classes): a choice whose children are shown under it.
 */
public class EnumGroupItem extends ComplaintType {
}
