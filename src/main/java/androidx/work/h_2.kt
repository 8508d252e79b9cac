/*
 * Keeps a map of state objects filled lazily per key and fed from batched event lists, and also
 * loads plain key-value data. a walks the batch's entries and routes each event to the state that
 * c finds or creates; b totals the sizes held by all states; d exposes the keys. Methods a to d
 * synchronize on this instance, so a's call into c simply re-enters the lock; e takes no lock.
 * Crash-guard checks wrap reads from the batch and from the states, turning a flagged object or a
 * thrown error into skipped input or a zero count.
 */
package androidx.work

import attribution.AttributionHelper
import crashguard.ObjectCrashGuard

class h_2 {

    /**
     * Holds the per-key state objects used by a to d, and also the String-keyed values written by
     * e.
     */
    @JvmField
    val a: HashMap<Any?, Any?>

    constructor() {
        a = HashMap()
    }

    constructor(i: Int) {
        if (i != 1) {
            a = HashMap()
        } else {
            a = HashMap()
        }
    }

    @Synchronized
    fun a(events: com.facebook.appevents.s_2) {
        // If events is flagged as crashing, or reading its entries throws and is handed to the
        // guard, entries stays null and the loop below returns at once.
        val crashing = ObjectCrashGuard.isObjectCrashing(events)
        var entries: Set<Map.Entry<*, *>>? = null
        if (!crashing) {
            try {
                entries = events.b.entries
            } catch (th: Throwable) {
                ObjectCrashGuard.handleThrowable(events, th)
            }
        }
        for (entry in entries ?: return) {
            // c creates missing state on demand; when it yields null, that key's events are
            // dropped.
            val state = c(entry.key as com.facebook.appevents.b_2)
            if (state != null) {
                for (event in entry.value as List<*>) {
                    state.a(event as com.facebook.appevents.e_2)
                }
            }
        }
    }

    @Synchronized
    fun b(): Int {
        var i = 0
        for (state in a.values) {
            state as com.facebook.appevents.t_2
            // Each state is also locked on its own monitor while its size is read; a flagged or
            // throwing state counts as 0, so sizes 2 and 5 plus one flagged state give 7.
            val size = synchronized(state) {
                if (!ObjectCrashGuard.isObjectCrashing(state)) {
                    try {
                        state.c.size
                    } catch (th: Throwable) {
                        ObjectCrashGuard.handleThrowable(state, th)
                        0
                    }
                } else {
                    0
                }
            }
            i += size
        }
        return i
    }

    @Synchronized
    fun c(key: com.facebook.appevents.b_2): com.facebook.appevents.t_2? {
        var state = a[key] as com.facebook.appevents.t_2?
        if (state == null) {
            val context = com.facebook.l_2.a()
            val f = com.facebook.internal.c_2.f
            val identifiers = AttributionHelper.getIdentifiers(context)
            // Without identifiers nothing is created or cached, so null goes back and the next
            // call tries again.
            if (identifiers != null) {
                state = com.facebook.appevents.t_2(identifiers, com.facebook.appevents.k_2.b.t(context))
            }
        }
        if (state == null) {
            return null
        }
        // Storing also covers the cached case, where it rewrites the same mapping.
        a[key] = state
        return state
    }

    @Synchronized
    fun d(): Set<Any?> {
        // Returns the map's live key view, so later changes to a show through it.
        val keys: Set<Any?> = a.keys
        return keys
    }

    // Stores supported values, boxing primitive arrays into object arrays
    fun e(map: HashMap<*, *>) {
        for ((rawKey, value) in map) {
            // Every key must be a String; any other key type fails the cast with
            // ClassCastException.
            val key = rawKey as String
            if (value == null) {
                a[key] = null
            } else {
                val cls = value.javaClass
                // Boxed scalars, String and boxed arrays are stored as the same reference; Short,
                // Char and their arrays are not listed and reach the exception below.
                if (cls == Boolean::class.javaObjectType || cls == Byte::class.javaObjectType || cls == Int::class.javaObjectType || cls == Long::class.javaObjectType || cls == Float::class.javaObjectType || cls == Double::class.javaObjectType || cls == String::class.java || cls == kotlin.Array<Boolean?>::class.java || cls == kotlin.Array<Byte?>::class.java || cls == kotlin.Array<Int?>::class.java || cls == kotlin.Array<Long?>::class.java || cls == kotlin.Array<Float?>::class.java || cls == kotlin.Array<Double?>::class.java || cls == kotlin.Array<String?>::class.java) {
                    a[key] = value
                } else if (cls == BooleanArray::class.java) {
                    val inputBooleanArray: BooleanArray = value as BooleanArray
                    val tag = i_2.b
                    // Primitive arrays are copied element by element into new boxed arrays, e.g. a
                    // BooleanArray [true, false] becomes an Array<Boolean?> [true, false].
                    val pArray1 = arrayOfNulls<Boolean>(inputBooleanArray.size)
                    for (i: Int in inputBooleanArray.indices) {
                        pArray1[i] = inputBooleanArray[i]
                    }
                    a[key] = pArray1
                } else if (cls == ByteArray::class.java) {
                    val inputByteArray: ByteArray = value as ByteArray
                    val tag = i_2.b
                    val pArray2 = arrayOfNulls<Byte>(inputByteArray.size)
                    for (j: Int in inputByteArray.indices) {
                        pArray2[j] = inputByteArray[j]
                    }
                    a[key] = pArray2
                } else if (cls == IntArray::class.java) {
                    val inputIntArray: IntArray = value as IntArray
                    val tag = i_2.b
                    // Same copy for ints: IntArray [1, 2] becomes Array<Int?> [1, 2], sized from
                    // the input so nothing stays null.
                    val pArray3 = arrayOfNulls<Int>(inputIntArray.size)
                    for (k: Int in inputIntArray.indices) {
                        pArray3[k] = inputIntArray[k]
                    }
                    a[key] = pArray3
                } else if (cls == LongArray::class.java) {
                    val inputLongArray: LongArray = value as LongArray
                    val tag = i_2.b
                    val pArray4 = arrayOfNulls<Long>(inputLongArray.size)
                    for (l: Int in inputLongArray.indices) {
                        pArray4[l] = inputLongArray[l]
                    }
                    a[key] = pArray4
                } else if (cls == FloatArray::class.java) {
                    val inputFloatArray: FloatArray = value as FloatArray
                    val tag = i_2.b
                    val pArray5 = arrayOfNulls<Float>(inputFloatArray.size)
                    for (m: Int in inputFloatArray.indices) {
                        pArray5[m] = inputFloatArray[m]
                    }
                    a[key] = pArray5
                } else if (cls == DoubleArray::class.java) {
                    val inputDoubleArray: DoubleArray = value as DoubleArray
                    val tag = i_2.b
                    val pArray6 = arrayOfNulls<Double>(inputDoubleArray.size)
                    for (n: Int in inputDoubleArray.indices) {
                        pArray6[n] = inputDoubleArray[n]
                    }
                    a[key] = pArray6
                } else {
                    // Throwing leaves entries visited earlier, in the map's iteration order,
                    // already stored in a.
                    throw IllegalArgumentException(String.format("Key %s has invalid type %s", key, cls))
                }
            }
        }
    }
}
