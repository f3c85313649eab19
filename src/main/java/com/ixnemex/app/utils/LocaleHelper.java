/*
 * Stores the app's chosen language in default shared preferences and applies it to the
 * process-wide default locale and to a context's resources. `getLanguage` falls back to the
 * current default locale's language when nothing is stored. `setLocale` both updates the given
 * context's resources in place and returns a new context built for that language.
 */
package com.ixnemex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    public static String getLanguage(Context context) {
        String defaultLanguage = Locale.getDefault().getLanguage();
        // The fallback reflects `Locale.setDefault`, so after any `setLocale` call it is the last
        // applied language.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", defaultLanguage);
    }


    public static Context setLocale(Context context, String language) {
        // apply() writes asynchronously, but the in-memory preferences update at once, so an
        // immediate getLanguage sees the new value.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
        // English-rule lowercasing keeps codes such as "AR" becoming "ar" regardless of the
        // current default locale.
        String lowerLanguage = language.toLowerCase(Locale.ENGLISH);
        final Locale  locale = new Locale(lowerLanguage);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The returned context carries the new configuration; updateConfiguration also changes the
        // original context's resources, so callers that ignore the return value still get
        // localised resources.
        Context localizedContext = context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return localizedContext;
    }

}
