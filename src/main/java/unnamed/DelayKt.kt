/*
 * Collects static helpers: arithmetic modulo 2^255 - 19 on ten-limb LongArrays, colour alpha and
 * lightness math, save and restore of thread state for context elements, suspending delays, SVG
 * path-string parsing, network and telephony status queries, package ownership and signature
 * checks, and Bundle filling for purchase data. The field routines form a pipeline: feFromBytes
 * unpacks 32 bytes into limbs, then feAdd, feSubtract, feMultiply and feSquare combine them. The
 * two products pass through reduceWideProduct and reduceCoefficients, and feToBytes normalizes and
 * packs the result. updateThreadContext and restoreContext work as a pair, and the value the first
 * returns must be handed to the second.
 */
package unnamed

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.Window
import java.util.Collections
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

public abstract class DelayKt {
    /**
     * Posts a ColorRunnable built from i, the constant 3 and this instance to the main looper's
     * queue, so it runs later on the main thread and never before this call returns.
     */
    fun postToMainThread(i: Int) {
        Handler(Looper.getMainLooper()).post(ColorRunnable(i, 3, this))
    }


    /**
     * Hooks for subclasses; none of them is called by the concrete code of this class.
     */
    abstract fun shouldMergeNodes(source: Source2, a: Node, b: Node): Boolean
    abstract fun replaceValue(source: Source2, a: Any?, b: Any?): Boolean
    abstract fun shouldLinkItems(source: Source2, a: ThreadSignalNode, b: ThreadSignalNode):
            Boolean

    abstract fun onItemThreadBound(node: ThreadSignalNode, thread: Thread)

    abstract fun onItemChanged(oldNode: ThreadSignalNode, newNode: ThreadSignalNode)

    abstract fun onStatusChanged(statusCode: Int)

    abstract fun onTypefaceLoaded(typeface: Typeface)

    companion object {

        // Returned by updateThreadContext when the context holds no thread elements;
        // restoreContext compares against it by identity and then does nothing.
        @JvmField
        val NO_ELEMENTS: Sentinel = Sentinel(6, "NO_THREAD_ELEMENTS")
        // The three fold operators below are the ones ElementContext.fold receives from
        // countThreadElements, restoreContext and updateThreadContext, in that order.
        @JvmField
        val COUNT_ELEMENTS: FoldFunction = FoldFunction(11)
        @JvmField
        val RESTORE_ELEMENT: FoldFunction = FoldFunction(12)
        @JvmField
        val UPDATE_ELEMENT: FoldFunction = FoldFunction(13)
        @JvmField
        val INIT_MARKER: IntDispatcher = IntDispatcher(29)

        // Scales color's own alpha by factor, rounding to the nearest integer, then passes the
        // result with background to ColorMath.blendOver. Example: an alpha of 200 with factor 0.5
        // becomes 100 before blending.
        @JvmStatic
        fun applyAlphaFactor(factor: Float, background: Int, color: Int): Int {
            val previousAlpha = Color.alpha(color)
            val alpha = Math.round(previousAlpha * factor)
            val alphaColor = ColorMath.withAlpha(color, alpha)
            return ColorMath.blendOver(alphaColor, background)
        }

        // Byte index at which each of the ten limbs starts when packed. Together with SHIFTS it
        // places limb k at bit 8*OFFSETS[k] + SHIFTS[k], e.g. limb 1 at 3*8+2 = 26 and limb 5 at
        // 16*8+0 = 128, matching the alternating 26- and 25-bit limb widths.
        @JvmField
        val OFFSETS: IntArray = intArrayOf(0, 3, 6, 9, 12, 16, 19, 22, 25, 28)
        @JvmField
        val SHIFTS: IntArray = intArrayOf(0, 2, 3, 5, 6, 0, 1, 3, 4, 6)
        // Limb masks by parity, 2^26 - 1 for even limbs and 2^25 - 1 for odd ones, chosen with
        // index and 1.
        @JvmField
        val LIMB_MASKS: IntArray = intArrayOf(67108863, 0x1FFFFFF)
        // Limb widths by parity; five limbs of 26 bits and five of 25 bits together span 255 bits.
        @JvmField
        val LIMB_BITS: IntArray = intArrayOf(26, 25)

        // Multiplies two field elements into out. Coefficient k of the 19-entry wide array sums
        // f[i]*g[j] over i + j = k. A product of two odd-indexed limbs is doubled because odd
        // limbs hold 25 bits, so their combined weight sits one bit above the weight of limb k.
        // All limbs are read into locals before out is written, so out may be the same array as f
        // or g.
        @JvmStatic
        fun feMultiply(
            out: LongArray,
            f: LongArray,
            g: LongArray,
        ) {
            val f0: Long = f[0]
            val f1: Long = f[1]
            val f2: Long = f[2]
            val f3: Long = f[3]
            val f4: Long = f[4]
            val f5: Long = f[5]
            val f6: Long = f[6]
            val f7: Long = f[7]
            val f8: Long = f[8]
            val f9: Long = f[9]

            val g0: Long = g[0]
            val g1: Long = g[1]
            val g2: Long = g[2]
            val g3: Long = g[3]
            val g4: Long = g[4]
            val g5: Long = g[5]
            val g6: Long = g[6]
            val g7: Long = g[7]
            val g8: Long = g[8]
            val g9: Long = g[9]

            val wide =
                longArrayOf(
                    f0 * g0,
                    f0 * g1 + f1 * g0,
                    f0 * g2 + f2 * g0 + 2 * (f1 * g1),
                    f0 * g3 + f3 * g0 + f1 * g2 + f2 * g1,
                    f0 * g4 + f4 * g0 + 2 * (f1 * g3 + f3 * g1) + f2 * g2,
                    f0 * g5 + f5 * g0 + f1 * g4 + f4 * g1 + f2 * g3 + f3 * g2,
                    f0 * g6 + f6 * g0 + 2 * (f1 * g5 + f5 * g1 + f3 * g3) + f2 * g4 + f4 * g2,
                    f0 * g7 + f7 * g0 + f1 * g6 + f6 * g1 + f2 * g5 + f5 * g2 + f3 * g4 + f4 * g3,
                    f0 * g8 + f8 * g0 + 2 * (f1 * g7 + f7 * g1 + f3 * g5 + f5 * g3) + f2 * g6 +
                            f6 * g2 +
                            f4 * g4,
                    f0 * g9 +
                        f9 * g0 +
                        f1 * g8 +
                        f8 * g1 +
                        f2 * g7 +
                        f7 * g2 + f3 * g6 + f6 * g3 + f4 * g5 + f5 * g4,
                    2 * (f1 * g9 + f9 * g1 + f3 * g7 + f7 * g3 + f5 * g5) +
                            f2 * g8 + f8 * g2 + f4 * g6 + f6 * g4,
                    f2 * g9 + f9 * g2 + f3 * g8 + f8 * g3 + f4 * g7 + f7 * g4 +
                            f5 * g6 +
                            f6 * g5,
                    2 * (f3 * g9 + f9 * g3 + f5 * g7 + f7 * g5) +
                            f4 * g8 + f8 * g4 +
                            f6 * g6,
                    f4 * g9 + f9 * g4 + f5 * g8 + f8 * g5 +
                            f6 * g7 + f7 * g6,
                    2 * (f5 * g9 + f9 * g5 + f7 * g7) + f6 * g8 + f8 * g6,
                    f6 * g9 + f9 * g6 + f7 * g8 + f8 * g7,
                    2 * (f7 * g9 + f9 * g7) + f8 * g8,
                    f8 * g9 + f9 * g8,
                    2 * (f9 * g9),
                )

            reduceWideProduct(wide, out)
        }

        // Adds limb by limb without any carry, so sums can exceed the 26- or 25-bit widths until a
        // later multiply, square or feToBytes brings them back. Each index is read before it is
        // written, so out may be f or g.
        @JvmStatic
        fun feAdd(
            out: LongArray,
            f: LongArray,
            g: LongArray,
        ) {
            var i: Int = 0
            val size: Int = 10
            while (i < size) {
                out[i] = f[i] + g[i]
                i++
            }
        }

        // Subtracts limb by limb without borrowing, so limbs can go negative. Negative limbs are
        // handled by the signed division in reduceCoefficients and by the borrow passes in
        // feToBytes.
        @JvmStatic
        fun feSubtract(
            out: LongArray,
            f: LongArray,
            g: LongArray,
        ) {
            var i: Int = 0
            val size: Int = 10
            while (i < size) {
                out[i] = f[i] - g[i]
                i++
            }
        }

        // Produces the canonical 32-byte little-endian encoding. It works on a copy of the first
        // ten limbs, so the caller's array is left unchanged.
        @JvmStatic
        fun feToBytes(field: LongArray): ByteArray {
            val limbs = field.copyOf(10)

            // The first phase makes every limb non-negative. carry is nonzero only for a negative
            // limb, because value shr 31 is all ones only then. It equals minus floor(value /
            // 2^bits), so adding carry shl bits lifts the limb into [0, 2^bits) and the next limb
            // repays it. Example: limb 0 = -5 gives carry 1, so limb 0 becomes 2^26 - 5 and limb 1
            // drops by 1.
            var pass = 0
            while (pass < 2) {
                var j = 0
                while (j < 9) {
                    val value = limbs[j]
                    val bits = LIMB_BITS[j and 1]
                    val carry = -(((value shr 31) and value) shr bits).toInt()
                    limbs[j] = value + (carry shl bits)
                    j++
                    limbs[j] -= carry.toLong()
                }

                // A borrow out of limb 9 is a multiple of 2^255, which is congruent to 19 modulo
                // p, so it is taken from limb 0 times 19. Running the pass twice absorbs the new
                // borrow that this wrap can cause.
                val high = limbs[9]
                val highCarry = -(((high shr 31) and high) shr 25).toInt()
                limbs[9] = high + (highCarry shl 25)
                limbs[0] -= highCarry * 19L
                pass++
            }

            // The last wrap into limb 0 can leave it negative once more, so it is lifted again and
            // limb 1 pays for it.
            val first = limbs[0]
            val firstCarry = -(((first shr 31) and first) shr 26).toInt()
            limbs[0] = first + (firstCarry shl 26)
            limbs[1] -= firstCarry.toLong()

            // The second phase keeps only the low 26 or 25 bits of each of limbs 0 to 8 and moves
            // the excess up one limb. Limb 9 is not masked here; its excess is handled right
            // after.
            pass = 0
            while (pass < 2) {
                var j = 0
                while (j < 9) {
                    val value = limbs[j]
                    val parity = j and 1
                    val bits = LIMB_BITS[parity]
                    limbs[j] = value and LIMB_MASKS[parity].toLong()
                    j++
                    limbs[j] += (value shr bits).toInt().toLong()
                }
                pass++
            }

            // Bits of limb 9 above 25 are multiples of 2^255, so they wrap into limb 0 times 19.
            val top = limbs[9]
            limbs[9] = top and 0x1ffffffL
            limbs[0] = (top shr 25).toInt() * 19L + limbs[0]

            // All ones when the value is not below 2^255 - 19, zero otherwise (constant time)
            var mask = ((limbs[0].toInt() - 67108845) shr 31).inv()
            // The value can only reach p when every limb from 1 to 9 equals its full mask. equal
            // is all ones exactly when limb k matches, and the shift-and chain collects the AND of
            // all 32 bits into bit 31. The arithmetic shift then spreads that bit to 0 or -1.
            var k = 1
            while (k < 10) {
                var equal = (limbs[k].toInt() xor LIMB_MASKS[k and 1]).inv()
                equal = equal and (equal shl 16)
                equal = equal and (equal shl 8)
                equal = equal and (equal shl 4)
                equal = equal and (equal shl 2)
                mask = mask and ((equal and (equal shl 1)) shr 31)
                k++
            }

            // Subtracts p limb by limb only when mask is all ones. Limb 0 of p is 2^26 - 19 and
            // every other limb is full, so a value in [p, 2^255) becomes value - p with no borrow,
            // and a smaller value is left alone.
            limbs[0] -= (0x3ffffed and mask).toLong()
            val oddMask = (0x1ffffff and mask).toLong()
            limbs[1] -= oddMask
            k = 2
            while (k < 10) {
                limbs[k] -= (0x3ffffff and mask).toLong()
                limbs[k + 1] -= oddMask
                k += 2
            }

            // Moves each limb to its bit offset within its starting byte before packing.
            k = 0
            while (k < 10) {
                limbs[k] = limbs[k].shl(SHIFTS[k])
                k++
            }

            // Neighbouring limbs share the byte at their boundary, so bytes are ORed in rather
            // than assigned. The highest write reaches index 28 + 3 = 31.
            val bytes = ByteArray(32)
            k = 0
            while (k < 10) {
                val idx = OFFSETS[k]
                val value = limbs[k]
                bytes[idx] = (bytes[idx].toLong() or (value and 0xffL)).toByte()
                bytes[idx + 1] = (bytes[idx + 1].toLong() or ((value shr 8) and 0xffL)).toByte()
                bytes[idx + 2] = (bytes[idx + 2].toLong() or ((value shr 16) and 0xffL)).toByte()
                bytes[idx + 3] = (bytes[idx + 3].toLong() or ((value shr 24) and 0xffL)).toByte()
                k++
            }

            return bytes
        }

        // Unpacks 32 little-endian bytes into ten limbs. For each limb it reads four bytes at
        // OFFSETS[i], shifts right by SHIFTS[i] and masks to the limb width. Limb 9 covers bits
        // 230 to 254, so bit 255 of the input is dropped. The limbs come out non-negative and
        // within width, but the value is not reduced below p. The input needs at least 32 bytes.
        @JvmStatic
        fun feFromBytes(bytes: ByteArray): LongArray {
            val f = LongArray(10)

            var i = 0
            val limit = 10

            while (i < limit) {
                val offset = OFFSETS[i]
                f[i] = bytes[offset].toLong() and 0xffL
                f[i] = f[i].or((bytes[offset + 1].toLong() and 0xffL).shl(8))
                f[i] = f[i].or((bytes[offset + 2].toLong() and 0xffL).shl(16))
                f[i] = f[i].or((bytes[offset + 3].toLong() and 0xffL).shl(24))

                f[i] = f[i] shr SHIFTS[i] and LIMB_MASKS[i and 1].toLong()

                i += 1
            }

            return f
        }

        // Squares f with the same 19-coefficient layout as feMultiply, but merges symmetric terms.
        // Each f[i]*f[j] with i ≠ j appears once, doubled. Pairs of odd limbs are doubled again,
        // which gives the factors of 4. Example: coefficient 4 is 2*f0*f4 + 4*f1*f3 + f2*f2. out
        // may be f.
        @JvmStatic
        fun feSquare(
            out: LongArray,
            f: LongArray,
        ) {
            val f0 = f[0]
            val f1 = f[1]
            val f2 = f[2]
            val f3 = f[3]
            val f4 = f[4]
            val f5 = f[5]
            val f6 = f[6]
            val f7 = f[7]
            val f8 = f[8]
            val f9 = f[9]

            val wide =
                longArrayOf(
                    f0 * f0,
                    2 * f0 * f1,
                    2 * (f0 * f2 + f1 * f1),
                    2 * (f0 * f3 + f1 * f2),
                    2 * f0 * f4 + 4 * f1 * f3 + f2 * f2,
                    2 * (f0 * f5 + f1 * f4 + f2 * f3),
                    2 * (2 * f1 * f5 + f0 * f6 + f2 * f4 + f3 * f3),
                    2 * (f0 * f7 + f1 * f6 + f2 * f5 + f3 * f4),
                    2 * (2 * (f3 * f5 + f1 * f7) + f0 * f8 + f2 * f6) + f4 * f4,
                    2 * (f0 * f9 + f1 * f8 + f2 * f7 + f3 * f6 + f4 * f5),
                    2 * (2 * (f1 * f9 + f3 * f7) + f2 * f8 + f4 * f6 + f5 * f5),
                    2 * (f2 * f9 + f3 * f8 + f4 * f7 + f5 * f6),
                    2 * (2 * (f3 * f9 + f5 * f7) + f4 * f8) + f6 * f6,
                    2 * (f4 * f9 + f5 * f8 + f6 * f7),
                    2 * (2 * f5 * f9 + f6 * f8 + f7 * f7),
                    2 * (f6 * f9 + f7 * f8),
                    4 * f7 * f9 + f8 * f8,
                    2 * f8 * f9,
                    2 * f9 * f9,
                )

            reduceWideProduct(wide, out)
        }

        // Folds a product's 19 coefficients into ten limbs. A shorter array is first copied into a
        // new 19-long one. An array of exactly 19 is modified in place, so the caller's wide array
        // is overwritten. Limb 10+i weighs exactly 2^255 times limb i, and (x shl 4)+(x shl 1)+x
        // is 19x. Only the first ten entries reach out.
        @JvmStatic
        fun reduceWideProduct(
            f: LongArray,
            out: LongArray,
        ) {
            val h =
                when (f.size) {
                    19 -> f
                    else ->
                        LongArray(19).apply {
                            System.arraycopy(f, 0, this, 0, f.size)
                        }
                }
            // 2^255 = 19 (mod p): fold the upper limbs back multiplied by 19
            var i = 0
            val size = 9
            while (i < size) {
                h[i] += (h[i + 10] shl 4) + (h[i + 10] shl 1) + h[i + 10]
                i++
            }
            reduceCoefficients(h)
            System.arraycopy(h, 0, out, 0, 10)
        }

        // Carries the ten low limbs into range in place. h[10] is cleared first because its old
        // content was already folded into h[0]; afterwards it only collects the carry out of limb
        // 9. Division by 2^26 or 2^25 truncates toward zero, so negative limbs keep their sign
        // with magnitude below the radix. Example: h[0] = 2^26 + 7 gives carry 1, so h[0] becomes
        // 7 and h[1] grows by 1.
        @JvmStatic
        fun reduceCoefficients(h: LongArray) {
            h[10] = 0L

            // Carry alternately at 26 and 25 bits; the overflow in limb 10 folds back times 19
            var i = 0
            while (i < 10) {
                val carry = h[i] / 67108864L
                h[i] -= carry shl 26
                h[i + 1] += carry

                val nextCarry = h[i + 1] / 33554432L
                h[i + 1] -= nextCarry shl 25
                h[i + 2] += nextCarry

                i += 2
            }

            // The carry out of limb 9 wraps into limb 0 times 19. That can push limb 0 past 26
            // bits again, hence one more carry into limb 1.
            h[0] += (h[10] shl 4) + (h[10] shl 1) + h[10]
            h[10] = 0L

            val carry = h[0] / 67108864L
            h[0] -= carry shl 26
            h[1] += carry
        }

        // Multiplies the colour's own alpha by alpha/255 with integer division, then applies the
        // result through ColorMath.withAlpha. Example: a colour alpha of 128 and alpha 128 give
        // 16384/255 = 64.
        @JvmStatic
        fun scaleColorAlpha(
            backgroundColor: Int,
            alpha: Int,
        ): Int {
            val a = Color.alpha(backgroundColor)
            val withAlpha = a * alpha / 255
            return ColorMath.withAlpha(backgroundColor, withAlpha)
        }

        // Looks up the element stored under VpnEventReporter.STATE_FIVE. If it is missing or not a
        // DelayScheduler, DefaultDelayScheduler.instance is used, so a scheduler is always
        // returned.
        @JvmStatic
        fun resolveDispatcher(elementContext: ElementContext): DelayScheduler {
            val element = elementContext.get(VpnEventReporter.STATE_FIVE)
            val scheduler = element as? DelayScheduler
            return scheduler ?: DefaultDelayScheduler.instance
        }

        // Combines per-item updates into one result. An empty list returns fallback itself.
        // Otherwise the product counts of all non-FAILURE updates are summed. A mix of such
        // updates with ones isSuccessful rejects gives PARTIAL_SUCCESS with that sum, and only
        // non-FAILURE updates give SUCCESS. No non-FAILURE update gives FAILURE with zero
        // products: TRANSIENT if some rejected update was a TRANSIENT FAILURE, else PERMANENT.
        // Example: SUCCESS with 3 plus a rejected TRANSIENT FAILURE gives PARTIAL_SUCCESS with 3.
        @JvmStatic
        fun mergeResults(
            list: ArrayList<SubscriptionUpdate>,
            fallback: SubscriptionUpdate,
        ): SubscriptionUpdate {
            val result = fallback
            val failureReason = FailureReason.TRANSIENT
            var anySubscriptionUpdatedProductIds = false
            var totalProductIdsUpdated = 0
            var anySuccess = false
            var anyFailure = false
            var allSubscriptionUpdatesAreMeaningful = false

            val listIterator = list.iterator()
            while (listIterator.hasNext()) {
                val update = listIterator.next()
                if (update.status != UpdateStatus.FAILURE) {
                    totalProductIdsUpdated += update.productCount
                    anySuccess = true
                }

                if (!update.isSuccessful()) {
                    anyFailure = true
                    // The OR short-circuit keeps the flag true once it has been set, for the rest
                    // of the loop.
                    if (allSubscriptionUpdatesAreMeaningful ||
                        update.status == UpdateStatus.FAILURE &&
                        update.failureReason == failureReason
                    ) {
                        allSubscriptionUpdatesAreMeaningful = true
                    }
                }

                // Every element sets this flag, so it only records whether the list was non-empty.
                anySubscriptionUpdatedProductIds = true
            }

            return when {
                !anySubscriptionUpdatedProductIds -> result
                anySuccess && anyFailure ->
                    SubscriptionUpdate(UpdateStatus.PARTIAL_SUCCESS, totalProductIdsUpdated)

                anySuccess -> SubscriptionUpdate(UpdateStatus.SUCCESS, totalProductIdsUpdated)
                allSubscriptionUpdatesAreMeaningful ->
                    SubscriptionUpdate(UpdateStatus.FAILURE, 0, FailureReason.TRANSIENT)

                else -> SubscriptionUpdate(UpdateStatus.FAILURE, 0, FailureReason.PERMANENT)
            }
        }

        // Undoes updateThreadContext; oldState must be exactly what that call returned. For a
        // SlotBuffer, each slot is restored with its saved value from last to first, the reverse
        // of the order in which they were set. Any other non-sentinel value belongs to the single
        // element, which is found by folding with RESTORE_ELEMENT.
        @JvmStatic
        fun restoreContext(
            elementContext: ElementContext,
            oldState: Any?,
        ) {
            if (oldState !== NO_ELEMENTS) {
                when (oldState) {
                    is SlotBuffer -> {
                        for (i in oldState.slots.indices.reversed()) {
                            oldState.slots[i].restoreThreadContext(elementContext, oldState.values[i])
                        }
                    }

                    else -> {
                        val element =
                            elementContext.fold(null, RESTORE_ELEMENT) as ThreadStateElement<Any?>
                        element.restoreThreadContext(elementContext, oldState)
                    }
                }
            }
        }

        // Installs the thread-local state of the context's elements and returns what
        // restoreContext needs later. With initial null, the elements are counted first. A count
        // of zero yields NO_ELEMENTS, and any other Int folds a SlotBuffer of that size with
        // UPDATE_ELEMENT. Any non-Int value is cast to the single ThreadStateElement, and that
        // element's own returned state is passed back.
        @JvmStatic
        fun updateThreadContext(
            elementContext: ElementContext,
            initial: Any?,
        ): Any? {
            val state = initial ?: countThreadElements(elementContext)
            return if (state === 0) {
                NO_ELEMENTS
            } else if (state is Int) {
                elementContext.fold(SlotBuffer(state, elementContext), UPDATE_ELEMENT)
            } else {
                (state as ThreadStateElement<*>).updateThreadContext(elementContext)
            }
        }

        // Folds from 0 with COUNT_ELEMENTS. updateThreadContext reads the result as zero, an Int
        // count, or a single element object.
        @JvmStatic
        fun countThreadElements(elementContext: ElementContext): Any? {
            return elementContext.fold(0, COUNT_ELEMENTS)
        }

        // Throws IllegalStateException when value is null, with a message such as "a.b.Foo must be
        // set" built from the type's canonical name.
        @JvmStatic
        fun requireSet(
            value: Any?,
            type: Class<*>,
        ) {
            if (value == null) {
                throw IllegalStateException("${type.canonicalName} must be set")
            }
        }

        // Converts l through millisToNanos and suspends for the result. Zero or negative l returns
        // at once, because the converted time is 0.
        @JvmStatic
        suspend fun delayMillis(l: Long) {
            val nanos = millisToNanos(l)
            delayNanosSuspend(nanos)
        }

        // Returns immediately for non-positive time. Otherwise it wraps the intercepted caller in
        // a cancellable continuation and asks the resolved scheduler to resume it after time. For
        // Long.MAX_VALUE nothing is scheduled, so the coroutine resumes only if cancelled.
        @JvmStatic
        suspend fun delayNanosSuspend(time: Long) {
            if (time > 0L) {
                suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                    val continuation = SuspendedContinuation(1, ContinuationUtils.intercepted(uCont))
                    continuation.initCancellability()
                    if (time < Long.MAX_VALUE) {
                        resolveDispatcher(continuation.context).scheduleResumeAfterDelay(time, continuation)
                    }
                    continuation.getResult()
                }
            }
        }

        // Suspends until cancelled; never returns normally
        @JvmStatic
        suspend fun runSuspendBlock(): Nothing {
            suspendCoroutineUninterceptedOrReturn<Nothing> { uCont ->
                val continuation = SuspendedContinuation(1, ContinuationUtils.intercepted(uCont))
                continuation.initCancellability()
                continuation.getResult()
            }
        }

        // The early return inside the when gives 0 for any l of zero or less. Positive l is
        // combined with a 999999-nanosecond duration through DurationMath.plus before
        // DurationMath.inWholeMilliseconds is applied.
        @JvmStatic
        fun millisToNanos(l: Long): Long {
            val value =
                when (l > 0) {
                    true ->
                        DurationMath.plus(
                            l,
                            DurationUnits.toDuration(
                                999999L,
                                TimeUnitEnum.NANOSECONDS,
                            ),
                        )

                    false -> return 0L
                }
            return DurationMath.inWholeMilliseconds(value)
        }

        // When instance is null, raises through ProtoLog.throwNullPointer with a fixed message; a
        // non-null instance has no effect.
        @JvmStatic
        fun checkProvidesNotNull(instance: Any?) {
            if (instance == null) {
                ProtoLog.throwNullPointer("Cannot return null from a non- @Provides method")
            }
        }

        // Resolves attr from the view's context, failing through ServiceTypes.resolveOrThrow with
        // the view's class name. A resourceId of 0 means the attribute holds an inline colour,
        // which data returns. Otherwise the referenced colour resource is loaded.
        @JvmStatic
        fun getViewThemeColor(
            view: View,
            attr: Int,
        ): Int {
            val context = view.context
            val value = ServiceTypes.resolveOrThrow(attr, view.context, view.javaClass.canonicalName)
            val resId = value.resourceId
            return when (resId) {
                0 -> value.data
                else -> context.getColor(resId)
            }
        }

        // Same resolution as getViewThemeColor, but without throwing: returns null when the theme
        // does not resolve attr.
        @JvmStatic
        fun getThemeColor(
            context: Context,
            attr: Int,
        ): Int? {
            val value = ServiceTypes.resolve(context.theme, attr)
            if (value != null) {
                val resId = value.resourceId
                return if (resId != 0) context.getColor(resId) else value.data
            }
            return null
        }

        // Returns a new array of length i holding the first min(i, fs.size) values, zero-padded
        // when i is larger. Example: for fs of five values, i = 3 keeps the first three, and i = 7
        // gives the five values and two zeros. A negative i goes to
        // ArrayChecks.rejectNegativeSize, then null.
        @JvmStatic
        fun copyFloats(
            fs: FloatArray,
            i: Int,
        ): FloatArray? {
            if (i >= 0) {
                val size = fs.size
                if (size < 0) throw ArrayIndexOutOfBoundsException()
                val min = Math.min(i, size)
                val copy = FloatArray(i)
                System.arraycopy(fs, 0, copy, 0, min)
                return copy
            }
            ArrayChecks.rejectNegativeSize()
            return null
        }

        // Splits a path string into segments, each a command letter plus its numbers. nextStart
        // finds the next letter, and the trimmed text from the previous letter up to it forms one
        // segment. Z and z take no numbers. One malformed number logs its segment and makes the
        // whole call return null. Segments are returned in input order; an empty string gives an
        // empty array.
        @JvmStatic
        fun parseSvgPath(s: String): Array<PathSegment>? {
            val list: ArrayList<PathSegment> = arrayListOf()
            var start: Int = 0
            var end: Int = 1
            while (end < s.length) {
                end = nextStart(s, end)
                val segment = s.substring(start, end).trim { it <= ' ' }
                if (segment.isNotEmpty()) {
                    val params: FloatArray? = when (segment[0]) {
                        'Z', 'z' -> FloatArray(0)
                        else -> {
                            try {
                                // results is sized by the segment length, an upper bound on how
                                // many numbers fit. A token ends at a comma or space, which are
                                // skipped, or at a second decimal point. It also ends at a minus
                                // that is neither first nor right after e or E; in those two cases
                                // the next token starts on that character. Example: "M10-5.5.5"
                                // yields 10, -5.5 and 0.5.
                                val results = FloatArray(segment.length)
                                var count = 0
                                var startPosition: Int = 1
                                val endPosition: Int = segment.length
                                while (startPosition < endPosition) {
                                    var currentStart = startPosition
                                    var dash = false
                                    var newCommma = false
                                    // Tracks whether the previous character was an exponent marker
                                    var isExponent = false
                                    var endLoop = false
                                    while (currentStart < segment.length) {
                                        val currentCharacter = segment[currentStart]
                                        when (currentCharacter) {
                                            ',' -> {
                                                isExponent = false
                                                endLoop = true
                                            }

                                            '-' ->
                                                if (currentStart != startPosition && !isExponent) {
                                                    isExponent = false
                                                    endLoop = true
                                                    dash = true
                                                } else {
                                                    isExponent = false
                                                }

                                            '.' ->
                                                if (!newCommma) {
                                                    isExponent = false
                                                    newCommma = true
                                                } else {
                                                    isExponent = false
                                                    endLoop = true
                                                    dash = true
                                                }

                                            ' ' -> {
                                                isExponent = false
                                                endLoop = true
                                            }

                                            'E', 'e' -> isExponent = true

                                            else -> isExponent = false
                                        }

                                        if (endLoop) {
                                            break
                                        }

                                        ++currentStart
                                    }

                                    // Empty tokens, such as the space in "1, 2" right after the
                                    // comma, are skipped.
                                    if (startPosition < currentStart) {
                                        results[count++] =
                                            segment.substring(startPosition, currentStart).toFloat()
                                    }

                                    startPosition = if (dash) currentStart else currentStart + 1
                                }

                                // Trims results to the count of numbers actually parsed.
                                copyFloats(results, count)
                            } catch (e: NumberFormatException) {
                                ProtoLog.logError(TextJoiner.concat("error in parsing \"", segment, "\""), e)
                                return null
                            }
                        }
                    }

                    list.add(
                        PathSegment(
                            segment[0],
                            params,
                        ),
                    )
                }

                start = end
                ++end
            }

            // Catches a command letter that ends the string, such as the Z in "M1 Z". The loop
            // stops with start on that letter and end one past it, without having emitted it.
            if (end - start == 1 && start < s.length) {
                val r = PathSegment(s[start], floatArrayOf())
                list.add(r)
            }

            val array = list.toTypedArray()

            return array
        }

        // Advances to the next command letter; 'e' and 'E' belong to exponents
        private fun nextStart(
            s: String,
            end: Int,
        ): Int {
            var endNew = end
            while (endNew < s.length) {
                val c = s[endNew]
                val i = c.code
                // Each product is non-positive exactly when c lies in 'A'..'Z' or 'a'..'z', so any
                // ASCII letter except e and E stops the scan.
                if (((i - 90) * (i - 65) <= 0 || (i - 122) * (i - 97) <= 0) && c != 'e' && c != 'E') {
                    break
                }
                ++endNew
            }
            return endNew
        }

        // Returns -1 without the network-state permission or with null capabilities. Otherwise it
        // checks transports 3, 1 and 0 in that order and returns 9, 1 or 0 for the first one
        // present, or -1 when none is.
        @JvmStatic
        fun getTransportType(
            context: Context,
            capabilities: NetworkCapabilities?,
        ): Int {
            when {
                !hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") -> return -1
                capabilities == null -> return -1
                capabilities.hasTransport(3) -> return 9
                capabilities.hasTransport(1) -> return 1
                capabilities.hasTransport(0) -> return 0
                else -> return -1
            }
        }

        // Returns 0 unless READ_PHONE_STATE is granted or, from API 33, READ_BASIC_PHONE_STATE is.
        // Only in that case is TelephonyManager asked for the data network type.
        @JvmStatic
        fun getCellDataNetworkType(context: Context): Int {
            val tm: TelephonyManager
            return when {
                !hasPermission(context, "android.permission.READ_PHONE_STATE") &&
                        (
                                Build.VERSION.SDK_INT < 33 ||
                                        !hasPermission(
                                            context,
                                            "android.permission.READ_BASIC_PHONE_STATE",
                                        )
                                ) -> 0

                else -> {
                    tm = context.getSystemService(TelephonyManager::class.java)!!
                    tm.dataNetworkType
                }
            }
        }

        // Anything other than PERMISSION_GRANTED, including an unknown permission name, yields
        // false.
        @JvmStatic
        fun hasPermission(
            context: Context,
            permission: String,
        ): Boolean {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        // A bitmap drawable is painted straight from its bitmap; every other drawable is wrapped
        // so its own drawing is used.
        @JvmStatic
        fun toPainter(drawable: Drawable): ImagePainter =
            when (drawable) {
                is BitmapDrawable -> BitmapImagePainter(drawable.bitmap)
                else -> DrawableImagePainter(drawable)
            }

        // Returns -1 without the network-state permission or when no network is active. Otherwise
        // it returns the ordinal of the active network's NetworkInfo.DetailedState, so callers
        // depend on that enum's order.
        @JvmStatic
        fun getDetailedStateOrdinal(context: Context): Int {
            val cm: ConnectivityManager
            val activeNetworkInfo: NetworkInfo?
            return when {
                !hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") -> -1
                else -> {
                    cm = context.getSystemService(ConnectivityManager::class.java)!!
                    activeNetworkInfo = cm.activeNetworkInfo
                    when (activeNetworkInfo) {
                        null -> -1
                        else -> activeNetworkInfo.detailedState.ordinal
                    }
                }
            }
        }

        // Treats a colour as light when its relative luminance Y, computed from linearized sRGB
        // channels, exceeds 0.5. Only a value of exactly Color.TRANSPARENT short-circuits to
        // false; any other alpha is ignored. The XYZ result is also written to the per-thread
        // array in ColorMath.xyzCache, which is created on first use. Examples: white gives Y =
        // 100, so true; grey 128 linearizes to about 0.216 per channel, giving Y about 21.6, so
        // false.
        @JvmStatic
        fun isLightColor(i: Int): Boolean {
            if (i != Color.TRANSPARENT) {
                val xyzThreadLocal = ColorMath.xyzCache
                var doubleArray = xyzThreadLocal.get()
                if (doubleArray == null) {
                    doubleArray = DoubleArray(3)
                    xyzThreadLocal.set(doubleArray)
                }
                val r = Color.red(i)
                val g = Color.green(i)
                val b = Color.blue(i)
                if (doubleArray.size != 3) {
                    Checks.throwIllegalArgument(
                        "outXyz must have a length of 3."
                    )
                    return false
                } else {
                    // Channels below 0.04045 use the linear segment of the sRGB curve; the rest
                    // use the 2.4-power segment.
                    var channel: Double = r.toDouble() / 255.0
                    val rd =
                        if (channel < 0.04045) {
                            channel / 12.92
                        } else {
                            Math.pow((channel + 0.055) / 1.055, 2.4)
                        }

                    channel = g.toDouble() / 255.0
                    val gd =
                        if (channel < 0.04045) {
                            channel / 12.92
                        } else {
                            Math.pow((channel + 0.055) / 1.055, 2.4)
                        }

                    channel = b.toDouble() / 255.0
                    val bd =
                        if (channel < 0.04045) {
                            channel / 12.92
                        } else {
                            Math.pow((channel + 0.055) / 1.055, 2.4)
                        }

                    doubleArray[0] = (rd * 0.4124 + gd * 0.3576 + bd * 0.1805) * 100.0

                    val y = (rd * 0.2126 + gd * 0.7152 + bd * 0.0722) * 100.0
                    doubleArray[1] = y

                    doubleArray[2] = (rd * 0.0193 + gd * 0.1192 + bd * 0.9505) * 100.0

                    return y / 100.0 > 0.5
                }
            } else {
                return false
            }
        }

        // Chooses the path by API level: helpers for 35 and up and for 30 and up, otherwise the
        // decorView systemUiVisibility flags. On that last path, enabled clears the 0x700 bits and
        // false sets them, leaving all other bits untouched.
        @JvmStatic
        fun setLightSystemBars(
            window: Window,
            enabled: Boolean,
        ) {
            if (Build.VERSION.SDK_INT >= 35) {
                WindowCompatHelper.applyApi35(
                    window,
                    enabled,
                )
            } else if (Build.VERSION.SDK_INT >= 30) {
                WindowCompatHelper.applyApi30(
                    window,
                    enabled,
                )
            } else {
                val decorView: View = window.decorView
                val flags: Int = decorView.systemUiVisibility
                val newFlags =
                    when {
                        enabled -> flags and 0x700.inv()
                        else -> flags or 0x700
                    }
                decorView.systemUiVisibility = newFlags
            }
        }

        // Returns a read-only snapshot, so later changes to map are not seen. Zero entries give
        // the shared EmptyMapObject.instance, and one entry gives a singleton map. More entries
        // are copied into a LinkedHashMap, which keeps the source's iteration order.
        @JvmStatic
        fun copyAsImmutableMap(map: Map<*, *>): Map<*, *> {
            return when (map.size) {
                0 -> EmptyMapObject.instance
                1 -> {
                    val entry = ListUtil.firstOf(map.entries) as Map.Entry<*, *>
                    Collections.singletonMap(entry.key, entry.value)
                }

                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }

        // List counterpart of copyAsImmutableMap: the shared empty instance, a singleton, or an
        // unmodifiable ArrayList copy in the same order.
        @JvmStatic
        fun copyAsImmutableList(list: List<*>): List<*> {
            return when (list.size) {
                0 -> EmptyListObject.instance
                1 ->
                    Collections.singletonList(ListUtil.firstElement(list))

                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        // Retries swapping v1 for v2 as long as the field still holds v1 by identity, and returns
        // true once a swap succeeds. It returns false as soon as another value is seen, so a
        // concurrent change is reported rather than overwritten.
        @JvmStatic
        fun casWithRetry(
            fieldUpdater: AtomicReferenceFieldUpdater<UpdatableHolder, Any?>,
            holder: UpdatableHolder,
            v1: Any?,
            v2: Any?,
        ): Boolean {
            do {
                if (fieldUpdater.compareAndSet(holder, v1, v2)) {
                    return true
                }
            } while (fieldUpdater.get(holder) === v1 || fieldUpdater.get(holder) === v1)
            return false
        }

        // Returns true only when uid owns the named package and that package's signatures pass
        // SignatureChecker.isGoogleSigned with false. Passing with true also counts, but only if
        // TrustedSignatures.honorsTestKeys accepts checker.trusted. A missing package or a null
        // PackageInfo gives false.
        @JvmStatic
        fun isGoogleSignedPackage(
            context: Context,
            uid: Int,
        ): Boolean {
            if (isPackageOwnedByUid(uid, context, "com.google.android.gms")) {
                val packageManager: PackageManager = context.packageManager
                val packageInfo: PackageInfo? =
                    try {
                        packageManager.getPackageInfo(
                            "com.google.android.gms",
                            PackageManager.GET_SIGNATURES,
                        )
                    } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                        Log.isLoggable("UidVerifier", 3)
                        return false
                    }
                val checker = SignatureChecker.getInstance(context)
                if (packageInfo != null) {
                    if (!SignatureChecker.isGoogleSigned(packageInfo, false)) {
                        if (!SignatureChecker.isGoogleSigned(packageInfo, true)) {
                            return false
                        }
                        if (!TrustedSignatures.honorsTestKeys(checker.trusted)) {
                            Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.")
                            return false
                        }
                    }
                    return true
                }
                return false
            }
            return false
        }

        // AppOpsManager.checkPackage throws SecurityException when packageName does not belong to
        // uid, and that becomes false. A null app-ops service raises NullPointerException instead,
        // which is not caught here.
        @JvmStatic
        fun isPackageOwnedByUid(
            uid: Int,
            context: Context,
            packageName: String,
        ): Boolean {
            val wrapper = ContextProvider2.forContext(context)
            try {
                val appOps: AppOpsManager =
                    (wrapper.context as Context)
                        .getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
                        ?: throw NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null")
                appOps.checkPackage(uid, packageName)
                return true
            } catch (e: SecurityException) {
                return false
            }
        }

        // Maps and filters list through the two MappingFunction steps and joins the results with
        // commas. The joined string goes to StringUtils.take with 100, and the result is stored
        // under "product_ids" only when it is non-empty. An empty list therefore leaves the bundle
        // unchanged.
        @JvmStatic
        fun putProductIds(
            bundle: Bundle,
            list: ArrayList<*>,
        ) {
            val source = IterableSequence(1, list)
            val mapper = MappingFunction(20)
            val mapped = MappingSequence(source, mapper)
            val filter = MappingFunction(21)
            val collected = FlowUtils.collect(FilterSequence(mapped, true, filter))
            val key =
                StringUtils.take(
                    100,
                    FlowUtils.joinToString(
                        IterableSequence(6, collected),
                        ",",
                        null,
                        62,
                    ),
                )
            if (key.isNotEmpty()) {
                bundle.putString("product_ids", key)
            }
        }

        // Calls the constructor, so each call returns a new Integer object, distinct by identity
        // even for equal values.
        @JvmStatic
        fun boxInteger(i: Int): java.lang.Integer {
            return java.lang.Integer(i)
        }

        // Stores nothing when value is null or empty after trimming. Otherwise it writes the
        // trimmed text after passing it through StringUtils.take with 100.
        @JvmStatic
        fun putTrimmedString(
            key: String,
            value: String?,
            bundle: Bundle,
        ) {
            value?.let { StringUtils.trim(it).toString() }.takeIf { !it.isNullOrEmpty() }?.also { s ->
                bundle.putString(key, StringUtils.take(100, s))
            }
        }

        // Optional strings go through putTrimmedString, so absent or blank ones are left out.
        // price_micros is always written, with negative values replaced by 0. discount_percent is
        // written only when given, after MathUtils.clamp with bounds 0 and 100.
        @JvmStatic
        fun putPurchaseDetails(
            bundle: Bundle,
            productId: String?,
            basePlanId: String?,
            offerId: String?,
            priceMicros: Long,
            currencyCode: String?,
            discountPercent: Int?,
        ) {
            putTrimmedString(
                "product_id",
                productId,
                bundle,
            )
            putTrimmedString(
                "base_plan_id",
                basePlanId,
                bundle,
            )
            putTrimmedString(
                "offer_id",
                offerId,
                bundle,
            )
            bundle.putLong(
                "price_micros",
                if (priceMicros < 0L) 0L else priceMicros,
            )
            putTrimmedString(
                "currency",
                currencyCode,
                bundle,
            )
            if (discountPercent != null) {
                bundle.putInt(
                    "discount_percent",
                    MathUtils.clamp(
                        discountPercent,
                        0,
                        100,
                    ),
                )
            }
        }
    }
}
