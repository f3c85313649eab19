// Stand-in for Google Play services' app set ID API, which no served library has: only the members this app calls.
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

/**
 * Gives the app set ID asynchronously.
 */
public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}
