/*
 * Implements several small interfaces in one class whose kind, fixed at construction, picks which
 * typed flag value d() returns; the other members map an int code to a dramerex.yw value, wrap a
 * request's view in a container, create helper objects and encode longs. createViewResult builds a
 * dramerex.vw2 container around the view, directly on the main thread or inside the component
 * graph's dispatcher otherwise. writeVarint writes one byte per step to a byte stream, shifting
 * the value right by seven bits each time, lowest part first.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.view.View
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class FlagValueProvider(private val kind: Int) : nj5, kn6, v36, fe0 {

    /**
     * A code with no match comes back as null from the lookup and is replaced by UNRECOGNIZED.
     */
    override fun a(i: Int): Any {
        val value = dramerex.yw.a(i)
        return value ?: dramerex.yw.UNRECOGNIZED
    }

    suspend fun createViewResult(request: dramerex.od1): Any {
        val dispatcher = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).w.get() as CoroutineDispatcher
        // On the main looper the container is built in place; on any other thread the same work
        // moves to the dispatcher taken from the component graph, so the view is attached there.
        val view = if (Looper.getMainLooper() == Looper.myLooper()) {
            val o = request.l()
            val m: View = request.m
            val context: Context = m.context
            val container = dramerex.vw2(Objects.requireNonNull(context), o)
            container.addView(m)
            container
        } else {
            withContext(dispatcher) {
                val content: View = request.m
                val container = dramerex.vw2(Objects.requireNonNull(content.context), request.l())
                container.addView(content)
                container
            }
        }
        // The container is wrapped first in dramerex.el together with the request and then in jx2.
        val holder = view as dramerex.vw2
        return jx2(dramerex.el(request, holder))
    }

    /**
     * Each kind first calls get() on its holder and then reads the flag from the paired object;
     * kind 9 returns a Long, kinds 14, 20, 27 and 28 narrow a Long to Int, and any kind without
     * its own branch, such as 17 or 23, returns the String from the else branch.
     */
    override fun d(): Any = when (kind) {
        9 -> {
            kh6.b.get()
            nh6.a.a() as Long
        }
        10 -> {
            bi6.b.get()
            ei6.a.a() as Boolean
        }
        11 -> {
            rk6.b.get()
            tk6.d.a() as Boolean
        }
        12 -> {
            rk6.b.get()
            tk6.i.a() as Boolean
        }
        13 -> {
            rk6.b.get()
            tk6.g.a() as Boolean
        }
        14 -> {
            kh6.b.get()
            (nh6.Q.a() as Long).toInt()
        }
        15 -> {
            vk6.b.get()
            yk6.a.a() as Boolean
        }
        16 -> {
            vk6.b.get()
            yk6.b.a() as Boolean
        }
        18 -> {
            uj6.b.get()
            wj6.b.a() as Boolean
        }
        19 -> {
            yi6.b.get()
            bj6.a.a() as Boolean
        }
        20 -> {
            kh6.b.get()
            (nh6.V.a() as Long).toInt()
        }
        21 -> {
            zh6.b.get()
            di6.b.a() as Boolean
        }
        22 -> {
            ih6.b.get()
            lh6.a.a() as Boolean
        }
        24 -> {
            ch6.b.get()
            fh6.a.a() as Boolean
        }
        25 -> {
            rk6.b.get()
            tk6.f.a() as Boolean
        }
        26 -> {
            kl6.b.get()
            ml6.a.a() as Boolean
        }
        27 -> {
            kh6.b.get()
            (nh6.W.a() as Long).toInt()
        }
        28 -> {
            kh6.b.get()
            (nh6.Y.a() as Long).toInt()
        }
        else -> {
            kh6.b.get()
            nh6.c0.a() as String
        }
    }

    override fun g(): Any = bs5()

    override fun a(wu: wu2): Any = AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(wu)

    companion object {
        @JvmStatic
        fun wrapLong(l: Long): dramerex.vu3 = dramerex.vu3.a(dramerex.ut3(l))

        // Writes the value as a varint, zig-zag encoded when zigZag is set.
        @JvmStatic
        @Throws(IOException::class)
        fun writeVarint(value: Long, output: dramerex.uk, zigZag: Boolean) {
            var remaining = value
            val ls = longArrayOf(
                2000490107L, 1476547902L, 1834034217L, 268849430L, 1839467528L, 4368198174L, 449620248L,
                1652701270L, 1629190168L,
            )
            val l1 = ls[0]
            val l2 = (((l1.inv() and ls[1]) or ls[2]) + ((l1 and ls[3]) or ls[4]) - ls[5] + ls[6]) xor (ls[7] % ls[8])
            val i = IntMixer.mix(1027101999, 1121861623, 2097482120, 23637094) xor 0x47a381c
            // Zig-zag maps signed values so small negatives stay short: -1 becomes 1, 1 becomes 2
            // and -2 becomes 3.
            if (zigZag) {
                remaining = (remaining + remaining) xor (remaining shr 63)
            }
            var i1 = 1
            while (true) {
                val l3 = remaining and l2
                // ushr shifts in zeros, so even a negative input reaches 0 and ends the loop.
                remaining = remaining ushr 7
                val i2: Int = if (remaining == 0L && i1 >= 0) {
                    0
                } else {
                    1
                }
                var i3 = l3.toInt()
                // Only bytes that are followed by more bytes get 0x80 or-ed in, before the shift
                // pair.
                if (i2 != 0) {
                    i3 = ((i3 or 0x80) shl i) shr i
                }
                val b = i3.toByte()
                (output.a as ByteArrayOutputStream).write(b.toInt())
                // The byte just written was the final one.
                if (i2 == 0) {
                    return
                }
                i1++
            }
        }
    }
}
