/*
 * Gathers int ids for string resources under the names below, all in one public static final
 * declaration.
 */
package com.example.blemodle;

/**
 * String resource id constants.
 */
public final class StringIds
{
	/**
	 * No two names share a value, so each id maps back to a single name. StopScanRunnable passes
	 * scan to Button.setText, which resolves an int as a string resource id, so that value must
	 * name an existing string resource or setText throws.
	 */
	public static final int title_activity_main__ble4_0 = 2131361853,
			title_activity_custom_dialog = 2131361854, declare1 = 2131361855,
			declare2 = 2131361856, declare3 = 2131361857, declare4 = 2131361858,
			title_activity_login = 2131361859, title_activity_register_ = 2131361860,
			title_activity_apply__num = 2131361861,
			title_activity_basic = 2131361862,
			title_activity_factory = 2131361863,

			popup_title = 2131361847,
	popup_message = 2131361848 , popup_yes = 2131361849,
			popup_no = 2131361850,

			scan = 2131361852,
			cancel = 2131361798,
			 paired = 2131361846,
			ble_not_supported = 2131361851, action_settings = 2131361793,
			app_name = 2131361792, hello_world = 2131361794,

			select_device = 2131361810, device = 2131361808,

			no_device = 2131361809, pair = 2131361822, unpair = 2131361821,
			connect = 2131361820, disconnect = 2131361819,

			status = 2131361811, connected = 2131361816, disconnected = 2131361817,
			ready = 2131361818, no_ble_devices = 2131361815,

			scanning = 2131361814, llsWrite = 2131361812, iasWrite = 2131361813,

			__ = 2131361806, helloworld = 2131361807,
			RadioButton1 = 2131361823, RadioButton2 = 2131361824,
			RadioButton3 = 2131361825,
			SerialNumber = 2131361828, SoftwareRevision = 2131361831,
			RegCertDataList = 2131361833, ManufactureId = 2131361834,
			BatteryLevel = 2131361835, OrgId = 2131361836, Txpower = 2131361837,
			Noupdate = 2131361838, ReadTxPower = 2131361839,
			high_alert = 2131361840, low_alert = 2131361841,
			writeTxnoti = 2131361842, readRssi = 2131361843,
			Readdummy = 2131361844, removeBond = 2131361845,

			ManufactureName = 2131361832, ModelNumber = 2131361827,
			FirmwareRevision = 2131361829, HardwareRevision = 2131361830,
			SystemId = 2131361826

	;

}
