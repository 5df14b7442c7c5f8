/*
 * A Room database holding the log table, created once per process on first request and reused
 * after that.
 */
package com.fenvozo.log;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The queue of log envelopes waiting to be sent.
 */
@Database(entities = {LogData.class}, version = 1, exportSchema = false)
public abstract class LogRoomDatabase extends RoomDatabase {
    // volatile makes a fully built instance visible to the first, unsynchronized check.
    private static volatile LogRoomDatabase instance;

    public abstract LogDao logDao();

    public static LogRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LogRoomDatabase.class) {
                if (instance == null) {
                    // Built from the application context, so the singleton keeps no activity
                    // alive; version 1 has no migrations.
                    instance = Room.databaseBuilder(context.getApplicationContext(), LogRoomDatabase.class, "com.fenvozo.log.db").build();
                }
            }
        }
        return instance;
    }
}
