/*
 * Assembles string constants by concatenating onto one root path, and the UART ones add the
 * profile name, so DEVICE_CONNECTED is "/nrftoolbox/uart/connected" and COMMAND is
 * "/nrftoolbox/uart/command". Nested classes group related values, and all are compile-time
 * constants.
 */
package no.nordicsemi.android.nrftoolbox.wearable.common;

public final class Constants {

	private static final String BASE_PATH = "/nrftoolbox";

	public static final String ACTION_DISCONNECT = BASE_PATH + "/disconnect";

	public static final class UART {
		/** Profile name */
		public static final String PROFILE = "uart";

		private static final String PROFILE_PATH = BASE_PATH + "/" + PROFILE;

		public static final String DEVICE_CONNECTED = PROFILE_PATH + "/connected";
		public static final String DEVICE_DISCONNECTED = PROFILE_PATH + "/disconnected";
		public static final String DEVICE_LINKLOSS = PROFILE_PATH + "/link_loss";


		public static final String CONFIGURATIONS = PROFILE_PATH + "/configurations";

		public static final String COMMAND = PROFILE_PATH + "/command";

		public static final class Configuration {
			/**
			 * These are bare key names with no slash and no root prefix, unlike the paths in the
			 * enclosing class.
			 */
			public static final String NAME = "name";

			public static final String COMMANDS = "commands";

			public static final class Command {
				public static final String MESSAGE = "message";
				public static final String ICON_ID = "icon_id";
			}
		}
	}
}
