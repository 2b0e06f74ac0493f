/*
 * Routes requests to show a page of the index activity. Static calls either start that activity by
 * intent or, when the live manager in current is active, post a PageTransaction to a main-looper
 * Handler. TransactionManager builds each page by calling the page class's static enableToStart
 * and newInstance through reflection, and queues requests that arrive mid-build. Back stack
 * changes and restores go through commitTransaction, which tells registered callbacks which page
 * became current and stores its ordinal. setupFragments must run first, since it sets current and
 * creates the handler and queue.
 */
package hu.ng.koponyeg.modul.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import hu.ng.koponyeg.activity.IndexActivity;
import hu.ng.koponyeg.activity.ShortcutTransActivity;
import hu.ng.koponyeg.activity._framweork.BaseActivity;
import hu.ng.koponyeg.core.AppCore;
import hu.ng.koponyeg.extension.lifecycle.LifecyclePresenter;
import hu.ng.koponyeg.modul.page._base.FragmentController;

import app.callback.BundleCallback;
import app.callback.SimpleCallback;
import app.callback.vararg.VarargCallback;
import app.model.PageType;
import app.core.event.log.LogUtil;
import app.analytics.CrashReporter;
import app.util2.ArrayUtils;
import app.bottombar.factory.ActivityUtil;
import app.dialog.base.TypedDialog;
import app.page.PageFragment;
import app.ui.base.fragment.FragmentHost;
import app.ui.page.base.BasePageFragment;
import app.ui.page.base.ToolbarPageFragment;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Deprecated
public final class PageManager extends FragmentController<IndexActivity, BasePageFragment> implements LifecycleObserver, BundleCallback {


    /**
     * Fallback page used for a negative ordinal, a bundle without a page, or when no other start
     * source applies; getFragmentInfo returns it, so changing it changes the default for every
     * caller.
     */
    public static PageType defaultPage = PageType.FORECAST;

    /**
     * Builder bound to AppCore's context; startPageActivity adds FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when the starting context is not an Activity.
     */
    @NonNull
    public static PageIntentBuilder newBuilder() {
        return newBuilder(AppCore.getAppContext());
    }

    @NonNull
    public static PageIntentBuilder newBuilder(@NonNull Context context) {
        return new PageIntentBuilder(context);
    }


    public static void showDefaultPage() {
        showPage(defaultPage);
    }


    public static void showPage(PageType page) {
        replacePage(page, null);
    }

    /**
     * Requests that arrived while a page was being built; message type 2 reposts the head of this
     * list and type 3 clears it. Created in setupFragments.
     */
    public List<PageTransaction> pendingTransactions;
    /**
     * Ordinal of the last committed page; null means none yet, or cleared by replacePage so the
     * next request for any page, even the same one, is built anew instead of re-committed.
     */
    public Integer currentPageIndex;
    /**
     * The live manager the static dispatch calls use; setupFragments sets it and the activity's
     * ON_DESTROY clears it, after which requests start the activity by intent instead.
     */
    public static PageManager current;
    /**
     * True only while TransactionManager is building a page inside a type 1 message.
     */
    public boolean transacting;
    /**
     * Main-looper handler running TransactionManager; null until setupFragments, so enqueuePage
     * must not run before it.
     */
    public Handler handler;

    public PageManager(@NonNull IndexActivity activity) {
        super(activity);
    }

    /**
     * Pauses the manager around popping the top fragment, then clears currentPageIndex so dispatch
     * builds the new page even when it matches the popped one. With no live manager this only
     * dispatches.
     */
    public static void replacePage(PageType page, @Nullable Object... args) {
        if (current != null) {
            current.onPause();
            current.popTopFragment();
            current.onResume();
            current.currentPageIndex = null;
        }

        dispatchPageInfo(page, args);
    }

    @VisibleForTesting
    public static void dispatchPage(@IntRange(from = 0L) int pageOrdinal, @Nullable Object... args) {
        // A negative ordinal is reported and replaced, e.g. -1 becomes defaultPage.ordinal().
        int pageOrdinal2 = pageOrdinal;
        if (pageOrdinal2 < 0) {
            CrashReporter.recordException(new RuntimeException("Invalid pageInfoOrdinal == '" + pageOrdinal2 + "'."));
            pageOrdinal2 = defaultPage.ordinal();
        }
        // A request is queued on the live manager only if its activity is neither finishing nor
        // destroyed and reports itself active; otherwise a new index activity is started carrying
        // the ordinal and arguments.
        if (current != null
                && !current.activity.isFinishing()
                && !current.activity.isDestroyed()
                && current.activity.isActive()) {
            // When the index activity is known not to be running, it is started again with the page
            Boolean activityRunning = ActivityUtil.isActivityRunning(IndexActivity.class);
            // isActivityRunning may return null for unknown; only an explicit false starts the
            // activity, while null still queues the request.
            if (activityRunning != null && !activityRunning) {
                startPageActivity(pageOrdinal2, args);
            } else {
                current.enqueuePage(pageOrdinal2, args);
            }
        } else {
            startPageActivity(pageOrdinal2, args);
        }

    }

    public static void dispatchPageNoArgs(PageType pageType) {
        dispatchPageInfo(pageType, null);
    }

    public static void dispatchPageInfo(PageType pageType, @Nullable Object... args) {
        dispatchPage(pageType.ordinal(), args);
    }


    /**
     * The arguments array travels as the Serializable EXTRA_OPEN_PAGE_DATA and is read back as
     * Object[] by restoreFromBundle with extrasIsParcel false. The flags clear the task the index
     * activity is started in.
     */
    public static void startPageActivity(@IntRange(from = 0L) int pageOrdinal, @Nullable Object... args) {
        newBuilder()
                .targetMainActivity()
                .withNewTaskFlags()
                .withPageOrdinal(pageOrdinal)
                .withPageData(args)
                .start();
    }

    /**
     * A null array or one holding only nulls does nothing; each non-null bundle loses both start
     * keys so a later recreation cannot reopen the page from stale extras.
     */
    public static void clearStartExtras(@Nullable Bundle... bundles) {
        if (ArrayUtils.hasNonNull(bundles)) {
            for (Bundle it : bundles) {
                if (it != null) {
                    it.remove("EXTRA_START_PAGE");
                    it.remove("EXTRA_OPEN_PAGE_DATA");
                }
            }

        }
    }

    /**
     * An Integer is taken as an ordinal, e.g. 2 maps to PageType.values()[2], and an out-of-range
     * value throws ArrayIndexOutOfBoundsException; a null bundle or absent key gives null, and any
     * value type other than PageType throws IllegalArgumentException.
     */
    public static PageType readStartPage(@Nullable Bundle bundle) {
        final Object pageInfoParam;
        pageInfoParam = bundle == null ? null : bundle.get("EXTRA_START_PAGE");
        PageType pageType = null;
        if (pageInfoParam instanceof Integer) {
            pageType = PageType.values()[(Integer) pageInfoParam];
        } else if (pageInfoParam != null && !(pageInfoParam instanceof PageType)) {
            throw new IllegalArgumentException("The startPage payload enabled types only int as pageinfo ordinal or root pageinfo enum obj");
        }
        return pageType;
    }
    /**
     * The static wrappers from here on mostly forward to one field or method of the given manager;
     * TransactionManager reaches the manager's state through them.
     */
    public static PageFragment currentFragmentOf(PageManager manager) {
        return manager.getTopFragment();
    }
    public static PageManager create(@NonNull IndexActivity activity) {
        return new PageManager(activity);
    }
    public static void attachDialog(PageManager manager, DialogFragment dialogFragment, SimpleCallback callback) {
        manager.showDialog(dialogFragment, callback);
    }

    public static void attachFragment(PageManager manager, BasePageFragment fragment, SimpleCallback callback) {
        manager.showFragment(fragment, callback);
    }

    public static Handler getHandler(PageManager manager) {
        return manager.handler;
    }

    public static void postTransaction(PageManager manager, PageTransaction transaction) {
        manager.sendTransaction(transaction);
    }

    public static boolean isTransacting(PageManager manager) {
        return manager.transacting;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setTransacting(PageManager manager, boolean transacting) {
        manager.transacting = transacting;
        return transacting;
    }

    public static List<PageTransaction> getPendingTransactions(PageManager manager) {
        return manager.pendingTransactions;
    }

    public static Integer getCurrentPageIndex(PageManager manager) {
        return manager.currentPageIndex;
    }

    public static PageFragment getCurrentFragment(PageManager manager) {
        return manager.currentFragment;
    }

    public static void commitPage(PageManager manager, BasePageFragment page, boolean preventAnimAction, Object[] arguments) {
        manager.commitTransaction(page, preventAnimAction, arguments);
    }

    /**
     * A missing extras bundle throws NullPointerException with this message before any page
     * lookup.
     */
    public static Intent buildIntentFromIntent(@NonNull Context context, @NonNull Intent intent, boolean throwRuntime) {
        Bundle extras = intent.getExtras();
        Objects.requireNonNull(extras, "Missing bundle in intent. Pls check and fix it!");
        return buildIntent(context, extras, throwRuntime);
    }

    /**
     * Rebuilds an index-activity intent from the bundle's start page only; page data is not
     * copied. With no readable page, throwRuntime chooses between throwing and reporting the
     * error, then falling back to defaultPage.
     */
    public static Intent buildIntent(@NonNull Context context, @NonNull Bundle bundle, boolean throwRuntime) {
        PageType pageType = readStartPage(bundle);
        if (pageType == null) {
            RuntimeException exception = new RuntimeException(String.format("Missing pageInfo in intent. Context is == %1$s Pls chek and fix it!", context.getClass().getSimpleName()));
            if (throwRuntime) {
                throw exception;
            } else {
                pageType = defaultPage;
                CrashReporter.recordException(exception);
            }

        }
        return newBuilder(context)
                .targetMainActivity()
                .withPage(pageType)
                .build();
    }

    /**
     * Null when no manager is live; otherwise the current fragment cast to ToolbarPageFragment,
     * which throws ClassCastException for any other fragment type.
     */
    public static ToolbarPageFragment currentPageFragment() {
        return current == null ? null : (ToolbarPageFragment) current.currentFragment;
    }

    /**
     * Registers this manager for back stack changes, then dispatches; a null page opens
     * getFragmentInfo, which is defaultPage.
     */
    public final void openPage(@Nullable PageType fragmentInfo, Object... arguments) {
        registerBackStackListener(this);
        openPageInternal(fragmentInfo == null ? getFragmentInfo() : fragmentInfo, arguments);
    }

    public final void openDefaultPage() {
        openPage(getFragmentInfo(), null);
    }


    /**
     * True only when FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and FLAG_ACTIVITY_NEW_TASK are both set
     * on the activity's intent; setupFragments then ignores that intent's start extras.
     */
    public final Boolean isNewTaskLaunch() {
        return (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
                && (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
    }

    @Override
    @NonNull
    public PageType getFragmentInfo() {
        return defaultPage;
    }

    /**
     * Sends each registered callback (current page, previous page, action, extras). Action 3 goes
     * to the previous page, only when preventAnimAction is true since previousPage is null
     * otherwise; action 2 goes to the current page when its ordinal equals the previous index; all
     * others get 1. Example: previous index 4 and current ordinal 4 give the current page 2;
     * previous index 1 gives it 1.
     */
    public final void commitTransaction(@NonNull BasePageFragment currentPage, boolean preventAnimAction, @NonNull Object... arguments) {
        Objects.requireNonNull(currentPage, "Missing current fragment object. why?");
        final Integer previousPageIndex = currentPageIndex;
        PageType previousInfo = PageType.fromOrdinal(previousPageIndex);
        PageType currentInfo = currentPage.getPageInfo();
        int currentPageIndex = currentInfo.ordinal();
        // Null or empty arguments become a fresh empty array, so callbacks never receive null
        // extras.
        Object[] extras = arguments == null || arguments.length == 0 ? new Object[0] : arguments;

        final BasePageFragment previousPage = preventAnimAction ? findActiveFragment(previousPageIndex) : null;
        if (hasItems()) {
            for (final VarargCallback item : getItems()) {
                if (item != null) {
                    if (item.equals(previousPage)) {
                        item.onVarargsEvent(currentInfo, previousInfo, 3, extras);
                    } else if (item.equals(currentPage)) {
                        int currentFragmentAction = previousPageIndex != null && currentPageIndex == previousPageIndex ?
                                2 : 1;
                        item.onVarargsEvent(currentInfo, previousInfo, currentFragmentAction, extras);
                    } else {
                        item.onVarargsEvent(currentInfo, previousInfo, 1, extras);
                    }
                }
            }


            // A current page not registered as an item still gets action 1 directly, but only when
            // the item list is non-empty.
            if (!containsItem(currentPage)) {
                currentPage.onVarargsEvent(currentInfo, previousInfo, 1, extras);
            }
        }

        // Stored last so the comparisons above used the index from before this commit.
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * Only an intent with a readable start page dispatches; its page data is not passed on here.
     */
    public void handleNewIntent(Intent intent) {
        PageType pageType = readStartPage(intent.getExtras());
        if (pageType != null) {
            dispatchPageNoArgs(pageType);
        }
    }

    public final void openPageInternal(@NonNull PageType fragmentInfo, @Nullable Object... args) {
        dispatchPageInfo(fragmentInfo, args);
    }

    /**
     * Opens the bundle's start page with its data and returns true; false when the bundle is null,
     * lacks EXTRA_START_PAGE, or yields no page. extrasIsParcel picks how the data is read: one
     * Parcelable wrapped in a one-element array, or a Serializable cast to Object[], which throws
     * ClassCastException for any other serialized type.
     */
    public final boolean restoreFromBundle(@Nullable Bundle bundle, boolean extrasIsParcel) {
        if (bundle != null && bundle.containsKey("EXTRA_START_PAGE")) {
            PageType pageType = readStartPage(bundle);
            if (pageType == null) {
                return false;
            }
            openPage(pageType, extrasIsParcel ? new Object[]{bundle.getParcelable("EXTRA_OPEN_PAGE_DATA")} : (Object[]) bundle.getSerializable("EXTRA_OPEN_PAGE_DATA"));
            return true;
        }
        return false;
    }

    @Override
    public void onRestore(@Nullable Bundle bundle) {
        restoreFromBundle(bundle, true);
    }

    /**
     * Resolving the ordinal in the constructor means an ordinal past the last PageType throws here
     * before anything is posted.
     */
    public final void enqueuePage(int pageOrdinal, Object... args) {
        PageTransaction transaction = new PageTransaction(pageOrdinal, args);
        sendTransaction(transaction);
    }

    public final void sendTransaction(PageTransaction transaction) {
        // Type 1 is the message TransactionManager builds pages for; posting makes requests run
        // one at a time on the main looper, after the caller returns.
        handler.sendMessage(Message.obtain(handler, 1, transaction));
    }

    @Override
    public void setupFragments() {
        if (current != null) {
            current.removeItem(current.activity);
            current.activity.getLifecycle().removeObserver(current);
        }
        current = this;
        addItem(activity);
        handler = new Handler(Looper.getMainLooper(), new TransactionManager());
        pendingTransactions = new ArrayList<>();
        activity.getLifecycle().addObserver(this);


        Bundle intentExtras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        Bundle savedState = activity.getSavedState();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // A non-empty restored back stack means the fragments already exist, so only the top
        // fragment is re-committed and the saved start page is required; otherwise the start page
        // comes from intent extras, then saved state, then the default.
        if (supportFragmentManager.getBackStackEntryCount() > 0
                && !supportFragmentManager.getFragments().isEmpty()) {
            PageType startPage = readStartPage(savedState);
            Objects.requireNonNull(startPage, "Why missing start page in SavedState ? Pls check and ix it!");
            BasePageFragment selectedPage = getTopFragment();
            Objects.requireNonNull(selectedPage, "Why missing selectedPage in FragmentManager? Pls check and ix it!");
            commitTransaction(selectedPage, false);
            LogUtil.debugTag("PageManager", "PageManager started by SupportSavedState");

        } else if (!isNewTaskLaunch() && restoreFromBundle(intentExtras, false)) {
            LogUtil.debugTag("PageManager", "PageManager started by IntentExtras");
        } else if (restoreFromBundle(savedState, false)) {
            LogUtil.debugTag("PageManager", "PageManager started by SavedState");
        } else {
            openDefaultPage();
            LogUtil.debugTag("PageManager", "PageManager started by DefaultConfiguration");
        }
        // Runs after whichever source was used, so neither bundle can start the page again.
        clearStartExtras(intentExtras, savedState);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        current = null;
    }

    /**
     * The activity is an item, and so receives commitTransaction events, only between ON_START and
     * ON_STOP.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStarted() {
        addItem(activity);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStoped() {
        removeItem(activity);
    }

    /**
     * Only while resumed. The fragment held before super updates currentFragment is kept so that,
     * if no page is current afterwards, the old page is committed instead; preventAnimAction is
     * true here, so the previous page gets action 3.
     */
    @Override
    public void onBackStackChanged() {
        if (isResumed()) {
            PageFragment previousFragment = currentFragment;
            super.onBackStackChanged();
            PageFragment selectedPage = this.currentFragment;
            if (selectedPage != null) {
                commitTransaction((BasePageFragment) selectedPage, true);
            } else if (previousFragment != null) {
                commitTransaction((BasePageFragment) previousFragment, true);
            }

        }
    }

    /**
     * Saved as an int under EXTRA_START_PAGE, which readStartPage maps back and setupFragments
     * requires when the back stack is restored.
     */
    public void onSaveInstanceState(@NonNull Bundle outState) {
        final Integer pageIndex;
        if ((pageIndex = currentPageIndex) != null) {
            outState.putInt("EXTRA_START_PAGE", pageIndex);
        }
    }

    /**
     * One queued page request; run sends it through the static dispatch path again.
     */
    public static final class PageTransaction implements Runnable {
        public final PageType page;
        public final Object[] arguments;

        public PageTransaction(@NonNull PageType page, @Nullable Object... arguments) {
            this.page = page;
            this.arguments = arguments;
        }

        /**
         * Throws ArrayIndexOutOfBoundsException for an ordinal outside PageType.values().
         */
        public PageTransaction(@IntRange(from = 0) int pageOrdinal, @Nullable Object... arguments) {
            this(PageType.values()[pageOrdinal], arguments);
        }

        @Override
        public void run() {
            dispatchPageInfo(page, arguments);
        }
    }

    /**
     * Handles message types on the main looper: 1 builds or re-commits the requested page, 2
     * reposts the first pending request, 3 clears the pending list; any other type returns false.
     */
    public class TransactionManager implements Handler.Callback {

        @NonNull
        public final PageTransaction ticketOf(@NonNull Message msg) {
            return castTicket(msg.obj);
        }

        /**
         * Both a null and a wrongly typed object throw NullPointerException, the second naming the
         * class found.
         */
        @NonNull
        public final PageTransaction castTicket(Object o) {
            Objects.requireNonNull(o, "Missing transaction ticket. Pls check and fix it!");
            if (!(o instanceof PageTransaction)) {
                throw new NullPointerException("Invalid object of transaction. Founded class is == " + o.getClass() + ". Pls check and fix it!");
            }
            return (PageTransaction) o;
        }

        @Keep
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    PageTransaction pageTransaction = ticketOf(msg);
                    PageType pageInfo = pageTransaction.page;
                    Object[] pageArgs = pageTransaction.arguments;
                    // While another page is being built, the request waits in the pending list.
                    if (isTransacting(PageManager.this)) {
                        getPendingTransactions(PageManager.this).add(pageTransaction);
                    } else {
                        Integer currentPage = getCurrentPageIndex(PageManager.this);
                        // The Integer unboxes, so this compares values; a new page is built when
                        // nothing is committed or a different page is asked for, otherwise the
                        // current page is re-committed with the new arguments.
                        if (currentPage == null || currentPage != pageInfo.ordinal()) {
                            setTransacting(PageManager.this, true);
                            getPendingTransactions(PageManager.this).remove(pageTransaction);
                            Class<?> fragment = pageInfo.getFragmentClass();
                            try {

                                // The first Bundle among the arguments is removed and handed to
                                // the new page's onRestore at its first onStart; the observer then
                                // removes itself so it runs once.
                                Bundle bundle = ArrayUtils.findFirstOfType(pageArgs, Bundle.class);
                                boolean containsBundle = bundle != null;
                                if (containsBundle) {
                                    pageArgs = ArrayUtils.removeElement(pageArgs, bundle);
                                }
                                // An array with no non-null element is replaced by ArrayUtils'
                                // dummy parcels before it reaches newInstance.
                                pageArgs = ArrayUtils.hasNonNull(pageArgs) ? pageArgs : ArrayUtils.getDummyParcels();

                                // The target page class may redirect to another page through its static enableToStart()
                                PageTransaction enableToStart = (PageTransaction) org.apache.commons.lang3.reflect.MethodUtils.invokeStaticMethod(fragment, "enableToStart");
                                // A non-null redirect dispatches its own page and arguments; the
                                // requested page is not built.
                                if (enableToStart != null) {
                                    PageManager.dispatchPageInfo(enableToStart.page, enableToStart.arguments);
                                } else if (pageInfo.isDialog()) {
                                    // Calls a static newInstance(Object[]) on the page class; the
                                    // argument array is wrapped so it is passed as one parameter
                                    // rather than spread as varargs.
                                    TypedDialog dialog = (TypedDialog) org.apache.commons.lang3.reflect.MethodUtils.invokeStaticMethod(fragment, "newInstance", new Object[]{pageArgs}, new Class<?>[]{Object[].class});
                                    // Any dialog already shown is dismissed before the new one is
                                    // attached.
                                    dismissDialog();
                                    if (containsBundle) {
                                        dialog.getLifecycle().addObserver(new LifecyclePresenter() {
                                            @Override
                                            public void onStart() {
                                                dialog.onRestore(bundle);
                                                dialog.getLifecycle().removeObserver(this);
                                            }
                                        });
                                    }

                                    PageManager.attachDialog(PageManager.this, dialog, null);
                                } else {
                                    BasePageFragment pageFragment = (BasePageFragment) org.apache.commons.lang3.reflect.MethodUtils.invokeStaticMethod(fragment, "newInstance", new Object[]{pageArgs}, new Class<?>[]{Object[].class});
                                    if (containsBundle) {
                                        pageFragment.getLifecycle().addObserver(new LifecyclePresenter() {

                                            @Override
                                            public void onStart() {
                                                pageFragment.onRestore(bundle);
                                                pageFragment.getLifecycle().removeObserver(this);
                                            }
                                        });
                                    }
                                    attachFragment(PageManager.this, pageFragment, null);
                                }

                            } catch (InvocationTargetException exception) {
                                CrashReporter.recordException(exception.getTargetException());
                            } catch (Exception exception) {
                                CrashReporter.recordException(exception);
                            }
                            // Reset after success or failure, then a type 2 message starts the
                            // next pending request.
                            setTransacting(PageManager.this, false);
                            getHandler(PageManager.this).sendEmptyMessage(2);
                        } else {
                            // Same page requested again: re-committing delivers the new arguments
                            // to it with action 2.
                            BasePageFragment currentFragment = (BasePageFragment) getCurrentFragment(PageManager.this);
                            if (currentFragment != null) {
                                commitPage(PageManager.this, currentFragment, false, pageArgs);

                            } else {
                                // With no current fragment, the top fragment's page is only
                                // checked against the stored index; a mismatch or any exception
                                // there is reported.
                                BasePageFragment selectedFragment = (BasePageFragment) currentFragmentOf(PageManager.this);
                                try {
                                    if (getCurrentPageIndex(PageManager.this) != selectedFragment.getPageInfo().ordinal()) {
                                        CrashReporter.recordException(new RuntimeException("The target currentfragment why not equal than managed page info?"));
                                    }
                                } catch (Exception exception) {
                                    CrashReporter.recordException(exception);
                                }

                            }
                        }
                    }
                    return true;
                case 2:
                    // The head is reposted but stays in the list; case 1 removes it when it starts
                    // building it.
                    if (!getPendingTransactions(PageManager.this).isEmpty()) {
                        PageTransaction nextTransaction = getPendingTransactions(PageManager.this).get(0);
                        if (nextTransaction != null) {
                            postTransaction(PageManager.this, nextTransaction);
                        }

                    }
                    return true;
                case 3:
                    // Drops every waiting request without running it.
                    getPendingTransactions(PageManager.this).clear();
                    return true;
                default:
                    return false;

            }

        }

    }

    /**
     * Names of the static members TransactionManager calls on a page class through reflection.
     */
    public interface Binder<T extends FragmentHost> {

        /**
         * Null lets the page start; a PageTransaction opens that page instead. Declared as Object, since
         * most pages, which never redirect, write it as returning Void? or Nothing?.
         */
        @Keep
        @Nullable
        Object enableToStart();

        /**
         * Receives the page arguments with any Bundle removed, or dummy parcels when none are
         * non-null.
         */
        @Keep
        @NonNull
        T newInstance(@NonNull Object[] pageData);
    }

    /**
     * Collects target activity, flags, page ordinal and data for build, which produces a VIEW
     * intent; the ordinal starts at -1, meaning unset, and build rejects that.
     */
    public static class PageIntentBuilder {
        public final Context context;
        public int pageOrdinal;
        public Class<? extends BaseActivity> targetActivityClass;
        public Integer flags;
        public boolean useTransition;
        public Serializable pageData;

        public PageIntentBuilder(Context context) {
            this.context = context;
            pageOrdinal = -1;
        }

        @NonNull
        public PageIntentBuilder targetMainActivity() {
            withActivity(IndexActivity.class);
            return this;
        }

        @NonNull
        public PageIntentBuilder withNewTaskFlags() {
            withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return this;
        }

        /**
         * A fresh start of the index activity in a new task, with no page data yet.
         */
        @NonNull
        public PageIntentBuilder clearStartState() {
            targetMainActivity();
            withNewTaskFlags();
            return clearPageData();
        }

        /**
         * For shortcut intents: the trampoline activity they start is kept out of the history.
         */
        @NonNull
        public PageIntentBuilder withNoHistoryFlags() {
            withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            return this;
        }

        @NonNull
        public PageIntentBuilder targetShortcutActivity() {
            withActivity(ShortcutTransActivity.class);
            return this;
        }

        @NonNull
        public PageIntentBuilder withSingleTopFlag() {
            withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return this;
        }

        public void start() {
            launch(false, false);
        }

        /**
         * specialLaunch adds FLAG_ACTIVITY_NO_ANIMATION and useTransition passes ActivityUtil's
         * fade options; packageCheck is not read. When the context is an Activity it is finished
         * after the start.
         */
        public void launch(boolean packageCheck, boolean specialLaunch) {
            Intent built = build();
            if (specialLaunch) {
                built.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
            if (useTransition) {
                context.startActivity(built, ActivityUtil.makeFadeBundle(context));
            } else {
                context.startActivity(built);
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        @NonNull
        public Intent build() {
            Objects.requireNonNull(targetActivityClass, "Missing target class. Pls set and try again!");
            // -1 is the constructor's unset marker; any other value, even another negative one,
            // passes.
            if (pageOrdinal == -1) {
                throw new RuntimeException("Missing pageInfo in builder. Pls set and try again!");
            }
            Intent intent = new Intent(context, targetActivityClass);
            Intent activityIntent = intent;
            activityIntent.setAction(Intent.ACTION_VIEW);
            activityIntent.putExtra("EXTRA_START_PAGE", pageOrdinal);
            // Null flags leave the intent's defaults untouched.
            if (flags != null) {
                activityIntent.setFlags(flags);
            }
            // The data key is written only when set, so readers of EXTRA_OPEN_PAGE_DATA get null
            // when it is absent.
            if (pageData != null) {
                activityIntent.putExtra("EXTRA_OPEN_PAGE_DATA", pageData);
            }
            return activityIntent;
        }

        public PageIntentBuilder clearPageData() {
            pageData = null;
            return this;
        }

        @NonNull
        public PageIntentBuilder withPageData(Serializable value) {
            this.pageData = value;
            return this;
        }

        @NonNull
        public PageIntentBuilder withTransition(boolean value) {
            this.useTransition = value;
            return this;
        }

        /**
         * Replaces rather than adds, so withSingleTopFlag after withNewTaskFlags leaves only
         * FLAG_ACTIVITY_SINGLE_TOP.
         */
        @NonNull
        public PageIntentBuilder withFlags(int value) {
            this.flags = value;
            return this;
        }

        @NonNull
        public PageIntentBuilder withPage(PageType ordinal) {
            withPageOrdinal(ordinal.ordinal());
            return this;
        }

        @NonNull
        public PageIntentBuilder withPageOrdinal(int value) {
            this.pageOrdinal = value;
            return this;
        }

        @NonNull
        @VisibleForTesting
        public PageIntentBuilder withActivity(Class<? extends BaseActivity> value) {
            this.targetActivityClass = value;
            return this;
        }

    }
}
