/*
 * Stores recent search records in a Room database and reads back the ones still valid. The
 * constructor builds one insertion adapter that binds a record's 25 fields to SQL placeholders,
 * and `insert` runs it inside a transaction. `getAllRecentSearches` keeps only rows whose validity
 * is at least the given value, sorts them newest timestamp first and copies each column into a new
 * `RecentSearches`. Both methods use the one `RoomDatabase` passed to the constructor, and the
 * adapter is built there, so an instance is ready as soon as it is created.
 */
package com.ixnemex.app.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnemex.app.dto.RecentSearches;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
        public final class RecentSearchesDao_Impl implements RecentSearchesDao {
  // The database every statement runs against; the insertion adapter and both query paths share
  // it.
  public final RoomDatabase __db;

  // Built once in the constructor so each `insert` call reuses the same SQL text and binding logic
  // instead of rebuilding them.
  public final EntityInsertionAdapter<RecentSearches> __insertionAdapterOfRecentSearches;

  public RecentSearchesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter gets the same database so its compiled insert statement belongs to the
    // connection that `insert` opens a transaction on.
    this.__insertionAdapterOfRecentSearches = new EntityInsertionAdapter<RecentSearches>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing key or unique constraint
        // deletes the old row and writes this one, so saving the same search twice updates it
        // rather than throwing. The column order here fixes placeholder positions 1 to 25, which
        // `bind` must follow exactly.
        return "INSERT OR REPLACE INTO `RecentSearches` (`journeyType`,`depdate`,`retDate`,`fromAirport`,`fromAirportAr`,`toAirport`,`toAirportAr`,`price`,`currency`,`currency_ar`,`classType`,`timestamp`,`fromCity`,`toCity`,`fromCountry`,`toCountry`,`fromCityAR`,`toCityAR`,`fromCountryAR`,`toCountryAR`,`adultNumber`,`childNumber`,`infantNumber`,`id`,`validity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearches value) {
        if (value.journeyType == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.journeyType);
        }
        if (value.depdate == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.depdate);
        }
        if (value.retDate == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.retDate);
        }
        if (value.fromAirport == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fromAirport);
        }
        if (value.fromAirportAr == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fromAirportAr);
        }
        if (value.toAirport == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.toAirport);
        }
        if (value.toAirportAr == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.toAirportAr);
        }
        // Price is a primitive double, so it is always bound and can never be stored as NULL.
        stmt.bindDouble(8, value.price);
        if (value.currency == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.currency);
        }
        if (value.currency_ar == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.currency_ar);
        }
        if (value.classType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.classType);
        }
        // This stored timestamp is the column that `getAllRecentSearches` sorts by, newest first.
        stmt.bindLong(12, value.timestamp);
        if (value.fromCity == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.fromCity);
        }
        if (value.toCity == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.toCity);
        }
        if (value.fromCountry == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.fromCountry);
        }
        if (value.toCountry == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.toCountry);
        }
        if (value.fromCityAR == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.fromCityAR);
        }
        if (value.toCityAR == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.toCityAR);
        }
        if (value.fromCountryAR == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.fromCountryAR);
        }
        if (value.toCountryAR == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.toCountryAR);
        }
        // The adult, child and infant counts are ints widened to long for `bindLong`, so no value
        // can overflow here.
        stmt.bindLong(21, value.adultNumber);
        stmt.bindLong(22, value.childNumber);
        stmt.bindLong(23, value.infantNumber);
        if (value.id == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.id);
        }
        // Validity is the value the read query compares against its argument; a row stays visible
        // only while its validity is greater than or equal to that argument.
        stmt.bindLong(25, value.validity);
      }
    };
  }

  @Override
  public void insert(RecentSearches recentSearches) {
    // Checks that the calling thread is not inside one of Room's suspending transactions, which
    // this blocking call could not take part in.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the single insert all or nothing: the write is committed only if
    // `setTransactionSuccessful` runs.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearches.insert(recentSearches);
      // Reached only when the adapter's insert returns normally; if it throws, this is skipped and
      // the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always closed, committing after success and
      // rolling back after an exception.
      __db.endTransaction();
    }
  }

  @Override
  public List<RecentSearches> getAllRecentSearches(long timestamp) {
    // SQLite matches identifiers regardless of case, so `recentsearches` and `timeStamp` name the
    // `RecentSearches` table and its `timestamp` column. Example: rows with validity 100 and 200
    // and an argument of 150 return only the 200 row, and ties in timestamp come back in no set
    // order.
    final String _sql = "SELECT * from recentsearches WHERE validity >= ?  ORDER BY timeStamp DESC";
    // Takes a pooled query object sized for one argument; it must be handed back with `release`,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The `timestamp` parameter fills the validity placeholder; it is not compared with the stored
    // timestamp column.
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is not copied into memory first and no cancellation
    // signal can stop the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name once, before the row loop. `getColumnIndexOrThrow` throws
      // if a column is missing, so a renamed column fails here instead of reading the wrong data.
      final int _cursorIndexOfJourneyType = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyType");
      final int _cursorIndexOfDepdate = CursorUtil.getColumnIndexOrThrow(_cursor, "depdate");
      final int _cursorIndexOfRetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "retDate");
      final int _cursorIndexOfFromAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAirport");
      final int _cursorIndexOfFromAirportAr = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAirportAr");
      final int _cursorIndexOfToAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "toAirport");
      final int _cursorIndexOfToAirportAr = CursorUtil.getColumnIndexOrThrow(_cursor, "toAirportAr");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfCurrencyAr = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_ar");
      final int _cursorIndexOfClassType = CursorUtil.getColumnIndexOrThrow(_cursor, "classType");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfFromCity = CursorUtil.getColumnIndexOrThrow(_cursor, "fromCity");
      final int _cursorIndexOfToCity = CursorUtil.getColumnIndexOrThrow(_cursor, "toCity");
      final int _cursorIndexOfFromCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "fromCountry");
      final int _cursorIndexOfToCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "toCountry");
      final int _cursorIndexOfFromCityAR = CursorUtil.getColumnIndexOrThrow(_cursor, "fromCityAR");
      final int _cursorIndexOfToCityAR = CursorUtil.getColumnIndexOrThrow(_cursor, "toCityAR");
      final int _cursorIndexOfFromCountryAR = CursorUtil.getColumnIndexOrThrow(_cursor, "fromCountryAR");
      final int _cursorIndexOfToCountryAR = CursorUtil.getColumnIndexOrThrow(_cursor, "toCountryAR");
      final int _cursorIndexOfAdultNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "adultNumber");
      final int _cursorIndexOfChildNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "childNumber");
      final int _cursorIndexOfInfantNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "infantNumber");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "validity");
      // The list is sized to the row count up front; when no rows qualify the method returns an
      // empty list, not null.
      final List<RecentSearches> _result = new ArrayList<RecentSearches>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentSearches _item;
        _item = new RecentSearches();
        final String _tmpJourneyType;
        // Each nullable text column is checked with `isNull` first so that SQL NULL becomes Java
        // null on the object, matching how `bind` stored it.
        if (_cursor.isNull(_cursorIndexOfJourneyType)) {
          _tmpJourneyType = null;
        } else {
          _tmpJourneyType = _cursor.getString(_cursorIndexOfJourneyType);
        }
        _item.journeyType = _tmpJourneyType;
        final String _tmpDepdate;
        if (_cursor.isNull(_cursorIndexOfDepdate)) {
          _tmpDepdate = null;
        } else {
          _tmpDepdate = _cursor.getString(_cursorIndexOfDepdate);
        }
        _item.depdate = _tmpDepdate;
        final String _tmpRetDate;
        if (_cursor.isNull(_cursorIndexOfRetDate)) {
          _tmpRetDate = null;
        } else {
          _tmpRetDate = _cursor.getString(_cursorIndexOfRetDate);
        }
        _item.retDate = _tmpRetDate;
        final String _tmpFromAirport;
        if (_cursor.isNull(_cursorIndexOfFromAirport)) {
          _tmpFromAirport = null;
        } else {
          _tmpFromAirport = _cursor.getString(_cursorIndexOfFromAirport);
        }
        _item.fromAirport = _tmpFromAirport;
        final String _tmpFromAirportAr;
        if (_cursor.isNull(_cursorIndexOfFromAirportAr)) {
          _tmpFromAirportAr = null;
        } else {
          _tmpFromAirportAr = _cursor.getString(_cursorIndexOfFromAirportAr);
        }
        _item.fromAirportAr = _tmpFromAirportAr;
        final String _tmpToAirport;
        if (_cursor.isNull(_cursorIndexOfToAirport)) {
          _tmpToAirport = null;
        } else {
          _tmpToAirport = _cursor.getString(_cursorIndexOfToAirport);
        }
        _item.toAirport = _tmpToAirport;
        final String _tmpToAirportAr;
        if (_cursor.isNull(_cursorIndexOfToAirportAr)) {
          _tmpToAirportAr = null;
        } else {
          _tmpToAirportAr = _cursor.getString(_cursorIndexOfToAirportAr);
        }
        _item.toAirportAr = _tmpToAirportAr;
        // Price has no `isNull` check because the field is a primitive double and cannot hold
        // null.
        _item.price = _cursor.getDouble(_cursorIndexOfPrice);
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        _item.currency = _tmpCurrency;
        final String _tmpCurrency_ar;
        if (_cursor.isNull(_cursorIndexOfCurrencyAr)) {
          _tmpCurrency_ar = null;
        } else {
          _tmpCurrency_ar = _cursor.getString(_cursorIndexOfCurrencyAr);
        }
        _item.currency_ar = _tmpCurrency_ar;
        final String _tmpClassType;
        if (_cursor.isNull(_cursorIndexOfClassType)) {
          _tmpClassType = null;
        } else {
          _tmpClassType = _cursor.getString(_cursorIndexOfClassType);
        }
        _item.classType = _tmpClassType;
        // The stored timestamp is copied back so callers can see the ordering key for each search.
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpFromCity;
        if (_cursor.isNull(_cursorIndexOfFromCity)) {
          _tmpFromCity = null;
        } else {
          _tmpFromCity = _cursor.getString(_cursorIndexOfFromCity);
        }
        _item.fromCity = _tmpFromCity;
        final String _tmpToCity;
        if (_cursor.isNull(_cursorIndexOfToCity)) {
          _tmpToCity = null;
        } else {
          _tmpToCity = _cursor.getString(_cursorIndexOfToCity);
        }
        _item.toCity = _tmpToCity;
        final String _tmpFromCountry;
        if (_cursor.isNull(_cursorIndexOfFromCountry)) {
          _tmpFromCountry = null;
        } else {
          _tmpFromCountry = _cursor.getString(_cursorIndexOfFromCountry);
        }
        _item.fromCountry = _tmpFromCountry;
        final String _tmpToCountry;
        if (_cursor.isNull(_cursorIndexOfToCountry)) {
          _tmpToCountry = null;
        } else {
          _tmpToCountry = _cursor.getString(_cursorIndexOfToCountry);
        }
        _item.toCountry = _tmpToCountry;
        final String _tmpFromCityAR;
        if (_cursor.isNull(_cursorIndexOfFromCityAR)) {
          _tmpFromCityAR = null;
        } else {
          _tmpFromCityAR = _cursor.getString(_cursorIndexOfFromCityAR);
        }
        _item.fromCityAR = _tmpFromCityAR;
        final String _tmpToCityAR;
        if (_cursor.isNull(_cursorIndexOfToCityAR)) {
          _tmpToCityAR = null;
        } else {
          _tmpToCityAR = _cursor.getString(_cursorIndexOfToCityAR);
        }
        _item.toCityAR = _tmpToCityAR;
        final String _tmpFromCountryAR;
        if (_cursor.isNull(_cursorIndexOfFromCountryAR)) {
          _tmpFromCountryAR = null;
        } else {
          _tmpFromCountryAR = _cursor.getString(_cursorIndexOfFromCountryAR);
        }
        _item.fromCountryAR = _tmpFromCountryAR;
        final String _tmpToCountryAR;
        if (_cursor.isNull(_cursorIndexOfToCountryAR)) {
          _tmpToCountryAR = null;
        } else {
          _tmpToCountryAR = _cursor.getString(_cursorIndexOfToCountryAR);
        }
        _item.toCountryAR = _tmpToCountryAR;
        // The passenger counts are read with `getInt`, mirroring the longs that `bind` wrote from
        // int fields.
        _item.adultNumber = _cursor.getInt(_cursorIndexOfAdultNumber);
        _item.childNumber = _cursor.getInt(_cursorIndexOfChildNumber);
        _item.infantNumber = _cursor.getInt(_cursorIndexOfInfantNumber);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        // Validity is read back as a long, the same type that `bind` stored, so callers can
        // compare it with later cutoffs.
        _item.validity = _cursor.getLong(_cursorIndexOfValidity);
        _result.add(_item);
      }
      // Returned only after every row has been mapped; the finally block below still runs before
      // control leaves the method.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen in finally, so both are freed
      // even if reading a column throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
