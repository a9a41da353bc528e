/*
 * Callback that receives one untyped result through its single accept method.
 */
package core;

public interface ResultCallback {
    void accept(Object result);
}
