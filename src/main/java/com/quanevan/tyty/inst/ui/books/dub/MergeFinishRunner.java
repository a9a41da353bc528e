/*
 * Runs on the main handler after the takes are prepared. On success it starts the activity's merge
 * with the caller's callback. Otherwise it passes a null path, which prepareMerge turns into a
 * failure toast.
 */
package com.quanevan.tyty.inst.ui.books.dub;

class MergeFinishRunner implements Runnable {
    final MergeFinishCallback holder;
    final boolean success;

    public MergeFinishRunner(MergeFinishCallback mergeFinishCallback, boolean success) {
        holder = mergeFinishCallback;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            VideoDubbingActivity.mergeDubbingOf(holder.owner, holder.callback);
        } else {
            holder.callback.onResult(null);
        }
    }
}
