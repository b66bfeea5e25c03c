/*
 * Decodes one BLE characteristic notification per constructed object. The branch is chosen by the
 * command byte at index 2, and its payload becomes Android broadcasts, database rows or a file.
 * History transfers for steps, sleep and calories span many notifications: a header packet sets a
 * record count, data packets append two bytes per record, bag-end packets request the next
 * 512-record bag, and the last packet stores the results. Each notification gets a new handler, so
 * only static fields such as the counters, buffers and nowTime survive between packets, while
 * instance fields start fresh. A header must arrive before its data packets, since the data
 * branches fill the buffers the header allocates.
 */
package com.example.blemodle;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import com.example.db.CalorieDao;
import com.example.db.SleepDao;
import com.example.db.SleepHourDao;
import com.example.model.CalorieRecord;
import com.example.model.SleepHourRecord;
import com.example.model.SleepRecord;
import com.example.util.LogUtil;
import com.example.util.PrefsHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BleDataHandler {

	/**
	 * All work happens during construction. The command byte is a signed Java byte, so adding
	 * 0x100 maps 0x80..0xFF onto the case labels: 0xB1 arrives as -79, and -79 + 256 = 177 = 0xB1.
	 * Bytes 0x00..0x7F become 0x100..0x17F and fall to default. Every branch indexes getValue()
	 * directly, so the array must be long enough for the offsets that case reads.
	 */
	public BleDataHandler(BluetoothGattCharacteristic mCharacteristic,
			final Context context) {
		switch (mCharacteristic.getValue()[2] + 0x100) {

		case 0x8E:
			// Copies the 16 bytes at offsets 3..18 as unsigned values (0xff & strips sign
			// extension) and forwards them under action 0x0F_cmd.
			clockSetBytes = new int[16];
			for (int i = 0; i < clockSetBytes.length; i++) {
				clockSetBytes[i] = 0xff & mCharacteristic.getValue()[3 + i];
			}
			Intent i_bag_0f = new Intent("0x0F_cmd");
			i_bag_0f.putExtra("clock_set_bag", clockSetBytes);
			context.sendBroadcast(i_bag_0f);
			break;
		case 0x91:

			LogUtil.log("0x91", "0x91");
			break;
		case 0x92:

			LogUtil.log("0x92", "0x92");
			break;

		/**
		 * 查询版本号
		 */
		case 0x81:
			int firm_version = 0;
			// Big-endian 16-bit value from bytes 5 and 6; e.g. 0x01 and 0x02 give 1 * 256 + 2 =
			// 258.
			firm_version = (0xff & mCharacteristic.getValue()[5]) * 0x100
					+ (0xff & mCharacteristic.getValue()[6]);
			Intent i_version = new Intent("0x81_cmd");
			i_version.putExtra("version", firm_version);
			context.sendBroadcast(i_version);
			break;

		/**
		 * 查询电量
		 */
		case 0x82:

			LogUtil.log("0x82", "0x82");
			int battery = 0;
			// One unsigned byte at offset 3, so the value sent is always in 0..255.
			battery = (0xff & mCharacteristic.getValue()[3]);
			Intent i_battery = new Intent("0x82_cmd");
			i_battery.putExtra("battery", battery);
			context.sendBroadcast(i_battery);
			LogUtil.log("battery", "battery==" + battery);
			break;

		/**
		 * 查询时间
		 */

		case 0x86:
			int time = 0;
			// Assembles bytes 3..6 big-endian; each mask drops the sign bits that shifting a
			// negative byte carries in. The result is only logged.
			time = (mCharacteristic.getValue()[3] << 24 & 0xFF000000)
					| (mCharacteristic.getValue()[4] << 16 & 0x00FF0000)
					| (mCharacteristic.getValue()[5] << 8 & 0x0000FF00)
					| (mCharacteristic.getValue()[6] << 0 & 0x000000FF);

			LogUtil.log("time", "time = " + time);
			break;
		case 0x87:

			LogUtil.log("0x87", "0x87");
			break;

		/**
		 * 查询历史步数
		 */
		case 0xB0:
			// Starts a new step transfer: the byte write position and the completed-record counter
			// both return to zero, so bytes from an earlier transfer are overwritten rather than
			// appended to.
			counter_walk = 0;
			count_historyData_walk = 0;
			Num_HistoryWalk = mCharacteristic.getValue()[3] << 24
					& 0xFF000000
					| mCharacteristic.getValue()[4] << 16
					& 0x00FF0000
					| mCharacteristic.getValue()[5] << 8
					& 0x0000FF00
					| mCharacteristic.getValue()[6] << 0
					& 0x000000FF;
			// The 512-record chunk split is taken from the count as received, before the 0..1500
			// clamp below; e.g. 1100 records give 2 whole chunks and a remainder of 76.
			zhengshu_512_walk = Num_HistoryWalk / 512;
			yushu_512_walk = Num_HistoryWalk % 512;
			LogUtil.log("Num_HistoryWalk", "Num_HistoryWalk==" + Num_HistoryWalk);

			if (Num_HistoryWalk < 0) {
				Num_HistoryWalk = 0;
			}
			if (Num_HistoryWalk >= 1500) {
				Num_HistoryWalk = 1500;
			}
			// Each record is two bytes, so the buffer holds exactly 2 * count entries; with a
			// count of 0 it is empty and later data packets store nothing.
			history_data_walk = new int[Num_HistoryWalk * 2];

			// Asks for bag 1 via 0x51_cmd first, then announces the clamped record count via
			// 0x50_cmd.
			int last = 1;
			Intent i_histroy_walk_bag = new Intent("0x51_cmd");
			i_histroy_walk_bag.putExtra("0x51_bag", last);
			context.sendBroadcast(i_histroy_walk_bag);

			Intent i_histroy_walk_Num = new Intent("0x50_cmd");
			i_histroy_walk_Num.putExtra("numWalk", Num_HistoryWalk);
			context.sendBroadcast(i_histroy_walk_Num);
		
			LogUtil.log("sendBroadcast", "sendBroadcast——showNum_HistoryWalk=="+ Num_HistoryWalk);
			break;

		case 0xb1:

			LogUtil.log("Num_handle_Data_B1", "Num_handle_Data_B1");
			LogUtil.log("counter_walk", "counter_walk==" + counter_walk);

			// Byte 1 counts one more than the payload, so one is subtracted. The result is capped
			// at the bytes present after the three header bytes: a field of 21 in a 20-byte packet
			// gives 20, then 17.
			int length = 0xff & (mCharacteristic.getValue()[1]);
			length--;
			if (length > mCharacteristic.getValue().length - 3) {
				length = mCharacteristic.getValue().length - 3;
			}
			LogUtil.log("length", "length==" + length);
			for (int i_r_walk_1 = 0; i_r_walk_1 < length; i_r_walk_1++) {

				// Copying stops once the buffer is missing or full, so bytes beyond the announced
				// record count are dropped.
				if (history_data_walk == null
						|| counter_walk >= history_data_walk.length) {
					break;
				}
				history_data_walk[counter_walk] = 0xff & mCharacteristic
						.getValue()[3 + i_r_walk_1];
				counter_walk++;
				// Two bytes make one record, so every odd payload index completes a record. Parity
				// restarts with each packet, which assumes each packet carries whole records.
				if (i_r_walk_1 % 2 == 1) {
					count_historyData_walk++;
					LogUtil.log("count_historyData_walk", "count_historyData_walk_1=="
							+ count_historyData_walk);
				}
			}

			// Reaching a multiple of 512 records ends a bag: the remaining whole-chunk count drops
			// and 0x52_cmd reports the finished bag number, e.g. 1024 records gives bag 2. A
			// packet that leaves the count at 0 also passes this test and reports bag 0.
			if (count_historyData_walk % 512 == 0) {
				zhengshu_512_walk--;// 整数份数减一，如果大于零，说明有数据未读取

				int bag = count_historyData_walk / 512;

				Intent i_0x52 = new Intent("0x52_cmd");
				i_0x52.putExtra("0x52_bag", bag);
				context.sendBroadcast(i_0x52);
				LogUtil.log("bag_0x52", "bag_0x52==" + bag);
			}
			// When every announced record has arrived, the last, possibly partial bag is reported
			// as count / 512 + 1, e.g. 700 records gives 2. With exactly 1024 records both tests
			// pass, and 0x52_cmd goes out with bag 2 and then bag 3.
			if (count_historyData_walk == Num_HistoryWalk ) {
				int bag = count_historyData_walk / 512+1;

				Intent i_0x52 = new Intent("0x52_cmd");
				i_0x52.putExtra("0x52_bag", bag);
				context.sendBroadcast(i_0x52);
			
			}

			break;
		case 0xb2:
			// On a bag-end notice, the next bag (count / 512 + 1) is requested while whole chunks
			// are outstanding and records are missing; e.g. after 512 of 1100 records it asks for
			// bag 2.
			if (zhengshu_512_walk > 0 && count_historyData_walk < Num_HistoryWalk) {// 数据不断续判断

				int bag = count_historyData_walk / 512 + 1;
				Intent i_0x51 = new Intent("0x51_cmd");
				i_0x51.putExtra("0x51_bag", bag);
				context.sendBroadcast(i_0x51);
				LogUtil.log("bag_0x51", "bag_0x51==" + bag);
			}

			// Once complete, the raw record bytes are appended to a per-date file under
			// dataDirectory. Append mode means a second transfer on the same date adds to the file
			// instead of replacing it.
			if (count_historyData_walk == Num_HistoryWalk) {

				File file_walk_update;
				FileOutputStream fos_walk_update = null;

				// 查询当前日期
				DateStamp current = new DateStamp();

				file_walk_update = new File(dataDirectory + "/user_PhoneNum"
						+ "/walk/" + current.isoDate);
				// Creates the folder chain first so the stream below can be opened.
				file_walk_update.getParentFile().mkdirs();

				try {
					fos_walk_update = new FileOutputStream(file_walk_update,
							true);// 记录入文件
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}

			
				if (!file_walk_update.exists()) {
					try {
						file_walk_update.createNewFile();
						LogUtil.log("fos_new", "fos_new");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				try {

					// Writes only the counter_walk bytes actually received, and write(int) keeps
					// the low eight bits of each entry. Any exception is caught and dropped, so
					// the 0x53_cmd broadcast below still goes out.
					for (int nnn = 0; nnn < counter_walk; nnn++) {
						fos_walk_update.write(history_data_walk[nnn]);
					}

					fos_walk_update.close();
					

				} catch (Exception e) {
				}
			}

			// Sent after every bag-end notice, whether or not the transfer finished.
			Intent i_BA_to_write = new Intent("0x53_cmd");
			context.sendBroadcast(i_BA_to_write);
			break;

		case 0xb3:

			LogUtil.log("0xb3 finish", "0xb3 finish");
			break;

		/*
		 * 查询睡眠
		 */
		case 0xB8:

			LogUtil.log("Handle_return_data", "0xB8");
			// Resets sleep progress for a new transfer; the byte list is recreated below, so
			// earlier bytes never carry over.
			sleepCheckFlag = 0;
			count_historyData_sleep_sum = 0;
			count_historyData_sleep = 0;
			Num_HistorySleep = mCharacteristic.getValue()[3] << 24
					& 0xFF000000
					| mCharacteristic.getValue()[4] << 16
					& 0x00FF0000
					| mCharacteristic.getValue()[5] << 8
					& 0x0000FF00
					| mCharacteristic.getValue()[6] << 0 & 0x000000FF;
			zhengshu_512_sleep = Num_HistorySleep / 512;
			yushu_512_sleep = Num_HistorySleep % 512;
			history_data_sleep = new ArrayList();

			// Only the upper bound is clamped here, and the 512 split above already used the raw
			// count.
			if (Num_HistorySleep >= 1500) {
				Num_HistorySleep = 1500;
			}
			Intent i_showit = new Intent("0x58_cmd");
			i_showit.putExtra("numSleep", Num_HistorySleep);
			context.sendBroadcast(i_showit);

			// A zero count ends the transfer at once with 0x5B_cmd carrying 0 for both the bag and
			// the day count; otherwise bag 1 is requested via 0x59_cmd.
			if (Num_HistorySleep == 0) {
				LogUtil.log("Handle_return_data", "Num_HistorySleep == 0");
				int p = 0;

				Intent i_histroy_sleep_bag_over = new Intent("0x5B_cmd");
				i_histroy_sleep_bag_over.putExtra("0x5B_bag", p);
				i_histroy_sleep_bag_over.putExtra("dayNum_bag", p);
				context.sendBroadcast(i_histroy_sleep_bag_over);

			} else {
				LogUtil.log("Handle_return_data",
						"Num_HistorySleep !!!!!!!!= 0");
				int p = 1;
				Intent i_histroy_sleep_bag = new Intent("0x59_cmd");
				i_histroy_sleep_bag.putExtra("0x59_bag", p);
				context.sendBroadcast(i_histroy_sleep_bag);

			}
			LogUtil.log("Handle_return_data", "sendBroadcast——showNum_HistorySleep=="+ Num_HistorySleep);
			break;

		case 0xb9:
			LogUtil.log("Handle_return_data", "0xB9");
			// 记录睡眠数据初始时间
			nowTime = System.currentTimeMillis();// 记录当前时间

			// Payload length is byte 1 minus one, and bytes are appended to the list, so it grows
			// by two entries per completed record.
			int length_sleep = 0xff & (mCharacteristic.getValue()[1]);
			length_sleep--;
			for (int i_r_sleep = 0; i_r_sleep < length_sleep; i_r_sleep++) {

				history_data_sleep.add(0xff & mCharacteristic.getValue()[3
						+ i_r_sleep]);

				if (i_r_sleep % 2 == 1) {
					count_historyData_sleep++;
					LogUtil.log("Handle_return_data", "count_historyData_sleep=="+ count_historyData_sleep);
					// Breaks right after the second byte of the last announced record, so no bytes
					// beyond the count are added.
					if (count_historyData_sleep == Num_HistorySleep) {
						break;
					}
				}
			}
			// At each 512-record boundary with records still missing, the next bag is requested
			// via 0x59_cmd straight away.
			if (count_historyData_sleep % 512 == 0) {// 一个512

				zhengshu_512_sleep--;// 整数份数减一，如果大于零，说明有数据未读取
				if (count_historyData_sleep < Num_HistorySleep) {// 还有未取完的数据

					int bag = count_historyData_sleep / 512 + 1;
					Intent i_0x59 = new Intent("0x59_cmd");
					i_0x59.putExtra("0x59_bag", bag);
					context.sendBroadcast(i_0x59);
					LogUtil.log("Handle_return_data", "0x59_bag==" + bag);
				}
			}
			if (count_historyData_sleep == Num_HistorySleep) {// 数据已取完
				LogUtil.log("Handle_return_data", "Num_HistorySleep=="
						+ Num_HistorySleep + "  -- count_historyData_sleep == "
						+ count_historyData_sleep);

				// sleepCheckFlag is an instance field, so it is 0 whenever this branch starts. The
				// 0x5A_cmd completion notice carries the final bag number count / 512 + 1.
				if (sleepCheckFlag == 0) {
					int bag = count_historyData_sleep / 512 + 1;
					Intent i_0x5A = new Intent("0x5A_cmd");
					i_0x5A.putExtra("0x5A_bag", bag);
					context.sendBroadcast(i_0x5A);
					LogUtil.log("Handle_return_data", "Intent_0x5A");
					LogUtil.log("Handle_return_data", "sleepCheckFlag == "+ sleepCheckFlag);
					sleepCheckFlag++;
					LogUtil.log("Handle_return_data", "sleepCheckFlag == "+ sleepCheckFlag);
				}

			}
			break;

		case 0xba:
			LogUtil.log("Handle_return_data", "0xBA");

			// Same next-bag request as for steps, driven by the sleep counters.
			if (zhengshu_512_sleep > 0
					&& count_historyData_sleep < Num_HistorySleep) {

				int bag = count_historyData_sleep / 512 + 1;
				Intent i_0x59 = new Intent("0x59_cmd");
				i_0x59.putExtra("0x59_bag", bag);
				context.sendBroadcast(i_0x59);
				LogUtil.log("Handle_return_data", "0xBA"+ "--------------------------------" + "0x59" +bag+"");
			}

			if (count_historyData_sleep >= Num_HistorySleep) {
				LogUtil.log("Handle_return_data", "0xBA" + "  睡眠数据处理");
				// 实际接收的睡眠数据包的时间
				nowTime = nowTime - 360000 * count_historyData_sleep;

				// The substring offsets below rely on this layout: 0..10 is the date, 0..11 the
				// date with its trailing underscore, 11..13 the hour and 14..16 the minute.
				dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
				sleepHourDao = new SleepHourDao();
				sleepSearch = new ArrayList();
				sleepHours = new ArrayList();
				sleepHour = new SleepHourRecord();
				tempSleepHour = new SleepHourRecord();

				// 实例化详表DAO对象
				sleepDao = new SleepDao();
				sleepRecords = new ArrayList();
				sleepRecord = new SleepRecord();

				mCounterSleepReset = 0;
				mCounterSleepTime = 0;
				mCounterSleepTime_deep = 0;

				String strTime_t = "";

				// Rows are matched on both of these preference values, so rows of another device
				// or account under the same key are left alone.
				String deviceID = (String) PrefsHelper.getValue(context,"deviceID", "");
				String phoneNumber = (String) PrefsHelper.getValue(context,"acount", "");

				LogUtil.log("Handle_return_data", "history_data_sleep  "
						+ history_data_sleep.size());

				// Walks the byte list pairwise: the even byte of a record, doubled, feeds
				// mEachSleepTime (stored as QianSleep), and the odd byte, doubled, feeds
				// mEachSleepTime_deep. Database work happens only on the odd byte, once both
				// halves are known.
				for (int i_sleepTime_change = 0; i_sleepTime_change < Num_HistorySleep * 2; i_sleepTime_change++) {
					LogUtil.log("Handle_return_data", "sleepDate "
							+ i_sleepTime_change);

					if (i_sleepTime_change == 0) {// 第一次
						strTime_t = dateFormat.format(nowTime)
								.substring(0, 10);// 记录当前的日期给当前时间赋值--
					}
					if (i_sleepTime_change == 0 || i_sleepTime_change % 2 == 0) {// 单片机每小时单位时间的睡眠时间
						mEachSleepTime = (Integer) history_data_sleep
								.get(i_sleepTime_change) * 2;

					}
					if (i_sleepTime_change % 2 == 1) {

						mEachSleepTime_deep = (Integer) history_data_sleep
								.get(i_sleepTime_change) * 2;

						// 处发总睡眠6分钟
						if (mEachSleepTime >= 60 * 6
								&& mEachSleepTime_deep >= 60 * 6) {

							mEachSleepTime = 60 * 6;
							mEachSleepTime_deep = 0;
						} else if ((mEachSleepTime + mEachSleepTime_deep - 60 * 6) > 0) { // 综合睡眠超过6分钟

							int surplusTime = (mEachSleepTime
									+ mEachSleepTime_deep - 60 * 6);

							if (mEachSleepTime > mEachSleepTime_deep) {// 减去没有必要的差值
								mEachSleepTime -= surplusTime;
							} else {
								mEachSleepTime_deep -= surplusTime;
							}
						}

						// Running totals for the daily row: mCounterSleepReset collects the
						// QianSleep share and mCounterSleepTime the deep share.
						mCounterSleepReset += mEachSleepTime;
						mCounterSleepTime += mEachSleepTime_deep;

						strCurrentDate = dateFormat
								.format(nowTime).substring(0, 11);// 记录当前的日期

						// The hour key is the record's hour plus one, zero-padded, so a record
						// timed 08:xx is filed under 09 and one timed 23:xx under 24.
						hour = Integer.toString(Integer.valueOf(dateFormat
								.format(nowTime).substring(11, 13)) + 1);

						if (hour.equals("1") || hour.equals("2")
								|| hour.equals("3") || hour.equals("4")
								|| hour.equals("5") || hour.equals("6")
								|| hour.equals("7") || hour.equals("8")
								|| hour.equals("9")) {

							hour = "0" + hour;
						}
						// 时间转换
						strCurrentTime = strCurrentDate + hour;

						// Hourly row for this key: each matching row has this record added, with
						// the combined total capped at 3600 by trimming the larger half. If none
						// match, a new row is inserted.
						if (sleepHourDao.existsOnDate(strCurrentTime)) {// 存在记录

							sleepSearch = sleepHourDao.queryByDate(new String[] { strCurrentTime });
							int sign = 0;

							for (int i = 0; i < sleepSearch.size(); i++) {

								tempSleepHour = (SleepHourRecord) sleepSearch
										.get(i);
								if (tempSleepHour.getDeviceId()
										.equals(deviceID)
										&& tempSleepHour.getAcount().equals(
												phoneNumber)) {

									sleepHour = tempSleepHour;

									sleepHour.setDate(strCurrentTime);

									// Excess over 3600 after adding: stored 3400 and 100 plus new
									// 200 and 0 exceed by 100, and because QianSleep (3600)
									// outweighs deep (100), it becomes 3500.
									int suBeTime = (tempSleepHour.getDeepSleep()
											+ tempSleepHour.getQianSleep()
											+ mEachSleepTime
											+ mEachSleepTime_deep - 60 * 60);

									int nowSleep_qian = tempSleepHour.getQianSleep()
											+ mEachSleepTime;
									int nowSleep_deep = tempSleepHour
											.getDeepSleep()
											+ mEachSleepTime_deep;

									if (suBeTime > 0) {

										if (nowSleep_qian > nowSleep_deep) {
											nowSleep_qian -= suBeTime;
										} else {
											nowSleep_deep -= suBeTime;
										}

									}

									sleepHour.setDeepSleep(nowSleep_deep);
									sleepHour.setQianSleep(nowSleep_qian);
									sleepHour.setUpmark(0);
									sleepHour.setDeviceId(deviceID);
									sleepHour.setAcount(phoneNumber);

									// 修改
									sleepHourDao.update(tempSleepHour.getId(),
											sleepHour);

									sleepHours.add(sleepHour);
									sign++;
								}
							}

							// Rows exist under this key but none for this device and account, so a
							// new one is inserted.
							if (sign == 0) {
								sleepHour = new SleepHourRecord();

								sleepHour.setDate(strCurrentTime);
								sleepHour.setDeepSleep(mEachSleepTime_deep);
								sleepHour.setQianSleep(mEachSleepTime);
								sleepHour.setUpmark(0);
								sleepHour.setDeviceId(deviceID);
								sleepHour.setAcount(phoneNumber);

								sleepHourDao.insert(sleepHour);
								sleepHours.add(sleepHour);

							}

						} else {

							sleepHour = new SleepHourRecord();

							sleepHour.setDate(strCurrentTime);
							sleepHour.setDeepSleep(mEachSleepTime_deep);
							sleepHour.setQianSleep(mEachSleepTime);
							sleepHour.setUpmark(0);
							sleepHour.setDeviceId(deviceID);
							sleepHour.setAcount(phoneNumber);

							sleepHourDao.insert(sleepHour);
							sleepHours.add(sleepHour);

						}
						// 详表数据

						if (!strCurrentDate.equals(strTime_t)) {

							if (sleepDao.existsOnDate(strTime_t)) {// 存在记录

								sleepRecords = sleepDao.queryByDate(new String[] { strTime_t });
								int signWalk = 0;

								for (int i = 0; i < sleepRecords.size(); i++) {

									sleepRecord = (SleepRecord) sleepRecords.get(i);
									if (sleepRecord.getAcount().equals(
											phoneNumber)
											&& sleepRecord.getDeviceId().equals(
													deviceID)) {

										int currentTime_Deep = sleepRecord
												.getDeepSleep();
										int currentTime_Qian = sleepRecord
												.getQianSleep();

										sleepRecord.setDeepSleep(currentTime_Deep
												+ mCounterSleepTime);
										sleepRecord.setQianSleep(currentTime_Qian
												+ mCounterSleepReset);
										sleepRecord.setAllSleep(mCounterSleepTime
												+ mCounterSleepReset
												+ currentTime_Deep
												+ currentTime_Qian);
										sleepRecord.setUpmark(0);

										// 修改
										sleepDao.update(sleepRecord.getId(),
												sleepRecord);
										signWalk++;

										mCounterSleepTime = 0;
										mCounterSleepReset = 0;

										strTime_t = dateFormat
												.format(nowTime)
												.substring(0, 10);// 记录当前的日期给当前时间赋值--
									}
								}
								if (signWalk == 0) {
									sleepRecord = new SleepRecord();

									sleepRecord.setDate(strTime_t);
									sleepRecord.setAcount(phoneNumber);
									sleepRecord.setDeviceId(deviceID);
									sleepRecord.setDeepSleep(mCounterSleepTime);
									sleepRecord.setQianSleep(mCounterSleepReset);
									sleepRecord.setTarSleep(48);
									sleepRecord.setAllSleep(mCounterSleepTime
											+ mCounterSleepReset);
									sleepRecord.setUpmark(0);

									sleepDao.insert(sleepRecord);

									mCounterSleepTime = 0;
									mCounterSleepReset = 0;

									strTime_t = dateFormat
											.format(nowTime)
											.substring(0, 10);// 记录当前的日期给当前时间赋值--

								}

							} else {

								sleepRecord = new SleepRecord();

								sleepRecord.setDate(strTime_t);
								sleepRecord.setAcount(phoneNumber);
								sleepRecord.setDeviceId(deviceID);
								sleepRecord.setDeepSleep(mCounterSleepTime);
								sleepRecord.setQianSleep(mCounterSleepReset);
								sleepRecord.setAllSleep(mCounterSleepTime
										+ mCounterSleepReset);
								sleepRecord.setTarSleep(48);
								sleepRecord.setUpmark(0);

								sleepDao.insert(sleepRecord);

								mCounterSleepTime = 0;
								mCounterSleepReset = 0;

								strTime_t = dateFormat
										.format(nowTime).substring(
												0, 10);// 记录当前的日期给当前时间赋值--
							}

						}

						// Advances one record step, undoing the earlier rewind one record at a
						// time.
						nowTime += 360000;

					}

				}

				// Both DAOs are closed here; each completion pass creates new ones, so none is
				// reused after this point.
				sleepDao.close();
				sleepHourDao.close();

				String myDate = dateFormat.format(System.currentTimeMillis());

				int nowHour = Integer.parseInt(myDate.substring(11, 13));
				int nowMinute = Integer.parseInt(myDate.substring(14, 16));
				// nowNum counts six-minute slots elapsed today (ten per hour, plus minute / 6),
				// and records beyond it spill into earlier days at 240 slots each. At 10:30,
				// nowNum is 105: 400 records leave 295, giving 2 days, and 300 records leave 195,
				// giving 1. A count equal to nowNum matches no branch and stays 0.
				int nowNum = 10 * nowHour + nowMinute / 6;
				int dayLastNum = 0;

				// 睡眠
				if (count_historyData_sleep < nowNum) {
					dayLastNum = 0;
				} else if (count_historyData_sleep > nowNum
						&& count_historyData_sleep - nowNum < 240) {
					dayLastNum = 1;
				} else {
					if ((count_historyData_sleep - nowNum) / 240 > 1) {

						if (((count_historyData_sleep - nowNum)) % 240 != 0) {
							dayLastNum = (count_historyData_sleep - nowNum) / 240 + 1;
						} else {
							dayLastNum = (count_historyData_sleep - nowNum) / 240;
						}
					} else if ((count_historyData_sleep - nowNum) / 240 == 1) {
						if (((count_historyData_sleep - nowNum)) % 240 != 0) {
							dayLastNum = 2;
						} else {
							dayLastNum = 1;
						}

					}

				}
				int p = 1;
				// Completion notice with bag 1 and the day span; the byte list is then emptied for
				// the next transfer.
				Intent i_histroy_sleep_bag_over = new Intent("0x5B_cmd");
				i_histroy_sleep_bag_over.putExtra("0x5B_bag", p);
				i_histroy_sleep_bag_over.putExtra("dayNum_bag", dayLastNum);// 1表示数据完结了
				context.sendBroadcast(i_histroy_sleep_bag_over);
				history_data_sleep.clear();
			}
			break;
		case 0xBB:
			LogUtil.log("Handle_return_data", "0xBB");
			break;

		/**
		 * 查询卡路里
		 */
		case 0xBC:
			LogUtil.log("Handle_return_data", "0xBC");
			// Starts a calorie transfer; the counters reset here and the list is recreated below.
			count_over_cal = 0;
			count_historyData_cal = 0;
			Num_HistoryCal = mCharacteristic.getValue()[3] << 24
					& 0xFF000000
					| mCharacteristic.getValue()[4] << 16
					& 0x00FF0000
					| mCharacteristic.getValue()[5] << 8
					& 0x0000FF00
					| mCharacteristic.getValue()[6] << 0 & 0x000000FF;
			zhengshu_512_cal = Num_HistoryCal / 512;
			yushu_512_cal = Num_HistoryCal % 512;

			history_data_cal = new ArrayList();
			LogUtil.log("Handle_return_data", "Num_HistoryCal==" + Num_HistoryCal);

			LogUtil.log("Handle_return_data", "zhengshu_512_cal==" + zhengshu_512_cal);

			// Upper clamp only, applied after the 512 split.
			if (Num_HistoryCal >= 1500) {
				Num_HistoryCal = 1500;
			}
			Intent i_showit_cal = new Intent("0x5C_cmd");
			i_showit_cal.putExtra("numCal", Num_HistoryCal);
			context.sendBroadcast(i_showit_cal);

			// 查询完毕，没有原始数据回调
			if (Num_HistoryCal == 0) {

				// With no records the transfer ends at once: 0x5F_cmd with zeros, then 0x6D_cmd.
				// Otherwise bag 1 is requested via 0x5D_cmd.
				Intent i_histroy_cal_bag_over = new Intent("0x5F_cmd");
				i_histroy_cal_bag_over.putExtra("0x5F_bag", 0);
				i_histroy_cal_bag_over.putExtra("sKDateNum", 0);
				context.sendBroadcast(i_histroy_cal_bag_over);
				context.sendBroadcast(new Intent("0x6D_cmd"));// 数据为零的回调

			} else {
				// 有数据时回调
				int p = 1;
				Intent i_histroy_cal_bag = new Intent("0x5D_cmd");
				i_histroy_cal_bag.putExtra("0x5D_bag", p);
				context.sendBroadcast(i_histroy_cal_bag);
			}

			break;
		case 0xBd:
			LogUtil.log("Handle_return_data", "0xBD");
			// Accepts data only while the count has not passed the announced total. nowTime is
			// refreshed for each packet, so it ends up holding the arrival time of the last data
			// packet.
			if (count_historyData_cal <= Num_HistoryCal) {

				nowTime = System.currentTimeMillis();// 记录当前时间

				int length_cal = 0xff & (mCharacteristic.getValue()[1]);
				length_cal--;
				LogUtil.log("Handle_return_data", "length==" + length_cal);
				for (int i = 0; i < length_cal; i++) {
					history_data_cal.add(0xff & mCharacteristic.getValue()[3
							+ i]);

					if (i % 2 == 1) {
						count_historyData_cal++;
						LogUtil.log("Handle_return_data", "count_historyData_cal=="+ count_historyData_cal);
						if (count_historyData_cal == Num_HistoryCal) {
							break;
						}
					}
				}
				// At each 512-record boundary with records missing, the next bag is requested via
				// 0x5D_cmd right away.
				if (count_historyData_cal % 512 == 0) {// 判断是否完成

					zhengshu_512_cal--;// 准备读数据
					LogUtil.log("Handle_return_data", "zhengshu_512_cal=="+ zhengshu_512_cal);
					if (count_historyData_cal < Num_HistoryCal) {// 还有未取完的数据

						int bag = (count_historyData_cal / 512) + 1;// x+1包剩余的取法
						Intent i_0x5d = new Intent("0x5D_cmd");
						i_0x5d.putExtra("0x5D_bag", bag);
						context.sendBroadcast(i_0x5d);
					}
				}
				// 0x5E_cmd reports completion with the final bag number count / 512 + 1.
				if (count_historyData_cal == Num_HistoryCal) {// 数据已取完
					LogUtil.log("Handle_return_data", "Num_HistoryCal=="+ Num_HistoryCal + "  -- count_historyData_cal == "+ count_historyData_cal);
					int bag = (count_historyData_cal / 512) + 1;// x+1包剩余的取法

					Intent i_0x5E = new Intent("0x5E_cmd");
					i_0x5E.putExtra("0x5E_bag", bag);
					context.sendBroadcast(i_0x5E);
				}
			}

			break;
		case 0xBE:// 卡路里接法
			LogUtil.log("Handle_return_data", "0xBE");
			// Same next-bag request as for steps, driven by the calorie counters.
			if (zhengshu_512_cal > 0 && count_historyData_cal < Num_HistoryCal) {

				int bag = (count_historyData_cal / 512) + 1;// x+1包剩余的取法
				// 判断剩余包数目

				Intent i_0x5d = new Intent("0x5D_cmd");
				i_0x5d.putExtra("0x5D_bag", bag);
				context.sendBroadcast(i_0x5d);
				LogUtil.log("Handle_return_data", "bag_0x5d=="+ bag);
			}

			if (count_historyData_cal >= Num_HistoryCal) {

				// Same rewind as for sleep: 360000 ms per record before the last data packet.
				nowTime = nowTime - 360000 * count_historyData_cal;

				/**
				 * 写入数据
				 */
				dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
				cal_dao = new CalorieDao();
				calSearch = new ArrayList();
				cal = new ArrayList();
				calHour = new CalorieRecord();
				tempCalHour = new CalorieRecord();

				String deviceID = (String) PrefsHelper.getValue(context,"deviceID", "");
				String phoneNumber = (String) PrefsHelper.getValue(context,"acount", "");

				for (int i = 0; i < Num_HistoryCal * 2; i++) {
					LogUtil.log("Num_HistoryCal", "Cal num == " + i);
					// Even byte is the tens part, with 255 read as 0, times 10; the odd byte is
					// the units, with values above 9 read as 0. Bytes 12 and 7 give 120 + 7 = 127.
					if (i == 0 || i % 2 == 0) {
						each_cal_high = (Integer) history_data_cal.get(i);
						if (each_cal_high == 255) {
							each_cal_high = 0;
						}
						each_cal_high *= 10;
					}

					if (i % 2 == 1) {
						each_cal_low = (Integer) history_data_cal.get(i);
						if (each_cal_low > 9) {
							each_cal_low = 0;
						}

						strCurrentDate = dateFormat.format(nowTime)
								.substring(0, 11);// 记录当前的日期

						hour = Integer.toString(Integer.valueOf(dateFormat
								.format(nowTime).substring(11, 13)) + 1);

						if (hour.equals("1") || hour.equals("2")
								|| hour.equals("3") || hour.equals("4")
								|| hour.equals("5") || hour.equals("6")
								|| hour.equals("7") || hour.equals("8")
								|| hour.equals("9")) {

							hour = "0" + hour;
						}

						// 时间转换
						strCurrentTime = strCurrentDate + hour;

						// 插入第一个数据时的处理
						if (cal_dao.existsOnDate(strCurrentTime)) {// 存在记录

							// Adds this record's value to each row under the key whose device and
							// account match; if none matches, a new row holds the value alone.
							calSearch = cal_dao.queryByDate(new String[] { strCurrentTime });
							int sign = 0;

							for (int j = 0; j < calSearch.size(); j++) {

								tempCalHour = (CalorieRecord) calSearch.get(j);
								if (tempCalHour.getDeviceId().equals(deviceID)
										&& tempCalHour.getAcount().equals(
												phoneNumber)) {

									calHour = tempCalHour;

									calHour.setDate(strCurrentTime);
									calHour.setCal(each_cal_high
											+ each_cal_low
											+ tempCalHour.getCal());
									calHour.setUpmark(0);
									calHour.setDeviceId(deviceID);
									calHour.setAcount(phoneNumber);

									// 修改
									cal_dao.update(tempCalHour.getId(),
											calHour);

									cal.add(calHour);
									sign++;
								}

							}

							if (sign == 0) {
								calHour = new CalorieRecord();

								calHour.setDate(strCurrentTime);
								calHour.setCal(each_cal_high + each_cal_low);
								calHour.setUpmark(0);
								calHour.setDeviceId(deviceID);
								calHour.setAcount(phoneNumber);

								// 插入
								cal_dao.insert(calHour);
								cal.add(calHour);
							}

						} else {
							// 存储每小时的数据
							calHour = new CalorieRecord();

							calHour.setDate(strCurrentTime);
							calHour.setCal(each_cal_high + each_cal_low);
							calHour.setUpmark(0);
							calHour.setDeviceId(deviceID);
							calHour.setAcount(phoneNumber);

							// 插入
							cal_dao.insert(calHour);
							cal.add(calHour);
						}
						// One record step forward, matching the rewind above.
						nowTime += 360000;
					}

				}

				// Closed after the pass; the next completion creates a new DAO.
				cal_dao.close();

				String myDate = dateFormat
						.format(System.currentTimeMillis());

				int nowHour = Integer.parseInt(myDate.substring(11, 13));
				int nowMinute = Integer.parseInt(myDate.substring(14, 16));
				// Same day-span calculation as for sleep, based on the calorie record count.
				int nowNum = 10 * nowHour + nowMinute / 6;
				int dayLastNum = 0;
				// 卡路里
				if (count_historyData_cal < nowNum) {
					dayLastNum = 0;
				} else if (count_historyData_cal > nowNum
						&& count_historyData_cal - nowNum < 240) {
					dayLastNum = 1;
				} else {
					if ((count_historyData_cal - nowNum) / 240 > 1) {

						if (((count_historyData_cal - nowNum)) % 240 != 0) {
							dayLastNum = (count_historyData_cal - nowNum) / 240 + 1;
						} else {
							dayLastNum = (count_historyData_cal - nowNum) / 240;
						}
					} else if ((count_historyData_cal - nowNum) / 240 == 1) {
						if (((count_historyData_cal - nowNum)) % 240 != 0) {
							dayLastNum = 2;
						} else {
							dayLastNum = 1;
						}

					}
				}
				int p = 1;
				// Completion notice with bag 1 and the day span; the list is then emptied.
				Intent i_histroy_cal_bag_over = new Intent("0x5F_cmd");
				i_histroy_cal_bag_over.putExtra("0x5F_bag", p);// 1表示
				i_histroy_cal_bag_over.putExtra("sKDateNum", dayLastNum);
				context.sendBroadcast(i_histroy_cal_bag_over);
				history_data_cal.clear();
			}
			break;

		case 0xBf:
			context.sendBroadcast(new Intent("0x6D_cmd"));
			LogUtil.log("Handle_return_data", "0xbF finish");
			break;
		/**
		 * 查询日常数据
		 */
		case 0xCC:
			LogUtil.log("Handle_return_data", "0xCC");
			// 当天数据
			int[] data_now = new int[12];
			// Takes 12 unsigned bytes from offset 3 as three groups of four, each a marker byte
			// followed by a 24-bit big-endian value for steps, distance and calories.
			for (int i = 0; i < data_now.length; i++) {
				data_now[i] = 0xff & mCharacteristic.getValue()[3 + i];
			}
			// E.g. 0x00, 0x27, 0x10 gives 0 + 39 * 256 + 16 = 10000.
			int stepNumber = data_now[1] * 65536 + data_now[2] * 256
					+ data_now[3];
			// The distance value is divided by 1000 as a float, so 1234 becomes 1.234.
			float kmNumber = (data_now[5] * 65536 + data_now[6] * 256 + data_now[7]) / 1000f;
			int calNumber = data_now[9] * 65536 + data_now[10] * 256
					+ data_now[11];

			// A marker byte of 255 zeroes the value in its group.
			if (data_now[0] == 255) {
				stepNumber = 0;
			}

			if (data_now[4] == 255) {
				kmNumber = 0;
			}

			if (data_now[8] == 255) {
				calNumber = 0;
			}

			// Rounds the distance half-up to two decimals, so 1.234 becomes 1.23, before it is
			// broadcast.
			BigDecimal b = new BigDecimal(kmNumber);
			float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

			// Today's totals go out under 0xDH_cmd, followed by 0x6D_cmd to mark the end of the
			// reply.
			Intent i_now_data = new Intent("0xDH_cmd");
			i_now_data.putExtra("stepNum", stepNumber);
			i_now_data.putExtra("kMNum", f1);
			i_now_data.putExtra("calNum", calNumber);
			context.sendBroadcast(i_now_data);
			context.sendBroadcast(new Intent("0x6D_cmd"));// 返回数据接收结束
			break;

		case 0xCD:// 实时数据接口

			LogUtil.log("Handle_return_data", "0xCD");
			// Same decoding as 0xCC, applied to live data; the result goes out under 0xCD_cmd,
			// followed by an Intent whose action is 0x58.
			int[] data_now_cd = new int[12];
			for (int i = 0; i < 12; i++) {
				data_now_cd[i] = 0xff & mCharacteristic.getValue()[3 + i];
			}
			int stepNumber_c = data_now_cd[1] * 65536 + data_now_cd[2] * 256
					+ data_now_cd[3];
			float kmNumber_c = (data_now_cd[5] * 65536 + data_now_cd[6] * 256 + data_now_cd[7]) / 1000f;
			int calNumber_c = data_now_cd[9] * 65536 + data_now_cd[10] * 256
					+ data_now_cd[11];
			if (data_now_cd[0] == 255) {
				stepNumber_c = 0;
			}

			if (data_now_cd[4] == 255) {
				kmNumber_c = 0;
			}

			if (data_now_cd[8] == 255) {
				calNumber_c = 0;
			}

			BigDecimal numdata = new BigDecimal(kmNumber_c);
			float fnumData = numdata.setScale(2, BigDecimal.ROUND_HALF_UP)
					.floatValue();

			Intent i_hange_data = new Intent("0xCD_cmd");
			i_hange_data.putExtra("stepNum", stepNumber_c);
			i_hange_data.putExtra("kMNum", fnumData);
			i_hange_data.putExtra("calNum", calNumber_c);
			context.sendBroadcast(i_hange_data);
			context.sendBroadcast(new Intent("0x58"));

			break;

		/**
		 * 设置回执ok
		 */
		case 0xF0: 
			LogUtil.log("Handle_return_data", "0xF0");
			// Each acknowledgement byte 0xF0..0xF3 is forwarded as a bare broadcast with a
			// matching action name.
			Intent i0xF0 = new Intent("0xF0_cmd");
			context.sendBroadcast(i0xF0);
			break;
		case 0xF1:
			LogUtil.log("Handle_return_data", "0xF1");
			Intent i0xF1 = new Intent("0xF1_cmd");
			context.sendBroadcast(i0xF1);
			break;
		case 0xF2:
			LogUtil.log("Handle_return_data", "0xF2");
			Intent i0xF2 = new Intent("0xF2_cmd");
			context.sendBroadcast(i0xF2);
			break;
		case 0xf3:
			LogUtil.log("Handle_return_data", "0xF3");
			Intent i0xF3 = new Intent("0xF3_cmd");
			context.sendBroadcast(i0xF3);
			break;

		default:
			break;
		}
	}

	/* 步数记录 */
	public static int[] history_data_walk;
	/**
	 * Step transfer state is static so it survives across the handler objects created for
	 * successive packets; Num_HistoryWalk holds the clamped record count.
	 */
	static int Num_HistoryWalk = 0;
	/**
	 * Write position in history_data_walk, counted in bytes; count_historyData_walk counts whole
	 * two-byte records.
	 */
	public static int counter_walk;
	public static int count_historyData_walk;
	/**
	 * Whole 512-record chunks still expected; decremented at each bag boundary.
	 */
	public static int zhengshu_512_walk;
	public static int yushu_512_walk;
	public static int unusedCounterH;
	public static int unusedCounterI;

	/**
	 * Timestamp in milliseconds shared by the sleep and calorie transfers: data packets set it,
	 * and completion passes rewind and step it.
	 */
	static long nowTime;// 记录当前时间

	/* 卡路里记录 */
	public static List history_data_cal;

	/**
	 * Calorie record count after the upper clamp; completion is detected by comparing
	 * count_historyData_cal with it.
	 */
	static int Num_HistoryCal = 0;
	public static int count_over_cal;
	public static int count_historyData_cal;
	public static int zhengshu_512_cal;
	public static int yushu_512_cal;
	public static int unusedCounterP;

	/* 睡眠记录 */

	public static List history_data_sleep;

	/**
	 * Sleep record count after the upper clamp; compared with count_historyData_sleep the same
	 * way.
	 */
	static int Num_HistorySleep = 0;
	public static int count_historyData_sleep_sum;
	public static int count_historyData_sleep;
	public static int zhengshu_512_sleep;
	public static int yushu_512_sleep;
	public static int unusedCounterW;

	/* 存放卡路里数组 */
	public static ArrayList cal = new ArrayList();
	/* 存放睡眠数组 */
	public static ArrayList sleepHours = new ArrayList();

	/**
	 * Per-object accumulators for the sleep completion pass, starting at 0 for every handler
	 * object.
	 */
	int mCounterSleepReset, mCounterSleepTime, mCounterSleepTime_deep,
			mEachSleepTime, mEachSleepTime_deep;

	/**
	 * Base folder for the per-date step files written when a step transfer completes.
	 */
	String dataDirectory = "/sdcard/T2_user_data/";
	/**
	 * Instance field, so it is 0 at the start of every notification.
	 */
	private int sleepCheckFlag = 0;

	/**
	 * Shared by the sleep and calorie passes and recreated in each completion branch before use.
	 */
	SimpleDateFormat dateFormat;
	String strCurrentDate;
	String hour;
	String strCurrentTime;

	SleepHourDao sleepHourDao;
	SleepHourRecord sleepHour;
	ArrayList sleepSearch;
	SleepHourRecord tempSleepHour;

	/*************** 卡路里 *********************/
	CalorieDao cal_dao;
	CalorieRecord calHour;
	CalorieRecord tempCalHour;
	ArrayList calSearch;

	/**
	 * Units and tens parts of the calorie record being processed.
	 */
	int each_cal_low, each_cal_high;

	/*********** 详表睡眠记录 ****************/
	SleepRecord sleepRecord;
	SleepDao sleepDao;
	ArrayList sleepRecords;

	/**
	 * Holds the 16 bytes decoded by the 0x8E branch before they are broadcast.
	 */
	int[] clockSetBytes;
}
