/*
 * Holds one row of the sleep table. SleepDao.queryByDate fills every field from the matching
 * column, while insert writes every field except id. update writes every field except id and date.
 * Unset fields keep Java defaults, 0 or null, and those defaults are what gets stored if a caller
 * forgets a setter.
 */
package com.example.model;

public class SleepRecord {

    private int id;
    private String date;
    private int deepSleep;//深睡眠
    private int qianSleep;//浅睡眠
    private int allSleep;//总睡眠
    /**
     * None of this class's code computes or checks any relation between allSleep, tarSleep and the
     * two other sleep values; each is stored exactly as set.
     */
    private int tarSleep;//睡眠目标
    /**
     * Mapped to the INTEGER upmark column; SleepDao.update always overwrites it with this value.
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

    public void setAllSleep(int allSleep) {
        this.allSleep = allSleep;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public int getAllSleep() {
        return allSleep;
    }

    public void setTarSleep(int tarSleep) {
        this.tarSleep = tarSleep;
    }

    public int getTarSleep() {
        return tarSleep;
    }

    public void setUpmark(int upmark) {
        this.upmark = upmark;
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
