/*
 * Opens the news tab from the menu, waits for the server's articles, then taps the column card
 * labelled Itthon and expects only that column's article to stay listed. awaitTexts is shared with
 * ArticleDeepLinkTest.
 */
package hu.ng.koponyeg.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.types.LegacyApiRequests;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.StandInServerRule;

/** The news tab lists the server's articles, newest first, and a column filter narrows the list to that column. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Polls the visible texts every 200 ms until the wanted one shows or 20 seconds of wall-clock
     * time pass, then returns the last texts either way; callers assert on them and pass them as
     * the message, so a failure prints the screen.
     */
    static List<String> awaitTexts(Activity activity, String wanted) throws InterruptedException {
        View screen = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 20_000;
        while (!AppStart.visibleTexts(screen).contains(wanted) && System.currentTimeMillis() < end) {
            AppStart.run(200);
        }
        return AppStart.visibleTexts(screen);
    }

    @Test
    public void theNewsTabListsArticlesAndAColumnFilterNarrowsThem() throws Exception {
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shown.findViewById(R.id.menu_item_news).performClick();
        AppStart.run(1000);
        assertEquals(PageType.NEWS, AppStart.currentPage(shown));

        List<String> texts = awaitTexts(shown, "Hidegfront érkezik a hétvégére");
        assertTrue(texts.toString(), texts.contains("Hidegfront érkezik a hétvégére"));
        assertTrue(texts.toString(), texts.contains("Ködös reggelek az Alföldön"));

        ViewGroup columns = shown.findViewById(R.id.news_columns);
        // Every card whose texts contain Itthon is clicked; the loop does not stop at the first
        // match.
        for (int i = 0; i < columns.getChildCount(); i++) {
            View card = columns.getChildAt(i).findViewById(R.id.news_column_nard);
            if (AppStart.visibleTexts(card).contains("Itthon")) {
                card.performClick();
            }
        }
        // The cancel-filter label is awaited first as the sign that the filter is set; only then
        // must the list keep Ködös reggelek az Alföldön and lose Hidegfront érkezik a hétvégére.
        awaitTexts(shown, app.getString(R.string.news_cancel_column_filter));
        texts = awaitTexts(shown, "Ködös reggelek az Alföldön");
        assertTrue(texts.toString(), texts.contains("Ködös reggelek az Alföldön"));
        assertFalse(texts.toString(), texts.contains("Hidegfront érkezik a hétvégére"));
    }
}
