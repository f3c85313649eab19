/*
 * Calls helper functions on ArrayIteratorKt and TraceApi18Impl directly with chosen inputs and
 * checks the exact results. The inputs cover rounding boundaries, the time zone used for
 * formatting, empty input, the case of HTTP method names, and how many times a refused call is
 * retried. Each test is self-contained, and the one that changes the default time zone restores it
 * before returning.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.tracing.TraceApi18Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.ArrayIteratorKt;

@RunWith(RobolectricTestRunner.class)
public class TimeAndTraceHelpersTest {
    @Test
    public void timeHelpersConvertAsTheirCommentsSay() {
        // The result must lie between whole-second readings taken before and after the call, so
        // currentTimeSeconds must count the same seconds as System.currentTimeMillis() / 1000.
        long before = System.currentTimeMillis() / 1000L;
        long seconds = ArrayIteratorKt.currentTimeSeconds();
        assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000L);

        // 1500 ms converts to exactly 1.5, so no tolerance is allowed.
        assertEquals(1.5, ArrayIteratorKt.millisToSecondsDecimal(1500), 0.0);
        // 0.0006 s is 0.6 ms and must give 1, while 0.0004 s must give 0, so the conversion rounds
        // to the nearest millisecond rather than truncating.
        assertEquals(1L, ArrayIteratorKt.secondsDecimalToMillis(0.0006));
        assertEquals(0L, ArrayIteratorKt.secondsDecimalToMillis(0.0004));

        // The start time is 1500 ms ago, and the upper bound of 60 s only allows for a slow run.
        double elapsed = ArrayIteratorKt.timeSecondsDecimalSinceTimeMillis(System.currentTimeMillis() - 1500);
        assertTrue(elapsed >= 1.5 && elapsed < 60);
        // The result must already be rounded to four decimals: rounding it again to 0.0001 leaves
        // it unchanged, e.g. 1.5003 stays 1.5003.
        assertEquals(elapsed, Math.round(elapsed * 10000.0) / 10000.0, 0.0);

        // UTC whatever the device zone, so the literal Z is true.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Asia/Dubai is UTC+4 with no daylight saving, so a formatter that used the default
            // zone would print 04:00:01.500 and fail the check.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Dubai"));
            assertEquals("1970-01-01T00:00:01.500Z", ArrayIteratorKt.formatDateIso8601(new Date(1500)));
        } finally {
            // Restored in finally, so a failed assertion does not leave the zone changed for later
            // tests in the same JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void arrayIteratorWalksTheArrayInOrder() {
        // Two distinct values show the order, and the empty array shows that hasNext is false from
        // the start.
        Iterator<String> it = ArrayIteratorKt.iterator(new String[]{"DXB", "CAI"});
        assertEquals("DXB", it.next());
        assertEquals("CAI", it.next());
        assertFalse(it.hasNext());
        assertFalse(ArrayIteratorKt.iterator(new String[0]).hasNext());
    }

    @Test
    public void traceHelpersCheckArgumentsMethodsAndRetryARefusedCall() {
        // A true condition must return without using the message.
        TraceApi18Impl.checkArgument(true, "unused");
        assertEquals("bad size", assertThrows(IllegalArgumentException.class,
                () -> TraceApi18Impl.checkArgument(false, "bad size")).getMessage());

        // GET and HEAD are refused only in that exact spelling. "get" is accepted, so the check is
        // case-sensitive.
        assertFalse(TraceApi18Impl.permitsRequestBody("GET"));
        assertFalse(TraceApi18Impl.permitsRequestBody("HEAD"));
        assertTrue(TraceApi18Impl.permitsRequestBody("get"));
        assertTrue(TraceApi18Impl.permitsRequestBody("POST"));

        // Refused once: retried (with the caller's identity cleared) and the retry's value returned.
        AtomicInteger calls = new AtomicInteger();
        // The supplier throws on its first call only, and calls counts every invocation to show
        // that exactly one retry happens.
        assertEquals("value", TraceApi18Impl.zza(() -> {
            if (calls.incrementAndGet() == 1) {
                throw new SecurityException("refused");
            }
            return "value";
        }));
        assertEquals(2, calls.get());

        // Refused twice: the second refusal reaches the caller.
        calls.set(0);
        // Every call throws here, and the count of 2 shows there is no third attempt.
        assertThrows(SecurityException.class, () -> TraceApi18Impl.zza(() -> {
            calls.incrementAndGet();
            throw new SecurityException("refused");
        }));
        assertEquals(2, calls.get());
    }
}
