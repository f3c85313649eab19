/*
 * Declares Room access to the airlines table: a bulk insert that replaces any conflicting rows,
 * and a read that returns every row.
 */
package com.ixnemex.app.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixnemex.app.dto.Airlines;

import java.util.List;

@Dao
public interface AirlineDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Airlines> airlines);

    @Query("SELECT * from airlines")
    List<Airlines> getAll();
}
