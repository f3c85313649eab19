// Stand-in for Google Play services' measurement internals, which no served library has: only the members this app calls.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.util.Log;

/**
 * Logs measurement events locally; nothing is uploaded.
 */
public final class zzic {
    public void zzG(String origin, String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: origin=").append(origin)
                .append(", name=").append(name).append(", params={");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.v("FA", text.append('}').toString());
    }
}
