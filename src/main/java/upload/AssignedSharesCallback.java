package upload;

/**
 * Receives the two results of a request (a value and what came with it: an error, a detail, a
 * path...).
 */
public interface AssignedSharesCallback<A, B> {
    void onResult(A first, B second);
}
