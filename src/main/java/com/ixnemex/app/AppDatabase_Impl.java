/*
 * Implements AppDatabase with Room over two tables, Airlines and RecentSearches. createOpenHelper
 * wires in a delegate that creates, drops and validates both tables against the expected column
 * layout at schema version 3. Its onOpen hands the opened database to the invalidation tracker.
 * The two DAO accessors lazily build one instance each under the database's own lock, and
 * clearAllTables empties both tables in one transaction off the main thread.
 */
package com.ixnemex.app;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixnemex.app.daos.AirlineDao;
import com.ixnemex.app.daos.AirlineDao_Impl;
import com.ixnemex.app.daos.RecentSearchesDao;
import com.ixnemex.app.daos.RecentSearchesDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile lets the unlocked null check in airlineDao see a DAO published by another thread
     * fully built; without it, double-checked locking could expose a half-constructed instance.
     */
    public volatile AirlineDao _airlineDao;
    public volatile RecentSearchesDao _recentSearchesDao;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so only Airlines and
        // RecentSearches are watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Airlines", "RecentSearches");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 3 given to the delegate is the schema version. RoomOpenHelper compares the identity
        // hash passed below with the one stored in an existing database to detect a schema change.
        RoomOpenHelper helper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3) {
            // The tables as onValidateSchema below expects them.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets this run on a file that already holds the table without
                // failing; airlineCode is the sole primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Airlines` (`airlineCode` TEXT NOT NULL, `airlineImage` TEXT, `airlineName` TEXT, `airlineNameAlt1` TEXT, `airlineNameArb` TEXT, `airlineNameArbAlt1` TEXT, `airlineNameImage` TEXT, `airlineNameImageAr` TEXT, `createdBy` TEXT, `createdOn` TEXT, `updatedBy` TEXT, `updatedOn` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`airlineCode`))");
                // id is a non-null text primary key, and price, timestamp, validity and the three
                // passenger counts are non-null numbers; every other column may hold null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearches` (`journeyType` TEXT, `depdate` TEXT, `retDate` TEXT, `fromAirport` TEXT, `fromAirportAr` TEXT, `toAirport` TEXT, `toAirportAr` TEXT, `price` REAL NOT NULL, `currency` TEXT, `currency_ar` TEXT, `classType` TEXT, `timestamp` INTEGER NOT NULL, `fromCity` TEXT, `toCity` TEXT, `fromCountry` TEXT, `toCountry` TEXT, `fromCityAR` TEXT, `toCityAR` TEXT, `fromCountryAR` TEXT, `toCountryAR` TEXT, `adultNumber` INTEGER NOT NULL, `childNumber` INTEGER NOT NULL, `infantNumber` INTEGER NOT NULL, `id` TEXT NOT NULL, `validity` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this for a destructive rebuild; IF EXISTS keeps a missing table from
                // failing the drop.
                _db.execSQL("DROP TABLE IF EXISTS `Airlines`");
                _db.execSQL("DROP TABLE IF EXISTS `RecentSearches`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the opened database on RoomDatabase, then lets the invalidation tracker
                // set up its bookkeeping on that same connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are the name, SQL type, not-null flag, primary-key position (0
                // when outside the key), default value and origin; the 13 entries match the 13
                // Airlines columns.
                HashMap hashMap = new HashMap(13);
                hashMap.put("airlineCode", new TableInfo.Column("airlineCode", "TEXT", true, 1, null, 1));
                hashMap.put("airlineImage", new TableInfo.Column("airlineImage", "TEXT", false, 0, null, 1));
                hashMap.put("airlineName", new TableInfo.Column("airlineName", "TEXT", false, 0, null, 1));
                hashMap.put("airlineNameAlt1", new TableInfo.Column("airlineNameAlt1", "TEXT", false, 0, null, 1));
                hashMap.put("airlineNameArb", new TableInfo.Column("airlineNameArb", "TEXT", false, 0, null, 1));
                hashMap.put("airlineNameArbAlt1", new TableInfo.Column("airlineNameArbAlt1", "TEXT", false, 0, null, 1));
                hashMap.put("airlineNameImage", new TableInfo.Column("airlineNameImage", "TEXT", false, 0, null, 1));
                hashMap.put("airlineNameImageAr", new TableInfo.Column("airlineNameImageAr", "TEXT", false, 0, null, 1));
                hashMap.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, 1));
                hashMap.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0, null, 1));
                hashMap.put("updatedBy", new TableInfo.Column("updatedBy", "TEXT", false, 0, null, 1));
                hashMap.put("updatedOn", new TableInfo.Column("updatedOn", "TEXT", false, 0, null, 1));
                hashMap.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("Airlines", hashMap, new HashSet(0), new HashSet(0));
                // TableInfo.read loads the layout the database file actually holds, so the
                // comparison catches a table created under a different schema.
                TableInfo read = TableInfo.read(_db, "Airlines");
                if (!tableInfo.equals(read)) {
                    // A mismatch in Airlines returns at once, so RecentSearches is not checked;
                    // the message prints the expected and found layouts side by side.
                    return new RoomOpenHelper.ValidationResult(false, "Airlines(com.ixnemex.app.dto.Airlines).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(25);
                hashMap2.put("journeyType", new TableInfo.Column("journeyType", "TEXT", false, 0, null, 1));
                hashMap2.put("depdate", new TableInfo.Column("depdate", "TEXT", false, 0, null, 1));
                hashMap2.put("retDate", new TableInfo.Column("retDate", "TEXT", false, 0, null, 1));
                hashMap2.put("fromAirport", new TableInfo.Column("fromAirport", "TEXT", false, 0, null, 1));
                hashMap2.put("fromAirportAr", new TableInfo.Column("fromAirportAr", "TEXT", false, 0, null, 1));
                hashMap2.put("toAirport", new TableInfo.Column("toAirport", "TEXT", false, 0, null, 1));
                hashMap2.put("toAirportAr", new TableInfo.Column("toAirportAr", "TEXT", false, 0, null, 1));
                hashMap2.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
                hashMap2.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
                hashMap2.put("currency_ar", new TableInfo.Column("currency_ar", "TEXT", false, 0, null, 1));
                hashMap2.put("classType", new TableInfo.Column("classType", "TEXT", false, 0, null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                hashMap2.put("fromCity", new TableInfo.Column("fromCity", "TEXT", false, 0, null, 1));
                hashMap2.put("toCity", new TableInfo.Column("toCity", "TEXT", false, 0, null, 1));
                hashMap2.put("fromCountry", new TableInfo.Column("fromCountry", "TEXT", false, 0, null, 1));
                hashMap2.put("toCountry", new TableInfo.Column("toCountry", "TEXT", false, 0, null, 1));
                hashMap2.put("fromCityAR", new TableInfo.Column("fromCityAR", "TEXT", false, 0, null, 1));
                hashMap2.put("toCityAR", new TableInfo.Column("toCityAR", "TEXT", false, 0, null, 1));
                hashMap2.put("fromCountryAR", new TableInfo.Column("fromCountryAR", "TEXT", false, 0, null, 1));
                hashMap2.put("toCountryAR", new TableInfo.Column("toCountryAR", "TEXT", false, 0, null, 1));
                hashMap2.put("adultNumber", new TableInfo.Column("adultNumber", "INTEGER", true, 0, null, 1));
                hashMap2.put("childNumber", new TableInfo.Column("childNumber", "INTEGER", true, 0, null, 1));
                hashMap2.put("infantNumber", new TableInfo.Column("infantNumber", "INTEGER", true, 0, null, 1));
                // id is marked as key position 1 to match PRIMARY KEY(`id`) in createAllTables.
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("validity", new TableInfo.Column("validity", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("RecentSearches", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(_db, "RecentSearches");
                if (tableInfo2.equals(read2)) {
                    // Both tables matched, so validation reports success with no message.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "RecentSearches(com.ixnemex.app.dto.RecentSearches).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
            }
        }, "2cf897ded2232cb353ee9bd76609ff6f", "c2a83b07f7f29a8e131de20bc0c3c124");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper becomes the callback of the platform helper, so its delegate methods
        // run when the database file is created, opened or validated.
        return databaseConfiguration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(helper).build());
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, unless the database allows main-thread queries,
        // because the deletes below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // DELETE rather than DROP keeps both tables in place. If either delete fails,
            // endTransaction runs without the success mark, and both deletes are rolled back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Airlines`");
            _db.execSQL("DELETE FROM `RecentSearches`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override // com.ixnemex.app.AppDatabase
    public AirlineDao airlineDao() {
        AirlineDao airlineDao;
        // This fast path reads the volatile field without locking once the DAO exists. The second
        // null check inside the lock stops two threads that both saw null from each building a
        // DAO.
        if (this._airlineDao != null) {
            return this._airlineDao;
        }
        synchronized (this) {
            if (this._airlineDao == null) {
                this._airlineDao = new AirlineDao_Impl(this);
            }
            airlineDao = this._airlineDao;
        }
        return airlineDao;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared for any version step.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means no AutoMigrationSpec instance has to be supplied for this database.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning neither DAO needs a type converter.
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(AirlineDao.class, Collections.emptyList());
        _typeConvertersMap.put(RecentSearchesDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override // com.ixnemex.app.AppDatabase
    public RecentSearchesDao recentSearchesDao() {
        RecentSearchesDao recentSearchesDao;
        if (this._recentSearchesDao != null) {
            return this._recentSearchesDao;
        }
        synchronized (this) {
            if (this._recentSearchesDao == null) {
                // Uses the same double-checked pattern as airlineDao, guarded by the same lock on
                // this.
                this._recentSearchesDao = new RecentSearchesDao_Impl(this);
            }
            recentSearchesDao = this._recentSearchesDao;
        }
        return recentSearchesDao;
    }
}
