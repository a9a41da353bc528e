/*
 * Answers whether a remote model is downloaded. It fetches the shared ModelManager once at
 * construction, then blocks the caller on a pending task that runs on a cached thread pool.
 */
package app.syroro.callbacks;

import tasks.PendingTask;

import mlcontext.ComponentContext;

import checks.Equality;

import modelmanagement.ModelManager;
import remotemodels.RemoteModelSpec;
import taskutil.TaskAwaitCallable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ModelAvailabilityChecker {
    public final ModelManager modelManager;
    public final ExecutorService executor;

    public ModelAvailabilityChecker() {
        Class<ModelManager> modelManagerClass = ModelManager.class;
        ModelManager manager;
        // The lookup locks the ModelManager class object, so it does not interleave with other
        // code synchronized on that object.
        synchronized (modelManagerClass) {
            manager = (ModelManager) ComponentContext.getInstance().get(modelManagerClass);
        }
        this.modelManager = manager;
        this.executor = Executors.newCachedThreadPool();
    }

    public final Boolean isModelDownloaded(RemoteModelSpec remoteModel) {
        ModelManager mLModelManager = this.modelManager;
        Equality.requireNonNull(remoteModel, "RemoteModel cannot be null");
        PendingTask task = mLModelManager.forModelType(RemoteModelSpec.class).isModelDownloaded(remoteModel);
        TaskAwaitCallable checkModelExistsCallable = new TaskAwaitCallable(task, 1);
        Future checkModelExists = this.executor.submit(checkModelExistsCallable);
        try {
            // Blocks until the task completes. An interruption or a task failure prints the trace
            // and returns null, so callers must handle null as well as true and false.
            return (Boolean) checkModelExists.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }
}
