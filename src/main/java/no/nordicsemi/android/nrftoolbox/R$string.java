/*
 * Maps each piece of user-facing text in the app to the int ID that Android's resource system uses
 * to find it, with one public constant per string. Callers pass these ints to calls such as
 * Context.getString or TextView.setText. The platform then returns the text for the current locale
 * and configuration from the packaged resource table. The class keeps no state and does no work.
 * Its only contract is that each value here equals the ID of the same-named entry in that table.
 */
package no.nordicsemi.android.nrftoolbox;

/**
 * Every field is a static final int set from a literal, so each one is a compile-time constant
 * that javac copies into each class that reads it. Editing a value here does not reach callers
 * that are already compiled until they are rebuilt as well. A stale copy in such a caller would
 * fetch whatever text now sits at the old ID.
 */
public final class R$string {
    /**
     * Every value in this class starts with 0x7f0a. In Android's ID layout, 0x7f marks the app's
     * own package and the next byte marks the resource type that all these fields share. The low
     * 16 bits pick the entry, so this field is entry 0x0061 (97) of that type.
     */
    public static final int abc_action_bar_home_description = 0x7f0a0061;
    public static final int abc_action_bar_home_description_format = 0x7f0a0065;
    public static final int abc_action_bar_home_subtitle_description_format = 0x7f0a0066;
    public static final int abc_action_bar_up_description = 0x7f0a0062;
    public static final int abc_action_menu_overflow_description = 0x7f0a0063;
    public static final int abc_action_mode_done = 0x7f0a0060;
    public static final int abc_activity_chooser_view_see_all = 0x7f0a006e;
    public static final int abc_activitychooserview_choose_application = 0x7f0a006d;
    public static final int abc_capital_off = 0x7f0a0073;
    public static final int abc_capital_on = 0x7f0a0072;
    public static final int abc_search_hint = 0x7f0a0068;
    public static final int abc_searchview_description_clear = 0x7f0a006a;
    public static final int abc_searchview_description_query = 0x7f0a0069;
    public static final int abc_searchview_description_search = 0x7f0a0067;
    public static final int abc_searchview_description_submit = 0x7f0a006b;
    public static final int abc_searchview_description_voice = 0x7f0a006c;
    public static final int abc_shareactionprovider_share_with = 0x7f0a0070;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0a006f;
    public static final int abc_toolbar_collapse_description = 0x7f0a0064;
    /**
     * The same ID works with getString, which returns a String, and with getText, which returns a
     * CharSequence that can keep any styling the resource carries. Picking the call, not the ID,
     * decides which form the caller receives.
     */
    public static final int about_text = 0x7f0a0099;
    public static final int about_title = 0x7f0a0097;
    public static final int about_version = 0x7f0a0098;
    public static final int action_about = 0x7f0a007b;
    public static final int action_connect = 0x7f0a007c;
    public static final int action_disconnect = 0x7f0a007e;
    public static final int action_select = 0x7f0a007d;
    /**
     * Source order does not follow ID order. This entry is 0x0001, while app_name on the next line
     * is 0x0000. Nothing should rely on arithmetic between neighbouring fields.
     */
    public static final int action_settings = 0x7f0a0001;
    /**
     * At entry 0x0000 this is the lowest value in the class. It is still never zero, because the
     * high bytes always carry 0x7f0a. That matters because Android treats an ID of 0 as no
     * resource, and getString(0) fails.
     */
    public static final int app_name = 0x7f0a0000;
    public static final int appbar_scrolling_view_behavior = 0x7f0a0074;
    public static final int battery = 0x7f0a0083;
    public static final int bonded = 0x7f0a009b;
    public static final int bonding = 0x7f0a009a;
    public static final int bpm_about_text = 0x7f0a00aa;
    public static final int bpm_default_name = 0x7f0a00a9;
    public static final int bpm_diastolic = 0x7f0a00a0;
    public static final int bpm_feature_title = 0x7f0a009c;
    public static final int bpm_feature_title_long = 0x7f0a009d;
    public static final int bpm_mean_ap = 0x7f0a00a1;
    public static final int bpm_pulse = 0x7f0a00a5;
    public static final int bpm_section_bp_header = 0x7f0a009e;
    public static final int bpm_section_pulse_header = 0x7f0a00a4;
    public static final int bpm_section_timestamp_header = 0x7f0a00a7;
    public static final int bpm_systolic = 0x7f0a009f;
    public static final int bpm_timestamp = 0x7f0a00a8;
    /**
     * Each unit label has its own ID. Choosing which one to show is up to the caller, since this
     * class only supplies the keys.
     */
    public static final int bpm_unit_bpm = 0x7f0a00a6;
    public static final int bpm_unit_kpa = 0x7f0a00a3;
    public static final int bpm_unit_mmhg = 0x7f0a00a2;
    /**
     * A lookup such as getString(cancel) throws Resources.NotFoundException if the packaged table
     * holds no string under this ID. That happens when this class and the resource table do not
     * come from the same build.
     */
    public static final int cancel = 0x7f0a0006;
    public static final int character_counter_pattern = 0x7f0a0075;
    public static final int csc_about_text = 0x7f0a00c5;
    public static final int csc_cadence = 0x7f0a00b3;
    public static final int csc_cadence_unit = 0x7f0a00b4;
    public static final int csc_default_name = 0x7f0a00be;
    public static final int csc_distance = 0x7f0a00b5;
    public static final int csc_distance_unit_km = 0x7f0a00b7;
    public static final int csc_distance_unit_m = 0x7f0a00b6;
    public static final int csc_distance_unit_mile = 0x7f0a00b9;
    public static final int csc_distance_unit_yd = 0x7f0a00b8;
    public static final int csc_feature_title = 0x7f0a00ab;
    public static final int csc_feature_title_long = 0x7f0a00ad;
    public static final int csc_gear_ratio = 0x7f0a00bd;
    public static final int csc_notification_action_disconnect = 0x7f0a00bf;
    public static final int csc_notification_connected_message = 0x7f0a00c0;
    public static final int csc_section_csc_header = 0x7f0a00ae;
    public static final int csc_settings_title = 0x7f0a00ac;
    public static final int csc_settings_units_summary = 0x7f0a00c4;
    public static final int csc_settings_units_title = 0x7f0a00c3;
    public static final int csc_settings_wheel_diameter_summary = 0x7f0a00c2;
    public static final int csc_settings_wheel_diameter_title = 0x7f0a00c1;
    public static final int csc_speed = 0x7f0a00af;
    public static final int csc_speed_unit_km_h = 0x7f0a00b1;
    public static final int csc_speed_unit_m_s = 0x7f0a00b0;
    public static final int csc_speed_unit_mph = 0x7f0a00b2;
    public static final int csc_total_distance = 0x7f0a00ba;
    public static final int csc_total_distance_unit_km = 0x7f0a00bb;
    public static final int csc_total_distance_unit_mile = 0x7f0a00bc;
    public static final int dfu_aborted = 0x7f0a00f5;
    public static final int dfu_about_text = 0x7f0a00f9;
    /**
     * This entry, the dfu_status_* fields and dfu_unknown_name take IDs 0x0048 to 0x005f. The
     * remaining dfu_* entries sit at 0x00c6 to 0x00f9. The prefix of a name therefore says nothing
     * about where its ID lies.
     */
    public static final int dfu_action_abort = 0x7f0a0048;
    public static final int dfu_action_select_file = 0x7f0a00da;
    public static final int dfu_action_upload = 0x7f0a00de;
    public static final int dfu_action_upload_cancel = 0x7f0a00df;
    public static final int dfu_alert_no_filebrowser_message = 0x7f0a00dc;
    public static final int dfu_alert_no_filebrowser_title = 0x7f0a00db;
    public static final int dfu_confirmation_dialog_title = 0x7f0a00f2;
    public static final int dfu_default_name = 0x7f0a00f1;
    public static final int dfu_example_files_created = 0x7f0a00ca;
    public static final int dfu_example_new_files_created = 0x7f0a00cb;
    public static final int dfu_feature_title = 0x7f0a00c6;
    public static final int dfu_feature_title_long = 0x7f0a00c9;
    public static final int dfu_file_info = 0x7f0a00d9;
    public static final int dfu_file_init_message = 0x7f0a00ee;
    public static final int dfu_file_init_title = 0x7f0a00ed;
    public static final int dfu_file_name_label = 0x7f0a00ce;
    public static final int dfu_file_size_label = 0x7f0a00d0;
    public static final int dfu_file_size_text = 0x7f0a00d2;
    public static final int dfu_file_status_error = 0x7f0a00d7;
    public static final int dfu_file_status_invalid = 0x7f0a00d6;
    public static final int dfu_file_status_invalid_message = 0x7f0a00d8;
    public static final int dfu_file_status_label = 0x7f0a00d1;
    public static final int dfu_file_status_no_file = 0x7f0a00d5;
    public static final int dfu_file_status_ok = 0x7f0a00d3;
    public static final int dfu_file_status_ok_with_init = 0x7f0a00d4;
    public static final int dfu_file_type_label = 0x7f0a00cf;
    public static final int dfu_file_type_title = 0x7f0a00ec;
    public static final int dfu_help_message = 0x7f0a00f7;
    public static final int dfu_help_title = 0x7f0a00f6;
    public static final int dfu_scripts_created = 0x7f0a00cc;
    public static final int dfu_section_application_header = 0x7f0a00cd;
    public static final int dfu_section_dfu_header = 0x7f0a00dd;
    public static final int dfu_service_title = 0x7f0a00c7;
    public static final int dfu_settings_dfu = 0x7f0a00e0;
    public static final int dfu_settings_dfu_about = 0x7f0a00e8;
    public static final int dfu_settings_dfu_about_summary = 0x7f0a00e9;
    public static final int dfu_settings_dfu_assume_dfu_mode = 0x7f0a00e6;
    public static final int dfu_settings_dfu_assume_dfu_mode_info = 0x7f0a00e7;
    public static final int dfu_settings_dfu_information = 0x7f0a00ea;
    public static final int dfu_settings_dfu_keep_bond = 0x7f0a00e5;
    public static final int dfu_settings_dfu_mbr_size = 0x7f0a00e3;
    public static final int dfu_settings_dfu_mbr_size_title = 0x7f0a00e4;
    public static final int dfu_settings_dfu_number_of_packets_info = 0x7f0a00eb;
    public static final int dfu_settings_dfu_number_of_packets_label = 0x7f0a00e2;
    public static final int dfu_settings_dfu_packets_receipt_notification_label = 0x7f0a00e1;
    public static final int dfu_settings_title = 0x7f0a00c8;
    /**
     * This is distinct from dfu_aborted (0x00f5) despite the similar name. Swapping one for the
     * other compiles without complaint, because both are plain int, and only shows up as different
     * text at run time.
     */
    public static final int dfu_status_aborted = 0x7f0a0049;
    public static final int dfu_status_aborted_msg = 0x7f0a004a;
    public static final int dfu_status_aborting = 0x7f0a004b;
    public static final int dfu_status_completed = 0x7f0a004c;
    public static final int dfu_status_completed_msg = 0x7f0a004d;
    public static final int dfu_status_connecting = 0x7f0a004e;
    public static final int dfu_status_connecting_msg = 0x7f0a004f;
    public static final int dfu_status_disconnecting = 0x7f0a0050;
    public static final int dfu_status_disconnecting_msg = 0x7f0a0051;
    public static final int dfu_status_error = 0x7f0a0052;
    public static final int dfu_status_error_msg = 0x7f0a0053;
    public static final int dfu_status_initializing = 0x7f0a0054;
    public static final int dfu_status_starting = 0x7f0a0055;
    public static final int dfu_status_starting_msg = 0x7f0a0056;
    public static final int dfu_status_switching_to_dfu = 0x7f0a0057;
    public static final int dfu_status_switching_to_dfu_msg = 0x7f0a0058;
    public static final int dfu_status_uploading = 0x7f0a0059;
    public static final int dfu_status_uploading_components_msg = 0x7f0a005a;
    public static final int dfu_status_uploading_msg = 0x7f0a005b;
    public static final int dfu_status_uploading_part = 0x7f0a005c;
    public static final int dfu_status_validating = 0x7f0a005d;
    public static final int dfu_status_validating_msg = 0x7f0a005e;
    public static final int dfu_success = 0x7f0a00f4;
    public static final int dfu_unknown_name = 0x7f0a005f;
    public static final int dfu_upload_dialog_cancel_message = 0x7f0a00f3;
    public static final int dfu_uploading_percentage = 0x7f0a00f0;
    public static final int dfu_uploading_percentage_label = 0x7f0a00ef;
    public static final int dfu_zip_info_text = 0x7f0a00f8;
    public static final int drawer_close = 0x7f0a0080;
    public static final int drawer_open = 0x7f0a007f;
    public static final int drawer_plugin_mcp = 0x7f0a0082;
    public static final int drawer_plugins = 0x7f0a0081;
    public static final int font_path = 0x7f0a0076;
    public static final int gls_about_text = 0x7f0a0115;
    public static final int gls_action_abort = 0x7f0a0104;
    public static final int gls_action_all = 0x7f0a0101;
    public static final int gls_action_clear = 0x7f0a0107;
    public static final int gls_action_delete_all = 0x7f0a0108;
    public static final int gls_action_first = 0x7f0a0106;
    public static final int gls_action_last = 0x7f0a0102;
    public static final int gls_action_more = 0x7f0a0103;
    public static final int gls_action_refresh = 0x7f0a0105;
    /**
     * A field name is the Java handle on a resource entry. Renaming a field breaks each caller
     * that names it, at compile time. Changing only its value breaks lookups at run time instead.
     */
    public static final int gls_context_carbohydrare_title = 0x7f0a010b;
    public static final int gls_context_health_title = 0x7f0a010e;
    public static final int gls_context_meal_title = 0x7f0a010c;
    public static final int gls_context_tester_title = 0x7f0a010d;
    public static final int gls_default_name = 0x7f0a00fc;
    public static final int gls_feature_title = 0x7f0a00fa;
    public static final int gls_feature_title_long = 0x7f0a00fb;
    public static final int gls_location_title = 0x7f0a0109;
    public static final int gls_section_data = 0x7f0a00fd;
    public static final int gls_no_data = 0x7f0a00ff;
    public static final int gls_section_actions = 0x7f0a0100;
    public static final int gls_status_annunciation_title = 0x7f0a010a;
    public static final int gls_timestamp = 0x7f0a00fe;
    /**
     * These four lines carry 0x0112, 0x0110, 0x0111 and 0x010f, in that order. Regrouping or
     * sorting the declarations is harmless because each value is fixed by its own literal, not by
     * its position.
     */
    public static final int gls_value = 0x7f0a0112;
    public static final int gls_operation_not_supported = 0x7f0a0110;
    public static final int gls_operation_failed = 0x7f0a0111;
    public static final int gls_progress = 0x7f0a010f;
    public static final int gls_unit_mgpdl = 0x7f0a0113;
    public static final int gls_unit_mmolpl = 0x7f0a0114;
    public static final int hrs_about_text = 0x7f0a011c;
    public static final int hrs_default_name = 0x7f0a0118;
    public static final int hrs_feature_title = 0x7f0a0116;
    public static final int hrs_feature_title_long = 0x7f0a0117;
    public static final int hrs_location_other = 0x7f0a011b;
    public static final int hrs_position_label = 0x7f0a011a;
    public static final int hrs_value_unit = 0x7f0a0119;
    public static final int hts_about_text = 0x7f0a0128;
    public static final int hts_default_name = 0x7f0a0120;
    public static final int hts_feature_title = 0x7f0a011d;
    public static final int hts_feature_title_long = 0x7f0a011f;
    public static final int hts_settings_title = 0x7f0a011e;
    public static final int hts_unit_celsius = 0x7f0a0121;
    public static final int hts_unit_fahrenheit = 0x7f0a0122;
    public static final int hts_unit_kelvin = 0x7f0a0123;
    public static final int hts_settings_units_title = 0x7f0a0126;
    public static final int hts_settings_units_summary = 0x7f0a0127;
    public static final int hts_notification_action_disconnect = 0x7f0a0124;
    public static final int hts_notification_connected_message = 0x7f0a0125;
    /**
     * Short names such as log, no and ok share one namespace with the prefixed fields. Every field
     * name in the class must therefore be unique, and Java rejects a second field with the same
     * name at compile time.
     */
    public static final int log = 0x7f0a0094;
    public static final int no = 0x7f0a007a;
    public static final int no_apps = 0x7f0a0087;
    public static final int no_application = 0x7f0a0089;
    public static final int no_application_play = 0x7f0a008b;
    public static final int no_ble = 0x7f0a0086;
    public static final int no_required_permission = 0x7f0a008c;
    public static final int no_uri_application = 0x7f0a008a;
    public static final int normal_font_path = 0x7f0a0077;
    public static final int not_available = 0x7f0a0084;
    public static final int not_available_value = 0x7f0a0085;
    public static final int not_supported = 0x7f0a0088;
    public static final int ok = 0x7f0a0078;
    public static final int permission_sd_text = 0x7f0a0096;
    public static final int permission_title = 0x7f0a0095;
    public static final int proximity_about_text = 0x7f0a0133;
    public static final int proximity_action_findme = 0x7f0a012c;
    public static final int proximity_action_silentme = 0x7f0a012d;
    public static final int proximity_default_name = 0x7f0a012b;
    public static final int proximity_enable_server = 0x7f0a0132;
    public static final int proximity_feature_title = 0x7f0a0129;
    public static final int proximity_feature_title_long = 0x7f0a012a;
    public static final int proximity_lock_image_description = 0x7f0a012e;
    public static final int proximity_notification_action_disconnect = 0x7f0a012f;
    public static final int proximity_notification_connected_message = 0x7f0a0131;
    public static final int proximity_notification_linkloss_alert = 0x7f0a0130;
    public static final int rsc_about_text = 0x7f0a0150;
    public static final int rsc_cadence = 0x7f0a013c;
    public static final int rsc_cadence_unit = 0x7f0a013d;
    public static final int rsc_default_name = 0x7f0a014b;
    public static final int rsc_distance = 0x7f0a013e;
    public static final int rsc_distance_unit_km = 0x7f0a0140;
    public static final int rsc_distance_unit_m = 0x7f0a013f;
    public static final int rsc_distance_unit_mile = 0x7f0a0142;
    public static final int rsc_distance_unit_yd = 0x7f0a0141;
    public static final int rsc_feature_title = 0x7f0a0134;
    public static final int rsc_feature_title_long = 0x7f0a0136;
    public static final int rsc_notification_action_disconnect = 0x7f0a014c;
    public static final int rsc_notification_connected_message = 0x7f0a014d;
    public static final int rsc_section_activity_header = 0x7f0a0148;
    public static final int rsc_section_rsc_header = 0x7f0a0137;
    public static final int rsc_section_strides_header = 0x7f0a0143;
    public static final int rsc_settings_title = 0x7f0a0135;
    public static final int rsc_settings_units_summary = 0x7f0a014f;
    public static final int rsc_settings_units_title = 0x7f0a014e;
    public static final int rsc_speed = 0x7f0a0138;
    public static final int rsc_speed_unit_km_h = 0x7f0a013a;
    public static final int rsc_speed_unit_m_s = 0x7f0a0139;
    public static final int rsc_speed_unit_mph = 0x7f0a013b;
    public static final int rsc_running = 0x7f0a014a;
    public static final int rsc_strides = 0x7f0a0147;
    public static final int rsc_total_distance = 0x7f0a0144;
    public static final int rsc_total_distance_unit_km = 0x7f0a0145;
    public static final int rsc_total_distance_unit_mile = 0x7f0a0146;
    public static final int rsc_walking = 0x7f0a0149;
    /**
     * The seven scanner_* IDs form one unbroken run from 0x008d to 0x0093, though the fields are
     * declared in a different order. The run is a property of the table, not of the source.
     */
    public static final int scanner_action_cancel = 0x7f0a0090;
    public static final int scanner_action_scan = 0x7f0a008f;
    public static final int scanner_empty = 0x7f0a008e;
    public static final int scanner_permission_rationale = 0x7f0a0093;
    public static final int scanner_subtitle_bonded = 0x7f0a0091;
    public static final int scanner_subtitle_not_bonded = 0x7f0a0092;
    public static final int scanner_title = 0x7f0a008d;
    /**
     * This value falls inside the 0x0060 to 0x0073 run used by the abc_* fields. It shows that IDs
     * follow the table's own order rather than name prefixes.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0a0071;
    public static final int template_default_name = 0x7f0a0154;
    public static final int template_feature_title = 0x7f0a0151;
    public static final int template_feature_title_long = 0x7f0a0153;
    public static final int template_about_text = 0x7f0a015c;
    public static final int template_notification_action_disconnect = 0x7f0a0158;
    public static final int template_notification_connected_message = 0x7f0a0159;
    public static final int template_section_header = 0x7f0a0155;
    public static final int template_settings_title = 0x7f0a0152;
    public static final int template_settings_units_summary = 0x7f0a015b;
    public static final int template_settings_units_title = 0x7f0a015a;
    public static final int template_unit_bpm = 0x7f0a0157;
    public static final int template_value_title = 0x7f0a0156;
    /**
     * This field holds the highest value in the class, 0x7f0a0180. With app_name at 0x7f0a0000,
     * the 316 fields spread over 385 possible low values. The IDs therefore cannot be treated as a
     * dense index range.
     */
    public static final int uart_about_text = 0x7f0a0180;
    public static final int uart_action_undo = 0x7f0a0169;
    public static final int uart_action_configure = 0x7f0a015e;
    public static final int uart_action_duplicate = 0x7f0a0166;
    public static final int uart_action_end = 0x7f0a015f;
    public static final int uart_action_export = 0x7f0a0164;
    public static final int uart_action_remove = 0x7f0a0167;
    public static final int uart_action_rename = 0x7f0a0165;
    public static final int uart_action_send = 0x7f0a0161;
    public static final int uart_action_send_hint = 0x7f0a0160;
    public static final int uart_action_share = 0x7f0a0163;
    public static final int uart_action_show_log = 0x7f0a0162;
    public static final int uart_action_details = 0x7f0a0168;
    public static final int uart_configuration_deleted = 0x7f0a0174;
    public static final int uart_configuration_export_succeeded = 0x7f0a0178;
    public static final int uart_configuration_export_succeeded_ticker = 0x7f0a0177;
    public static final int uart_configuration_load_error = 0x7f0a0176;
    public static final int uart_configuration_loading_failed = 0x7f0a0172;
    public static final int uart_configuration_name_already_taken = 0x7f0a0173;
    public static final int uart_configuration_save_error = 0x7f0a0175;
    public static final int uart_default_name = 0x7f0a016b;
    public static final int uart_edit_active = 0x7f0a017c;
    public static final int uart_edit_command_error = 0x7f0a017b;
    public static final int uart_edit_command_hint = 0x7f0a017a;
    public static final int uart_edit_select = 0x7f0a017d;
    public static final int uart_edit_title = 0x7f0a0179;
    public static final int uart_empty = 0x7f0a016c;
    public static final int uart_empty_name_error = 0x7f0a0171;
    public static final int uart_feature_title = 0x7f0a015d;
    public static final int uart_feature_title_long = 0x7f0a016a;
    public static final int uart_new_configuration_hint = 0x7f0a016f;
    public static final int uart_new_configuration_text = 0x7f0a0170;
    public static final int uart_new_configuration_title = 0x7f0a016e;
    public static final int uart_notification_action_disconnect = 0x7f0a017e;
    public static final int uart_notification_connected_message = 0x7f0a017f;
    public static final int uart_rename_configuration_title = 0x7f0a016d;
    /**
     * In the table this entry sits between ok (0x0078) and no (0x007a), even though the source
     * declares it last. The class ends here at 0x0079, not at its highest ID.
     */
    public static final int yes = 0x7f0a0079;

    /**
     * The public constructor takes no arguments and builds an object with no instance fields. All
     * use of the class goes through the static constants, so an instance offers nothing.
     */
    public R$string() {
    }
}
