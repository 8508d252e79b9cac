/*
 * Packs several unrelated roles into one class, chosen by the constructor and recorded in mode,
 * with holder, buffer, target and done reinterpreted for each role. The roles include a scroll
 * index and offset held in observable state, and a sorted set of layout nodes with optional depth
 * bookkeeping. Others are editors for two disk caches that track written slots and close once, a
 * queue of state paths dispatched to a DivView's binder, and a cursor that serializes protobuf
 * extension fields in field-number order. Each method casts the shared fields to the types its
 * constructor stored, so calling it on an instance built by another constructor fails with a
 * ClassCastException. Most editor methods lock on the cache and refuse to run once done is set.
 */
package app.ui2

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.x2_2
import cache.CacheEntry
import cache.DiskLruCache
import checks.CollectionChecks
import component.Div2Component
import component.DivViewComponent
import disk.DiskEditor
import disk.DiskSnapshot
import disk.FileSourceWrapper
import dispatch.DefaultPathDispatcher
import dispatch.PathDispatcher
import divmodel.DivDataState
import divmodel.DivNode
import divmodel.DivStateNode
import divview.DivView
import divview.DivViewLambdas
import errors.BundleParams
import errors.DivData
import filesystem.FileSystem
import ioutil.Closeables
import iterators.LazyEntryIterator
import layout.LayoutConstants
import layout.LayoutNode
import layout.SortedNodeSet
import maps.EntrySetView
import paths.PathFactory
import requests.Result
import runtime.IntComparator
import runtime.MutableState
import runtime.StateFactory
import runtime.StructuralEqualityPolicy
import statepath.StatePath
import statepath.StatePaths
import stream.EmptyFileSource
import stream.FileSource
import stream.Path2
import stream.Source
import widget.StateLayout
import wire.CodedOutput
import wire.ExtendableMessage
import wire.FieldDescriptor
import wire.FieldSet
import wire.JavaType
import wire.LazyField
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.Collections

class EditorSession {
    // Selects which role the instance serves; fixed by the constructor.
    var mode: Int

    /**
     * Main object of the role: index state, lazy priority map, a list, the extensions iterator,
     * the disk snapshot or cache entry, or the queued DivDataState, depending on the constructor.
     */
    var holder: Any? = null
    /**
     * Secondary value of the role: offset state, the node comparator, a list of queued paths, the
     * current extension entry, or the per-slot written flags of an editor.
     */
    var buffer: Any? = null
    /**
     * Owner or destination of the role, such as the node set, cache, message or DivView.
     */
    var target: Any? = null
    /**
     * Multi-purpose flag: editor closed, priority checking on, dispatch in progress, or
     * message-set layout for extensions, depending on mode.
     */
    var done: Boolean = false
    constructor() {
        mode = 2
        // The priority map is built lazily without synchronization and is only touched when done
        // enables bookkeeping.
        holder = lazy(LazyThreadSafetyMode.NONE, LayoutConstants.mapInitializer)
        buffer = IntComparator(1)
        // The set orders nodes with the comparator kept in buffer.
        target = SortedNodeSet(buffer as Comparator<in LayoutNode>)
    }
    constructor(index: Int, offset: Int) {
        mode = 0
        // Index and offset live in observable state with structural equality, so writing an equal
        // value does not notify readers.
        holder = StateFactory.mutableStateOf(IndexState(index), StructuralEqualityPolicy.DEFAULT)
        buffer = StateFactory.mutableStateOf(offset, StructuralEqualityPolicy.DEFAULT)
    }
    constructor(mode: Int) {
        this.mode = mode
        // Mode 4 gets only the holder list; any other value also gets a target object and a buffer
        // list, and both paths start with done set.
        if (mode != 4) {
            target = Any()
            holder = ArrayList<Any>()
            buffer = ArrayList<Any>()
            done = true
            return
        }
        done = true
        holder = ArrayList<Any>()
    }
    constructor(message: ExtendableMessage) : this(message, 0)
    constructor(message: ExtendableMessage, flags: Int) {
        mode = 6
        target = message
        val extensions = message.extensions
        val hasLazyField = extensions.hasLazyField
        val fields = extensions.fields
        val iterator: Iterator<*>
        // Entries are wrapped by LazyEntryIterator when the extension set reports a lazy field.
        if (hasLazyField) {
            iterator = LazyEntryIterator((fields.entryView() as EntrySetView).iterator(), 1)
        } else {
            iterator = (fields.entryView() as EntrySetView).iterator()
        }
        holder = iterator
        // The first entry is preloaded into buffer; with no extensions buffer stays null and
        // writeFieldsUntil writes nothing.
        if (iterator.hasNext()) {
            buffer = (holder as Iterator<*>).next() as Map.Entry<*, *>
        }
        this.done = false
    }
    constructor(cache: DiskEditor, snapshot: DiskSnapshot) {
        mode = 3
        target = cache
        holder = snapshot
        // One written flag per slot, so getWritableFile accepts only slot 0 or 1.
        buffer = BooleanArray(2)
    }
    constructor(cache: DiskLruCache, entry: CacheEntry) {
        mode = 7
        target = cache
        holder = entry
        // Written flags exist only for an entry that is not yet readable, matching the only case
        // where getReadableSource sets them.
        buffer = if (!entry.readable) BooleanArray(2) else null
    }
    constructor(divView: DivView) {
        mode = 5
        target = divView
        buffer = ArrayList<Any>()
    }
    /**
     * Records divData as target and adds to the holder list each variable named in result's list
     * whose value, read from a bundle holding only params_error_code, is non-empty; holder must
     * already be a MutableList, as the mode constructor provides.
     */
    fun addErrorParams(result : Result, divData : DivData) {
        this.target = divData

        val params: Bundle = Bundle()
        params.putInt("params_error_code", divData.code)

        val variables = result._value
        if (variables is ArrayList<*> && variables.isNotEmpty()) {
            for (variable in variables) {
                val arg: String? = BundleParams.read(params, variable as String)
                if (!TextUtils.isEmpty(arg)) {
                    (this.holder as MutableList<String?>).add(arg)
                }
            }
        }
    }



    /**
     * Mode 3 closes a DiskEditor edit as failed; any other mode is treated as a DiskLruCache
     * editor. Under the cache lock a second call throws IllegalStateException, and the edit is
     * completed only if this session is still the entry's current editor, though done is set
     * either way.
     */
    fun abort() {
        when (this.mode) {
            3 -> {
                finishEdit(false)
            }

            else -> {
                val cache = target as DiskLruCache
                synchronized(cache) {
                    check(!done)
                    if ((holder as CacheEntry).currentEditor == this) {
                        cache.completeEdit(this, false)
                    }
                    done = true
                    return@abort
                }
            }

        }
    }

    /**
     * Adds an attached node; when done enables bookkeeping, the node's depth is remembered on
     * first add and must match later, so a node added at depth 3 and re-added at depth 4 throws
     * IllegalStateException.
     */
    fun addNode(node: LayoutNode) {
        check(node.isAttached())
        if (done) {
            val oldPriorities = (holder as Lazy<MutableMap<LayoutNode, Int>>).value
            val priority = oldPriorities.get(node)
            if (priority == null) {
                oldPriorities.put(node, node.depth)
            } else if (priority != node.depth) {
                throw IllegalStateException("Check failed."
                    .toString());
            }
        }

        (target as SortedNodeSet).add(node)
    }

    /**
     * Reentrancy guard: while block runs, done makes nested runGuarded calls return and makes
     * enqueuePath only queue, so paths queued inside block are dispatched by the single
     * dispatchPaths call that follows.
     */
    fun runGuarded(block: () -> Unit) {
        if (done) return // do not process nested invocations
        done = true
        block()
        dispatchPaths()
        done = false
    }
    /**
     * Mirror of abort that completes with success; a commit after abort or after another commit
     * throws, since done is already set.
     */
    fun commit() {
        when (mode) {
            3 -> {
                finishEdit(true)
            }
            else -> {
                val cache = target as DiskLruCache
                synchronized(cache) {
                    check(!done)
                    if ((holder as CacheEntry).currentEditor == this) {
                        cache.completeEdit(this, true)
                    }
                    done = true
                    return@commit
                }
            }
        }
    }
    /**
     * Shared by abort and commit in mode 3; completes the edit through DiskEditor only while the
     * snapshot still names this session as its editor.
     */
    fun finishEdit(success: Boolean) {
        val cache = target as DiskEditor
        synchronized(cache) {
            check(!done) { "editor is closed" }
            if ((holder as DiskSnapshot).currentEditor == this) {
                DiskEditor.completeEdit(cache, this, success)
            }
            done = true
        }
    }
    /**
     * Unlike abort, takes no lock and neither checks nor sets done; while this session is the
     * current editor, the edit is either completed as failed or the entry is marked detached,
     * depending on completesOnDetach.
     */
    fun release() {
        if ((holder as CacheEntry).currentEditor == this) {
            var cache: DiskLruCache = target as DiskLruCache
            if (cache.completesOnDetach) {
                cache.completeEdit(this, false)
            } else {
                (holder as CacheEntry).detached = true
            }
        }
    }
    /**
     * Marks the slot as written and returns its dirty path, first creating an empty file by
     * opening and closing a sink if none exists.
     */
    fun getWritableFile(index: Int): Path2 {
        val cache = target as DiskEditor
        synchronized(cache) {
            check(!done) { "editor is closed" }
            (buffer as BooleanArray)[index] = true
            val dirtyFile = (holder as DiskSnapshot).dirtyFiles[index]
            val fileSystem = cache.fileSystem
            val path = dirtyFile as Path2
            if (!fileSystem.exists(path)) {
                Closeables.closeQuietly(fileSystem.sink(path))
            }
            return path
        }
    }
    fun getCurrentIndex(): Int {
        return (holder as MutableState<IndexState>).value.index
    }
    fun getCurrentOffset(): Int {
        return (buffer as MutableState<Int>).value
    }
    /**
     * Returns an empty source when this session no longer edits the entry or the file cannot be
     * opened.
     */
    fun getReadableSource(i: Int): Source {
        val cache = target as DiskLruCache
        synchronized(cache) {
            check(!done)
            if ((holder as CacheEntry).currentEditor != this) {
                return EmptyFileSource()
            }
            // Slots of an entry that is not yet readable are flagged as written when read here.
            if (!(holder as CacheEntry).readable) {
                val written = buffer as BooleanArray
                written[i] = true
            }
            val fileSystem = cache.fileSystem as FileSystem
            val file = (holder as CacheEntry).files[i] as File
            val source: FileSource
            try {
                source = fileSystem.open(file)
            } catch (unused: FileNotFoundException) {
                return EmptyFileSource()
            }
            return FileSourceWrapper(source, com.appodeal.ads.adapters.applovin_max.ext.a_2(29, cache, this), 1)
        }
    }

    /**
     * Removes the node and, when bookkeeping is on, checks that the map agrees: a removed node
     * must have had its current depth recorded, and a node that was not in the set must have no
     * entry.
     */
    fun removeNode(node: LayoutNode): Boolean {
        check(node.isAttached())
        val removed = (target as SortedNodeSet).remove(node)

        if (done) {
            val oldPriorities = (holder as Lazy<MutableMap<LayoutNode, Int>>).value
            val priority = oldPriorities.remove(node)

            if (removed) {
                check(priority != null && priority == node.depth)
            } else {
                check(priority == null)
            }
        }
        return removed
    }

    /**
     * Sends queued paths to the dispatcher's binder, then clears the queued data state and paths.
     */
    fun dispatchPaths() {
        // With no child view yet nothing is dispatched now: the guarded action runs at once if a
        // check on the view passes and no layout is pending; otherwise a layout-change listener
        // built from this session is added.
        if ((target as DivView).childCount == 0) {
            val view: View = target as DivView
            if (com.facebook.appevents.g_2.Z0(view) && !view.isLayoutRequested) {
                runGuarded(DivViewLambdas.guardedAction)
            } else {
                view.addOnLayoutChangeListener(x2_2(this, 4))
            }
            return
        }
        // Without a queued data state the method returns here and keeps any queued paths.
        val dataState = holder as DivDataState? ?: return
        val component = ((target as DivView).viewComponent as DivViewComponent).dispatcherProvider.get() as PathDispatcher
        var paths = buffer as List<StatePath>
        // When CollectionChecks requires it, the pass works on an unmodifiable copy rather than on
        // buffer itself.
        if (CollectionChecks.requiresCopy(paths)) {
            paths = Collections.unmodifiableList(ArrayList(paths))
        }
        val dispatcher = component as DefaultPathDispatcher
        val strategy = dispatcher.strategy
        val divState = dataState.stateId
        var div: DivNode = dataState.div
        val warningHandler = dispatcher.binder
        val rootView = dispatcher.rootView

        when (strategy) {
            // Strategy 0 binds once, at the longest state prefix shared by all queued paths.
            0 -> {
                var root: View = rootView.getChildAt(0)
                val widestPath = PathFactory.fromStateId(divState)
                // Example: A/(x,1)/(y,2) and A/(x,1)/(z,3) reduce to A/(x,1); a pair with
                // different top-level ids yields the widest path, and later paths are then
                // compared against it. With no paths the widest path is used.
                var commonPath: StatePath = when (paths.size) {
                    0 -> widestPath
                    1 -> paths.first()
                    else -> paths.reduce { acc, path ->
                        val prefix = if (acc.topLevelStateId == path.topLevelStateId) {
                            val matching = ArrayList<Pair<*, *>>()
                            for ((index, element) in acc.states.withIndex()) {
                                val pair = element as Pair<*, *>
                                val other = path.states.getOrNull(index) as Pair<*, *>?
                                if (other != null && pair == other) {
                                    matching.add(pair)
                                } else {
                                    break
                                }
                            }
                            StatePath(acc.topLevelStateId, matching)
                        } else {
                            null
                        }
                        prefix ?: widestPath
                    }
                }

                // An empty prefix, or one whose layout view or DivStateNode cannot be found, falls
                // back to binding the whole root at the widest path.
                if (!commonPath.states.isEmpty()) {
                    val actualCommonPath = StatePaths.findStateLayout(root, commonPath)
                    val fallbackDiv = StatePaths.findDiv(div, commonPath)
                    val fallbackContainer = fallbackDiv as? DivStateNode

                    if (actualCommonPath != null && fallbackContainer != null) {
                        root = actualCommonPath
                        div = fallbackContainer
                    } else {
                        commonPath = widestPath
                    }
                } else {
                    commonPath = widestPath
                }
                warningHandler.bind(root, div, rootView, commonPath.normalized())
                warningHandler.flush()
            }
            else -> {
                // Other strategies bind each compacted, non-empty path whose layout view and state
                // node are both found, at most once per StateLayout; if none binds, the root is
                // bound at the widest path.
                val root: View = rootView.getChildAt(0)
                val compacted = StatePaths.compactPaths(paths) as Iterable<StatePath>
                val actualPaths = ArrayList<StatePath>()
                for (path in compacted) {
                    if (!path.states.isEmpty()) {
                        actualPaths.add(path)
                    }
                }

                val dispatched = mutableSetOf<StateLayout>()
                for (path in actualPaths) {
                    val actualPath = StatePaths.findStateLayout(root, path)
                    val found = StatePaths.findDiv(div, path)
                    val container = found as? DivStateNode

                    if (actualPath != null && container != null && !dispatched.contains(actualPath)) {
                        warningHandler.bind(actualPath, container, rootView, path.normalized())
                        dispatched.add(actualPath)
                    }
                }
                if (dispatched.isEmpty()) {
                    warningHandler.bind(root, div, rootView, PathFactory.fromStateId(divState))
                }
                warningHandler.flush()
            }
        }
        // After a dispatch the queue starts empty, so the next enqueuePath sets a fresh data
        // state.
        this.holder = null
        (buffer as MutableList<*>).clear()
    }
    /**
     * Queues newPath for data state div, dropping earlier paths if a different non-null state was
     * queued, reports the path to the view's tracker, and dispatches at once unless inside
     * runGuarded.
     */
    fun enqueuePath(div: DivDataState?, newPath: StatePath, start: Boolean) {
        val actualPaths = listOf(newPath)
        val oldDiv = holder as DivDataState?
        if (oldDiv != null && div != oldDiv) {
            (buffer as MutableList<StatePath>).clear()
        }
        this.holder = div
        (buffer as MutableList<StatePath>).addAll(actualPaths)
        val divView = target as DivView
        for (path in actualPaths) {
            val tracker = (divView.div2Component as Div2Component).pathTracker()
            val id = divView.divTag.id
            tracker.onPathChanged(id, path, start)
        }
        if (done) return
        dispatchPaths()
    }
    /**
     * Rejects a negative index with IllegalArgumentException and writes each state only when its
     * value differs, so an unchanged index does not create a new IndexState.
     */
    fun setPosition(index: Int, scrollOffset: Int) {
        require(index >= 0) { "Index should be non-negative ($index)" }
        if (index != getCurrentIndex()) {
            (holder as MutableState<IndexState>).value = IndexState(index)
        }
        if (scrollOffset != getCurrentOffset()) {
            (buffer as MutableState<Int>).value = scrollOffset
        }
    }
    /**
     * Writes the extension entries whose field numbers are below number, starting from the entry
     * preloaded in buffer; the first entry at or past number stays in buffer for the next call,
     * and buffer becomes null once the iterator is exhausted.
     */
    fun writeFieldsUntil(number: Int, out: CodedOutput) {
        while (true) {
            val entry = buffer as Map.Entry<*, *>?
            if (entry == null || (entry.key as FieldDescriptor).number >= number) {
                return
            }
            val fieldDescriptor = (buffer as Map.Entry<*, *>).key as FieldDescriptor
            var valueType = 0
            // Singular message fields use the message-set layout when the flag is set.
            if (done && fieldDescriptor.type.javaType == JavaType.MESSAGE && !fieldDescriptor.repeated) {
                val message = (buffer as Map.Entry<*, *>).value as LazyField
                // Message-set item layout: a start-group tag for field 1, the type id as a varint
                // under field 2, the value under field 3, then the end-group tag.
                out.writeTag(1, 3)
                out.writeTag(2, 0)
                out.writeRawVarint32(fieldDescriptor.number)
                out.writeLazyField(3, message)
                out.writeTag(1, 4)
            } else {
                val value = (buffer as Map.Entry<*, *>).value
                val type = fieldDescriptor.type
                val repeated = fieldDescriptor.repeated
                val fieldNumber = fieldDescriptor.number
                if (repeated) {
                    val list = value as List<*>
                    // Packed lists use one length-delimited tag followed by the summed size of the
                    // untagged elements; for three one-byte elements the length written is 3.
                    if (fieldDescriptor.packed) {
                        out.writeTag(fieldNumber, 2)
                        for (element in list) {
                            valueType += FieldSet.computeElementSizeNoTag(type, element)
                        }
                        out.writeRawVarint32(valueType)
                        for (element in list) {
                            FieldSet.writeElementNoTag(out, type, element)
                        }
                    } else {
                        // Unpacked lists repeat the field tag before each element.
                        for (element in list) {
                            FieldSet.writeElement(out, type, fieldNumber, element)
                        }
                    }
                } else {
                    FieldSet.writeElement(out, type, fieldNumber, value)
                }
            }
            // Advance to the next entry; the loop then checks it against number again.
            if ((holder as Iterator<*>).hasNext()) {
                buffer = (holder as Iterator<*>).next() as Map.Entry<*, *>
                continue
            }
            buffer = null
        }
    }

    /**
     * Mode 2 prints the node set; other modes use the default representation.
     */
    override fun toString(): String {
        return when (this.mode) {
            2 -> {(this.target as SortedNodeSet).toString()
            }
            else -> super.toString()
        }
    }
}
