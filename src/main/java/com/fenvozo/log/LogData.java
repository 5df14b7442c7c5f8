/*
 * One row of the log table: an auto-numbered id and the envelope text.
 */
package com.fenvozo.log;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One queued log envelope, stored encrypted until it is sent.
 */
@Entity(tableName = "log")
public class LogData {
    /**
     * Stays 0 until insert; Room treats 0 as unset and assigns the next id, so ids follow insert
     * order.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @NonNull
    public String data;

    public LogData(@NonNull String data) {
        this.data = data;
    }
}
