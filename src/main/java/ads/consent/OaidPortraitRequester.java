/*
 * Fills one OaidPortraitReq with request data. The OAID, language tag and network type are set
 * synchronously on the calling thread, and then an account sign-in for an access token starts on a
 * background executor. requestPortrait runs these steps in a fixed order, and each init method
 * writes its own field of the shared request object. Failures in OAID loading or sign-in are
 * logged and swallowed rather than passed back to the caller.
 */
package ads.consent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.hms.account.sdk.AccountKitInnerApi;
import com.huawei.hms.account.sdk.callback.CloudAccountInnerCallback;
import com.huawei.hms.account.sdk.entity.SignInBackendReq;
import com.huawei.hms.account.sdk.entity.SignInOptions;
import com.huawei.hms.account.sdk.entity.SignInResult;
import com.huawei.hms.account.sdk.internal.AccountKitInnerApiHelper;
import com.huawei.hms.core.common.CoreApiClient;
import com.huawei.openalliance.ad.ppskit.beans.server.OaidPortraitReq;
import com.huawei.opendevice.open.OaidException;
import com.huawei.opendevice.open.OaidLoader;
import com.huawei.openalliance.ad.ppskit.PpsLog;
import com.huawei.openalliance.ad.ppskit.handlers.ConfigSpHandler;
import com.huawei.openalliance.ad.ppskit.utils.AsyncExec;
import com.huawei.openalliance.ad.ppskit.utils.NetworkUtils;

import app.support.StringResources;

import java.util.Locale;
import java.util.Set;

/**
 * oaid 画像请求
 */
public class OaidPortraitRequester {
    private static final String TAG = "OaidPortraitRequester";

    public Context context;

    public ConfigSpHandler handler;

    public OaidPortraitReq portraitReq;

    public OaidPortraitRequester(Context context, OaidPortraitRequester.RequestListener listener) {
        PpsLog.i(TAG, "construct OaidPortraitRequester");
        // Holds the application context, because this object and its background task can outlive
        // the caller's component.
        this.context = context.getApplicationContext();
        this.portraitReq = new OaidPortraitReq();
        this.handler = ConfigSpHandler.getInstance(this.context);
    }

    /**
     * 请求 OAID 画像
     */
    public void requestPortrait() {
        PpsLog.i(TAG, "request oaid portrait.");
        initOaidInfo();
        initLanguageInfo();
        initNetworkInfo();
        initAccessToken();
    }

    /**
     * 初始化 OAID 信息
     */
    public final void initOaidInfo() {
        try {
            PpsLog.i(TAG,"init oaid info.");
            // On OaidException the oaid field of the request stays unset and only an error is
            // logged.
            Pair<String, Boolean> oaidTrackLimit = OaidLoader.load(context);
            portraitReq.setOaid(oaidTrackLimit.first);
            boolean trackLimited = oaidTrackLimit.second;
        } catch (OaidException e) {
            PpsLog.e(TAG, "load oaid fail");
        }
    }

    /**
     * 初始化当前语言的信息
     */
    public final void initLanguageInfo() {
        Locale locale = Locale.getDefault();
        // Both parts are lowercased with the default locale's own case rules.
        String language = locale.getLanguage().toLowerCase(locale);
        String country = locale.getCountry().toLowerCase(locale);
        StringBuilder lang = new StringBuilder();
        // Builds a tag from the parts that are present: language "zh" and country "CN" give
        // "zh-cn", language "en" with no country gives "en", an empty language with country "us"
        // gives "-us", and both empty gives "".
        if (!TextUtils.isEmpty(language)) {
            lang.append(language);
        }
        if (!TextUtils.isEmpty(country)) {
            lang.append("-").append(country);
        }

        PpsLog.i(TAG,"init language info, language: %s, country: %s.", language, country);
        portraitReq.setLanguage(lang.toString());
    }

    /**
     * 初始化网络信息
     */
    public final void initNetworkInfo() {
        // The integer network type from NetworkUtils is stored in the request unchanged.
        int netType = NetworkUtils.getNetworkType(context);
        PpsLog.i(TAG, "init network info, netType: %s", netType);
        portraitReq.setNetType(netType);
    }

    /**
     * 读取 access token
     */
    public final void initAccessToken() {
        PpsLog.i(TAG, "init access token.");
        // Sign-in runs on AsyncExec, so requestPortrait returns before the token request finishes.
        AsyncExec.execute(new Runnable() {
            @Override
            public void run() {
                requestAccessToken2();
            }
        });
    }

    public final void requestAccessToken2() {
        try {
            // The account API is built from the core client's context, not from this object's
            // application context.
            AccountKitInnerApi api = AccountKitInnerApiHelper.getApi(CoreApiClient.getInstance().getContext(), "PPS");

            // Requests the access token, country code and UID, then adds two more scopes from
            // string resources to the set that getScopes returns.
            SignInOptions options = new SignInOptions.Builder().requestAccessToken().requestCountryCode().requestUid().build();
            Set scopes = options.getScopes();
            scopes.add(context.getString(StringResources.hiad_account_list_scope));
            scopes.add(context.getString(StringResources.hiad_device_list_scope));

            // Identifies the caller by the core client's app ID and package name.
            api.signInBackend(new SignInBackendReq(CoreApiClient.getInstance().getAppID(),
                            CoreApiClient.getInstance().getPackageName(), options),
                    new CloudAccountInnerCallback<SignInResult>() {});
        } catch (Throwable e) {
            // Catching Throwable keeps any failure on the background thread, including errors from
            // the account library, from escaping; only a warning is logged.
            PpsLog.w(TAG, "load access token error.");
        }
    }

    /**
     * Has no methods.
     */
    public interface RequestListener {
    }
}
