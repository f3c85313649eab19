/*
 * Implements zzdq by returning an Int read through zznf, while the companion holds a shared
 * instance and static helpers for array iteration, Unix seconds, UTC ISO-8601 formatting and
 * millisecond/second conversions.
 */
package kotlin.jvm.internal

import com.google.android.gms.internal.measurement.zznf
import com.google.android.gms.measurement.internal.zzdq
import com.google.android.gms.measurement.internal.zzdu
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class ArrayIteratorKt : zzdq {
    override fun zza(): Any {
        zzdu.zza
        return zznf.zza.zza().zzg().toInt()
    }

    companion object {
        @JvmField
        val zza = ArrayIteratorKt()

        @JvmStatic
        fun <T> iterator(array: Array<T>): Iterator<T> = array.asList().iterator()

        @JvmStatic
        fun currentTimeSeconds(): Long {
            // Integer division truncates, so 1999 ms gives 1.
            return System.currentTimeMillis() / 1000L
        }

        @JvmStatic
        fun formatDateIso8601(date: Date): String {
            val fmt: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            // The UTC zone matches the literal 'Z' appended by the pattern.
            fmt.timeZone = TimeZone.getTimeZone("UTC")
            return fmt.format(date)
        }

        // Elapsed seconds, rounded to four decimal places.
        @JvmStatic
        fun timeSecondsDecimalSinceTimeMillis(t: Long): Double {
            // Example: 1234 ms elapsed gives 1.234, then ×10000, rounded, ÷10000 stays 1.234.
            return Math.round(millisToSecondsDecimal(System.currentTimeMillis() - t) * 10000.0) / 10000.0
        }

        @JvmStatic
        fun millisToSecondsDecimal(ms: Long): Double {
            return ms / 1000.0
        }

        @JvmStatic
        fun secondsDecimalToMillis(s: Double): Long {
            // Rounds to the nearest millisecond: 2.5004 s gives 2500.4, then 2500.
            return Math.round(s * 1000.0)
        }
    }
}
