package hu.ng.koponyeg.modul.koponyeg;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import hu.ng.koponyeg.adapter.article.items.ArticleAlbumItem;
import hu.ng.koponyeg.adapter.article.items.ArticleBodyItem;

import lib.android.kit.adapter.list.item.base.ArticleItem;
import app.analytics.CrashReporter;
import app.core.event.log.LogUtil;
import app.api.types.LegacyApiRequests;
import app.webview.WebContentLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Asynchronous parsing task.
 * <p>
 * Splits the raw article HTML into text body items and gallery album items, ordered by position.
 */
@Deprecated
@Keep
public class ArticleParserTask {

	private final static String TAG = "ARTICLE_PARSER";
	/**
	 * The left and right padding passed to the generated HTML content.
	 */
	private final static int WEBVIEW_SIDES_PADDING_IN_DP = 10;
	/**
	 * The opening tag of an embedded gallery in {@link #rawHtml}.
	 */
	private final static String galleryPatternStart = "<gallery";
	/**
	 * The closing tag of an embedded gallery in {@link #rawHtml}.
	 */
	private final static String galleryPatternEnd = "</gallery>";
	/**
	 * The attribute of the gallery tag that holds its identifier, e.g. <code>id="28"</code>.
	 */
	private final static String galleryIDTag = "id=";

	private final static String styleHeightTag = "height:";
	private final static String stylwWidthTag = "width:";
	private final static String styleContentStartTag = "style=\"width";
	private final static String styleTag = "style=";
	private final static String imgSrcStartTag = "<img";
	private final static String closeTag = "/>";
	private final static String closeTagV2 = ">";
	private final static String styleSizeCloseTag = "px;";

	/**
	 * Template of an image tag that opens the gallery on click, with margins in px.
	 */
	private final static String imgSrc =
		"<img src=\"%1$s\" onClick=\"openGallery(%2$s)\" style=\"margin-left: %3$spx; margin-top: %4$spx; margin-right: %5$spx; margin-bottom: %6$spx\" /> ";

	/**
	 * Justify must be true or false. Not dynamic value.
	 */
	private final static boolean TEXT_IS_JUSTIFY = false;

	/**
	 * The raw HTML content to parse.
	 */
	private String rawHtml = null;

	/**
	 * The length of the {@link #rawHtml}, or -1 if it is null.
	 */
	private int rawCount = -1;

	/**
	 * The layout handed back to the callback together with the parsed items.
	 */
	private LinearLayout into = null;

	/**
	 * The result callback.
	 */
	private ResultCallback callback = null;

	/**
	 * Stores the inputs in fields the background task reads, so a second call before the first
	 * finishes replaces them for both. A null html gives rawCount -1, so nothing is parsed and the
	 * callback receives an empty list.
	 */
	public void execute(LifecycleOwner owner, @NonNull LinearLayout into, @Nullable String rawHtml, @NonNull ResultCallback callback) {
		this.callback = callback;
		this.into = into;
		this.rawHtml = rawHtml;
		rawCount = this.rawHtml != null ? this.rawHtml.length() : -1;
		executeModify(owner);
	}

	@SuppressLint("StaticFieldLeak")
	private void executeModify(LifecycleOwner owner) {
		new AsyncTask<String, Integer, List<ArticleItem>>() {

			public int position = -1;
			public long startTime = -1;
			public List<ArticleItem> items = null;

			@Override public void onPreExecute() {

				// Cancels the parse when the owner stops; a cancelled task skips onPostExecute, so
				// the callback is not called.
				owner.getLifecycle().addObserver(new LifecycleObserver() {
					@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
					public void onStop() {
						cancel(true);
					}
				});

				startTime = System.currentTimeMillis();
				LogUtil.debugTag(TAG, "Article parsing started at time: " + startTime + "ms");
			}

			@Override public List<ArticleItem> doInBackground(String... data) {
				items = new ArrayList<>();
				// Recursion adds items in document order with rising positions; the sort below
				// keeps that order.
				parseFrom(0);
				if (!items.isEmpty()) {
					Collections.sort(items, new Comparator<ArticleItem>() {
						@Override public int compare(ArticleItem o1, ArticleItem o2) {
							return Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
						}
					});
				}
				return items;
			}

			@Override public void onPostExecute(List<ArticleItem> items) {
				LogUtil.debugTag(TAG, "Article parsing elapsed time is: " + (System.currentTimeMillis() - startTime) + "ms");
				// Runs on the main thread, so the callback may touch into safely.
				callback.onResult(into, items);
			}

			// Splits from the given index: text before a gallery becomes a body item, the gallery
			// becomes an album item, then parsing continues after its closing tag. For example,
			// "ab<gallery id=\"28\"></gallery>cd" yields text "ab" (0), album 28 (1) and text "cd"
			// (2).
			public final void parseFrom(int from) {

				boolean containsRaw = rawHtml != null && !"".equals(rawHtml);

				// An index at or past the end stops recursion, so no empty text item is added
				// after a trailing gallery.
				if (containsRaw && from >= 0 && from < rawCount) {

					int galleryStart = rawHtml.indexOf(galleryPatternStart, from);

					if (galleryStart != -1) {

						int afterStartTag = galleryStart + galleryPatternStart.length();
						int startIndex = rawHtml.indexOf(galleryIDTag, afterStartTag);

						if (startIndex != -1) {

							// The id value must be quoted; the digits between the two quotes are
							// parsed.
							startIndex = rawHtml.indexOf("\"", startIndex);
							if (startIndex != -1) {

								int endIndex = rawHtml.indexOf("\"", startIndex + 1);
								if (endIndex != -1) {
									try {

										// A non-numeric id is reported, and the rest of the html
										// from "from" becomes plain text, gallery markup included.
										int id = Integer.parseInt(rawHtml.substring(startIndex + 1, endIndex));

										// Move past the closing </gallery> tag
										endIndex = rawHtml.indexOf(galleryPatternEnd, afterStartTag);
										if (endIndex != -1) {
											endIndex += galleryPatternEnd.length();

											// The text before a gallery may be empty when a
											// gallery starts at "from"; it still gets a body item.
											addTextItem(rawHtml.substring(from, galleryStart), nextPosition());
											addAlbumItem(id, nextPosition());
											parseFrom(endIndex);
											return;
										}
									} catch (NumberFormatException ex) {
										CrashReporter.logThrowable(ex);
									}
								}
							}
						}
					}

					// No further valid gallery: the rest is plain text
					addTextItem(rawHtml.substring(from, rawHtml.length()), nextPosition());
				}

			}

			// Positions start at 0 because position begins at -1.
			public final int nextPosition() {
				return ++position;
			}

			public final void addTextItem(@NonNull String data, int position) {
				addItem(new ArticleBodyItem(WebContentLoader.buildHtml(data,
					WEBVIEW_SIDES_PADDING_IN_DP,
					0,
					WEBVIEW_SIDES_PADDING_IN_DP,
					0,
					TEXT_IS_JUSTIFY)), position);
			}

			public final void addAlbumItem(int id, int position) {

				ArticleAlbumItem item = new ArticleAlbumItem(id);

				// The gallery request is sent as soon as the gallery is found; the album item is
				// added without waiting for the response.
				LegacyApiRequests.getInstance().getGalleryAttributes(id).execute();

				addItem(item, position);
			}

			public final void addItem(@NonNull ArticleItem item, int position) {
				item.setPosition(position);
				items.add(item);
			}

		}.execute(rawHtml);
	}

	public interface ResultCallback {
		void onResult(@NonNull LinearLayout into, @NonNull List<ArticleItem> items);
	}
}
