/*
 * Turns the domain code saved in preferences into the base URL text held in a string resource.
 */
package com.ixnemex.app.utils;

import android.content.Context;

import com.ixnemex.app.R;

import java.util.Objects;

public class APIUtils {
    /**
     * A domain code that matches no case, such as "FR", falls through to the same resource as
     * "MA". A stored null makes requireNonNull throw NullPointerException before any lookup, so a
     * domain must already be saved before this is called.
     */
    public static String getBaseUrl(Context mContext) {

        String domain = PreferencesManager.instance(mContext).getDomain();

        // The switch on a String is case-sensitive, so "ae" takes the default branch and not the
        // "AE" one. Each case only picks the resource; the returned text is whatever that resource
        // holds.
        switch (Objects.requireNonNull(domain)) {
            case "DZ":
                domain = mContext.getString(R.string.dz);
                break;
            case "BH":
                domain = mContext.getString(R.string.bh);
                break;
            case "EG":
                domain = mContext.getString(R.string.eg);
                break;
            case "JO":
                domain = mContext.getString(R.string.jo);
                break;
            case "OM":
                domain = mContext.getString(R.string.om);
                break;
            case "QA":
                domain = mContext.getString(R.string.qa);
                break;
            case "SA":
                domain = mContext.getString(R.string.sa);
                break;
            case "AE":
                domain = mContext.getString(R.string.ae);
                break;
            case "TN":
                domain = mContext.getString(R.string.tn);
                break;
            case "COM":
                domain = mContext.getString(R.string.com);
                break;
            case "MA":
                domain = mContext.getString(R.string.ma);
                break;
            default:
                domain = mContext.getString(R.string.ma);
                break;
        }
        return domain;
    }
}
