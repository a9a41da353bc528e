/*
 * Packs several unrelated roles into one class whose slots first, second, third and number mean
 * different things depending on the constructor. The roles are a component provider that builds
 * camera graph objects by index, a launcher that hands its slots to Launcher, a bounded pool
 * guarded by a lock object, and a register table paired with an index array. Each method casts the
 * slots to the types its role expects. An instance must therefore be used only through the methods
 * that match the way its slots were filled, and any other call fails with ClassCastException or
 * NullPointerException.
 */
package app.camera.graph

import android.util.Log
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk
import app.async.Launchable
import app.async.ResumeHandle
import app.capture.Defaults
import app.capture.FlashStrategy
import app.capture.QuirkSurfaceWorkaround
import app.capture.SurfaceWorkaround
import app.capture.TorchCorrectionPipeline
import app.codec.LazyValues
import app.codec.Logger2
import app.codec.Preconditions
import app.compat.CameraQuirks
import app.compat.QuirkInitializer
import app.config.StateHolder
import app.context.ContextElement
import app.handler.Callback
import app.inject.Provider
import app.insn.MessageBinding
import app.insn.RegisterSpec
import app.locals.LocalEntry
import app.locals.Phase
import app.options.Options
import app.output.OutputTarget
import app.output.PooledResource
import app.scope.TaskScope
import app.source.ValueSource
import app.state.BindingMode
import app.state.LaunchBlock
import app.state.LaunchCallback
import app.state.ModeStore
import app.state.SessionCoordinator
import app.state.ZoomOwner
import app.tasks.Launcher
import app.torch.Event
import app.types.Type
import app.camera.CameraController
import app.usecase.CameraGate
import app.usecase.CameraGraphNode
import app.camera.CameraSetup
import app.usecase.CaptureCoordinator
import app.camera.DispatchScope
import app.usecase.GraphBinding
import app.usecase.GraphTimer
import app.usecase.RequestAssembler
import app.usecase.ScopedRunner
import app.usecase.SessionSurfaceController
import app.usecase.SurfaceContextAdapter
import app.camera.VideoUsageReset
import app.usecase.WorkScheduler
import app.zoom.IntrinsicZoomCalculator
import com.google.android.gms.internal.mlkit_vision_digital_ink.D0_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.G0_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.M_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.O_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.U_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.X4_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.c5_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.l2_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.mb
import com.google.android.gms.internal.mlkit_vision_digital_ink.n0_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.u5_2
import com.google.android.gms.internal.mlkit_vision_digital_ink.w3
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.ActionDispatcher
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Future

open class ComponentFactory : Provider<Any?>, X4_2, Launchable {
    /**
     * Role-dependent slot: graph root, task scope, pool deque or entry list, depending on which
     * constructor or method uses it.
     */
    @JvmField
    var first: Any? = null

    /**
     * Case index for get(), pool capacity for release, loop bound for zza, and a counter that
     * applyInfoChange increments.
     */
    @JvmField
    var number: Int = 0

    /**
     * Role-dependent slot: listener, options, pool lock, CameraGraphNode or MessageBinding.
     */
    @JvmField
    var second: Any? = null

    /**
     * Role-dependent slot: device listener, callback, dispatcher, future list or index array.
     */
    @JvmField
    var third: Any? = null

    /**
     * Generic form: stores the four values unchanged and leaves their meaning to whichever method
     * is later called.
     */
    constructor(number: Int, first: Any?, second: Any?, third: Any?) {
        this.first = first
        this.second = second
        this.number = number
        this.third = third
    }

    // Pool form: the deque holds up to [number] items, guarded by a private lock object.
    constructor(number: Int, dispatcher: ActionDispatcher?) {
        // This fresh object is the monitor that every pool method synchronizes on, so it must stay
        // the same object for the pool's whole lifetime.
        second = Any()
        this.number = number
        // ArrayDeque grows past its initial capacity, so the only bound on the pool is the size
        // check in release.
        first = ArrayDeque<Any?>(number)
        third = dispatcher
    }

    /**
     * Context form: note that element goes to first and options to second, not in parameter order.
     */
    constructor(number: Int, options: Options?, element: ContextElement?, callback: Callback?) {
        first = element
        this.number = number
        second = options
        third = callback
    }

    /**
     * Provider form used by get(): root, listener and device become first, second and third, and
     * number selects the component to build.
     */
    constructor(root: GraphRoot?, listener: DeleteConfirmListener?, device: DeviceChangeListener?, number: Int) {
        first = root
        second = listener
        third = device
        this.number = number
    }

    /**
     * Leaves every slot null and number 0, so any role method fails on a null slot until the
     * public fields are assigned.
     */
    constructor()

    // Builds the component selected by [number].
    override fun get(): Any? {
        // All three casts run before number is checked, so an instance built by the pool
        // constructor fails here with ClassCastException whatever its number is.
        val root = first as GraphRoot?
        val device = third as DeviceChangeListener?
        val listener = second as DeleteConfirmListener?
        val number = this.number
        return when (number) {
            // device and listener are asserted non-null with !! inside each case, so a missing one
            // throws only for the cases that read it. Here refreshListener and dispatchScope are
            // resolved now, while the critical, mode-store and readiness providers are passed on
            // unresolved.
            0 -> {
                val refreshListener = (device!!.refreshListenerProvider as Provider<*>).get() as RefreshListener
                val dispatchScope = listener!!.dispatchScopeProvider.get() as DispatchScope
                // emptyProvider must yield null; any value makes this case throw
                // ClassCastException before the node is built.
                if ((device.emptyProvider as Provider<*>).get() != null) {
                    throw ClassCastException()
                }
                val timer = (device.timerProvider as Provider<*>).get() as GraphTimer
                val criticalProvider = device.criticalProvider as Provider<*>
                val modeStoreProvider = device.modeStoreProvider as Provider<*>
                val readinessProvider = device.readinessProvider as Provider<*>
                CameraGraphNode(
                    refreshListener,
                    dispatchScope,
                    timer,
                    criticalProvider,
                    modeStoreProvider,
                    readinessProvider
                )
            }
            1 -> {
                val dispatcher = device!!.dispatcher as Dispatcher
                val bindingMode = listener!!.bindingModeProvider.get() as BindingMode
                // The isLoggable check skips the Log.d call entirely when the CXCP tag is not
                // enabled.
                if (Logger2.isLoggable("CXCP")) {
                    Log.d("CXCP", "Prepared UseCaseGraphContext (Deferred)")
                }
                // Two ModeProvider views over the same dispatcher, told apart by flavor 0 and 1,
                // become the state and hook contexts.
                val stateContext = ModeProvider(dispatcher, 0)
                val hookContext = ModeProvider(dispatcher, 1)
                val lifecycleHub = dispatcher.lifecycleHub
                RefreshListener(stateContext, bindingMode, lifecycleHub, hookContext)
            }
            2 -> {
                // Evaluated only for its cast: a dispatcher of another type throws
                // ClassCastException; otherwise the case yields null.
                device!!.dispatcher as Dispatcher
                null
            }
            3 -> {
                val scopedWorkProvider = device!!.scopedWorkProvider as Provider<*>
                val dispatchScope = listener!!.dispatchScopeProvider.get() as DispatchScope
                ScopedRunner(
                    scopedWorkProvider,
                    dispatchScope
                )
            }
            // RefreshListener and DispatchScope are resolved eagerly, the readiness, control and
            // critical dependencies stay providers, and the output target comes from the root's
            // parent component.
            4 -> RequestAssembler(
                device!!.readinessProvider as Provider<*>,
                device.controlProvider as Provider<*>,
                (device.refreshListenerProvider as Provider<*>).get() as RefreshListener,
                device.criticalProvider as Provider<*>,
                listener!!.dispatchScopeProvider.get() as DispatchScope,
                root!!.parentComponent.outputTarget as OutputTarget
            )
            5 -> {
                val implProvider: ValueSource<*> = device!!.capturePipelineImplProvider as Provider<*>
                val torchCorrectionProvider: ValueSource<*> = device.capturePipelineTorchCorrectionProvider as Provider<*>
                // Only one of the two pipeline providers is resolved, chosen by the static
                // TorchCorrectionPipeline.enabled flag as read on this call. Whichever result is
                // chosen must be a CameraController.
                if (TorchCorrectionPipeline.enabled) {
                    val controllerB = torchCorrectionProvider.get()
                    controllerB as CameraController
                } else {
                    val controllerA = implProvider.get()
                    controllerA as CameraController
                }
            }
            6 -> {
                val sessionCoordinator = (device!!.sessionCoordinatorProvider as Provider<*>).get() as SessionCoordinator
                val gate = listener!!.gateProvider.get() as CameraGate
                val workScheduler = listener.workSchedulerProvider.get() as WorkScheduler
                val videoUsageReset = listener.videoUsageResetProvider.get() as VideoUsageReset
                val dispatchScope = listener.dispatchScopeProvider.get() as DispatchScope
                val surfaceContextAdapter = listener.surfaceContextAdapterProvider.get() as SurfaceContextAdapter
                val cameraQuirks = listener.cameraQuirksProvider.get() as CameraQuirks
                val metadata = listener.metadataSource.current()
                val zoomCalculator = listener.zoomCalculatorProvider.get() as IntrinsicZoomCalculator
                val flashStrategy: FlashStrategy
                // With UseTorchAsFlashQuirk present, the strategy is a new Event wired with the
                // quirks, metadata and zoom calculator. Without the quirk, the shared
                // Defaults.noFlashStrategy is used and the fetched metadata and calculator go
                // unused.
                if (cameraQuirks.quirks().contains(UseTorchAsFlashQuirk::class.java)) {
                    val event = Event()
                    flashStrategy = event
                    event.cameraQuirks = cameraQuirks
                    event.metadata = metadata
                    event.zoomCalculator = zoomCalculator
                    // event is already assigned to flashStrategy, so the QuirkInitializer receives
                    // the same object whose fields were just set.
                    event.deferred = LazyValues.create(QuirkInitializer(flashStrategy, 3))
                } else {
                    flashStrategy = Defaults.noFlashStrategy
                }
                val cameraSetup = listener.cameraSetupProvider.get() as CameraSetup
                val controlProvider = device.controlProvider as Provider<*>
                val refreshListener = (device.refreshListenerProvider as Provider<*>).get() as RefreshListener
                CaptureCoordinator(
                    sessionCoordinator,
                    gate,
                    workScheduler,
                    videoUsageReset,
                    dispatchScope,
                    surfaceContextAdapter,
                    flashStrategy,
                    cameraSetup,
                    controlProvider,
                    refreshListener
                )
            }
            7 -> {
                val cameraSetup = listener!!.cameraSetupProvider.get() as CameraSetup
                val refreshListener = (device!!.refreshListenerProvider as Provider<*>).get() as RefreshListener
                val zoomOwner = listener.zoomOwnerProvider.get() as ZoomOwner
                val dispatchScope = listener.dispatchScopeProvider.get() as DispatchScope
                val snapshot = listener.snapshot()
                SessionCoordinator(
                    cameraSetup,
                    refreshListener,
                    zoomOwner,
                    dispatchScope,
                    snapshot
                )
            }
            8 -> {
                val refreshListener = (device!!.refreshListenerProvider as Provider<*>).get() as RefreshListener
                val snapshot = listener!!.snapshot()
                GraphBinding(refreshListener, snapshot)
            }
            // Builds the torch-correction pipeline over the same capturePipelineImplProvider that
            // case 5 resolves when the flag is off.
            9 -> TorchCorrectionPipeline(
                listener!!.cameraSetupProvider.get() as CameraSetup,
                device!!.capturePipelineImplProvider as Provider<*>,
                listener.dispatchScopeProvider.get() as DispatchScope,
                listener.workSchedulerProvider.get() as WorkScheduler
            )
            10 -> {
                val dispatchScope = listener!!.dispatchScopeProvider.get() as DispatchScope
                val stateHolder = root!!.parentComponent.stateHolder as StateHolder
                Preconditions.checkNotNull(stateHolder)
                val cameraQuirks = listener.cameraQuirksProvider.get() as CameraQuirks
                val quirks = cameraQuirks.quirks()
                // Any one of the three quirks selects QuirkSurfaceWorkaround. For example, quirks
                // holding only TextureViewIsClosedQuirk make the third test false, so the whole
                // condition is false and the else branch runs.
                val surfaceWorkaround: SurfaceWorkaround = if (!quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk::class.java) &&
                    !quirks.contains(PreviewOrientationIncorrectQuirk::class.java) &&
                    !quirks.contains(TextureViewIsClosedQuirk::class.java)
                ) {
                    Defaults.noSurfaceWorkaround
                } else {
                    QuirkSurfaceWorkaround()
                }
                val modeStore = (device!!.modeStoreProvider as Provider<*>).get() as ModeStore
                SessionSurfaceController(
                    dispatchScope,
                    stateHolder,
                    surfaceWorkaround,
                    modeStore
                )
            }
            // Returns the dispatcher's providedInstance directly rather than building a new
            // object; any number outside 0 to 11 throws AssertionError carrying that number.
            11 -> (device!!.dispatcher as Dispatcher).providedInstance
            else -> throw AssertionError(number)
        }
    }

    /**
     * Launch role: puts the resume handle, second as a CameraGraphNode, number and third as a
     * LaunchCallback into a LaunchBlock, then passes it to Launcher.launch with first as the
     * TaskScope.
     */
    override fun start(handle: ResumeHandle): Any? {
        val block = LaunchBlock(handle, null, second as CameraGraphNode?, number, third as LaunchCallback?)
        return Launcher.launch(
            first as TaskScope?,
            null,
            null,
            block,
            3
        )
    }

    /**
     * Starts from w3.s applied to second. For each index below number whose future in the third
     * list makes w3.x return true, it builds an M_2 from element i of first's b and folds it into
     * the running result through w3.w with an O_2 on the n0_2.b() executor. With number 0, the
     * starting value is returned as is.
     */
    override fun zza(): u5_2 {
        var releaseTask: u5_2 = w3.s(second as mb?)
        for (i in 0 until number) {
            if (w3.x((third as ArrayList<*>)[i] as Future<*>?) as Boolean) {
                val controller = ((first as O_2).b as l2_2).get(i) as U_2
                val transform = M_2(controller, 0)
                G0_2.a
                val executor: D0_2 = n0_2.b()
                releaseTask = w3.w(
                    releaseTask,
                    O_2(executor, transform, 2),
                    c5_2.INSTANCE
                )
            }
        }
        return releaseTask
    }

    /**
     * Removes from the tail, which holds the earliest-added item because release inserts at the
     * head; an empty deque makes removeLast throw NoSuchElementException. Taking the lock again
     * while release already holds it works because Java monitors are reentrant.
     */
    fun evictOldest(): Any? {
        synchronized(second!!) {
            return (first as ArrayDeque<*>).removeLast()
        }
    }

    // Puts an item back into the pool; when the pool is full the oldest item is evicted,
    // and it is closed if a dispatcher is set.
    @Throws(Exception::class)
    fun release(item: Any?) {
        // Eviction and insertion share one lock, so no other thread can fill the freed slot in
        // between, and closing runs after the lock is released. Example: number 2 and deque [b,
        // a]; release(c) evicts a and leaves [c, b].
        val evicted = synchronized(second!!) {
            val queue = first as ArrayDeque<Any?>
            // With number 0 the check passes on an empty deque, so evictOldest throws. ArrayDeque
            // also rejects null, so a null item throws NullPointerException in addFirst.
            val last = if (queue.size >= number) evictOldest() else null
            queue.addFirst(item)
            last
        }
        // The evicted item must be a PooledResource, or the cast throws ClassCastException; the
        // close happens outside the lock.
        if ((third as ActionDispatcher?) != null && evicted != null) {
            (evicted as PooledResource).close()
        }
    }

    /**
     * Reads the size under the same lock that release uses, but the answer can change as soon as
     * the lock is released.
     */
    fun isPoolEmpty(): Boolean =
        synchronized(second!!) {
            (first as ArrayDeque<*>).isEmpty()
        }

    /**
     * Makes the index array in third cover register param by rebuilding the MessageBinding in
     * second with param + 1 slots. It does nothing when targetSize is 0 and an array already
     * exists, or when param already fits, and a negative targetSize throws. Example: an old array
     * of length 3 and param 5 give a new binding and array of size 6, with the old indexes in
     * slots 0 to 2 and -1 in slots 3 to 5.
     */
    fun resize(targetSize: Int, param: Int) {
        val indexes = third as IntArray?
        val grow = indexes == null
        if (targetSize != 0 || grow) {
            if (targetSize < 0) {
                throw RuntimeException("shouldn't happen")
            }
            if (grow || param >= indexes!!.size) {
                val size = param + 1
                val remapped = MessageBinding(size)
                val indexMap = IntArray(size)
                Arrays.fill(indexMap, -1)
                // With no earlier array there is nothing to carry over, so the new binding starts
                // empty.
                if (!grow) {
                    val current = second as MessageBinding
                    val capacity = current.specs.size
                    // Each non-null spec is put back at its own reg. A category-2 spec takes reg
                    // and reg + 1, so the slot after it is cleared. A category-2 spec just before
                    // it is dropped, because the two would overlap.
                    for (k in 0 until capacity) {
                        val spec = current.get(k)
                        if (spec != null) {
                            val map = remapped.specs
                            remapped.throwIfImmutable()
                            if (spec == null) {
                                throw NullPointerException("spec == null")
                            }
                            remapped.cachedSize = -1
                            try {
                                val reg = spec.reg
                                map[reg] = spec
                                if (reg > 0) {
                                    val prevIndex = reg - 1
                                    if (map[prevIndex]?.category() == 2) {
                                        map[prevIndex] = null
                                    }
                                }
                                if (spec.category() == 2) {
                                    map[reg + 1] = null
                                }
                            } catch (ex: ArrayIndexOutOfBoundsException) {
                                throw IllegalArgumentException("spec.getReg() out of range")
                            }
                        }
                    }
                    val oldIndexes = third as IntArray
                    System.arraycopy(oldIndexes, 0, indexMap, 0, oldIndexes.size)
                }
                // The binding and the index array are swapped in together, so later reads of the
                // two slots see the same rebuild.
                second = remapped
                third = indexMap
                return
            }
        }
    }

    /**
     * Records a change for register. START is rejected, and a negative spec also throws through
     * resize. If the register already has an entry index, that entry is cast and spec 0 throws.
     * When the register has no index, the entry list is scanned from the end past null slots;
     * reaching a non-null entry throws. Otherwise the binding slot for the normalized reg is
     * cleared and number is incremented.
     */
    fun applyInfoChange(spec: Int, insn: Phase, register: RegisterSpec) {
        if (insn == Phase.START) {
            throw RuntimeException("shouldn't happen")
        }
        // resize creates or grows the index table to cover register.reg before it is read.
        this.resize(spec, register.reg)
        // With spec 0 and an existing array, resize does not grow it, so a reg beyond the array
        // throws ArrayIndexOutOfBoundsException here.
        val entryIndex = (third as IntArray)[register.reg]
        if (entryIndex >= 0) {
            (first as ArrayList<*>)[entryIndex] as LocalEntry
            if (spec == 0) {
                throw NullPointerException()
            }
        }
        val normalized = normalizeSpec(register)
        val reg = register.reg
        if ((third as IntArray)[reg] < 0) {
            val entries = first as ArrayList<Any?>
            var index = entries.size - 1
            while (index >= 0) {
                if (entries[index] == null) {
                    index--
                    continue
                }
                if (spec != 0) {
                    normalized!!.reg
                    LocalEntry(spec, insn, normalized)
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            val bindings = second as MessageBinding
            try {
                // normalizeSpec passes the same reg to RegisterSpec.make, so this clears the slot
                // for register.reg; a reg outside the binding becomes IllegalArgumentException.
                bindings.specs[normalized!!.reg] = null
                bindings.cachedSize = -1
            } catch (ex: ArrayIndexOutOfBoundsException) {
                throw IllegalArgumentException("bogus reg")
            }
            if (index >= 0) entries[index] = null
            number++
            for (index2 in index - 1 downTo 0) {
                if (entries[index2] != null) {
                    throw NullPointerException()
                }
            }
        }
    }

    companion object {
        /**
         * Null passes through. A spec typed PLACEHOLDER is replaced by a new spec on the same reg
         * typed SUBSTITUTE, and any other spec is returned unchanged.
         */
        @JvmStatic
        fun normalizeSpec(spec: RegisterSpec?): RegisterSpec? {
            var result = spec
            if (result != null && result.typeBearer.getType() == Type.PLACEHOLDER) {
                result = RegisterSpec.make(result.reg, Type.SUBSTITUTE)
            }
            return result
        }
    }
}
