/*
 * Names each server operation as a constant that carries no data of its own. Blank lines split the
 * constants into groups, such as account actions, data and content, and push registration.
 */
package app.api.types

enum class ApiEndpoint {
    HOME_PAGE,
    NORMAL_LOGIN,
    FACEBOOK_LOGIN,
    NORMAL_REGISTER,
    FACEBOOK_REGISTER,
    CHANGE_PASSOWRD,
    DELETE_USER,
    USER_ME,
    USER_MODIFY,
    LOGOUT,

    FULL_FORECAST,
    ARTICLE_LIST,
    ARTICLE_DETAILS,
    GET_MAP_DATA,
    LAST_OBSERVATIONS,
    TEMPORARY_IMAGE,
    SEND_OBSERVATION,
    OWN_OBSERVATION,
    DELETE_FAVORITES,
    STORE_FAVORITES,
    OWN_FAVORITES,
    MINUTE_BY_MINUTE,
    GALLERY_ACTIVE,
    GALLERY_EXACT,

    FIREBASE_REGISTER,

    FORECAST_WIDGET,
    FORGOT_PASSWORD,

    OBSERVATION_GAMES,
    ;
}
