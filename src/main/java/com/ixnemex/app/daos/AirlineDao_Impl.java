/*
 * Implements the airline DAO on a RoomDatabase by writing out the SQL and the field-by-field
 * mapping between Airlines objects and the thirteen columns of the Airlines table. Writes use one
 * reusable insertion adapter, which binds each object into an INSERT OR REPLACE statement inside a
 * single transaction. Reads run a plain SELECT, look up each column's position by name once, and
 * then build one Airlines per row. Each public method first checks that it is not being called
 * from inside a suspending transaction, and each one releases the resources it acquires in a
 * finally block.
 */
package com.ixnemex.app.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnemex.app.dto.Airlines;

import java.util.ArrayList;
import java.util.List;

public final class AirlineDao_Impl implements AirlineDao {
  /**
   * Each call runs against this database, which also supplies the transactions and query execution
   * used below.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call, so the insert SQL and
   * binding are defined in one place.
   */
  public final EntityInsertionAdapter<Airlines> __insertionAdapterOfAirlines;

  public AirlineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAirlines = new EntityInsertionAdapter<Airlines>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes placeholder positions 1 to 13, and bind must use the same
        // numbers; adding a column means adding a "?" here and a matching bind at the next index.
        return "INSERT OR REPLACE INTO `Airlines` (`airlineCode`,`airlineImage`,`airlineName`,`airlineNameAlt1`,`airlineNameArb`,`airlineNameArbAlt1`,`airlineNameImage`,`airlineNameImageAr`,`createdBy`,`createdOn`,`updatedBy`,`updatedOn`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Airlines value) {
        // Each nullable String is stored as SQL NULL with bindNull instead of being passed to
        // bindString, and the same rule applies to every text column below.
        if (value.airlineCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.airlineCode);
        }
        if (value.airlineImage == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.airlineImage);
        }
        if (value.airlineName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.airlineName);
        }
        // Positions 4 to 8 are read through getters, while positions 1 to 3 and 9 to 12 are read
        // directly from public fields; getAll uses the same split when it writes values back.
        if (value.getAirlineNameAlt1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAirlineNameAlt1());
        }
        if (value.getAirlineNameArb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAirlineNameArb());
        }
        if (value.getAirlineNameArbAlt1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAirlineNameArbAlt1());
        }
        if (value.getAirlineNameImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAirlineNameImage());
        }
        if (value.getAirlineNameImageAr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAirlineNameImageAr());
        }
        if (value.createdBy == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.createdBy);
        }
        if (value.createdOn == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.createdOn);
        }
        if (value.updatedBy == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.updatedBy);
        }
        if (value.updatedOn == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.updatedOn);
        }
        final int _tmp;
        // The boolean is stored as an integer, with true as 1 and false as 0; getAll turns it back
        // with a != 0 test.
        _tmp = value.isSelected ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
  }

  /**
   * The whole list is written in one transaction. If any element fails, setTransactionSuccessful
   * is skipped and endTransaction rolls back the earlier rows too, so a list is never stored only
   * in part. An empty list commits with no rows.
   */
  @Override
  public void insertAll(final List<Airlines> airlines) {
    // Guards against being called from inside a suspending transaction before any database work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAirlines.insert(airlines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Airlines> getAll() {
    // SQLite matches table names without regard to case, so "airlines" names the same table as
    // `Airlines` in the insert.
    final String _sql = "SELECT * from airlines";
    // The query has no placeholders, hence zero arguments. The statement comes from a pool and is
    // handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor to be used as is, without a copy, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once, outside the loop. A missing column throws here,
      // before any object is built, so a schema mismatch fails fast.
      final int _cursorIndexOfAirlineCode = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCode");
      final int _cursorIndexOfAirlineImage = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineImage");
      final int _cursorIndexOfAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineName");
      final int _cursorIndexOfAirlineNameAlt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineNameAlt1");
      final int _cursorIndexOfAirlineNameArb = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineNameArb");
      final int _cursorIndexOfAirlineNameArbAlt1 = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineNameArbAlt1");
      final int _cursorIndexOfAirlineNameImage = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineNameImage");
      final int _cursorIndexOfAirlineNameImageAr = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineNameImageAr");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "createdBy");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedBy");
      final int _cursorIndexOfUpdatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedOn");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // The list is presized to the row count, so one row per Airlines means no regrowth while
      // filling it.
      final List<Airlines> _result = new ArrayList<Airlines>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Airlines _item;
        // Each row gets a fresh Airlines, filled in column order.
        _item = new Airlines();
        final String _tmpAirlineCode;
        // Checking isNull first turns an SQL NULL into a Java null, and every text column below
        // repeats this pattern.
        if (_cursor.isNull(_cursorIndexOfAirlineCode)) {
          _tmpAirlineCode = null;
        } else {
          _tmpAirlineCode = _cursor.getString(_cursorIndexOfAirlineCode);
        }
        _item.airlineCode = _tmpAirlineCode;
        final String _tmpAirlineImage;
        if (_cursor.isNull(_cursorIndexOfAirlineImage)) {
          _tmpAirlineImage = null;
        } else {
          _tmpAirlineImage = _cursor.getString(_cursorIndexOfAirlineImage);
        }
        _item.airlineImage = _tmpAirlineImage;
        final String _tmpAirlineName;
        if (_cursor.isNull(_cursorIndexOfAirlineName)) {
          _tmpAirlineName = null;
        } else {
          _tmpAirlineName = _cursor.getString(_cursorIndexOfAirlineName);
        }
        _item.airlineName = _tmpAirlineName;
        final String _tmpAirlineNameAlt1;
        if (_cursor.isNull(_cursorIndexOfAirlineNameAlt1)) {
          _tmpAirlineNameAlt1 = null;
        } else {
          _tmpAirlineNameAlt1 = _cursor.getString(_cursorIndexOfAirlineNameAlt1);
        }
        _item.setAirlineNameAlt1(_tmpAirlineNameAlt1);
        final String _tmpAirlineNameArb;
        if (_cursor.isNull(_cursorIndexOfAirlineNameArb)) {
          _tmpAirlineNameArb = null;
        } else {
          _tmpAirlineNameArb = _cursor.getString(_cursorIndexOfAirlineNameArb);
        }
        _item.setAirlineNameArb(_tmpAirlineNameArb);
        final String _tmpAirlineNameArbAlt1;
        if (_cursor.isNull(_cursorIndexOfAirlineNameArbAlt1)) {
          _tmpAirlineNameArbAlt1 = null;
        } else {
          _tmpAirlineNameArbAlt1 = _cursor.getString(_cursorIndexOfAirlineNameArbAlt1);
        }
        _item.setAirlineNameArbAlt1(_tmpAirlineNameArbAlt1);
        final String _tmpAirlineNameImage;
        if (_cursor.isNull(_cursorIndexOfAirlineNameImage)) {
          _tmpAirlineNameImage = null;
        } else {
          _tmpAirlineNameImage = _cursor.getString(_cursorIndexOfAirlineNameImage);
        }
        _item.setAirlineNameImage(_tmpAirlineNameImage);
        final String _tmpAirlineNameImageAr;
        if (_cursor.isNull(_cursorIndexOfAirlineNameImageAr)) {
          _tmpAirlineNameImageAr = null;
        } else {
          _tmpAirlineNameImageAr = _cursor.getString(_cursorIndexOfAirlineNameImageAr);
        }
        _item.setAirlineNameImageAr(_tmpAirlineNameImageAr);
        final String _tmpCreatedBy;
        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
          _tmpCreatedBy = null;
        } else {
          _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        }
        _item.createdBy = _tmpCreatedBy;
        final String _tmpCreatedOn;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmpCreatedOn = null;
        } else {
          _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        }
        _item.createdOn = _tmpCreatedOn;
        final String _tmpUpdatedBy;
        if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
          _tmpUpdatedBy = null;
        } else {
          _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
        }
        _item.updatedBy = _tmpUpdatedBy;
        final String _tmpUpdatedOn;
        if (_cursor.isNull(_cursorIndexOfUpdatedOn)) {
          _tmpUpdatedOn = null;
        } else {
          _tmpUpdatedOn = _cursor.getString(_cursorIndexOfUpdatedOn);
        }
        _item.updatedOn = _tmpUpdatedOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        // Any nonzero value reads back as true; for example, a stored 1 becomes true and a stored
        // 0 becomes false.
        _item.isSelected = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws, and the
      // exception still reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }
}
