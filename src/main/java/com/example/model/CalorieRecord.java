/*
 * Holds one row of the calorie table: CalorieDao.queryByDate fills it through its setters, and
 * insert and update read its getters. Each field stays at its Java default, 0 or null, until set.
 * id only carries a real key after a row is read back, because insert never writes it.
 */
package com.example.model;

public class CalorieRecord {

    private int id;
    private String date;
    private int cal;//クカロリー
    private int upmark;
    private String deviceId;
    private String acount;

    public String getDate() {
        return date;
    }

    public void setCal(int cal) {
        this.cal = cal;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCal() {
        return cal;
    }
    public void setUpmark(int upmark) {
        this.upmark = upmark;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getUpmark() {
        return upmark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public String getAcount() {
        return acount;
    }
}
