package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmConfiguration. The Realm file it describes lives in
 * memory: the objects stored through any Realm opened with this configuration, by model class.
 */
public class RealmConfiguration {
    final RealmProxyMediator mediator;
    /**
     * Also the lock that every access to the stored objects holds.
     */
    final Map<Class<? extends RealmModel>, List<RealmModel>> tables = new HashMap<>();

    private RealmConfiguration(RealmProxyMediator mediator) {
        this.mediator = mediator;
    }

    public String getPath() {
        return "default.realm";
    }

    /**
     * Builds the configuration of the app's one module, AllModel, whose mediator Realm's
     * annotation processor generated as AllModelMediator.
     */
    public static class Builder {

        public Builder modules(Object baseModule) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new AllModelMediator());
        }
    }
}
