/*
 * Declares a Realm module that includes every Realm model class available to it.
 */
package com.galbeto.dateles.data.model;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true)
public class AllModel {
}
