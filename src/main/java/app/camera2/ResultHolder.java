/*
 * Each holder creates one ResultStore when it is built, and getResult returns that same instance
 * every time.
 */
package app.camera2;

import core.ResultProvider;

import app.dispatch2.ResultStore;

public final class ResultHolder implements ResultProvider {

    public final   ResultStore result = ResultStore.create();

    @Override
    public final ResultStore getResult() {
        return result;
    }

}
