// Stand-in for Firebase Crashlytics' report model, which no served library has: only the members this app calls.
package com.google.firebase.crashlytics.internal.model;

import java.util.Objects;

/**
 * Value class of a binary image: equal when every field is equal.
 */
public final class AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage
        extends CrashlyticsReport.Session.Event.Application.Execution.BinaryImage {
    private final long baseAddress;
    private final long size;
    private final String name;
    private final String uuid;
    private final String arch;

    /** name is required; uuid and arch may be null. */
    public AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(
            long baseAddress, long size, String name, String uuid, String arch) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = Objects.requireNonNull(name, "Null name");
        this.uuid = uuid;
        this.arch = arch;
    }

    @Override
    public long getBaseAddress() {
        return baseAddress;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Only this concrete class can be equal here, and arch counts too, whereas AutoValue's
        // equals accepts any BinaryImage and compares only its properties.
        if (!(o instanceof AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage)) {
            return false;
        }
        AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage that =
                (AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage) o;
        return baseAddress == that.baseAddress && size == that.size && name.equals(that.name)
                && Objects.equals(uuid, that.uuid) && Objects.equals(arch, that.arch);
    }

    @Override
    public int hashCode() {
        // These hashes differ from the ones AutoValue's multiply-and-xor scheme produces.
        return Objects.hash(baseAddress, size, name, uuid, arch);
    }

    @Override
    public String toString() {
        return "BinaryImage{baseAddress=" + baseAddress + ", size=" + size + ", name=" + name
                + ", uuid=" + uuid + ", arch=" + arch + "}";
    }
}
