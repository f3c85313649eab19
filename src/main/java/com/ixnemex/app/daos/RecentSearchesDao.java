/*
 * Declares Room access to recent searches: an insert that replaces any conflicting row, and a
 * lookup by type that returns rows with the highest id first.
 */
package com.ixnemex.app.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixnemex.app.dto.RecentSearches;

import java.util.List;

@Dao
public interface RecentSearchesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentSearches recentSearches);

    @Query("SELECT * from recentsearches where `type` = :type ORDER BY id DESC")
    List<RecentSearches> getAllRecentSearches(long type);
}
