// Kept out of the build: library internals R8 merged into app.util.ConfigHelper (kotlin-reflect
// annotation deserializer, emoji2 EditText helper, ConstraintLayout state parser, analytics SDK
// sender, type-id registry). Nothing in the app calls them and their library classes are only
// obfuscated names here. Moved verbatim out of ConfigHelper.kt; the class header they belonged to was:
// class ConfigHelper : ControlListener, PopupListener, O1.a_2 {
package app.util

import B2.a0_2
import B2.b0_2
import app.logging.AnalyticsLogger
import android.app.Application
import android.content.Context
import android.content.res.XmlResourceParser
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import config.ConfigCallback
import config.ConfigType
import config.RuntimeConfig
import coroutine.DispatcherProvider
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import listener.PopupListener
import o3.H_2
import org.xmlpull.v1.XmlPullParserException
import popup.PopupHost
import task.TaskObserver
import tracking.EventAction
import tracking.EventCategory
import widget.ControlListener
import widget.ControlView
import y2.N_2

/**
 * Holds two untyped fields, owner and delegate, whose meaning depends on which constructor built
 * the instance; every method casts them back to the type it expects, so calling a method meant for
 * another constructor's instance throws ClassCastException. The module constructor serves the
 * annotation path, where readAnnotation matches each proto argument to a constructor parameter,
 * builds its constant with readValue and checks it with isValidArgument, both recursing into
 * arrays. The kind constructor yields either a config pair for buildConfig or an id map with a
 * counter for getTypeId. The EditText and ControlView constructors back the input helpers and the
 * volume and mode callbacks.
 */
class ConfigHelperLibraryInternals : ControlListener, PopupListener, O1.a_2 {
    /**
     * readAnnotation casts both fields back to these types, and readValue and isValidArgument use
     * owner as the module.
     */
    constructor(module: y2.x_2, notFoundClasses: C1.a_2) {
        this.owner = module
        this.delegate = notFoundClasses
    }

    /**
     * applyAttributes reads owner as the EditText; setEmojiEnabled and createInputConnection go
     * through the value B0.c returns, kept in delegate.
     */
    constructor(editTextInit: EditText) {
        this.owner = editTextInit
        this.delegate = B0.c(editTextInit)
    }

    /**
     * Kind 9 starts the pair that buildConfig reads; every other kind starts an empty name map and
     * a counter at 0, so the first id getTypeId hands out is 0.
     */
    constructor(kind: Int) {
        when (kind) {
            9 -> {
                this.owner = ConfigType.DEFAULT
                this.delegate = ConfigCallback.DEFAULT
            }
            else -> {
                this.owner = ConcurrentHashMap<String, Int>()
                this.delegate = AtomicInteger(0)
            }
        }
    }

    /**
     * The view sits in both fields; setVolume and setMode cast delegate back to ControlView.
     */
    constructor(view: ControlView) {
        this.delegate = view
        this.owner = view
    }

    override fun getCount() = 0

    /**
     * Works only on an instance whose delegate is a ControlView, that is, one built by the
     * ControlView constructor.
     */
    override fun setVolume(i: Int) {
        ControlView.applyVolume(this.delegate as ControlView, i)
    }

    override fun setMode(i: Int) {
        ControlView.applyMode(this.delegate as ControlView, i)
    }

    /**
     * Reads the fields at call time, so earlier setType or setCallback calls show in the result;
     * it needs owner to be a ConfigType and delegate a ConfigCallback, as after the kind 9
     * constructor.
     */
    fun buildConfig(): RuntimeConfig {
        return RuntimeConfig(owner as ConfigType, delegate as ConfigCallback)
    }

    override fun onIgnore(i: Int) {
    }

    /**
     * Release and select are forwarded to delegate cast as PopupListener, while onIgnore does
     * nothing.
     */
    override fun onRelease(i: Int) {
        (this.delegate as PopupListener).onRelease(i)
    }

    override fun onSelect(i: Int) {
        (this.delegate as PopupListener).onSelect(i)
    }

    /**
     * The event is logged before owner, cast to PopupHost, is finished and before the callback
     * reaches delegate, so it is recorded even when either of those later calls throws.
     */
    override fun onUpdatePopup(i: Int) {
        val events = AnalyticsLogger.senders
        AnalyticsLogger.log(
            EventCategory.UPDATE_POPUP, EventAction.UPDATE_POPUP, 12
        )
        (this.owner as PopupHost).onFinished()
        (this.delegate as PopupListener).onUpdatePopup(i)
    }

    /**
     * Arguments are read only when the proto lists some, the class passes both checks and it has a
     * single constructor; in every other case the annotation keeps an empty argument map but still
     * gets the class's type.
     */
    fun readAnnotation(proto: S2.g_2, nameResolver: U2.f_2): z2.c {
        val classId = h3.a_2.l(nameResolver, proto.d)
        val annotationClass = h3.r_2.A(this.owner as y2.x_2, classId, this.delegate as C1.a_2)
        var arguments: Map<X2.f_2, c3.g_2> = emptyMap()
        if (proto.e.size != 0 && !q3.j_2.f(annotationClass) && a3.e_2.n(annotationClass, 5)) {
            val constructors = annotationClass.constructors
            // singleOrNull gives null for zero or several constructors, which leaves arguments
            // empty.
            val constructor = constructors.singleOrNull() as B2.l_2?
            if (constructor != null) {
                val parameters = (constructor as B2.y_2).u0()
                // Parameters are keyed by name so each argument can be matched through the name
                // the resolver gives for its name index.
                val parametersByName = LinkedHashMap<Any?, Any?>()
                for (parameter in parameters) {
                    parametersByName[(parameter as a0_2).name] = parameter
                }
                val arrayList = ArrayList<Pair<X2.f_2, c3.g_2>>()
                for (argument in proto.e as List<S2.e_2>) {
                    // An argument whose name matches no parameter is dropped instead of failing
                    // the whole annotation.
                    val parameter = parametersByName[h3.a_2.t(nameResolver, argument.d)] as a0_2?
                    var pair: Pair<X2.f_2, c3.g_2>? = null
                    if (parameter != null) {
                        val name = h3.a_2.t(nameResolver, argument.d)
                        val type = (parameter as b0_2).type
                        val value = argument.e
                        val constant = this.readValue(type, value, nameResolver)
                        var result: c3.g_2? = null
                        // A constant whose type does not fit the parameter is replaced by an error
                        // value carrying the message below, so one bad argument keeps its name and
                        // the others still load.
                        if (this.isValidArgument(constant, type, value)) {
                            result = constant
                        }
                        if (result == null) {
                            val s = "Unexpected argument value: actual type " + value.d + " != expected type " + type
                            result = c3.j_2(s)
                        }
                        pair = Pair(name, result)
                    }
                    if (pair != null) {
                        arrayList.add(pair)
                    }
                }
                // toMap keeps the later pair when two arguments resolve to the same name.
                arguments = arrayList.toMap()
            }
        }
        val defaultType = annotationClass.m()
        val source = N_2.a
        return z2.c(defaultType, arguments, source)
    }

    /**
     * The proto value's kind goes through the switch table; kind 10 is checked against the
     * expected type's descriptor, kind 13 element by element, and every other kind, including a
     * null kind mapped to -1, by comparing the constant's type in the module with the expected
     * type.
     */
    fun isValidArgument(result: c3.g_2, expectedType: o3.w_2, value: S2.d_2): Boolean {
        val valueType = value.d
        val index = if (valueType == null) -1 else ValueTypeMappings.`$SwitchMap$S2$c`[valueType.ordinal]
        val z = true
        if (index != 10) {
            val module = this.owner as y2.x_2
            if (index != 13) {
                return result.a(module) == expectedType
            }
            // For an array the constant must have as many elements as the proto list, and each
            // element is checked recursively against the element type the module derives from
            // expectedType.
            if (result is c3.b_2) {
                val array: c3.g_2 = result
                if ((array.a as List<*>).size == value.l.size) {
                    val elementType = module.f().f(expectedType)
                    val elements = array.a as Collection<*>
                    return elements.indices.all { position ->
                        val element = (array.a as List<*>)[position] as c3.g_2
                        val elementValue = value.l[position] as S2.d_2
                        isValidArgument(element, elementType, elementValue)
                    }
                }
            }
            // Reached for kind 13 when the constant is not an array or the counts differ; for
            // example a proto list of 3 values against a constant of 2 throws here.
            val text = "Deserialized ArrayValue should have the same number of elements as the original array value: $result"
            throw IllegalStateException(text.toString())
        }
        // Kind 10: true when the expected type's descriptor is not a y2.e_2; otherwise the answer
        // is whatever v2.h.b returns for it and v2.l_2.P.
        val descriptor = expectedType.C0().h()
        val classDescriptor = descriptor as? y2.e_2 ?: return z
        val builtInNames = v2.h.e
        return if (v2.h.b(classDescriptor, v2.l_2.P)) true else false
    }

    /**
     * Reads the map without locking first; on a miss it locks the map, looks again and only then
     * draws from the counter, so two threads asking for the same new key get one id and no number
     * is skipped. Example: on a fresh instance keys A, B, A get 0, 1, 0. A null key from
     * kClass.a() throws NullPointerException.
     */
    fun getTypeId(kClass: p2.c): Int {
        val ids = this.owner as ConcurrentHashMap<String, Int>
        val s = kClass.a()!!
        val compute: (String) -> Int = { (delegate as AtomicInteger).getAndIncrement() }
        return ids[s] ?: synchronized(ids) {
            ids[s] ?: compute(s).also { ids.putIfAbsent(s, it) }
        }
    }

    /**
     * Builds the constant for one proto value by its kind; kinds 1, 3, 4 and 5 narrow the stored
     * long and take the unsigned wrapper when U2.e_2.M.c accepts the flags in value.n, kind 12
     * reads a nested annotation and kind 13 reads each element recursively.
     */
    fun readValue(expectedType: o3.w_2, value: S2.d_2, nameResolver: U2.f_2): c3.g_2 {
        val isUnsigned = U2.e_2.M.c(value.n)
        val valueType = value.d
        val result: c3.g_2
        when (if (valueType == null) -1 else ValueTypeMappings.`$SwitchMap$S2$c`[valueType.ordinal]) {
            1 -> {
                // toInt then toByte keeps the low 8 bits, so a stored 300 becomes 44.
                val byteValue = value.e.toInt().toByte()
                result = if (isUnsigned) c3.x_2(byteValue) else c3.d_2(byteValue)
            }
            // The char is the low 16 bits of the stored number.
            2 -> result = c3.e_2(value.e.toInt().toChar())
            3 -> {
                val shortValue = value.e.toInt().toShort()
                result = if (isUnsigned) c3.x_2(shortValue) else c3.u_2(shortValue)
            }
            4 -> {
                val intValue = value.e.toInt()
                result = if (isUnsigned) c3.x_2(intValue) else c3.k_2(intValue)
            }
            5 -> {
                val longValue = value.e
                result = if (isUnsigned) c3.x_2(longValue) else c3.s_2(longValue)
            }
            6 -> result = c3.c(value.f)
            7 -> result = c3.c(value.g)
            // Any nonzero number reads as true, so both 1 and 2 give true.
            8 -> result = c3.c(value.e != 0L)
            9 -> result = c3.v_2(nameResolver.r(value.h))
            10 -> result = c3.r_2(h3.a_2.l(nameResolver, value.i), value.m)
            11 -> result = c3.i_2(
                    h3.a_2.l(nameResolver, value.i),
                    h3.a_2.t(nameResolver, value.j)
                )
            12 -> {
                val annotation = this.readAnnotation(value.k, nameResolver)
                result = c3.a_2(annotation as Any)
            }
            13 -> {
                // Each element is read against the type the module's f().e() gives, not one
                // derived from expectedType; isValidArgument later checks elements against the
                // array's element type.
                val elements = (value.l as List<S2.d_2>).map {
                    readValue((this.owner as y2.x_2).f().e(), it, nameResolver)
                }
                result = c3.w_2(elements, expectedType)
            }
            else -> {
                // Any kind outside 1 to 13, including a null kind mapped to -1, throws here.
                val text =
                    "Unsupported annotation argument type: " + value.d + " (expected " + expectedType + ")"
                throw IllegalStateException(text.toString())
            }
        }
        return result
    }

    /**
     * Returns at once unless K2.e_2.b accepts the sender; a "pp" map is stored as preferences and
     * not sent, an "ev" map of type 10 or 11 gets the stored guid merged into its dimensions, and
     * any other non-empty map goes to E1.b_2.r(...).c(map).
     */
    override fun run() {
        val sender = this.delegate as K2.e_2
        if (!K2.e_2.b(sender)) {
            return
        }
        val context = sender.e as Context
        // z is 1 when the number from W1.C_2.x is at least 710000000; 700000000 gives 0 and takes
        // the agreement path below.
        val z = if (710000000 <= W1.C_2.x(context)) 1 else 0
        val settings = sender.d as y1.b_2
        val map = this.owner as MutableMap<String?, String?>?
        if (z == 0) {
            if (!settings.d.a()) {
                P1.c.b("user do not agree")
                return
            }
            // On the agreement path the map must not be null, or the !! throws; pd and ps are
            // removed before anything is sent.
            map!!.remove("pd")
            map.remove("ps")
        }
        if (map != null && map.isNotEmpty()) {
            if (W1.C_2.a < 2) {
                val deviceId = null as String?
                if (TextUtils.isEmpty(deviceId)) {
                    P1.c.b("did is empty")
                    return
                }
            }
            // Each entry is applied on its own edit: an empty value removes the key from
            // SAProperties and any other value is stored, then W1.C_2.f0 runs and nothing is sent.
            if ("pp" == map["t"]) {
                map.remove("t")
                val sharedPreferences = context.getSharedPreferences(
                        p2.A_2.O("SAProperties"),
                        0
                    )
                for (next in map.entries) {
                    if (TextUtils.isEmpty(next.value)) {
                        sharedPreferences.edit().remove(next.key).apply()
                    } else {
                        sharedPreferences.edit().putString(next.key, next.value)
                            .apply()
                    }
                }
                W1.C_2.f0(context, settings)
                return
            }
            if ("ev" == map["t"]) {
                val eventType = map["et"]
                // Only event types "10" and "11" are touched, and only when SAProperties holds a
                // non-empty guid; other events are sent as they are.
                if (eventType != null && (eventType == 10.toString() || eventType == 11.toString())) {
                    val guid = context.getSharedPreferences(
                        p2.A_2.O("SAProperties"),
                        0
                    ).getString("guid", "")
                    if (!TextUtils.isEmpty(guid)) {
                        val dimensions = map["cd"]
                        val hashMap: MutableMap<String?, String?>
                        if (TextUtils.isEmpty(dimensions)) {
                            hashMap = HashMap()
                        } else {
                            val parsed = HashMap<String?, String?>()
                            for (pairText in dimensions!!.split("\u0004")) {
                                val parts = pairText.split("\u0005")
                                if (parts.size > 1) {
                                    parsed[parts[0]] = parts[1]
                                }
                            }
                            hashMap = parsed
                        }
                        // guid overwrites any guid already present, and the dimensions are encoded
                        // again through W1.C_2.g and W1.C_2.O before the send.
                        hashMap["guid"] = guid
                        map["cd"] = W1.C_2.O(W1.C_2.g(hashMap), 2)
                    }
                }
            }
            val mode = W1.C_2.a
            E1.b_2.r(sender.c_2 as Application, mode, settings)
                .c(map)
            return
        }
        // Reached when the map is null or empty.
        P1.c.b("Failure to send Logs : No data")
    }

    /**
     * Does nothing when the stored state already matches; otherwise a registered init callback is
     * taken off the shared instance under its write lock, released in finally even if removal
     * throws, before the new state is stored and, when enabling, the current load state is passed
     * on.
     */
    fun setEmojiEnabled(enabled: Boolean) {
        val watcher = ((this.delegate as B0.c).c_2 as B0.d_2).c_2 as W.i_2
        if (watcher.e != enabled) {
            if (watcher.d != null) {
                val emojiCompat = androidx.emoji2.text.j_2.a()
                val initCallback = watcher.d
                E1.b_2.h(initCallback, "initCallback cannot be null")
                val lock = emojiCompat.a
                lock.writeLock().lock()
                try {
                    emojiCompat.b.remove(initCallback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.e = enabled
            if (enabled) {
                val loadState = androidx.emoji2.text.j_2.a().b()
                W.i_2.a(watcher.b, loadState)
            }
        }
    }

    /**
     * Any callback is accepted; buildConfig is where it is used.
     */
    fun setCallback(callback: ConfigCallback) {
        this.delegate = callback
    }

    fun setType(type: ConfigType) {
        this.owner = type
    }

    /**
     * NumberKeyListener and W.e_2 listeners are returned unchanged and null stays null; any other
     * listener is wrapped in a new W.e_2, so a listener is never wrapped twice.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return if (listener is NumberKeyListener) {
            listener
        } else {
            if (listener is W.e_2) {
                listener
            } else if (listener == null) {
                null
            } else if (listener !is NumberKeyListener) {
                W.e_2(listener)
            } else {
                listener
            }
        }
    }

    /**
     * Attribute 14 defaults to true when absent; the TypedArray is recycled in finally even if
     * reading throws, and the value is applied only afterwards.
     */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = (owner as EditText).context.obtainStyledAttributes(attrs, e.a_2.i, defStyleAttr, 0)
        val emojiEnabled: Boolean
        try {
            emojiEnabled = if (a.hasValue(14)) a.getBoolean(14, true) else true
        } finally {
            a.recycle()
        }
        setEmojiEnabled(emojiEnabled)
    }

    /**
     * A null connection gives null; a W.b_2 is returned as it is, anything else is wrapped with
     * the helper's EditText and the editor info.
     */
    fun createInputConnection(connection: InputConnection?, info: EditorInfo): W.b_2? {
        val helper = delegate as B0.c
        val result: InputConnection?
        if (connection == null) {
            result = null
        } else {
            val helperInternal = helper.c_2 as B0.d_2
            result = if (connection !is W.b_2) W.b_2(helperInternal.b as EditText, connection, info) else connection
        }
        return result as W.b_2?
    }

    /**
     * The scan stops at the first id attribute, so at most one set is stored per call, under that
     * id in delegate's SparseArray; a tag without an id stores nothing.
     */
    fun parseConstraintSets(context: Context, parser: XmlResourceParser) {
        val constraintSet = w.m_2()
        val attributeCount = parser.attributeCount
        var position = 0
        while (position < attributeCount) {
            if ("id" != parser.getAttributeName(position)) {
                position++
                continue
            }
            val name = parser.getAttributeValue(position)
            var key = -1
            // A name such as "@+id/main" is looked up as resource "main" in this package;
            // getIdentifier gives 0 for an unknown name, so key becomes 0 and the numeric fallback
            // is not tried.
            if (name.contains("/")) {
                val substring = name.substring(name.indexOf('/') + 1)
                key = context.resources.getIdentifier(substring, "id", context.packageName)
            }
            // Without a slash the text after the first character is parsed, so "@12" gives 12; a
            // non-numeric rest throws NumberFormatException, and a one-character name keeps -1
            // after logging.
            if (key == -1) {
                if (name.length > 1) {
                    key = Integer.parseInt(name.substring(1))
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id")
                }
            }
            try {
                var eventType = parser.eventType
                var tempConstraint: w.h? = null
                // 1, 0, 2 and 3 are XmlPullParser's END_DOCUMENT, START_DOCUMENT, START_TAG and
                // END_TAG; the loop also ends at the closing ConstraintSet tag.
                while (eventType != 1) {
                    if (eventType != 0) {
                        if (eventType != 2) {
                            if (eventType == 3) {
                                val tagName = parser.name
                                if ("ConstraintSet" == tagName) {
                                    break
                                } else if (tagName.equals("Constraint", ignoreCase = true)) {
                                    // A closing Constraint stores the open one under its own a
                                    // field; one closing with none open throws
                                    // NullPointerException.
                                    constraintSet.c[tempConstraint!!.a] = tempConstraint
                                    tempConstraint = null
                                }
                            }
                        } else {
                            // Constraint, Guideline and Barrier open a new constraint, the last
                            // two with their flag set; the other known tags add to the open one
                            // and throw when none is open, and unknown tags are skipped.
                            val tag = when (parser.name) {
                                "Layout" -> 5
                                "Motion" -> 6
                                "PropertySet" -> 3
                                "Transform" -> 4
                                "Guideline" -> 1
                                "Barrier" -> 2
                                "CustomAttribute" -> 7
                                "Constraint" -> 0
                                else -> -1
                            }
                            when (tag) {
                                0 -> tempConstraint =
                                    w.m_2.d(context, Xml.asAttributeSet(parser))
                                1 -> {
                                    tempConstraint =
                                        w.m_2.d(context, Xml.asAttributeSet(parser))
                                    tempConstraint!!.d.a = true
                                }
                                2 -> {
                                    tempConstraint =
                                        w.m_2.d(context, Xml.asAttributeSet(parser))
                                    tempConstraint!!.d.c0 = 1
                                }
                                3 -> if (tempConstraint != null) {
                                    tempConstraint.b.a(context, Xml.asAttributeSet(parser))
                                } else {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                4 -> if (tempConstraint != null) {
                                    tempConstraint.e.a(context, Xml.asAttributeSet(parser))
                                } else {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                5 -> if (tempConstraint != null) {
                                    tempConstraint.d.a(context, Xml.asAttributeSet(parser))
                                } else {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                6 -> if (tempConstraint != null) {
                                    tempConstraint.c.a(context, Xml.asAttributeSet(parser))
                                } else {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                                7 -> if (tempConstraint != null) {
                                    w.b_2.a(
                                        context,
                                        parser,
                                        tempConstraint.f
                                    )
                                } else {
                                    throw RuntimeException(
                                        "XML parser error must be within a Constraint " + parser.lineNumber
                                    )
                                }
                            }
                        }
                    } else {
                        parser.name
                    }
                    eventType = parser.next()
                }
            } catch (parseError: XmlPullParserException) {
                parseError.printStackTrace()
            } catch (ioError: IOException) {
                ioError.printStackTrace()
            }

            (delegate as SparseArray<Any>).put(key, constraintSet)
            break
        }
    }

        /**
         * An empty list gives the shared H_2.d instead of a new instance.
         */
        @JvmStatic
        fun ofList(list: List<*>): H_2 {
            return if (list.isEmpty()) H_2.d else H_2(list)
        }
}
