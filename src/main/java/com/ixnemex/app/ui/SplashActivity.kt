/*
 * Shows a full-screen splash layout for three seconds, then opens MainActivity and finishes
 * itself; meanwhile it saves the device's ANDROID_ID to preferences under "androidDeviceID".
 */
package com.ixnemex.app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ixnemex.app.R
import com.ixnemex.app.utils.PreferencesManager

@SuppressLint("CustomSplashScreen")
class SplashActivity :AppCompatActivity() {
    lateinit var mPreferencesManager: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The delayed task is posted before the preference write, but it runs on the same main
        // thread after onCreate returns, and commit() writes synchronously, so the ID is saved
        // first.
        Handler().postDelayed({
            run {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }, 3000)
        mPreferencesManager = PreferencesManager.instance(this)
        val androidDeviceID =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        mPreferencesManager.mEditor.putString("androidDeviceID", androidDeviceID).commit()
    }
}
