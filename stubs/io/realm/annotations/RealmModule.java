package io.realm.annotations;

/**
 * Stand-in for Realm Java 3.5's @RealmModule, which marks the set of model classes of a Realm.
 */
public @interface RealmModule {
    boolean allClasses() default false;
}
