/*
 * Holds one row of the stepandkm table. StepAndKmDao.queryByDate populates it by column name, and
 * insert and update copy its getters into ContentValues. No field is derived from another here:
 * calCount is not computed from restCal and actCal, and each value stays as set or at its default
 * 0 or null.
 */
package com.example.model;

public class StepRecord {

	private int id;
	private String date;
	private int step;
	/**
	 * A float to match the FLOAT km column, which StepAndKmDao reads with getFloat, so stored
	 * values pass through float precision.
	 */
	private float km;
	private int restCal;//その他カロリー
	private int actCal;//アクティビティカロリー
	private int calCount;//合計カロリー
	private int calTarget;
	private int upmark;
	private String deviceId;
	private String acount;

    public String getDate() {
		return date;
	}

	public void setKm(float km) {
		this.km = km;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setDate(String date) {
		this.date = date;
	}

    public int getStep() {
        return step;
    }

	public void setRestCal(int restCal) {
		this.restCal = restCal;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getRestCal() {
		return restCal;
	}

	public void setActCal(int actCal) {
		this.actCal = actCal;
	}

	public void setAcount(String acount) {
		this.acount = acount;
	}

	public int getActCal() {
		return actCal;
	}

	public void setCalCount(int calCount) {
		this.calCount = calCount;
	}

	public int getCalCount() {
		return calCount;
	}

	public void setCalTarget(int calTarget) {
		this.calTarget = calTarget;
	}

	public int getCalTarget() {
		return calTarget;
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
	
	public float getKm() {
		return km;
	}

}
