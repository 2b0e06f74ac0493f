package app.api.types

import app.model.ServerEnvironment

/**
 * URLs are concatenated once at enum initialisation, so the base URL must end with a slash and
 * later environment switches are ignored.
 */
enum class StaticPage(val pageUrl: String) {
    IMPRESSUM(ServerEnvironment.default.url + "impresszum/raw"),
    GYIK(ServerEnvironment.default.url + "gyik/raw"),
    ADATVEDELEM(ServerEnvironment.default.url + "adatvedelem/raw?title=yes"),
    ASZF(ServerEnvironment.default.url + "aszf/raw"),
    ELVIHETO(ServerEnvironment.default.url + "elviheto-tartalom/raw"),
    FELHASZNALASI(ServerEnvironment.default.url + "felhasznalasi-feltetelek/raw?title=yes"),
    MEDIAAJANLAT(ServerEnvironment.default.url + "mediaajanlat/raw")
}
