package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Stand-in for Realm Java 3.5's io.realm.internal.OsObjectSchemaInfo, the expected schema of a
 * model class. The generated proxies build one when they load; nothing reads it here.
 */
public class OsObjectSchemaInfo {

    /**
     * Collects a class's properties; with no schema engine they are not kept.
     */
    public static class Builder {

        public Builder(String className) {
        }

        public Builder addLinkedProperty(String name, RealmFieldType type, String linkedClassName) {
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo();
        }
    }
}
