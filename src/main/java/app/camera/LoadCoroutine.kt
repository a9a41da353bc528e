package app.camera

import app.coroutine.AsyncScope

// Coroutine body that awaits the owner's pending loader
class LoadCoroutine(val owner: LoadOwner) : suspend (AsyncScope) -> Any? {

    override suspend fun invoke(scope: AsyncScope): Any? {
        // The loader is looked up when the coroutine runs, not when it is built.
        val loader = this.owner.pendingLoader()
        return loader.load()
    }
}
