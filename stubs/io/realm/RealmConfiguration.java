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
     * Builds a configuration for one module of model classes.
     */
    public static class Builder {
        private Object module;

        public Builder modules(Object baseModule) {
            module = baseModule;
            return this;
        }

        /**
         * The module's mediator is the class Realm's annotation processor generates for it,
         * io.realm.{module class name}Mediator.
         */
        public RealmConfiguration build() {
            String mediatorName = "io.realm." + module.getClass().getSimpleName() + "Mediator";
            try {
                return new RealmConfiguration((RealmProxyMediator) Class.forName(mediatorName).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No mediator " + mediatorName, e);
            }
        }
    }
}
