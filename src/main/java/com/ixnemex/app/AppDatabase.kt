/*
 * A Room database base class that exposes the airline DAO and the recent-searches DAO through
 * abstract accessors.
 */
package com.ixnemex.app

import androidx.room.RoomDatabase
import com.ixnemex.app.daos.AirlineDao
import com.ixnemex.app.daos.RecentSearchesDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun airlineDao(): AirlineDao
    abstract fun recentSearchesDao(): RecentSearchesDao
}
