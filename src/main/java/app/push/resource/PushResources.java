/*
 * Holds integer constants under hms_ and push_ names. The first six are compile-time constants,
 * but push_cat_body and push_cat_head are assigned in the static block, so they are not inlined
 * into callers.
 */
package app.push.resource;

public final class PushResources {
    public static final int hms_apk_not_installed_hints = 2131886670;
    public static final int hms_bindfaildlg_message = 2131886671;
    public static final int hms_bindfaildlg_title = 2131886672;
    public static final int hms_confirm = 2131886673;
    public static final int hms_is_spoof = 2131886674;
    public static final int hms_spoof_hints = 2131886678;
    public static final int push_cat_body;
    public static final int push_cat_head;

    static {
        push_cat_body = 2131886997;
        push_cat_head = 2131886998;
    }
}
