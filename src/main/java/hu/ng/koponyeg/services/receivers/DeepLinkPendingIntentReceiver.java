package hu.ng.koponyeg.services.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.TaskStackBuilder;

import hu.ng.koponyeg.activity.IndexActivity;
import hu.ng.koponyeg.core.AppCore;
import hu.ng.koponyeg.modul.page.PageManager;

import app.model.PageType;
import app.analytics.CrashReporter;
import app.platform.SystemActions;

import java.io.Serializable;

/**
 * {@link BroadcastReceiver}, amely az intentben kapott oldal és payload alapján navigál.
 * A navigáció a {@link PageManager} osztály használatával történik.
 */
public class DeepLinkPendingIntentReceiver
    extends BroadcastReceiver
{
    /**
     * A megadott oldalt és payloadot megnyitó {@link PendingIntent} létrehozása.
     */
    @NonNull
    public static PendingIntent createPendingIntent (@NonNull PageType pageType, int requestCode,
                                                     Object payload)
    {
        ContextWrapper context = AppCore.getAppContext();

        Intent intent = createIntent(context, pageType, requestCode, payload);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Builds the parent stack of IndexActivity so back navigation from the opened page stays
        // inside the app.
        stackBuilder.addNextIntentWithParentStack(intent);

        // Same request code with UPDATE_CURRENT replaces the extras of an earlier intent; distinct
        // request codes keep pending intents apart.
        final int destFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        // The mutability flag is added by the platform helper, as newer Android versions require
        // one.
        return stackBuilder.getPendingIntent(requestCode, SystemActions.INSTANCE.withMutabilityFlag(destFlag));
    }

    /**
     * Szám típusú payload, amely a listák azonosítóit fogja tartalmazni.
     *
     * @param payload szám típusa. {@link PageType#ARTICLE} esetén a -1 a hírek oldalát nyitja meg.
     */
    @NonNull
    public static PendingIntent createPendingIntentForNumber (@NonNull PageType pageType, int requestCode,
                                                              Number payload)
    {
        // Keep the -1 convention for ARTICLE: openPageFromIntent maps it to the news page.
        return createPendingIntent(pageType, requestCode, payload);
    }

    /**
     * Osztály típusú 'Szerializálható objektum' payload.
     *
     * @param serializableObject modell típusa
     */
    @NonNull
    public static PendingIntent createPendingIntentForSerializable (@NonNull PageType pageType, int requestCode,
                                                                    Serializable serializableObject)
    {
        return createPendingIntent(pageType, requestCode, serializableObject);
    }

    /**
     * Az alapértelmezett oldalt megnyitó {@link PendingIntent}, payload nélkül.
     */
    @NonNull
    public static PendingIntent createDefaultPendingIntent (int requestCode)
    {
        return createPendingIntent(PageManager.defaultPage, requestCode, null);
    }

    /**
     * A megadott oldalt payload nélkül megnyitó {@link PendingIntent}.
     */
    @NonNull
    public static PendingIntent createPendingIntentForPage (@NonNull PageType pageType, int requestCode)
    {
        return createPendingIntent(pageType, requestCode, null);
    }

    /**
     * Az {@link IndexActivity}-t megnyitó intent összeállítása.
     */
    @NonNull
    @VisibleForTesting()
    public static Intent createIntent (@NonNull Context context, @NonNull PageType pageType, int requestCode,
                                       Object payload)
    {
        Intent intent = new Intent(context, IndexActivity.class);
        intent.setAction("ACTION_OPEN_OR_JUMP_BY_ANY_PAYLOAD");
        // The page is stored by ordinal, so reordering PageType breaks pending intents already
        // issued.
        intent.putExtra("EXTRA_PAGE_INFO", pageType.ordinal());

        // Bundle is checked before Parcelable since a Bundle is also Parcelable; any other type is
        // reported and the intent is sent without a payload.
        if (payload != null) if (payload instanceof Bundle ) intent.putExtra("EXTRA_PAYLOAD", (Bundle) payload);
        else if (payload instanceof Parcelable ) intent.putExtra("EXTRA_PAYLOAD", (Parcelable) payload);
        else if (payload instanceof Serializable ) intent.putExtra("EXTRA_PAYLOAD", (Serializable) payload);
        else CrashReporter.recordException(new RuntimeException("Invalid type of payload. Payload class is == " + payload.getClass()));

        return intent;
    }
    /** Az intentben kapott oldal megnyitása a {@link PageManager} segítségével. */
    public static void openPageFromIntent(@NonNull Intent intent) {

        Bundle bundle = intent.getExtras();
        // -1 marks a missing page; a bundle-less intent also lands here.
        int pageInfo = bundle == null ? -1 : bundle.getInt("EXTRA_PAGE_INFO", -1);
        // An ordinal outside PageType throws here; only -1 is handled.
        PageType pageType = pageInfo != -1 ? PageType.values()[pageInfo] : null;
        // Nincs értelme folytatni, ha ez történik.
        if (pageType == null) return;

        // Bundle is non-null here because a null bundle forced pageInfo to -1 and an early return.
        Object payload = bundle.get("EXTRA_PAYLOAD");

        // -1 azonosítójú cikk helyett a hírek oldala nyílik meg, payload nélkül.
        if ((PageType.ARTICLE.equals(pageType)) && payload instanceof Number &&
                ((Number) payload).intValue() == -1)
        {
            pageType = PageType.NEWS;
            payload = null;
        }

        // The -1 check above must stay before dispatch, or an article page would open with id -1.
        PageManager.dispatchPageInfo(pageType, payload);
    }

    /**
     * Parse the input to a {@link PageType}, then dispatch it to {@link PageManager}.
     */
    @Override
    public void onReceive (Context context, Intent intent)
    {
        // Open a new page:
        openPageFromIntent(intent);
    }
}
