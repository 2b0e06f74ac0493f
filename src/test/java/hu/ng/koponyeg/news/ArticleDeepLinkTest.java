package hu.ng.koponyeg.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.checker.place.ActualPlaceManager;
import app.api.types.LegacyApiRequests;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity.GalleryActivity;
import hu.ng.koponyeg.StandInServerRule;

/**
 * Deep links after the first run: an article link opens that article with its title and body, whose mail links open
 * the e-mail chooser, and its album row the article's gallery (a link without an id opens the news list), a forecast
 * link its place, or the current one when it names none.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDeepLinkTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private static Activity open(String uri) throws Exception {
        return AppStart.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** The pages loaded into the screen's web views (the article body items). */
    private static String webPages(View view) {
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            return page == null ? "" : page.data;
        }
        StringBuilder pages = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pages.append(webPages(((ViewGroup) view).getChildAt(i)));
        }
        return pages.toString();
    }

    private static WebView firstWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = firstWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anArticleLinkOpensTheArticleAndAForecastLinkItsPlace() throws Exception {
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        Application app = RuntimeEnvironment.getApplication();
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Activity shown = open("https://weather-portal.example/cikk/2_kodos-reggelek-az-alfoldon");
        assertEquals(PageType.ARTICLE, AppStart.currentPage(shown));
        List<String> texts = NewsListTest.awaitTexts(shown, "Ködös reggelek az Alföldön");
        assertTrue(texts.toString(), texts.contains("Ködös reggelek az Alföldön"));
        long end = System.currentTimeMillis() + 20_000;
        while (!webPages(shown.getWindow().getDecorView()).contains("200 méter alá") && System.currentTimeMillis() < end) {
            AppStart.run(200);
        }
        assertTrue(webPages(shown.getWindow().getDecorView()).contains("200 méter alá"));

        // a mail link in the body opens the e-mail chooser
        WebView body = firstWebView(shown.getWindow().getDecorView());
        while (shadowOf(app).getNextStartedActivity() != null) { }
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "mailto:szerkesztoseg@example.org"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

        // the album row that a body's gallery tag makes opens that gallery
        shown = open("https://weather-portal.example/cikk/1_hidegfront-erkezik-a-hetvegere");
        texts = NewsListTest.awaitTexts(shown, "Polcfelhő");
        assertTrue(texts.toString(), texts.contains("Polcfelhő"));
        shown.findViewById(R.id.article_album_content_parent).performClick();
        GalleryActivity gallery = (GalleryActivity) AppStart.launch(shadowOf(app).getNextStartedActivity());
        AppStart.await(() -> gallery.galleryPager.getAdapter() != null);
        assertEquals(2, gallery.galleryPager.getAdapter().getCount());
        assertEquals("Polcfelhő", ((TextView) gallery.findViewById(R.id.gallery_item_title)).getText().toString());

        // a link without a numeric article id falls back to the news list
        assertEquals(PageType.NEWS, AppStart.currentPage(open("https://weather-portal.example/cikk/idojaras")));

        shown = open("https://weather-portal.example/elorejelzes/3/szeged");
        assertEquals(PageType.FORECAST, AppStart.currentPage(shown));
        assertEquals(3, ActualPlaceManager.INSTANCE.getPlaceId());

        // a forecast link without a place id opens the forecast of the current place
        shown = open("https://weather-portal.example/elorejelzes/szeged");
        assertEquals(PageType.FORECAST, AppStart.currentPage(shown));
        assertEquals(3, ActualPlaceManager.INSTANCE.getPlaceId());
    }
}
