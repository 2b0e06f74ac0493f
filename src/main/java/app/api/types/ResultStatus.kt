package app.api.types

/**
 * Labels how a call ended: success, error, or a local result.
 */
enum class ResultStatus {
    SUCCESS, ERROR,
    LOCAL_RESULT,
}
