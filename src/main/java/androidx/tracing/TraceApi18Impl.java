/*
 * Offers static helpers with no shared state: an argument check, Android log wrappers that prefix
 * tags with "TransportRuntime.", an HTTP method test, and a call wrapper that retries under a
 * cleared Binder identity. The zza singleton serves zzdq by returning zznf.zza.zza().zzE().
 */
package androidx.tracing;

import android.os.Binder;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzhd;
import com.google.android.gms.internal.measurement.zznf;
import com.google.android.gms.measurement.internal.zzdq;
import com.google.android.gms.measurement.internal.zzdt;
import com.google.android.gms.measurement.internal.zzdu;

import kotlin.jvm.internal.Intrinsics;

public class TraceApi18Impl implements zzdq {
    public static final TraceApi18Impl zza = new TraceApi18Impl();

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void d(String tag, String format, Object arg) {
        // Java prefers this fixed-arity overload over the varargs one whenever exactly one
        // argument follows the format.
        Log.d(getTag(tag), String.format(format, arg));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(getTag(tag), message, throwable);
    }

    public static String getTag(String tag) {
        return "TransportRuntime." + tag;
    }

    public static void i(String tag, String message) {
        Log.i(getTag(tag), message);
    }

    public static final boolean permitsRequestBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        // The match is case-sensitive: only exactly "GET" and "HEAD" return false, so "get"
        // returns true. A null method throws from the null check.
        return !(Intrinsics.areEqual(method, "GET") || Intrinsics.areEqual(method, "HEAD"));
    }

    @Override
    public Object zza() {
        zzdt ignored = zzdu.zza;
        return zznf.zza.zza().zzE();
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(getTag(tag), String.format(format, args));
    }

    // Retries the call with the caller's identity cleared if it is refused.
    public static Object zza(zzhd supplier) {
        try {
            return supplier.zza();
        } catch (SecurityException unused) {
            // The first refusal is swallowed. A SecurityException from the retry propagates, and
            // the finally block restores the identity either way.
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                return supplier.zza();
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
    }
}
