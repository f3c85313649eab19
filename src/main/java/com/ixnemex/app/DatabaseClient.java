/*
 * Lazily builds one Room database named "FlightsSrp" on the first getInstance call and returns
 * that same holder on every later call.
 */
package com.ixnemex.app;

import android.content.Context;

public class DatabaseClient {


        public AppDatabase appDatabase;
        public static DatabaseClient mInstance;


        public DatabaseClient(Context mCtx){


            appDatabase = androidx.room.Room.databaseBuilder(mCtx, AppDatabase.class, "FlightsSrp").build();
        }

        public static  synchronized DatabaseClient getInstance(Context mCtx){
            if (mInstance == null){
                mInstance = new DatabaseClient(mCtx);
            }
            return mInstance;

        }

    }
