/*
 * Base for controllers that show page fragments, dialogs and back-press handling for one activity
 * by posting messages to a main-looper Handler. Each request is queued as a message and run by
 * MessageHandler, which owns the fragment transactions and writes currentFragment and dialog.
 * Every page is added with its class name as both its tag and its back-stack entry name, so the
 * top or previous fragment can be found from back-stack entry names alone. The constructor creates
 * the handler, calls setupFragments and then registers the controller as a back-stack listener so
 * currentFragment follows pops.
 */
package hu.ng.koponyeg.modul.page._base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity._framweork.BaseActivity;
import hu.ng.koponyeg.modul.page.PageManager;

import app.callback.vararg.VarargCallback;
import app.core.event.ItemRegistry;
import app.core.event.BuildConfig;
import app.callback.SimpleCallback;
import app.model.PageType;
import app.page.PageFragment;
import app.ui.page.base.BasePageFragment;
import app.analytics.CrashReporter;
import app.foreground.ForegroundProvider;
import app.util2.ArrayUtils;
import ext.tools.base.lang.reflect.ReflectUtils;

import java.util.List;

/**
 * Base class for fragment controllers.
 *
 * @param <A> Activity class type.
 * @param <F> Fragment class generic type
 */
@Deprecated
public abstract class FragmentController<A extends BaseActivity, F extends PageFragment> extends
        ItemRegistry<VarargCallback> implements FragmentManager.OnBackStackChangedListener {
    /**
     * Activity instance for fragment transaction.
     */
    public final A activity;
    /**
     * Tracks the listeners already added to the activity's FragmentManager, so
     * registerBackStackListener adds each listener at most once.
     */
    public final ItemRegistry<FragmentManager.OnBackStackChangedListener> backStackListeners;
    /**
     * Set by onResume and by every successful listener registration, cleared by onPause; read
     * through isResumed.
     */
    public boolean resumed;
    /**
     * The dialog last passed to showDialog; it is cleared once a what-4 message dismisses it.
     */
    public DialogFragment dialog;
    /**
     * Bound to the main looper, so every MessageHandler branch runs on the UI thread whatever
     * thread posted the message.
     */
    public Handler handler;
    /**
     * Set when a show request runs and again on every back-stack change from getTopFragment.
     */
    public F currentFragment;

    /**
     * The handler is created before setupFragments so that subclass setup can already post show
     * requests.
     */
    public FragmentController(A activity) {
        super(true);
        this.activity = activity;
        backStackListeners = new ItemRegistry<>(false);
        this.handler = new Handler(Looper.getMainLooper(), new MessageHandler());
        // setupFragments runs inside the superclass constructor, before any subclass field
        // initializers have run.
        setupFragments();
        // Registering this controller makes onBackStackChanged refresh currentFragment after each
        // back-stack change.
        registerBackStackListener(this);
    }

    /**
     * Give the page infos for fragment
     *
     * @return fragment infos
     */
    @NonNull
    public abstract PageType getFragmentInfo();

    /**
     * Called from the constructor to set up the fragments.
     */
    public abstract void setupFragments();

    /**
     * Entry 0 is the oldest back-stack entry, so popping it inclusively removes every entry; with
     * three entries all three go.
     */
    @UiThread
    public static void popTopBackStack(final FragmentManager manager,
                                       final boolean immediately) {
        // An empty back stack makes getBackStackEntryAt throw, and that exception is caught here.
        try {
            final FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(0);
            if (immediately) {
                manager.popBackStackImmediate(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                manager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            // Failures are reported only when BuildConfig.isDisabled() returns true; otherwise
            // they are dropped.
            if (BuildConfig.isDisabled()) {
                CrashReporter.logThrowable(e);
            }
        }
    }

    /**
     * Null listeners, a null manager and duplicates are skipped; a first-time listener is added to
     * both the manager and the registry.
     */
    public final void registerBackStackListener(final FragmentManager.OnBackStackChangedListener listener) {
        final FragmentManager manager = activity.getSupportFragmentManager();

        if (manager != null && listener != null && !backStackListeners.containsItem(listener)) {
            manager.addOnBackStackChangedListener(listener);
            backStackListeners.addItem(listener);
            resumed = true;
        }
    }

    @UiThread
    public void popTopFragment() {
        // Uses the immediate pop, so the stack is already cleared when this returns.
        popTopBackStack(activity.getSupportFragmentManager(), true);
    }

    public final boolean isTopOfCurrent() {
        return isTopOf(getFragmentInfo());
    }

    /**
     * True only for exactly one back-stack entry, not for zero.
     */
    public final boolean isSingleEntry() {
        return activity.getSupportFragmentManager() != null && activity.getSupportFragmentManager()
                .getBackStackEntryCount() == 1;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    @Nullable
    public final BasePageFragment findActiveFragment(@IntRange(from = 0) Integer pageType) {
        if (pageType == null) {
            return null;
        }

        // The active fragments come from a reflective read, so this can be null, and then the
        // method returns null.
        final SparseArray<Fragment> activeFragments = getActiveFragments();

        if (activeFragments != null && activeFragments.size() > 0) {
            for (int i = 0; i < activeFragments.size(); i++) {
                final Fragment fragment = activeFragments.valueAt(i);

                // pageType is unboxed for this comparison with the ordinal.
                if (fragment instanceof PageFragment && pageType == ((PageFragment) fragment).getPageInfo().ordinal()) {
                    return (BasePageFragment) fragment;
                }
            }
        }

        return null;
    }

    @Nullable
    public final F getTopFragment() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }

        // With three entries, index 2 is read; its name equals the tag the page was added under,
        // so the tag lookup finds the top fragment.
        final String name = activity.getSupportFragmentManager().getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 1).getName();

        return (F) activity.getSupportFragmentManager().findFragmentByTag(name);
    }

    @Nullable
    public final F getPreviousFragment() {
        try {
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                return null;
            }

            // Reads the entry under the top; with one entry the index is -1 and the exception
            // below turns that into null.
            final String name = activity.getSupportFragmentManager().getBackStackEntryAt(activity.getSupportFragmentManager().getBackStackEntryCount() - 2).getName();

            return (F) activity.getSupportFragmentManager().findFragmentByTag(name);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    public final boolean hasDialog() {
        return dialog != null;
    }

    /**
     * Matches on exact class equality, so a subclass instance of the requested class does not
     * count.
     */
    public boolean containsFragment(Class<? extends F> fragment) {
        if (fragment == null || activity == null) {
            return false;
        }

        final FragmentManager manager = activity.getSupportFragmentManager();

        if (manager == null || manager.getFragments() == null || manager.getFragments().size()
                <= 0) {
            return false;
        }

        for (Fragment fr : manager.getFragments()) {
            if (fr != null && fr.getClass().equals(fragment)) {
                return true;
            }
        }

        return false;
    }

    public final boolean containsCurrentType() {
        return containsFragment(getFragmentInfo().getFragmentClass());
    }

    public boolean isResumed() {
        return resumed;
    }

    /**
     * If a back-press message is still pending it is removed and the new one waits 30 ms,
     * otherwise it is sent at once; the wrapper lets a null callback pass through.
     */
    public final void handleBackPress(@Nullable final SimpleCallback<Boolean> callback) {
        boolean delay = handler.hasMessages(3);
        handler.removeMessages(3);
        handler.sendMessageDelayed(Message.obtain(handler, 3, new SimpleCallback<Boolean>() {
            @Override
            public void onValue(Boolean value) {
                if (callback != null) {
                    callback.onValue(value);
                }
            }
        }), delay ? 30L : 0L);
    }

    /**
     * Returns false when a dialog exists and its dismissal was posted, true when there was nothing
     * to dismiss.
     */
    @UiThread
    public boolean dismissDialog() {
        if (hasDialog()) {
            handler.sendMessage(Message.obtain(handler, 4));

            return false;
        }

        return true;
    }

    /**
     * Reads the FragmentManager's private mActive field by reflection; any exception, including a
     * failed cast, yields null.
     */
    @Keep
    @Nullable
    public final SparseArray<Fragment> getActiveFragments() {
        try {
            Object mActive = ReflectUtils.getFieldValue(activity.getSupportFragmentManager(), "mActive", true);
            return (SparseArray<Fragment>) mActive;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Show dialog fragment in activity
     *
     * @param dialogFragment Full dialog object
     * @param callback       Callback for success transaction
     */
    @UiThread
    public void showDialog(final DialogFragment dialogFragment, @Nullable final SimpleCallback<Boolean> callback) {
        // The dialog's tag is its simple class name in upper case; the callback gets true whether
        // or not a dialog was given.
        if (dialogFragment != null) {
            dialog = dialogFragment;
            dialog.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getSimpleName().toUpperCase());

            if (callback != null) {
                callback.onValue(true);
            }
        } else {
            if (callback != null) {
                callback.onValue(true);
            }
        }
    }

    @CallSuper
    @Override
    public void onBackStackChanged() {
        // Keeps currentFragment in step with the back stack after pops as well as pushes.
        currentFragment = getTopFragment();
    }

    public final boolean isTopOf(@NonNull PageType type) {
        return isTopClass(type.getFragmentClass());
    }

    /**
     * Compares exact classes, so a subclass of fragmentClass on top gives false.
     */
    public final boolean isTopClass(@NonNull Class<? extends F> fragmentClass) {
        final F current = getTopFragment();

        return current != null && fragmentClass.equals(current.getClass());
    }

    /**
     * Dropping pending what-1 messages means only the latest show request runs, and it is placed
     * ahead of other queued messages.
     */
    public void showFragment(@NonNull final F fragment, @Nullable final SimpleCallback<Boolean> callback) {
        handler.removeMessages(1);
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 1, new Object[]{fragment, callback}));
    }

    public class MessageHandler implements Handler.Callback {
        /**
         * Builds a diagnostic message with the page's and the activity's lifecycle states and the
         * app's background state, logs it, then commits with state loss allowed; if that also
         * fails, the default page is shown instead.
         */
        public final void reportCommitError(@NonNull final FragmentTransaction transaction,
                                            @NonNull final String toShow, @NonNull F page,
                                            @Nullable final IllegalStateException e) {
            try {
                String errorMsg = "Error while commit fragment transaction."
                        + " The target fragment is: " + toShow + ". ";

                errorMsg += page.getClass().getSimpleName() + " isAdded == " + page.isAdded()
                        + ", isStateSaved == " + page.isStateSaved() + ", lifecycle state == "
                        + page.getLifecycle().getCurrentState().name() + ". ";

                errorMsg += "Activity details: isRunning == " + activity.isActive()
                        + ", lifecycle state == " + activity.getLifecycle().getCurrentState().name()
                        + ".";

                errorMsg += "Application isBackground == " + ForegroundProvider.INSTANCE.isBackground() + ".";

                final Throwable throwable;

                // When a caught exception exists it becomes the cause, so both stack traces are
                // reported.
                if (e == null) {
                    throwable = new IllegalStateException(errorMsg);
                } else {
                    throwable = new IllegalStateException(errorMsg, e);
                }

                CrashReporter.logThrowable(throwable);
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
                CrashReporter.recordException(ex);
                PageManager.showDefaultPage();
            }
        }

        /**
         * A page whose state is already saved is never committed normally; it goes through
         * reportCommitError, which logs and commits allowing state loss.
         */
        public final void commitSafely(@NonNull final FragmentTransaction transaction,
                                       @NonNull final String toShow, @NonNull F page) {
            try {
                if (!page.isStateSaved()) {
                    transaction.commit();
                } else {
                    reportCommitError(transaction, toShow, page, null);
                }
            } catch (IllegalStateException e) {
                // Only state-loss failures are retried through reportCommitError; other
                // IllegalStateExceptions end here.
                if (e.getMessage().contains("after onSaveInstanceState")) {
                    reportCommitError(transaction, toShow, page, e);
                }
            }
        }

        // what: 1 = show fragment, 3 = back press, 4 = dismiss dialog
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj == null) {
                        break;
                    }

                    Object[] args = (Object[]) msg.obj;

                    PageFragment newFragment = (PageFragment) args[0];
                    // The callback is found by type in the argument array rather than by position.
                    SimpleCallback<Boolean> transactionCallback = ArrayUtils.findFirstOfType(args, SimpleCallback.class);

                    // The class name is both the fragment tag and the back-stack name, which
                    // getTopFragment relies on.
                    final String newFragTag = newFragment.getClass().getName();
                    final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    final FragmentTransaction transaction = fragmentManager.beginTransaction();
                    final int stackCount = fragmentManager.getBackStackEntryCount();

                    // With an empty back stack the page is added rather than replacing anything.
                    if (stackCount < 1) {
                        transaction.add(R.id.base_fragment_container, newFragment, newFragTag)
                                .setReorderingAllowed(true)
                                .addToBackStack(newFragTag);
                        currentFragment = (F) newFragment;

                        transaction.show(newFragment);

                        commitSafely(transaction, newFragTag, (F) newFragment);

                        if (transactionCallback != null) {
                            transactionCallback.onValue(true);
                        }
                    } else {
                        // replace fragment
                        try {
                            // A fragment with the same tag is reused; the new instance's arguments
                            // are merged into the old ones, new keys winning, e.g. old {a=1, b=2}
                            // plus new {b=3} gives {a=1, b=3}.
                            final Fragment old = fragmentManager.findFragmentByTag(newFragTag);

                            if (old != null && old.getClass().equals(newFragment.getClass())) {
                                Bundle bundle = old.getArguments();
                                bundle = bundle == null ? new Bundle() : bundle;

                                final Bundle newBundle = newFragment.getArguments();

                                if (newBundle != null) {
                                    bundle.putAll(newBundle);
                                }

                                old.setArguments(bundle);
                                newFragment = (PageFragment) old;
                            }
                        } catch (Exception e) {
                            CrashReporter.logThrowable(e);
                        }

                        // Captured before the commit, so it is the entry under the current top,
                        // not under the new page.
                        final Fragment fragmentToHide = getPreviousFragment();

                        transaction.replace(R.id.base_fragment_container, newFragment, newFragTag)
                                .setReorderingAllowed(true)
                                .addToBackStack(newFragTag)
                                .show(newFragment);

                        // The fragment being shown is never hidden, which matters when an existing
                        // instance was reused above.
                        if (fragmentToHide != null && !fragmentToHide.equals(newFragment)) {
                            transaction.hide(fragmentToHide);
                        }

                        commitSafely(transaction, newFragTag, (F) newFragment);

                        currentFragment = (F) newFragment;

                        if (transactionCallback != null) {
                            transactionCallback.onValue(true);
                        }
                    }
                    break;
                // Accepted and ignored; it still returns true so the Handler does no further
                // handling.
                case 2:
                    break;
                case 4:
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    dialog = null;
                    break;
                case 3:
                    if (msg.obj == null) {
                        dialog.dismissAllowingStateLoss();
                        dialog = null;
                        break;
                    }

                    // The checks below run in order: a disabled current page, this controller's
                    // own page on top, a single foreign entry, then at most one entry, and only
                    // after all of them a real pop.
                    final SimpleCallback<Boolean> c = msg.obj == null ? null :
                            (SimpleCallback<Boolean>) msg.obj;

                    final FragmentManager manager = activity.getSupportFragmentManager();

                    if (currentFragment != null && currentFragment.isAdded() && !currentFragment.isEnabled2()) {
                        if (c != null) {
                            // consuming
                            c.onValue(false);
                            break;
                        }
                    }

                    if (isTopOfCurrent()) {
                        if (c != null) {
                            // consuming
                            c.onValue(true);
                        }

                        break;
                    }

                    // With one entry that is not this controller's page type, the default page is
                    // shown instead of popping.
                    if (isSingleEntry() && !containsCurrentType()) {
                        PageManager.showDefaultPage();

                        if (c != null) {
                            // consuming
                            c.onValue(false);
                        }

                        break;
                    }

                    final int clickCount = manager.getBackStackEntryCount();

                    if (clickCount <= 1) {
                        if (c != null) {
                            // not consuming
                            c.onValue(true);
                        }

                        break;
                    }

                    // Taken before popping, because after the pop the back stack no longer points
                    // to it.
                    final F fragmentBelow = getPreviousFragment();
                    final List<Fragment> fragments = manager.getFragments();

                    if (fragments == null || fragments.isEmpty()) {
                        if (c != null) {
                            // not consuming
                            c.onValue(true);
                        }

                        // Returns true directly, which has the same effect as breaking out of the
                        // switch.
                        return true;
                    }

                    try {
                        manager.popBackStack();
                    } catch (Exception e) {
                        CrashReporter.recordException(e);

                        // An unchanged entry count means the asynchronous pop did not take effect,
                        // so an immediate pop is tried.
                        if (clickCount == manager.getBackStackEntryCount()) {
                            try {
                                manager.popBackStackImmediate();
                            } catch (IllegalStateException e1) {
                                CrashReporter.recordException(e1);
                            }
                        }
                    }

                    // The fragment below may have been hidden by a replace in case 1, so it is
                    // shown again explicitly.
                    if (fragmentBelow != null) {

                        final FragmentTransaction showTransaction = manager.beginTransaction()
                                .show(fragmentBelow)
                                .setReorderingAllowed(true);
                        commitSafely(showTransaction, fragmentBelow.getTag(), fragmentBelow);
                    }

                    if (c != null) {
                        // consuming
                        c.onValue(false);
                    }

                    break;
                default:
                    // Unknown codes return false so the Handler can handle the message itself.
                    return false;
            }

            return true;
        }
    }
}
