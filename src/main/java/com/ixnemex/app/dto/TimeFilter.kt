/*
 * Four independent time-of-day flags, compared and hashed by value.
 */
package com.ixnemex.app.dto

data class TimeFilter(var isEarly:Boolean,var isMorning:Boolean,var isMidday:Boolean,var isNight:Boolean)
