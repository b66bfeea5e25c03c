/*
 * Stores and reads sleep records in a "sleep" table of t2db.db, the SQLite file in a fixed
 * directory that the other DAOs here also use, each with its own table. The constructor calls
 * open, so each instance keeps one connection until close. The insert, update, queryByDate and
 * existsOnDate methods all run through that connection and map SleepRecord fields to columns of
 * the same names: deep_sleep, qian_sleep, all_sleep, tar_sleep, upmark, deviceID and acount.
 */
package com.example.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.model.SleepRecord;

import java.io.File;
import java.util.ArrayList;

public class SleepDao {

    /**
     * Assigned only in open, which the constructor calls; every data method uses it directly.
     */
    private SQLiteDatabase database;
    private static final String TABLE_NAME = "sleep";
    /**
     * Projection for queryByDate. Values are fetched by column name, so reordering this array does
     * not change the mapping.
     */
    private static final String[] allSheet = {"id", "date", "deep_sleep", "qian_sleep", "all_sleep", "tar_sleep", "upmark", "deviceID", "acount"};

    public SleepDao() {
        open();
    }

    public void open() {
        // The directory must exist before openOrCreateDatabase, which creates the file but not its
        // parent directories.
        File filePath = new File("/sdcard/T2_user_data/user_PhoneNum/walk");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        database = SQLiteDatabase.openOrCreateDatabase(
                filePath.toString() + "/t2db.db", null);

        // IF NOT EXISTS makes this a no-op after the first instance, so column changes here do not
        // reach an existing table.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER primary key AUTOINCREMENT, date VARCHAR, deep_sleep INTEGER, qian_sleep INTEGER, all_sleep INTEGER, tar_sleep INTEGER, upmark INTEGER, deviceID VARCHAR, acount VARCHAR)");
    }

    /**
     * A null record is ignored. The id is left out so SQLite assigns it, and the returned row id
     * is dropped.
     */
    public void insert(SleepRecord data) {
        if (data != null) {
            ContentValues values = new ContentValues();
            values.put("date", data.getDate());
            values.put("deep_sleep", data.getDeepSleep());
            values.put("qian_sleep", data.getQianSleep());
            values.put("all_sleep", data.getAllSleep());
            values.put("tar_sleep", data.getTarSleep());
            values.put("upmark", data.getUpmark());
            values.put("deviceID", data.getDeviceId());
            values.put("acount", data.getAcount());
            database.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Unlike the update methods of the other DAOs here, this one also rewrites deviceID and
     * acount, so every column except id and date is replaced. An id that matches no row changes
     * nothing, and a null record throws on its first getter.
     */
    public void update(int id, SleepRecord record) {
        String where = "id=?";
        String[] whereValues = {Integer.toString(id)};

        ContentValues values = new ContentValues();
        values.put("deep_sleep", record.getDeepSleep());
        values.put("qian_sleep", record.getQianSleep());
        values.put("all_sleep", record.getAllSleep());
        values.put("tar_sleep", record.getTarSleep());
        values.put("upmark", record.getUpmark());
        values.put("deviceID", record.getDeviceId());
        values.put("acount", record.getAcount());

        database.update(TABLE_NAME, values, where, whereValues);
    }

    /**
     * Needs at least one argument, since where[0] is read without a check; any extra arguments are
     * ignored. The value is wrapped as "%" + value + "%" for a substring LIKE, so "x1" matches
     * every date containing x1. Row order is left to SQLite because no ORDER BY is given. The raw
     * list holds SleepRecord objects.
     */
    public ArrayList queryByDate(String... where) {
        ArrayList<SleepRecord> datas = new ArrayList<>();
        Cursor cursor = database.query(TABLE_NAME, allSheet, "date LIKE ? ",
                new String[]{"%" + where[0] + "%"}, null, null, null);

        while (cursor.moveToNext()) {
            SleepRecord data = new SleepRecord();
            data.setId(cursor.getInt(cursor.getColumnIndex("id")));
            data.setDate(cursor.getString(cursor.getColumnIndex("date")));
            data.setDeepSleep(cursor.getInt(cursor.getColumnIndex("deep_sleep")));
            data.setQianSleep(cursor.getInt(cursor.getColumnIndex("qian_sleep")));
            data.setAllSleep(cursor.getInt(cursor.getColumnIndex("all_sleep")));
            data.setTarSleep(cursor.getInt(cursor.getColumnIndex("tar_sleep")));
            data.setUpmark(cursor.getInt(cursor.getColumnIndex("upmark")));
            data.setDeviceId(cursor.getString(cursor.getColumnIndex("deviceID")));
            data.setAcount(cursor.getString(cursor.getColumnIndex("acount")));
            datas.add(data);
        }

        cursor.close();
        return datas;
    }


    /**
     * Exact date comparison, stricter than the LIKE in queryByDate. Finding any row gives true; an
     * exception during the query gives false. The finally block closes the cursor whichever way
     * the try ends.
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
