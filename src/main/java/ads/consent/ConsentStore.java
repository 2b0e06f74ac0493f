/*
 * Persists consent choices as strings in one shared-preferences file, handing out a single
 * process-wide instance. Each key has a getter that returns null when nothing is stored and a
 * setter that ignores null, so this class can overwrite a value but never clear it. Reads and
 * writes synchronize on a per-instance lock. Writes use commit, so each setter blocks until the
 * value is written. The current kit version can also be recorded as an int under its own key.
 */
package ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.openalliance.ad.ppskit.utils.ContextUtils;

public class ConsentStore {
    // SP 名称
    private static final String PREFS_NAME = "consent_confirm_sp";

    // 是否选择了打开 OAID 授权，Value: String
    private static final String KEY_LEGAL_INTEREST_OPEN_OAID = "legal_interest_open_oaid";

    /**
     * Value: String, read and written only by the ClickNext accessors.
     */
    private static final String KEY_LEGAL_INTEREST_CLICK_NEXT = "legal_interest_click_next";

     // OAID 开关使用结果
    private static final String KEY_LEGAL_INTEREST_RESULT = "legal_interest_result_key";

    // OAID 同意，点击了“更多信息”的 Kit 版本号
    private static final String KEY_LEGAL_INTEREST_MORE_INFO_KIT_VERSION = "legal_interest_more_info_kit_ver";

    // 开关确认结果，Value: String
    private static final String KEY_SWITCH_CONFIRM_RESULT = "switch_confirm_result_key";

     // 重置确认结果，Value: String
    private static final String KEY_RESET_CONFIRM_RESULT = "reset_confirm_result_key";

    // 位置信息开关确认结果
    private static final String KEY_LOCATION_CONFIRM_RESULT = "location_confirm_result_key";

    // 当前 kit 的版本号
    public static int kitVersion = 304_55_302;

    /**
     * Monitor that serializes every preference read and write of this instance; a zero-length
     * array serves only as the lock object.
     */
    public final byte[] instanceLock;
    public Context context;

    /**
     * Class-wide monitor that guards creation of the shared instance.
     */
    public static final byte[] classLock = new byte[0];
    public static ConsentStore instance;

    /**
     * Keeps the context returned by ContextUtils.getAppContext rather than the one passed in.
     */
    public ConsentStore(Context context) {
        this.instanceLock = new byte[0];
        this.context = ContextUtils.getAppContext(context);
    }

    public static ConsentStore getInstance(Context context) {
        return getOrCreateInstance(context);
    }

    /**
     * Only the first call's context is used; later calls get the existing instance and their
     * argument is ignored.
     */
    public static ConsentStore getOrCreateInstance(Context context) {
        synchronized (classLock) {
            if (instance == null) {
                instance = new ConsentStore(context);
            }
            return instance;
        }
    }

    public String getLegalInterestOpenOaid() {
        String value;
        // Returns null when the key has never been written.
        synchronized (instanceLock) {
            value = getPreferences().getString(ConsentStore.KEY_LEGAL_INTEREST_OPEN_OAID, null);
        }
        return value;
    }

    public void setLegalInterestOpenOaid(String value) {
        // A null value returns before locking, leaving any stored value unchanged.
        if (value == null) {
            return;
        }
        synchronized (instanceLock) {
            // commit writes synchronously and returns a success flag, which is discarded here.
            getPreferences().edit().putString(ConsentStore.KEY_LEGAL_INTEREST_OPEN_OAID, value).commit();
        }

    }

    public String getLegalInterestClickNext() {
        String value;
        synchronized (instanceLock) {
            value = getPreferences().getString(ConsentStore.KEY_LEGAL_INTEREST_CLICK_NEXT, null);
        }
        return value;
    }

    public void setLegalInterestClickNext(String value) {
        if (value == null) {
            return;
        }
        synchronized (instanceLock) {
            getPreferences().edit().putString(ConsentStore.KEY_LEGAL_INTEREST_CLICK_NEXT, value).commit();
        }

    }

    public String getLocationConfirmResult() {
        String value;
        synchronized (instanceLock) {
            value = getPreferences().getString(ConsentStore.KEY_LOCATION_CONFIRM_RESULT, null);
        }
        return value;
    }

    public void setLocationConfirmResult(String value) {
        if (value == null) {
            return;
        }
        synchronized (instanceLock) {
            getPreferences().edit().putString(ConsentStore.KEY_LOCATION_CONFIRM_RESULT, value).commit();
        }

    }

    public String getLegalInterestResult() {
        String value;
        synchronized (instanceLock) {
            value = getPreferences().getString(ConsentStore.KEY_LEGAL_INTEREST_RESULT, null);
        }
        return value;
    }

    public void setLegalInterestResult(String value) {
        if (value == null) {
            return;
        }
        synchronized (instanceLock) {
            getPreferences().edit().putString(ConsentStore.KEY_LEGAL_INTEREST_RESULT, value).commit();
        }

    }

    public String getSwitchConfirmResult() {
        String value;
        synchronized (instanceLock) {
            value = getPreferences().getString(ConsentStore.KEY_SWITCH_CONFIRM_RESULT, null);
        }
        return value;
    }

    public void setSwitchConfirmResult(String value) {
        if (value == null) {
            return;
        }
        synchronized (instanceLock) {
            getPreferences().edit().putString(ConsentStore.KEY_SWITCH_CONFIRM_RESULT, value).commit();
        }
    }

    public String getResetConfirmResult() {
        String value;
        synchronized (instanceLock) {
            value = getPreferences().getString(ConsentStore.KEY_RESET_CONFIRM_RESULT, null);
        }
        return value;
    }

    public void setResetConfirmResult(String value) {
        if (value == null) {
            return;
        }
        synchronized (instanceLock) {
            getPreferences().edit().putString(ConsentStore.KEY_RESET_CONFIRM_RESULT, value).commit();
        }
    }

    /**
     * 记录下当前的 kit 版本号
     */
    public void saveMoreInfoKitVersion() {
        // Writes whatever the public static kitVersion holds at call time, so a change to that
        // field beforehand changes what is recorded.
        synchronized (instanceLock) {
            getPreferences().edit().putInt(ConsentStore.KEY_LEGAL_INTEREST_MORE_INFO_KIT_VERSION, kitVersion).commit();
        }
    }

    /**
     * Looks the file up by name on every call; MODE_MULTI_PROCESS combined with MODE_PRIVATE asks
     * the platform to reload changes made by other processes of the same app.
     */
    public final SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }
}
