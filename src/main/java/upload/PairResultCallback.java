package upload;

/**
 * The two results of a request under another name: see {@link AssignedSharesCallback}.
 */
public interface PairResultCallback<A, B> extends AssignedSharesCallback<A, B> {
}
