/*
 * Switches the app's language. wrap changes the process-wide default locale, records it in locale
 * for the date formatters, and returns a context whose resources use it.
 */
package app.platform

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Gives the app one language: [wrap] makes it the default locale and returns a context whose
 * resources use it.
 */
class LocaleProvider {

    companion object {

        /** The locale set by the last [wrap]; the system default before that. */
        @JvmStatic
        var locale: Locale = Locale.getDefault()
            private set

        /**
         * Returns a context for the given language code (for example "hu"), or null when no
         * context could be made for it.
         */
        @JvmStatic
        fun wrap(base: Context, language: String): Context? {
            val newLocale = Locale(language)
            // Locale.setDefault changes the default for the whole process, so formatting
            // everywhere follows the new language, not only this context.
            Locale.setDefault(newLocale)
            locale = newLocale
            val configuration = Configuration(base.resources.configuration)
            configuration.setLocale(newLocale)
            return base.createConfigurationContext(configuration)
        }
    }
}
