/*
 * Provides a shared runner and helpers for the app's Robolectric tests. launch starts an activity
 * from an intent, follows every activity it starts and keeps the index screen's controller in the
 * static index, which later launches reuse or replace. run and await advance the main looper's
 * clock in small steps while sleeping briefly in real time, so the server's and the app's threads
 * can answer. registerAndLogIn, currentPage, visibleTexts and map read the app's state for other
 * tests' assertions. As its own test, start launches the app, optionally opens one page, and
 * report prints and saves each screen.
 */
package hu.ng.koponyeg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.startup.AppInitializer;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.Marker;

import app.api.callback.RegisterCallback;
import app.api.types.ApiEndpoint;
import app.api.types.LegacyApiRequests;
import app.api.types.ResultStatus;
import app.checker.place.UserManager;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import server.StandInServer;

/**
 * The start command of the README (`mvn -B -q test-compile exec:exec@run-app`): starts the app under
 * Robolectric from its launcher intent, with the stand-in server in this process, runs it through the
 * splash to the index screen, prints what the screen shows (and what its map stand-ins hold) and writes
 * target/screenshots/&lt;page&gt;.png. The device has a phone's free memory.
 * One optional argument (-Dapp.args=...) opens a page then: a PageType key through a launcher shortcut
 * (ShortcutTransActivity), or a deep-link URI through DeepLinkTransActivity.
 * Started activities are followed as the system would: a new task replaces the index screen, a running
 * index screen gets other intents for it in onNewIntent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * A system property carries the optional argument from main into the test run, because
     * JUnitCore passes no arguments to the test class.
     */
    private static final String ARG_PROPERTY = "app.start.arg";
    /**
     * Compared against the resolved class name to tell the index screen apart from the other
     * activities launch passes through.
     */
    private static final String INDEX = "hu.ng.koponyeg.activity.IndexActivity";

    /**
     * Holds the controller of the index screen that is currently alive. It is static so a later
     * launch can hand intents to the same screen, and it is dropped when the test's application
     * changes.
     */
    private static ActivityController<? extends Activity> index;

    public static void main(String[] args) throws Exception {
        // A blank argument counts as none and leaves the property unset, so start reports only the
        // first screen.
        if (args.length > 0 && !args[0].trim().isEmpty()) {
            System.setProperty(ARG_PROPERTY, args[0].trim());
        }
        // The server runs for the whole JUnit run and is stopped before the failures are printed
        // and the exit status is chosen.
        StandInServer server = StandInServer.start(0);
        Result result = new JUnitCore().run(AppStart.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed, so the calling process sees any
        // failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        report(shown);

        String arg = System.getProperty(ARG_PROPERTY);
        if (arg != null) {
            // A page key takes precedence and becomes a shortcut intent carrying the page's
            // ordinal in EXTRA_START_PAGE. Anything else must contain a scheme separator to be
            // treated as a deep-link URI, or the run fails at once.
            PageType page = PageType.fromKey(arg);
            Intent intent;
            if (page != null) {
                intent = new Intent(Intent.ACTION_VIEW).setClassName(app, "hu.ng.koponyeg.activity.ShortcutTransActivity")
                        .putExtra("EXTRA_START_PAGE", page.ordinal());
            } else if (arg.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
            } else {
                throw new IllegalArgumentException("Neither a page key nor a deep-link URI: " + arg);
            }
            // Returns the index screen when the intent leads there, so report shows the page it
            // opened. One second of looper time then lets that page's requests answer.
            Activity opened = launch(intent);
            run(1000); // the page's own requests (an article's gallery) answer
            report(opened);
        }
    }

    /**
     * Starts the activity of the intent and follows the activities it starts; returns the index
     * screen, or the last activity when none leads there. The device has a phone's free memory.
     */
    public static Activity launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The values are shifted by 20 bits to turn MiB into bytes: 4096L << 20 is 4 GiB total,
        // with 2048 MiB available and a 256 MiB threshold. They are set on every launch, so every
        // test sees the same memory.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4096L << 20;
        memory.availMem = 2048L << 20;
        memory.threshold = 256L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Activity last = null;
        // Robolectric builds a new Application for each test, so a controller whose activity
        // belongs to another application is stale and is dropped.
        if (index != null && index.get().getApplication() != app) {
            index = null; // of an earlier test's application
        }
        while (intent != null) {
            // An explicit component wins; otherwise the intent is resolved through the package
            // manager to an activity class name.
            String target = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.resolveActivity(app.getPackageManager()).getClassName();
            // A running index screen keeps running and receives the intent through newIntent,
            // unless the intent clears the task. In that case the old screen is paused, stopped
            // and destroyed, and a new one is built.
            if (target.equals(INDEX) && index != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
                index.newIntent(intent);
            } else {
                if (target.equals(INDEX) && index != null) {
                    index.pause().stop().destroy();
                }
                // setup drives the new activity through create, start, resume and visible before
                // the loop looks for what it started.
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup();
                if (target.equals(INDEX)) {
                    index = controller;
                }
                last = controller.get();
            }
            // Reaching the index screen ends the chain, and it is returned after 2.5 s of looper
            // time. Any other activity is expected to start another one. nextStartedActivity waits
            // up to 20 s of real time for it, and a null ends the loop, returning the last
            // activity built.
            if (target.equals(INDEX)) {
                // the page transactions and the splash's fade (a second after resume)
                run(2500);
                return index.get();
            }
            intent = nextStartedActivity(20_000);
        }
        return last;
    }

    /** Starts WorkManager as the manifest's startup provider does when the system starts the app. */
    public static void startWorkManager(Application app) {
        if (!WorkManager.isInitialized()) {
            AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer.class);
        }
    }

    /** Runs the main looper by its clock, giving background work (imports, requests) real time too. */
    public static void run(long millis) throws InterruptedException {
        // Advances the clock in 50 ms steps with a 5 ms real sleep each. For example, run(1000)
        // takes 20 steps and about 100 ms of real time, and a length not divisible by 50 rounds
        // up, so run(120) advances 150 ms.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper, with real time for the server's and the app's threads, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds of run(100) plus a 20 ms sleep: 30 s of looper time and roughly
        // 9 s of real sleep. The condition is checked once more after the loop, so a timeout fails
        // as an assertion.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            run(100);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Registers a user (password "secret-1") at the stand-in server and logs them in as the login page does; gives
     * their id once the app keeps their data.
     */
    public static int registerAndLogIn(String email, String name) throws InterruptedException {
        LegacyApiRequests api = LegacyApiRequests.getInstance();
        api.setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        List<ResultStatus> registered = new CopyOnWriteArrayList<>();
        RegisterCallback listener = new RegisterCallback() {
            @Override
            public void onRegister(int code, ResultStatus status, RegisterResponse response) {
                registered.add(status);
            }

            @Override
            public void onError2(ApiEndpoint endpoint, int code, Object... data) {
            }
        };
        api.addItem(listener);
        NormalRegisterRequest register = new NormalRegisterRequest();
        register.setEmail(email);
        register.setName(name);
        register.setPassword("secret-1");
        register.setPasswordConfirmation("secret-1");
        api.normalRegister(register).execute();
        // Any status, success or not, ends this wait; a failed registration surfaces later as the
        // login wait timing out.
        await(() -> !registered.isEmpty());
        // The listener is removed once registration has answered, so it collects only this call's
        // answer.
        api.removeItem(listener);
        NormalLoginRequest login = new NormalLoginRequest();
        login.setEmail(email);
        login.setPassword("secret-1");
        api.normalLogin(login, null).execute();
        // Matching the email ensures the stored user is the one just logged in, not one left by an
        // earlier call; the returned id is that user's.
        await(() -> UserManager.INSTANCE.getCurrentUser() != null && email.equals(UserManager.INSTANCE.getCurrentUser().getEmail()));
        return UserManager.INSTANCE.getCurrentUser().getUserID();
    }

    private static Intent nextStartedActivity(long timeoutMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeoutMillis;
        Intent next;
        // Robolectric records startActivity calls instead of starting the activities. This loop
        // polls that record, runs the looper for 100 ms between tries, and returns null once the
        // timeout passes.
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            run(100);
        }
        return next;
    }

    /** The page in the index screen's container, or null. */
    public static PageType currentPage(Activity activity) {
        Fragment page = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        return page == null ? null : PageType.forFragment(page);
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden or detached, so whole hidden
        // subtrees are skipped. Texts are trimmed, blank ones are left out, and the rest are
        // collected in depth-first order.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The map that a map stand-in holds (it hands it over on the next main-thread turn). */
    public static HuaweiMap map(MapView view) {
        HuaweiMap[] map = new HuaweiMap[1];
        // map[0] stays null if the callback does not run while the looper idles.
        view.getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** What the shown map stand-ins hold, as they draw nothing themselves. */
    private static void reportMaps(View view) {
        // Only shown views are searched. Each marker is printed as its title, or as its position
        // when it has no title.
        if (view instanceof MapView && view.isShown()) {
            HuaweiMap map = map((MapView) view);
            List<Object> markers = new ArrayList<>();
            for (Marker marker : map.getMarkers()) {
                markers.add(marker.getTitle() != null ? marker.getTitle() : marker.getPosition());
            }
            System.out.println("  map: " + map.getGroundOverlays().size() + " ground overlay(s), markers " + markers);
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                reportMaps(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void report(Activity activity) throws Exception {
        PageType page = currentPage(activity);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (page == null ? "" : ", page " + page + " (" + page.getKey() + ", \"" + page.getTitle() + "\")"));
        for (String text : visibleTexts(screen)) {
            System.out.println("  text: " + text.replace('\n', ' '));
        }
        reportMaps(screen);
        // The file is named by the page key, or index when no page is shown, so a later report of
        // the same page overwrites the earlier screenshot.
        File file = new File("target/screenshots/" + (page == null ? "index" : page.getKey()) + ".png");
        file.getParentFile().mkdirs();
        // A decor view that has never been laid out has zero width. It is measured and laid out at
        // the display size first, since a bitmap of zero width cannot be created.
        if (screen.getWidth() == 0) {
            DisplayMetrics display = activity.getResources().getDisplayMetrics();
            screen.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, display.widthPixels, display.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value of 100 has no effect.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
