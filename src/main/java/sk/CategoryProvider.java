package sk;

/**
 * A list that stands for one book category: the key it is stored under and its kind.
 */
public interface CategoryProvider {

    String getCategoryKey();

    int getCategoryKind();
}
