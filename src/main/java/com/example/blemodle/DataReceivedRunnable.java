/*
 * Decodes one received byte packet as UTF-8 on the UI thread, adds it to the manager's list
 * adapter with a local time stamp, and scrolls the list to that newest row.
 */
package com.example.blemodle;

import com.example.util.LogUtil;
import java.text.DateFormat;
import java.util.Date;

class DataReceivedRunnable implements Runnable {
	final UartReceiver owner;
	private final byte[] rxBytes;
	DataReceivedRunnable(UartReceiver owner, byte[] bytes){
		this.owner = owner;
		this.rxBytes = bytes;
	}
	@Override
	public void run() {
		try {

			LogUtil.info("read_txValue", "read_txValue==" + rxBytes);
			String text = new String(rxBytes, "UTF-8");
			LogUtil.info("read_2", "read_2");
			String currentDateTimeString = DateFormat.getTimeInstance().format(
					new Date()); // 获取当前本地日期和时间字符串
			LogUtil.info("read_3", "read_3");
			owner.owner.deviceAdapter.add("[" + currentDateTimeString
					+ "] RX: " + text); // 打印出当前日期、时间以及收到的字符串
			// After add, the row just appended sits at getCount() - 1.
			owner.owner.listView.smoothScrollToPosition(owner.owner.deviceAdapter
					.getCount() - 1);
		} catch (Exception e) {
			LogUtil.error("nRFUART", e.toString());
		}
	}
}
