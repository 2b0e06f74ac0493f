// Stand-in for stetho_realm's RealmInspectorModulesProvider (com.uphyca.stetho_realm, served by no registry here):
// gives Stetho its default inspector modules; Realm files are not browsable through it.
package com.uphyca.stetho_realm;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class RealmInspectorModulesProvider implements InspectorModulesProvider {

    private final Context context;

    private RealmInspectorModulesProvider(Context context) {
        this.context = context;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public Iterable<ChromeDevtoolsDomain> get() {
        // Only Stetho's default modules, so no Realm tables show in the inspector, unlike the
        // public provider, which adds a Realm database driver.
        return Stetho.defaultInspectorModulesProvider(context).get();
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /** Realm files are not opened, so no key is kept. */
        public Builder withEncryptionKey(String fileName, byte[] key) {
            return this;
        }

        /** Realm rows are not listed, so no limit is kept. */
        public Builder withLimit(long limit) {
            return this;
        }

        public RealmInspectorModulesProvider build() {
            return new RealmInspectorModulesProvider(context);
        }
    }
}
