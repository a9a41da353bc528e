/*
 * Completes a Flutter MethodChannel result with a stored integer code when run.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen;

import io.flutter.plugin.common.MethodChannel;

public final class ResultTask implements Runnable {
    public final MethodChannel.Result result;
    public final int code;
    public final int kind;

    public ResultTask(MethodChannel.Result result, int code, int n) {
        this.kind = n;
        this.result = result;
        this.code = code;
    }

    @Override
    public final void run() {
        // Every branch, default included, makes the same success(code) call, so kind does not
        // change the outcome. Run each task only once, because a Flutter MethodChannel result
        // accepts a single reply.
        switch (this.kind) {
            case 0: {
                this.result.success(this.code);
                break;
            }
            case 1: {
                this.result.success(this.code);
                break;
            }
            case 2: {
                this.result.success(this.code);
                break;
            }
            case 3: {
                this.result.success(this.code);
                break;
            }
            default: {
                this.result.success(this.code);
                break;
            }
        }
    }
}
