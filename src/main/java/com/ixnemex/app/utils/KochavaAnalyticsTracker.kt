/*
 * Declares a tracker class that only stores the given Android context.
 */
package com.ixnemex.app.utils

import android.content.Context

class KochavaAnalyticsTracker(val context: Context)
