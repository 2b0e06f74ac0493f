package app.form.watcher.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewParent;

import hu.ng.koponyeg.view.app.form.AppText;

/**
 * Contract for Debounced watchers, that used to watch changes on {@link AppText}'s
 */
public abstract class DebouncedTextWatcher implements TextWatcher {

    public Handler handler;
    // to hold on first change event to avoid unwanted delays
    public boolean firstChange = true;

    public DebouncedTextWatcher() {
        // Messages run on the main looper, so subclasses update views on the UI thread.
        handler = new Handler((Looper.getMainLooper()), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Only message 1 carries text; any other message is left for other handlers.
                    case 1:
                        onDebouncedText(((Editable) msg.obj));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public final void afterTextChanged(Editable s) {
        // Drops any pending check so only the last edit within the delay is handled.
        handler.removeMessages(1);
        // The first edit is checked at once; later ones wait 50 ms, so with edits at 0, 20 and 40
        // ms only the last is checked, at 90 ms.
        handler.sendMessageDelayed(Message.obtain(handler, 1, s), firstChange ? 0 : 50);
        firstChange = false;
    }

    /**
     * If the text has change and the Delayed message arrives call this method. Must implement in subclass
     * @param s current editable string
     */
    public abstract void onDebouncedText(Editable s);

    /**
     * Compares the currently {@link AppText}s by id and parent.
     * @param field edit field
     * @param otherField other edit field
     * @return if same
     */
    public static boolean isSameField(AppText field, AppText otherField) {
        // A null on either side is never the same field.
        if (field == null || otherField == null) {
            return false;
        }
        if (field.getId() == otherField.getId()) {
            ViewParent parent = field.getParent();
            ViewParent otherParent = otherField.getParent();
            // Two detached views with the same id count as the same field.
            if (parent == null && otherParent == null) {
                return true;
            }
            if (parent == otherParent) {
                return true;
            }
            return parent != null && parent.equals(otherParent);
        }
        return false;
    }
}
