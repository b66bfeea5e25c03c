/*
 * Stores and reads calorie records in a "calorie" table inside t2db.db, a SQLite file in a fixed
 * directory that the other DAOs in this package also open, each using its own table. The
 * constructor calls open, so each instance holds a live connection until close is called. The
 * insert, update, queryByDate and existsOnDate methods all work through that one connection,
 * turning CalorieRecord fields into columns on write and back into fields on read.
 */
package com.example.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.model.CalorieRecord;

import java.io.File;
import java.util.ArrayList;

public class CalorieDao {

    /**
     * Set only in open, which the constructor calls; the data methods use it directly and never
     * reopen it.
     */
    private SQLiteDatabase database;
    private static final String TABLE_NAME = "calorie";
    /**
     * Projection used by queryByDate. Rows are read back by column name, so the order here need
     * not match the table.
     */
    private static final String[] allSheet = {"id", "date", "cal", "upmark", "deviceID", "acount"};

    public CalorieDao() {
        open();
    }

    public void open() {
        // The directory is made first because openOrCreateDatabase creates the database file but
        // not missing parent directories.
        File filePath = new File("/sdcard/T2_user_data/user_PhoneNum/walk");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        database = SQLiteDatabase.openOrCreateDatabase(
                filePath.toString() + "/t2db.db", null);

        // IF NOT EXISTS lets every new instance run this without failing on an existing table. A
        // table that already exists keeps its old columns even if this statement is edited.
        database.execSQL("CREATE TABLE IF NOT EXISTS " +TABLE_NAME+" (id INTEGER primary key AUTOINCREMENT, date VARCHAR, cal INTEGER, upmark INTEGER, deviceID VARCHAR, acount VARCHAR)");
    }

    /**
     * A null record is silently skipped. The id is not written, so SQLite assigns the
     * AUTOINCREMENT key, and the new row id returned by insert is discarded.
     */
    public void insert(CalorieRecord data) {
        if (data != null) {
            ContentValues values = new ContentValues();
            values.put("date", data.getDate());
            values.put("cal", data.getCal());
            values.put("upmark", data.getUpmark());
            values.put("deviceID", data.getDeviceId());
            values.put("acount", data.getAcount());
            database.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Only cal and upmark are rewritten; date, deviceID and acount keep their stored values. An id
     * that matches no row changes nothing, and record must not be null because its getters are
     * called without a check.
     */
    public void update(int id, CalorieRecord record) {
        String where = "id=?";
        String[] whereValues = { Integer.toString(id)};

        ContentValues values = new ContentValues();
        values.put("cal", record.getCal());
        values.put("upmark", record.getUpmark());

        database.update(TABLE_NAME, values, where, whereValues);
    }

    /**
     * Only where[0] is used, so calling with no arguments throws ArrayIndexOutOfBoundsException.
     * The value is wrapped in % signs for a substring match, so "x1" becomes "%x1%" and matches
     * any date containing x1. No ORDER BY is given, so SQLite decides the row order. The result is
     * a raw ArrayList holding CalorieRecord objects.
     */
    public ArrayList queryByDate(String... where) {
        ArrayList<CalorieRecord> datas = new ArrayList<>();
        Cursor cursor = database.query(TABLE_NAME, allSheet, "date LIKE ? ",
                new String[] { "%" + where[0] + "%" }, null, null, null);

        while (cursor.moveToNext()) {
            CalorieRecord data = new CalorieRecord();
            data.setId(cursor.getInt(cursor.getColumnIndex("id")));
            data.setDate(cursor.getString(cursor.getColumnIndex("date")));
            data.setCal(cursor.getInt(cursor.getColumnIndex("cal")));
            data.setUpmark(cursor.getInt(cursor.getColumnIndex("upmark")));
            data.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceID")));
            data.setAcount(cursor.getString(cursor.getColumnIndex("acount")));
            datas.add(data);
        }

        cursor.close();
        return datas;
    }


    /**
     * Matches the date exactly, unlike queryByDate, and returns true as soon as one row exists.
     * Any exception from the query gives false, and the finally block closes the cursor on every
     * path.
     */
    public boolean existsOnDate(String date) {
        boolean result = false;
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("select * from " + TABLE_NAME + " where date = ?", new String[]{date});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }


    //close connect
    public void close() {
        database.close();
    }
}
