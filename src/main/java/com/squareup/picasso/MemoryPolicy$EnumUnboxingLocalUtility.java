/*
 * Parses one JSON object into a crash report binary image, and also hosts an unrelated static bit
 * test. parse accepts fields in any order. It keeps baseAddress, size, name and uuid and skips
 * unknown keys. After the closing brace it builds the record only if the three required fields
 * were seen; otherwise it throws, naming the missing ones.
 */
package com.squareup.picasso;

import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import java.io.IOException;
import java.util.Objects;

public final class MemoryPolicy$EnumUnboxingLocalUtility implements CrashlyticsReportJsonTransform.ObjectParser<CrashlyticsReport.Session.Event.Application.Execution.BinaryImage> {
    /**
     * The parser holds no state, so one shared instance serves every call.
     */
    public static final MemoryPolicy$EnumUnboxingLocalUtility INSTANCE = new MemoryPolicy$EnumUnboxingLocalUtility();

    @Override // com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform.ObjectParser
    public CrashlyticsReport.Session.Event.Application.Execution.BinaryImage parse(JsonReader jsonReader) throws IOException {
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        jsonReader.beginObject();
        // If a key appears twice, the later value overwrites the earlier one.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            // 65535 is the char maximum and matches no branch below, so it stands for an
            // unrecognised key.
            char c = 65535;
            // A hash match alone is not trusted, and equals confirms the key. A key that fails
            // both checks leaves c unchanged.
            switch (nextName.hashCode()) {
                case 3601339:
                    if (nextName.equals("uuid")) {
                        c = 0;
                        break;
                    }
                    break;
                case 3373707:
                    if (nextName.equals("name")) {
                        c = 1;
                        break;
                    }
                    break;
                case 3530753:
                    if (nextName.equals("size")) {
                        c = 2;
                        break;
                    }
                    break;
                case 1153765347:
                    if (nextName.equals("baseAddress")) {
                        c = 3;
                        break;
                    }
                    break;
            }
            if (c == 0) {
                String nextString = jsonReader.nextString();
                // The uuid is stored as the decoded bytes read as UTF-8.
                byte[] decode = Base64.decode(nextString, Base64.NO_WRAP);
                uuid = new String(decode, CrashlyticsReport.UTF_8);
            } else if (c == 1) {
                name = jsonReader.nextString();
                Objects.requireNonNull(name, "Null name");
            } else if (c == 2) {
                size = Long.valueOf(jsonReader.nextLong());
            } else if (c != 3) {
                jsonReader.skipValue();
            } else {
                baseAddress = Long.valueOf(jsonReader.nextLong());
            }
        }
        jsonReader.endObject();
        // Each missing name is appended with a leading space. For example, if only size was
        // present, the message becomes "Missing required properties: baseAddress name".
        String missing = "";
        if (baseAddress == null) {
            missing = missing + " baseAddress";
        }
        if (size == null) {
            missing = missing + " size";
        }
        if (name == null) {
            missing = missing + " name";
        }
        if (missing.isEmpty()) {
            // uuid is optional and may still be null here. The last constructor argument is always
            // null from this parser.
            return new AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(baseAddress.longValue(), size.longValue(), name, uuid, null);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * Tests bit 0 only. For example, 2 gives true and 3 gives false.
     */
    public static boolean _shouldReadFromMemoryCache(int i) {
        return (i & 1) == 0;
    }
}
