// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.internal.measurement;

/**
 * A value read that may be refused with a SecurityException.
 */
public interface zzhd {
    Object zza();
}
