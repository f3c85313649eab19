// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

/**
 * Token that flag readers touch before reading; it carries no state.
 */
public final class zzdt {
}
