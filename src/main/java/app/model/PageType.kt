/*
 * Lists the screens of the index activity with their deep-link key, title, fragment class name and
 * bar flags. It maps between a page and an ordinal, a key or a fragment instance. The fragment
 * class is resolved by name through reflection, so the package string and class names must match
 * the real classes. A mismatch shows only when the page is first used.
 */
package app.model

import androidx.fragment.app.DialogFragment

/**
 * Prefix of every page class name below; it is a plain string, so moving the fragments to another
 * package needs it changed too.
 */
private const val PAGES = "hu.ng.koponyeg.fragment"

/**
 * The pages of the index screen. Ordinals travel in intents, saved states and pending intents
 * (EXTRA_START_PAGE, EXTRA_PAGE_INFO), so a new page goes at the end. The key is the page's
 * deep-link prefix (R.array.deep_links_prefixes) and analytics key. The page class is named and
 * loaded on first use; it offers the static newInstance(Object[]) and enableToStart() of
 * PageManager.Binder.
 */
enum class PageType(
    val key: String,
    val title: String,
    private val pageClassName: String,
    private val actionBar: Boolean = true,
    private val backButton: Boolean = true,
    val isFitsSystemWindow: Boolean = false
) {
    // the bottom bar's pages (MainTab)
    FORECAST("elorejelzes", "Előrejelzés", "$PAGES.activity_index.forecast.ForecastDetailsFragment",
        actionBar = false, backButton = false, isFitsSystemWindow = true),
    MAPS("terkepek", "Térképek", "$PAGES.activity_index.map.MapParentFragment", actionBar = false, backButton = false),
    SEND_OBSERVATION("eszleles-bekuldes", "Észlelés beküldése", "$PAGES.activity_index.SendObservationFragment", backButton = false),
    OBSERVATIONS("eszlelesek", "Észlelések", "$PAGES.activity_index.observation.ObservationParentFragment", backButton = false),
    NEWS("hirek", "Hírek", "$PAGES.activity_index.news.NewsListFragment", backButton = false),

    /**
     * The pages from here on keep the default action bar and back button.
     */
    ARTICLE("cikk", "Cikk", "$PAGES.activity_index.news.ArticleFragment"),
    MINUTE_BY_MINUTE("percrol-percre", "Percről percre", "$PAGES.MinuteByMinuteFragment"),
    LOGIN("bejelentkezes", "Bejelentkezés", "$PAGES.activity_index.auth.LoginFragment"),
    REGISTRATION("regisztracio", "Regisztráció", "$PAGES.activity_index.auth.RegistrationFragment"),
    PROFILE_FORGOT_PASSWORD("elfelejtett-jelszo", "Elfelejtett jelszó", "$PAGES.activity_index.profile.ForgotPasswordFragment"),
    PROFILE("profil", "Profil", "$PAGES.activity_index.profile.ProfileFragment"),
    PROFILE_EDITOR("profil-szerkesztes", "Profil szerkesztése", "$PAGES.activity_index.profile.ProfileEditorFragment"),
    PROFILE_CHANGE_PASSWORD("jelszo-modositas", "Jelszó módosítása", "$PAGES.activity_index.profile.ChangePasswordFragment"),
    PROFILE_PLACE_EDITOR("kedvencek", "Kedvencek", "$PAGES.activity_index.profile.PlaceEditorFragment"),
    SETTINGS("beallitasok", "Beállítások", "$PAGES.activity_index.SettingsFragment"),
    SETTINGS_HELP_FAQ("gyik", "Gyakori kérdések", "$PAGES.activity_index.help.FaqFragment"),
    SETTINGS_HELP_ERROR_REPORT("hibajelentes", "Hibajelentés", "$PAGES.activity_index.help.ErrorReportFragment"),
    SETTINGS_HELP_IMPRESSUM("impresszum", "Impresszum", "$PAGES.activity_index.help.ImpressumFragment"),
    SETTINGS_HELP_ASZF("felhasznalasi-feltetelek", "Felhasználási feltételek", "$PAGES.activity_index.help.TermsFragment"),
    SETTINGS_HELP_AAT("adatkezeles", "Adatkezelési tájékoztató", "$PAGES.activity_index.help.AatFragment"),
    SETTINGS_HELP_TUTORIAL("utmutato", "Útmutató", "$PAGES.activity_index.help.TutorialMaskFragment");

    /**
     * Resolved on first access and then kept; a missing class makes Class.forName throw
     * ClassNotFoundException at that point, from getFragmentClass or isDialog.
     */
    private val pageClass: Class<*> by lazy { Class.forName(pageClassName) }

    /**
     * The name in CamelCase, e.g. "SendObservation", for screen tracking.
     */
    val screenName: String
        get() = name.split('_').joinToString("") { it.lowercase().replaceFirstChar(Char::uppercaseChar) }

    /**
     * The cast is unchecked: T is whatever the caller asks for, and a wrong T fails only where the
     * class is later used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getFragmentClass(): Class<T> = pageClass as Class<T>

    /**
     * A dialog page is shown over the current page instead of replacing it.
     */
    fun isDialog(): Boolean = DialogFragment::class.java.isAssignableFrom(pageClass)

    fun hasActionBar(): Boolean = actionBar

    fun hasBackButton(): Boolean = backButton

    companion object {

        /**
         * A null ordinal, or one outside 0 to size minus 1, gives null, so an outdated saved value
         * does not throw.
         */
        @JvmStatic
        fun fromOrdinal(ordinal: Int?): PageType? = if (ordinal == null) null else values().getOrNull(ordinal)

        /**
         * Compares the exact key, so a different case or extra path parts do not match; a null or
         * unknown key gives null.
         */
        @JvmStatic
        fun fromKey(key: String?): PageType? = values().firstOrNull { it.key == key }

        /**
         * The page whose class is exactly the fragment's class, or null.
         */
        @JvmStatic
        fun forFragment(fragment: Any): PageType? = values().firstOrNull { it.pageClassName == fragment.javaClass.name }
    }
}
