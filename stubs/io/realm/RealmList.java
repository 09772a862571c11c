package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm Java 3.5's io.realm.RealmList in its unmanaged form: a plain list of models.
 */
public class RealmList<E extends RealmModel> extends ArrayList<E> {
}
