// Stand-in for Google Play services' app set ID API, which no served library has: only the members this app calls.
package com.google.android.gms.appset;

/**
 * An app set ID and its scope (1 for the app, 2 for the developer's apps).
 */
public class AppSetIdInfo {
    public static final int SCOPE_APP = 1;
    public static final int SCOPE_DEVELOPER = 2;

    private final String id;
    private final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
