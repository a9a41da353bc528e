package provider;

/**
 * Gives a list loader the search keyword at the time of each load; null means no filter.
 */
public interface KeywordProvider {
    String getKeyword();
}
