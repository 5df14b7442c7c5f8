/*
 * Room access to the log queue: count the rows, read the oldest batch, insert one envelope, and
 * delete a list.
 */
package com.fenvozo.log;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LogDao {
    @Query("SELECT COUNT(*) FROM log")
    int getCount();

    /** The oldest logs first, at most limit of them. */
    @Query("SELECT * FROM log ORDER BY id LIMIT :limit")
    List<LogData> getLogs(int limit);

    @Insert
    void insert(LogData log);

    /**
     * Room matches rows by primary key, so the LogData objects returned by getLogs delete exactly
     * those rows.
     */
    @Delete
    void delete(List<LogData> logs);
}
