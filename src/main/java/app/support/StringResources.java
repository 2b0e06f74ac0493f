/*
 * Re-exports string resource ids from the app's generated R.string class as int constants under
 * the same names, so code can refer to them through this one class.
 */
package app.support;

public final class StringResources {
    /**
     * Each value is a resource id, not the text; it must be resolved through a Context or
     * Resources to get the string.
     */
    public static final int s1 = app.R.string.s1;
    public static final int s2 = app.R.string.s2;
    public static final int s3 = app.R.string.s3;
    public static final int s4 = app.R.string.s4;
    public static final int s5 = app.R.string.s5;
    public static final int s6 = app.R.string.s6;
    public static final int s7 = app.R.string.s7;
    /**
     * Names and values mirror R.string one to one, and adding a name here needs the matching
     * resource to exist or the class will not compile.
     */
    public static final int status_bar_notification_info_overflow = app.R.string.status_bar_notification_info_overflow;

    /**
     * The common_ group covers enable, install and update prompts, each with title, text and
     * button ids, plus notification, sign-in and open-on-phone ids.
     */
    public static final int common_google_play_services_enable_button = app.R.string.common_google_play_services_enable_button;
    public static final int common_google_play_services_enable_text = app.R.string.common_google_play_services_enable_text;
    public static final int common_google_play_services_enable_title = app.R.string.common_google_play_services_enable_title;
    public static final int common_google_play_services_install_button = app.R.string.common_google_play_services_install_button;
    public static final int common_google_play_services_install_text = app.R.string.common_google_play_services_install_text;
    public static final int common_google_play_services_install_title = app.R.string.common_google_play_services_install_title;
    public static final int common_google_play_services_notification_channel_name = app.R.string.common_google_play_services_notification_channel_name;
    public static final int common_google_play_services_notification_ticker = app.R.string.common_google_play_services_notification_ticker;
    public static final int common_google_play_services_unknown_issue = app.R.string.common_google_play_services_unknown_issue;
    public static final int common_google_play_services_unsupported_text = app.R.string.common_google_play_services_unsupported_text;
    public static final int common_google_play_services_update_button = app.R.string.common_google_play_services_update_button;
    public static final int common_google_play_services_update_text = app.R.string.common_google_play_services_update_text;
    public static final int common_google_play_services_update_title = app.R.string.common_google_play_services_update_title;
    public static final int common_google_play_services_updating_text = app.R.string.common_google_play_services_updating_text;
    public static final int common_google_play_services_wear_update_text = app.R.string.common_google_play_services_wear_update_text;
    /**
     * These fields copy whatever id the build assigned, and resource ids can change between
     * builds, so stored values should not be reused across builds.
     */
    public static final int common_open_on_phone = app.R.string.common_open_on_phone;
    public static final int common_signin_button_text = app.R.string.common_signin_button_text;
    public static final int common_signin_button_text_long = app.R.string.common_signin_button_text_long;
    /**
     * Every id, whatever library its name comes from, is read from app.R, the R class of this
     * app's package.
     */
    public static final int gemius_sdk_placeholder_app_id = app.R.string.gemius_sdk_placeholder_app_id;
    public static final int hiad_account_list_scope = app.R.string.hiad_account_list_scope;
    public static final int hiad_device_list_scope = app.R.string.hiad_device_list_scope;
}
