/*
 * Feeds Crashlytics binary-image JSON through the parser on
 * `MemoryPolicy$EnumUnboxingLocalUtility.INSTANCE`. It checks field mapping, the decoding of the
 * Base64 uuid, that unknown keys are skipped, and that all missing required fields are reported
 * together. It also checks that class's bit-0 test for reading the memory cache.
 */
package com.ixnemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.squareup.picasso.MemoryPolicy$EnumUnboxingLocalUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BinaryImageParserTest {
    @Test
    public void aCompleteBinaryImageParsesAndUnknownKeysAreSkipped() throws IOException {
        // The uuid travels as Base64 of its text. The parser decodes it back to a UTF-8 string, so
        // the assert compares against the plain text.
        String uuid = Base64.encodeToString("5f2c-1a9b".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        CrashlyticsReport.Session.Event.Application.Execution.BinaryImage image = parse(
                "{\"baseAddress\":4096,\"size\":2048,\"name\":\"libflights.so\",\"arch\":\"arm64\",\"uuid\":\"" + uuid + "\"}");
        assertEquals(4096L, image.getBaseAddress());
        assertEquals(2048L, image.getSize());
        assertEquals("libflights.so", image.getName());
        assertEquals("5f2c-1a9b", image.getUuid());

        // uuid is optional: when it is absent, getUuid is null and no exception is thrown.
        assertNull(parse("{\"baseAddress\":0,\"size\":1,\"name\":\"a\"}").getUuid());
    }

    @Test
    public void everyMissingRequiredFieldIsNamedInOneException() {
        // All fields are checked before throwing. The missing names appear in the order
        // baseAddress, size, name, each preceded by a space.
        assertEquals("Missing required properties: size name",
                assertThrows(IllegalStateException.class, () -> parse("{\"baseAddress\":1}")).getMessage());
        // A uuid alone satisfies none of the three required fields, so all of them are named.
        assertEquals("Missing required properties: baseAddress size name",
                assertThrows(IllegalStateException.class, () -> parse("{\"uuid\":\"\"}")).getMessage());
    }

    @Test
    public void onlyPoliciesWithoutBitZeroReadTheMemoryCache() {
        // The policy is a bit set, and bit 0 set means skip the cache: 0 and 2 read from it, while
        // 1 and 3 do not.
        assertTrue(MemoryPolicy$EnumUnboxingLocalUtility._shouldReadFromMemoryCache(0));
        assertFalse(MemoryPolicy$EnumUnboxingLocalUtility._shouldReadFromMemoryCache(1));
        assertTrue(MemoryPolicy$EnumUnboxingLocalUtility._shouldReadFromMemoryCache(2));
        assertFalse(MemoryPolicy$EnumUnboxingLocalUtility._shouldReadFromMemoryCache(3));
    }

    private static CrashlyticsReport.Session.Event.Application.Execution.BinaryImage parse(String json) throws IOException {
        // The parser consumes a single JSON object from the reader and builds the image from it.
        return MemoryPolicy$EnumUnboxingLocalUtility.INSTANCE.parse(new JsonReader(new StringReader(json)));
    }
}
