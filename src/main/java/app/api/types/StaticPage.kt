/*
 * Maps each static page to its raw-content address. Each address is built once, when the enum
 * loads, by appending a path to the default server environment's URL.
 */
package app.api.types

import app.model.ServerEnvironment

enum class StaticPage(val pageUrl: String) {
    IMPRESSUM(ServerEnvironment.default.getUrl() + "impresszum/raw"),
    GYIK(ServerEnvironment.default.getUrl() + "gyik/raw"),
    ADATVEDELEM(ServerEnvironment.default.getUrl() + "adatvedelem/raw?title=yes"),
    ASZF(ServerEnvironment.default.getUrl() + "aszf/raw"),
    ELVIHETO(ServerEnvironment.default.getUrl() + "elviheto-tartalom/raw"),
    FELHASZNALASI(ServerEnvironment.default.getUrl() + "felhasznalasi-feltetelek/raw?title=yes"),
    MEDIAAJANLAT(ServerEnvironment.default.getUrl() + "mediaajanlat/raw")
}
