/*
 * Holds one row of the sleephour table: SleepHourDao.queryByDate fills it column by column, and
 * insert and update read it back through the getters. Fields keep their Java defaults, 0 or null,
 * until set, and id is only meaningful for records read from the table.
 */
package com.example.model;

public class SleepHourRecord {

    private int id;
    private String date;
    private int deepSleep;//深睡眠
    private int qianSleep;//浅睡眠
    /**
     * Kept in the INTEGER upmark column and rewritten by SleepHourDao.update along with the two
     * sleep values.
     */
    private int upmark;
    private String deviceId;
    private String acount;

    public String getDate() {
        return date;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setQianSleep(int qianSleep) {
        this.qianSleep = qianSleep;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getQianSleep() {
        return qianSleep;
    }

    public void setUpmark(int upmark) {
        this.upmark = upmark;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public int getUpmark() {
        return upmark;
    }

    public void setId(int id) {
        this.id = id;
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
