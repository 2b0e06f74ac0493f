package ads.consent;

/**
 * 授权结果回调
 */
public interface ConsentCallback {
    /**
     * 授权结果
     * @param result 授权结果
     */
    void onResult(String result);

    /**
     * Reports a failure without a result string.
     */
    void onError();
}
