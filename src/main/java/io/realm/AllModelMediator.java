/*
 * Dispatches Realm's per-class operations (schema description, table validation, field and table
 * names, proxy construction, copying, inserting, JSON import and detached copies) to static
 * methods of the generated proxy class paired with a model class. Nineteen model classes are held
 * in MODEL_CLASSES, and each method that takes a class or an object compares it against the same
 * list with exact equals checks, throwing the base class's missing-proxy exception when nothing
 * matches. Methods given a Class pass it to checkClass first, while methods given an object derive
 * the class from it. The only shared state is the immutable model set and, in newInstance, the
 * object context from BaseRealm, which is filled before a proxy is built and cleared afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.galbeto.dateles.data.model.dbmodel.CitiesDBModel;
import com.galbeto.dateles.data.model.dbmodel.CityBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryDBModel;
import com.galbeto.dateles.data.model.dbmodel.GenderDBModel;
import com.galbeto.dateles.data.model.dbmodel.HeightDBModel;
import com.galbeto.dateles.data.model.dbmodel.LocationDBModel;
import com.galbeto.dateles.data.model.dbmodel.MaritalDBModel;
import com.galbeto.dateles.data.model.dbmodel.MatchAgeDBModel;
import com.galbeto.dateles.data.model.dbmodel.MatchGenderDBModel;
import com.galbeto.dateles.data.model.dbmodel.MessageDBModel;
import com.galbeto.dateles.data.model.dbmodel.MessageUnReadCount;
import com.galbeto.dateles.data.model.dbmodel.OccupationDBModel;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.data.model.dbmodel.ProfileDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateDBModel;
import com.galbeto.dateles.data.model.dbmodel.UserDBModel;
import com.galbeto.dateles.data.model.response.ItemBean;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediator between the classes in the model module and Realm; routes each call to the
 * generated proxy of the given model class.
 */
@RealmModule
class AllModelMediator extends RealmProxyMediator {

    /**
     * Fixed registry of the nineteen model classes this mediator serves. It is built once when the
     * class loads and never changes afterwards. It must list exactly the classes that every
     * if/else chain below handles; otherwise a class reported by getModelClasses would reach the
     * final else of those chains and throw.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A plain HashSet is filled first and wrapped at the end. Because it is a hash set, its
        // iteration order does not follow the order of the add calls below, and adding a class
        // twice would leave a single entry.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>();
        // Each add here must be matched by a branch in every dispatch chain and by an entry in
        // getExpectedObjectSchemaInfoMap. The classes appear in the same sequence as in those
        // chains, which makes side-by-side checking easier but has no effect on behaviour.
        modelClasses.add(PhotoDBModel.class);
        modelClasses.add(ItemBean.class);
        modelClasses.add(UserDBModel.class);
        modelClasses.add(MatchGenderDBModel.class);
        modelClasses.add(CitiesDBModel.class);
        modelClasses.add(StateBeanDBModel.class);
        modelClasses.add(CityBeanDBModel.class);
        modelClasses.add(GenderDBModel.class);
        modelClasses.add(StateDBModel.class);
        modelClasses.add(CountryDBModel.class);
        modelClasses.add(MatchAgeDBModel.class);
        modelClasses.add(MessageDBModel.class);
        modelClasses.add(LocationDBModel.class);
        modelClasses.add(OccupationDBModel.class);
        modelClasses.add(MaritalDBModel.class);
        modelClasses.add(CountryBeanDBModel.class);
        modelClasses.add(HeightDBModel.class);
        modelClasses.add(ProfileDBModel.class);
        modelClasses.add(MessageUnReadCount.class);
        // Only the unmodifiable view is published, so a caller of getModelClasses that tries add
        // or remove gets UnsupportedOperationException. The local modelClasses reference ends with
        // this block, leaving no handle that could change the contents.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, mapping each model class to the schema description its
     * proxy expects. The caller owns the returned map and may change it without affecting later
     * calls. Its keys are the same nineteen classes held in MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>();
        // Each value is fetched from the proxy's static getExpectedObjectSchemaInfo at the moment
        // this method runs; nothing is stored in this mediator between calls.
        infoMap.put(PhotoDBModel.class, PhotoDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ItemBean.class, ItemBeanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserDBModel.class, UserDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MatchGenderDBModel.class, MatchGenderDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CitiesDBModel.class, CitiesDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StateBeanDBModel.class, StateBeanDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CityBeanDBModel.class, CityBeanDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GenderDBModel.class, GenderDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StateDBModel.class, StateDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CountryDBModel.class, CountryDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MatchAgeDBModel.class, MatchAgeDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MessageDBModel.class, MessageDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LocationDBModel.class, LocationDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(OccupationDBModel.class, OccupationDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MaritalDBModel.class, MaritalDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CountryBeanDBModel.class, CountryBeanDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(HeightDBModel.class, HeightDBModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProfileDBModel.class, ProfileDBModelRealmProxy.getExpectedObjectSchemaInfo());
        // HashMap.put replaces the value for an equal key, so a class listed twice here would keep
        // only its later entry. As written, the map ends with nineteen entries.
        infoMap.put(MessageUnReadCount.class, MessageUnReadCountRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Checks the stored table for clazz against what its proxy expects and returns that proxy's
     * ColumnInfo. The allowExtraColumns flag is forwarded unchanged, so the choice of whether
     * extra columns are tolerated is made inside each proxy.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Runs before any comparison, so an argument rejected by checkClass fails there with the
        // base class's error instead of walking the chain.
        checkClass(clazz);

        // Matching uses equals on Class objects, which for classes means the exact same class. A
        // subclass of PhotoDBModel that is not itself listed matches no branch, and neither does a
        // proxy class: passing PhotoDBModelRealmProxy.class would reach no branch in this chain.
        if (clazz.equals(PhotoDBModel.class)) {
            return PhotoDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ItemBean.class)) {
            return ItemBeanRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(UserDBModel.class)) {
            return UserDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            return MatchGenderDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CitiesDBModel.class)) {
            return CitiesDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(StateBeanDBModel.class)) {
            return StateBeanDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CityBeanDBModel.class)) {
            return CityBeanDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(GenderDBModel.class)) {
            return GenderDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(StateDBModel.class)) {
            return StateDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CountryDBModel.class)) {
            return CountryDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            return MatchAgeDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MessageDBModel.class)) {
            return MessageDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(LocationDBModel.class)) {
            return LocationDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(OccupationDBModel.class)) {
            return OccupationDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MaritalDBModel.class)) {
            return MaritalDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            return CountryBeanDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(HeightDBModel.class)) {
            return HeightDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ProfileDBModel.class)) {
            return ProfileDBModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(MessageUnReadCount.class)) {
            return MessageUnReadCountRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // getMissingProxyClassException only builds the exception; this throw is what ends the
            // call. It also lets every path of the method either return or throw, as the compiler
            // requires.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field names exactly as the matching proxy reports them. This mediator neither
     * copies nor wraps the list, so whether it can be modified is decided by the proxy.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // The branch order is the same in every chain and affects only how many comparisons run.
        // For example, MessageUnReadCount is listed last and costs nineteen equals calls before
        // its branch is taken.
        if (clazz.equals(PhotoDBModel.class)) {
            return PhotoDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ItemBean.class)) {
            return ItemBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(UserDBModel.class)) {
            return UserDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            return MatchGenderDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(CitiesDBModel.class)) {
            return CitiesDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(StateBeanDBModel.class)) {
            return StateBeanDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(CityBeanDBModel.class)) {
            return CityBeanDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(GenderDBModel.class)) {
            return GenderDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(StateDBModel.class)) {
            return StateDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(CountryDBModel.class)) {
            return CountryDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            return MatchAgeDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MessageDBModel.class)) {
            return MessageDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(LocationDBModel.class)) {
            return LocationDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(OccupationDBModel.class)) {
            return OccupationDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MaritalDBModel.class)) {
            return MaritalDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            return CountryBeanDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(HeightDBModel.class)) {
            return HeightDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ProfileDBModel.class)) {
            return ProfileDBModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MessageUnReadCount.class)) {
            return MessageUnReadCountRealmProxy.getFieldNames();
        } else {
            // Reached for any class outside the nineteen listed, for instance any other RealmModel
            // implementation.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Gives the name of the table backing clazz as the proxy defines it. This mediator adds no
     * prefix or mapping of its own.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // checkClass precedes the chain here as well, so a class rejected there never reaches a
        // proxy.
        checkClass(clazz);

        if (clazz.equals(PhotoDBModel.class)) {
            return PhotoDBModelRealmProxy.getTableName();
        } else if (clazz.equals(ItemBean.class)) {
            return ItemBeanRealmProxy.getTableName();
        } else if (clazz.equals(UserDBModel.class)) {
            return UserDBModelRealmProxy.getTableName();
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            return MatchGenderDBModelRealmProxy.getTableName();
        } else if (clazz.equals(CitiesDBModel.class)) {
            return CitiesDBModelRealmProxy.getTableName();
        } else if (clazz.equals(StateBeanDBModel.class)) {
            return StateBeanDBModelRealmProxy.getTableName();
        } else if (clazz.equals(CityBeanDBModel.class)) {
            return CityBeanDBModelRealmProxy.getTableName();
        } else if (clazz.equals(GenderDBModel.class)) {
            return GenderDBModelRealmProxy.getTableName();
        } else if (clazz.equals(StateDBModel.class)) {
            return StateDBModelRealmProxy.getTableName();
        } else if (clazz.equals(CountryDBModel.class)) {
            return CountryDBModelRealmProxy.getTableName();
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            return MatchAgeDBModelRealmProxy.getTableName();
        } else if (clazz.equals(MessageDBModel.class)) {
            return MessageDBModelRealmProxy.getTableName();
        } else if (clazz.equals(LocationDBModel.class)) {
            return LocationDBModelRealmProxy.getTableName();
        } else if (clazz.equals(OccupationDBModel.class)) {
            return OccupationDBModelRealmProxy.getTableName();
        } else if (clazz.equals(MaritalDBModel.class)) {
            return MaritalDBModelRealmProxy.getTableName();
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            return CountryBeanDBModelRealmProxy.getTableName();
        } else if (clazz.equals(HeightDBModel.class)) {
            return HeightDBModelRealmProxy.getTableName();
        } else if (clazz.equals(ProfileDBModel.class)) {
            return ProfileDBModelRealmProxy.getTableName();
        } else if (clazz.equals(MessageUnReadCount.class)) {
            return MessageUnReadCountRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for an existing row. The realm, row, column info, default-value
     * flag and excluded fields are not passed to the proxy constructor. Instead they are placed in
     * the object context first, and the proxies are built with no-argument constructors.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched before the try so the finally block can always reach it.
        // baseRealm arrives as Object and is cast to BaseRealm on the next line, so any other type
        // fails with ClassCastException before a proxy is built, and the finally block still runs.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Filling the context comes before the constructor calls below, so the row state is
            // already in place when a proxy is constructed.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs inside the try, after the context is set, so even when it throws,
            // the finally block clears what was just stored.
            checkClass(clazz);

            // Each branch builds a fresh proxy and returns it through clazz.cast. That cast would
            // throw ClassCastException at run time if the proxy were not an instance of clazz.
            if (clazz.equals(PhotoDBModel.class)) {
                return clazz.cast(new PhotoDBModelRealmProxy());
            } else if (clazz.equals(ItemBean.class)) {
                return clazz.cast(new ItemBeanRealmProxy());
            } else if (clazz.equals(UserDBModel.class)) {
                return clazz.cast(new UserDBModelRealmProxy());
            } else if (clazz.equals(MatchGenderDBModel.class)) {
                return clazz.cast(new MatchGenderDBModelRealmProxy());
            } else if (clazz.equals(CitiesDBModel.class)) {
                return clazz.cast(new CitiesDBModelRealmProxy());
            } else if (clazz.equals(StateBeanDBModel.class)) {
                return clazz.cast(new StateBeanDBModelRealmProxy());
            } else if (clazz.equals(CityBeanDBModel.class)) {
                return clazz.cast(new CityBeanDBModelRealmProxy());
            } else if (clazz.equals(GenderDBModel.class)) {
                return clazz.cast(new GenderDBModelRealmProxy());
            } else if (clazz.equals(StateDBModel.class)) {
                return clazz.cast(new StateDBModelRealmProxy());
            } else if (clazz.equals(CountryDBModel.class)) {
                return clazz.cast(new CountryDBModelRealmProxy());
            } else if (clazz.equals(MatchAgeDBModel.class)) {
                return clazz.cast(new MatchAgeDBModelRealmProxy());
            } else if (clazz.equals(MessageDBModel.class)) {
                return clazz.cast(new MessageDBModelRealmProxy());
            } else if (clazz.equals(LocationDBModel.class)) {
                return clazz.cast(new LocationDBModelRealmProxy());
            } else if (clazz.equals(OccupationDBModel.class)) {
                return clazz.cast(new OccupationDBModelRealmProxy());
            } else if (clazz.equals(MaritalDBModel.class)) {
                return clazz.cast(new MaritalDBModelRealmProxy());
            } else if (clazz.equals(CountryBeanDBModel.class)) {
                return clazz.cast(new CountryBeanDBModelRealmProxy());
            } else if (clazz.equals(HeightDBModel.class)) {
                return clazz.cast(new HeightDBModelRealmProxy());
            } else if (clazz.equals(ProfileDBModel.class)) {
                return clazz.cast(new ProfileDBModelRealmProxy());
            } else if (clazz.equals(MessageUnReadCount.class)) {
                return clazz.cast(new MessageUnReadCountRealmProxy());
            } else {
                // When no branch matches, the exception still leaves through the finally block, so
                // the context is cleared on this path too.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, normal or exceptional, keeps the values set for one row from
            // staying in the context for the next newInstance call that uses the same context
            // object.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself, not a copy, so every call yields the same
     * instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm through the matching proxy, or updates an existing record when update
     * is true, and returns the result cast to the model type. The cache map, keyed by source
     * object with a RealmObjectProxy value, is passed through untouched, so whatever the proxy
     * records in it is visible to the caller afterwards.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // There is no checkClass call here because the class comes from the object itself. A
        // managed object is an instance of the generated proxy subclass, so its superclass is
        // taken; an unmanaged one is used as is. For a managed PhotoDBModel, getClass gives
        // PhotoDBModelRealmProxy and getSuperclass gives PhotoDBModel, which matches the first
        // branch.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>)((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // If obj is null, the obj.getClass() call on the line above throws NullPointerException
        // before this chain is reached.
        if (clazz.equals(PhotoDBModel.class)) {
            // The cast to PhotoDBModel cannot fail here because clazz equals PhotoDBModel.class,
            // so obj is either a PhotoDBModel or a proxy subclass of it.
            return clazz.cast(PhotoDBModelRealmProxy.copyOrUpdate(realm, (PhotoDBModel) obj, update, cache));
        } else if (clazz.equals(ItemBean.class)) {
            return clazz.cast(ItemBeanRealmProxy.copyOrUpdate(realm, (ItemBean) obj, update, cache));
        } else if (clazz.equals(UserDBModel.class)) {
            return clazz.cast(UserDBModelRealmProxy.copyOrUpdate(realm, (UserDBModel) obj, update, cache));
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            return clazz.cast(MatchGenderDBModelRealmProxy.copyOrUpdate(realm, (MatchGenderDBModel) obj, update, cache));
        } else if (clazz.equals(CitiesDBModel.class)) {
            return clazz.cast(CitiesDBModelRealmProxy.copyOrUpdate(realm, (CitiesDBModel) obj, update, cache));
        } else if (clazz.equals(StateBeanDBModel.class)) {
            return clazz.cast(StateBeanDBModelRealmProxy.copyOrUpdate(realm, (StateBeanDBModel) obj, update, cache));
        } else if (clazz.equals(CityBeanDBModel.class)) {
            return clazz.cast(CityBeanDBModelRealmProxy.copyOrUpdate(realm, (CityBeanDBModel) obj, update, cache));
        } else if (clazz.equals(GenderDBModel.class)) {
            return clazz.cast(GenderDBModelRealmProxy.copyOrUpdate(realm, (GenderDBModel) obj, update, cache));
        } else if (clazz.equals(StateDBModel.class)) {
            return clazz.cast(StateDBModelRealmProxy.copyOrUpdate(realm, (StateDBModel) obj, update, cache));
        } else if (clazz.equals(CountryDBModel.class)) {
            return clazz.cast(CountryDBModelRealmProxy.copyOrUpdate(realm, (CountryDBModel) obj, update, cache));
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            return clazz.cast(MatchAgeDBModelRealmProxy.copyOrUpdate(realm, (MatchAgeDBModel) obj, update, cache));
        } else if (clazz.equals(MessageDBModel.class)) {
            return clazz.cast(MessageDBModelRealmProxy.copyOrUpdate(realm, (MessageDBModel) obj, update, cache));
        } else if (clazz.equals(LocationDBModel.class)) {
            return clazz.cast(LocationDBModelRealmProxy.copyOrUpdate(realm, (LocationDBModel) obj, update, cache));
        } else if (clazz.equals(OccupationDBModel.class)) {
            return clazz.cast(OccupationDBModelRealmProxy.copyOrUpdate(realm, (OccupationDBModel) obj, update, cache));
        } else if (clazz.equals(MaritalDBModel.class)) {
            return clazz.cast(MaritalDBModelRealmProxy.copyOrUpdate(realm, (MaritalDBModel) obj, update, cache));
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            return clazz.cast(CountryBeanDBModelRealmProxy.copyOrUpdate(realm, (CountryBeanDBModel) obj, update, cache));
        } else if (clazz.equals(HeightDBModel.class)) {
            return clazz.cast(HeightDBModelRealmProxy.copyOrUpdate(realm, (HeightDBModel) obj, update, cache));
        } else if (clazz.equals(ProfileDBModel.class)) {
            return clazz.cast(ProfileDBModelRealmProxy.copyOrUpdate(realm, (ProfileDBModel) obj, update, cache));
        } else if (clazz.equals(MessageUnReadCount.class)) {
            return clazz.cast(MessageUnReadCountRealmProxy.copyOrUpdate(realm, (MessageUnReadCount) obj, update, cache));
        } else {
            // An instance of an unlisted class, or of an unlisted subclass of a listed model, ends
            // here. The exception is built from the derived class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its proxy and returns nothing. The cache map, holding a Long per
     * model object, is supplied by the caller and handed to the proxy unchanged, so a caller that
     * passes the same map to several single inserts lets them share its entries.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Derives the class the same way as copyOrUpdate; a null object throws
        // NullPointerException here.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(PhotoDBModel.class)) {
            PhotoDBModelRealmProxy.insert(realm, (PhotoDBModel) object, cache);
        } else if (clazz.equals(ItemBean.class)) {
            ItemBeanRealmProxy.insert(realm, (ItemBean) object, cache);
        } else if (clazz.equals(UserDBModel.class)) {
            UserDBModelRealmProxy.insert(realm, (UserDBModel) object, cache);
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            MatchGenderDBModelRealmProxy.insert(realm, (MatchGenderDBModel) object, cache);
        } else if (clazz.equals(CitiesDBModel.class)) {
            CitiesDBModelRealmProxy.insert(realm, (CitiesDBModel) object, cache);
        } else if (clazz.equals(StateBeanDBModel.class)) {
            StateBeanDBModelRealmProxy.insert(realm, (StateBeanDBModel) object, cache);
        } else if (clazz.equals(CityBeanDBModel.class)) {
            CityBeanDBModelRealmProxy.insert(realm, (CityBeanDBModel) object, cache);
        } else if (clazz.equals(GenderDBModel.class)) {
            GenderDBModelRealmProxy.insert(realm, (GenderDBModel) object, cache);
        } else if (clazz.equals(StateDBModel.class)) {
            StateDBModelRealmProxy.insert(realm, (StateDBModel) object, cache);
        } else if (clazz.equals(CountryDBModel.class)) {
            CountryDBModelRealmProxy.insert(realm, (CountryDBModel) object, cache);
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            MatchAgeDBModelRealmProxy.insert(realm, (MatchAgeDBModel) object, cache);
        } else if (clazz.equals(MessageDBModel.class)) {
            MessageDBModelRealmProxy.insert(realm, (MessageDBModel) object, cache);
        } else if (clazz.equals(LocationDBModel.class)) {
            LocationDBModelRealmProxy.insert(realm, (LocationDBModel) object, cache);
        } else if (clazz.equals(OccupationDBModel.class)) {
            OccupationDBModelRealmProxy.insert(realm, (OccupationDBModel) object, cache);
        } else if (clazz.equals(MaritalDBModel.class)) {
            MaritalDBModelRealmProxy.insert(realm, (MaritalDBModel) object, cache);
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            CountryBeanDBModelRealmProxy.insert(realm, (CountryBeanDBModel) object, cache);
        } else if (clazz.equals(HeightDBModel.class)) {
            HeightDBModelRealmProxy.insert(realm, (HeightDBModel) object, cache);
        } else if (clazz.equals(ProfileDBModel.class)) {
            ProfileDBModelRealmProxy.insert(realm, (ProfileDBModel) object, cache);
        } else if (clazz.equals(MessageUnReadCount.class)) {
            MessageUnReadCountRealmProxy.insert(realm, (MessageUnReadCount) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert of a collection, routed by the class of its first element. The first element
     * goes through the single-object insert. The iterator, already past that element, is then
     * handed to the same proxy's iterator-based insert for the rest, so no element is handed over
     * twice.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both phases. If it were recreated between them, the first element
        // would be handed to the proxy a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache uses objects.size() as a capacity hint; for a list of 50 objects the map
        // starts sized for 50. The same map is passed to both calls below, so entries made while
        // inserting the first element are still present while the rest are processed.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection skips everything: no class is derived, no proxy is called, and the
        // method returns without error.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routing depends only on the first element. Later elements are not inspected here, so
            // in a collection that mixes model types, the remaining elements are handed to this
            // same proxy's insert.
            if (clazz.equals(PhotoDBModel.class)) {
                PhotoDBModelRealmProxy.insert(realm, (PhotoDBModel) object, cache);
            } else if (clazz.equals(ItemBean.class)) {
                ItemBeanRealmProxy.insert(realm, (ItemBean) object, cache);
            } else if (clazz.equals(UserDBModel.class)) {
                UserDBModelRealmProxy.insert(realm, (UserDBModel) object, cache);
            } else if (clazz.equals(MatchGenderDBModel.class)) {
                MatchGenderDBModelRealmProxy.insert(realm, (MatchGenderDBModel) object, cache);
            } else if (clazz.equals(CitiesDBModel.class)) {
                CitiesDBModelRealmProxy.insert(realm, (CitiesDBModel) object, cache);
            } else if (clazz.equals(StateBeanDBModel.class)) {
                StateBeanDBModelRealmProxy.insert(realm, (StateBeanDBModel) object, cache);
            } else if (clazz.equals(CityBeanDBModel.class)) {
                CityBeanDBModelRealmProxy.insert(realm, (CityBeanDBModel) object, cache);
            } else if (clazz.equals(GenderDBModel.class)) {
                GenderDBModelRealmProxy.insert(realm, (GenderDBModel) object, cache);
            } else if (clazz.equals(StateDBModel.class)) {
                StateDBModelRealmProxy.insert(realm, (StateDBModel) object, cache);
            } else if (clazz.equals(CountryDBModel.class)) {
                CountryDBModelRealmProxy.insert(realm, (CountryDBModel) object, cache);
            } else if (clazz.equals(MatchAgeDBModel.class)) {
                MatchAgeDBModelRealmProxy.insert(realm, (MatchAgeDBModel) object, cache);
            } else if (clazz.equals(MessageDBModel.class)) {
                MessageDBModelRealmProxy.insert(realm, (MessageDBModel) object, cache);
            } else if (clazz.equals(LocationDBModel.class)) {
                LocationDBModelRealmProxy.insert(realm, (LocationDBModel) object, cache);
            } else if (clazz.equals(OccupationDBModel.class)) {
                OccupationDBModelRealmProxy.insert(realm, (OccupationDBModel) object, cache);
            } else if (clazz.equals(MaritalDBModel.class)) {
                MaritalDBModelRealmProxy.insert(realm, (MaritalDBModel) object, cache);
            } else if (clazz.equals(CountryBeanDBModel.class)) {
                CountryBeanDBModelRealmProxy.insert(realm, (CountryBeanDBModel) object, cache);
            } else if (clazz.equals(HeightDBModel.class)) {
                HeightDBModelRealmProxy.insert(realm, (HeightDBModel) object, cache);
            } else if (clazz.equals(ProfileDBModel.class)) {
                ProfileDBModelRealmProxy.insert(realm, (ProfileDBModel) object, cache);
            } else if (clazz.equals(MessageUnReadCount.class)) {
                MessageUnReadCountRealmProxy.insert(realm, (MessageUnReadCount) object, cache);
            } else {
                // Thrown before the iterator is advanced any further, so when the first element's
                // class is unlisted, nothing from the collection reaches any proxy.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection this test is false, and only the single-object insert
            // runs.
            if (iterator.hasNext()) {
                // The same chain again, now choosing the iterator-based overload. clazz still
                // holds the first element's class.
                if (clazz.equals(PhotoDBModel.class)) {
                    PhotoDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemBean.class)) {
                    ItemBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserDBModel.class)) {
                    UserDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MatchGenderDBModel.class)) {
                    MatchGenderDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CitiesDBModel.class)) {
                    CitiesDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StateBeanDBModel.class)) {
                    StateBeanDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CityBeanDBModel.class)) {
                    CityBeanDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GenderDBModel.class)) {
                    GenderDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StateDBModel.class)) {
                    StateDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CountryDBModel.class)) {
                    CountryDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MatchAgeDBModel.class)) {
                    MatchAgeDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessageDBModel.class)) {
                    MessageDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LocationDBModel.class)) {
                    LocationDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OccupationDBModel.class)) {
                    OccupationDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MaritalDBModel.class)) {
                    MaritalDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CountryBeanDBModel.class)) {
                    CountryBeanDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HeightDBModel.class)) {
                    HeightDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProfileDBModel.class)) {
                    ProfileDBModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessageUnReadCount.class)) {
                    MessageUnReadCountRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Works like the single-object insert but calls each proxy's insertOrUpdate, leaving it to the
     * proxy to decide whether an existing record is overwritten. The cache map is passed on
     * unchanged.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Same class derivation as in insert. The result must be exactly one of the nineteen
        // listed classes; a subclass of one does not match.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(PhotoDBModel.class)) {
            PhotoDBModelRealmProxy.insertOrUpdate(realm, (PhotoDBModel) obj, cache);
        } else if (clazz.equals(ItemBean.class)) {
            ItemBeanRealmProxy.insertOrUpdate(realm, (ItemBean) obj, cache);
        } else if (clazz.equals(UserDBModel.class)) {
            UserDBModelRealmProxy.insertOrUpdate(realm, (UserDBModel) obj, cache);
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            MatchGenderDBModelRealmProxy.insertOrUpdate(realm, (MatchGenderDBModel) obj, cache);
        } else if (clazz.equals(CitiesDBModel.class)) {
            CitiesDBModelRealmProxy.insertOrUpdate(realm, (CitiesDBModel) obj, cache);
        } else if (clazz.equals(StateBeanDBModel.class)) {
            StateBeanDBModelRealmProxy.insertOrUpdate(realm, (StateBeanDBModel) obj, cache);
        } else if (clazz.equals(CityBeanDBModel.class)) {
            CityBeanDBModelRealmProxy.insertOrUpdate(realm, (CityBeanDBModel) obj, cache);
        } else if (clazz.equals(GenderDBModel.class)) {
            GenderDBModelRealmProxy.insertOrUpdate(realm, (GenderDBModel) obj, cache);
        } else if (clazz.equals(StateDBModel.class)) {
            StateDBModelRealmProxy.insertOrUpdate(realm, (StateDBModel) obj, cache);
        } else if (clazz.equals(CountryDBModel.class)) {
            CountryDBModelRealmProxy.insertOrUpdate(realm, (CountryDBModel) obj, cache);
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            MatchAgeDBModelRealmProxy.insertOrUpdate(realm, (MatchAgeDBModel) obj, cache);
        } else if (clazz.equals(MessageDBModel.class)) {
            MessageDBModelRealmProxy.insertOrUpdate(realm, (MessageDBModel) obj, cache);
        } else if (clazz.equals(LocationDBModel.class)) {
            LocationDBModelRealmProxy.insertOrUpdate(realm, (LocationDBModel) obj, cache);
        } else if (clazz.equals(OccupationDBModel.class)) {
            OccupationDBModelRealmProxy.insertOrUpdate(realm, (OccupationDBModel) obj, cache);
        } else if (clazz.equals(MaritalDBModel.class)) {
            MaritalDBModelRealmProxy.insertOrUpdate(realm, (MaritalDBModel) obj, cache);
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            CountryBeanDBModelRealmProxy.insertOrUpdate(realm, (CountryBeanDBModel) obj, cache);
        } else if (clazz.equals(HeightDBModel.class)) {
            HeightDBModelRealmProxy.insertOrUpdate(realm, (HeightDBModel) obj, cache);
        } else if (clazz.equals(ProfileDBModel.class)) {
            ProfileDBModelRealmProxy.insertOrUpdate(realm, (ProfileDBModel) obj, cache);
        } else if (clazz.equals(MessageUnReadCount.class)) {
            MessageUnReadCountRealmProxy.insertOrUpdate(realm, (MessageUnReadCount) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, built like the collection insert. The first element picks
     * the route and is written alone, and the rest follow through the iterator overload with the
     * same cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // As in insert, the iterator is shared by both phases and has already moved past the first
        // element when it is handed over.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The collection size is used as a capacity hint. For an empty collection the map is
        // created with capacity 0 and then discarded unused.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // With no elements, nothing is routed and no exception is thrown, even though no class
        // could be determined.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element is written through the single-object overload before anything
            // else. If its class is unlisted, the exception at the end of this chain leaves the
            // rest of the collection unprocessed.
            if (clazz.equals(PhotoDBModel.class)) {
                PhotoDBModelRealmProxy.insertOrUpdate(realm, (PhotoDBModel) object, cache);
            } else if (clazz.equals(ItemBean.class)) {
                ItemBeanRealmProxy.insertOrUpdate(realm, (ItemBean) object, cache);
            } else if (clazz.equals(UserDBModel.class)) {
                UserDBModelRealmProxy.insertOrUpdate(realm, (UserDBModel) object, cache);
            } else if (clazz.equals(MatchGenderDBModel.class)) {
                MatchGenderDBModelRealmProxy.insertOrUpdate(realm, (MatchGenderDBModel) object, cache);
            } else if (clazz.equals(CitiesDBModel.class)) {
                CitiesDBModelRealmProxy.insertOrUpdate(realm, (CitiesDBModel) object, cache);
            } else if (clazz.equals(StateBeanDBModel.class)) {
                StateBeanDBModelRealmProxy.insertOrUpdate(realm, (StateBeanDBModel) object, cache);
            } else if (clazz.equals(CityBeanDBModel.class)) {
                CityBeanDBModelRealmProxy.insertOrUpdate(realm, (CityBeanDBModel) object, cache);
            } else if (clazz.equals(GenderDBModel.class)) {
                GenderDBModelRealmProxy.insertOrUpdate(realm, (GenderDBModel) object, cache);
            } else if (clazz.equals(StateDBModel.class)) {
                StateDBModelRealmProxy.insertOrUpdate(realm, (StateDBModel) object, cache);
            } else if (clazz.equals(CountryDBModel.class)) {
                CountryDBModelRealmProxy.insertOrUpdate(realm, (CountryDBModel) object, cache);
            } else if (clazz.equals(MatchAgeDBModel.class)) {
                MatchAgeDBModelRealmProxy.insertOrUpdate(realm, (MatchAgeDBModel) object, cache);
            } else if (clazz.equals(MessageDBModel.class)) {
                MessageDBModelRealmProxy.insertOrUpdate(realm, (MessageDBModel) object, cache);
            } else if (clazz.equals(LocationDBModel.class)) {
                LocationDBModelRealmProxy.insertOrUpdate(realm, (LocationDBModel) object, cache);
            } else if (clazz.equals(OccupationDBModel.class)) {
                OccupationDBModelRealmProxy.insertOrUpdate(realm, (OccupationDBModel) object, cache);
            } else if (clazz.equals(MaritalDBModel.class)) {
                MaritalDBModelRealmProxy.insertOrUpdate(realm, (MaritalDBModel) object, cache);
            } else if (clazz.equals(CountryBeanDBModel.class)) {
                CountryBeanDBModelRealmProxy.insertOrUpdate(realm, (CountryBeanDBModel) object, cache);
            } else if (clazz.equals(HeightDBModel.class)) {
                HeightDBModelRealmProxy.insertOrUpdate(realm, (HeightDBModel) object, cache);
            } else if (clazz.equals(ProfileDBModel.class)) {
                ProfileDBModelRealmProxy.insertOrUpdate(realm, (ProfileDBModel) object, cache);
            } else if (clazz.equals(MessageUnReadCount.class)) {
                MessageUnReadCountRealmProxy.insertOrUpdate(realm, (MessageUnReadCount) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a single-element collection.
            if (iterator.hasNext()) {
                // Chosen again by the first element's class. The proxy receives the iterator, not
                // the collection, so it sees only the remaining elements.
                if (clazz.equals(PhotoDBModel.class)) {
                    PhotoDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemBean.class)) {
                    ItemBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserDBModel.class)) {
                    UserDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MatchGenderDBModel.class)) {
                    MatchGenderDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CitiesDBModel.class)) {
                    CitiesDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StateBeanDBModel.class)) {
                    StateBeanDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CityBeanDBModel.class)) {
                    CityBeanDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GenderDBModel.class)) {
                    GenderDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StateDBModel.class)) {
                    StateDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CountryDBModel.class)) {
                    CountryDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MatchAgeDBModel.class)) {
                    MatchAgeDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessageDBModel.class)) {
                    MessageDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LocationDBModel.class)) {
                    LocationDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OccupationDBModel.class)) {
                    OccupationDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MaritalDBModel.class)) {
                    MaritalDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CountryBeanDBModel.class)) {
                    CountryBeanDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HeightDBModel.class)) {
                    HeightDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProfileDBModel.class)) {
                    ProfileDBModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessageUnReadCount.class)) {
                    MessageUnReadCountRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates one object from a JSONObject through the matching proxy, or updates an existing one
     * when update is set. This method catches nothing, so any JSONException the proxy raises
     * propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Unlike the object-based methods, here the class is supplied by the caller, so it is
        // checked rather than derived.
        checkClass(clazz);

        if (clazz.equals(PhotoDBModel.class)) {
            // The proxy returns the object it created or updated, and clazz.cast narrows it to E.
            return clazz.cast(PhotoDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ItemBean.class)) {
            return clazz.cast(ItemBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserDBModel.class)) {
            return clazz.cast(UserDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            return clazz.cast(MatchGenderDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CitiesDBModel.class)) {
            return clazz.cast(CitiesDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StateBeanDBModel.class)) {
            return clazz.cast(StateBeanDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CityBeanDBModel.class)) {
            return clazz.cast(CityBeanDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GenderDBModel.class)) {
            return clazz.cast(GenderDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StateDBModel.class)) {
            return clazz.cast(StateDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CountryDBModel.class)) {
            return clazz.cast(CountryDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            return clazz.cast(MatchAgeDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageDBModel.class)) {
            return clazz.cast(MessageDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LocationDBModel.class)) {
            return clazz.cast(LocationDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OccupationDBModel.class)) {
            return clazz.cast(OccupationDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MaritalDBModel.class)) {
            return clazz.cast(MaritalDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            return clazz.cast(CountryBeanDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HeightDBModel.class)) {
            return clazz.cast(HeightDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProfileDBModel.class)) {
            return clazz.cast(ProfileDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageUnReadCount.class)) {
            return clazz.cast(MessageUnReadCountRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from a JsonReader stream through the matching proxy. There is no update
     * flag here, and any IOException from reading propagates unchanged. How far the reader is
     * advanced is left to the proxy.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before dispatch, as in the JSONObject variant. No reader method is
        // called before the proxy is chosen, so the reader is left untouched when the class is
        // rejected here or at the final else.
        checkClass(clazz);

        if (clazz.equals(PhotoDBModel.class)) {
            return clazz.cast(PhotoDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ItemBean.class)) {
            return clazz.cast(ItemBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserDBModel.class)) {
            return clazz.cast(UserDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            return clazz.cast(MatchGenderDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CitiesDBModel.class)) {
            return clazz.cast(CitiesDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StateBeanDBModel.class)) {
            return clazz.cast(StateBeanDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CityBeanDBModel.class)) {
            return clazz.cast(CityBeanDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GenderDBModel.class)) {
            return clazz.cast(GenderDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StateDBModel.class)) {
            return clazz.cast(StateDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CountryDBModel.class)) {
            return clazz.cast(CountryDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            return clazz.cast(MatchAgeDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageDBModel.class)) {
            return clazz.cast(MessageDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LocationDBModel.class)) {
            return clazz.cast(LocationDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OccupationDBModel.class)) {
            return clazz.cast(OccupationDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MaritalDBModel.class)) {
            return clazz.cast(MaritalDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            return clazz.cast(CountryBeanDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HeightDBModel.class)) {
            return clazz.cast(HeightDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProfileDBModel.class)) {
            return clazz.cast(ProfileDBModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageUnReadCount.class)) {
            return clazz.cast(MessageUnReadCountRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of an object through its proxy, limited by maxDepth. The cache map
     * of CacheData entries is passed on unchanged, so whatever the proxy records in it is visible
     * to the caller afterwards.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Unlike the other object-based methods, the superclass is always taken, with no
        // RealmObjectProxy test, so realmObject is expected to be a proxy instance. For a
        // PhotoDBModelRealmProxy the superclass is PhotoDBModel, which matches this first branch.
        if (clazz.equals(PhotoDBModel.class)) {
            // 0 is passed as the starting depth and maxDepth as the limit, so counting always
            // begins at the top object, whatever depth the caller is working at.
            return clazz.cast(PhotoDBModelRealmProxy.createDetachedCopy((PhotoDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ItemBean.class)) {
            return clazz.cast(ItemBeanRealmProxy.createDetachedCopy((ItemBean)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserDBModel.class)) {
            return clazz.cast(UserDBModelRealmProxy.createDetachedCopy((UserDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MatchGenderDBModel.class)) {
            return clazz.cast(MatchGenderDBModelRealmProxy.createDetachedCopy((MatchGenderDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CitiesDBModel.class)) {
            return clazz.cast(CitiesDBModelRealmProxy.createDetachedCopy((CitiesDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StateBeanDBModel.class)) {
            return clazz.cast(StateBeanDBModelRealmProxy.createDetachedCopy((StateBeanDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CityBeanDBModel.class)) {
            return clazz.cast(CityBeanDBModelRealmProxy.createDetachedCopy((CityBeanDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GenderDBModel.class)) {
            return clazz.cast(GenderDBModelRealmProxy.createDetachedCopy((GenderDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StateDBModel.class)) {
            return clazz.cast(StateDBModelRealmProxy.createDetachedCopy((StateDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CountryDBModel.class)) {
            return clazz.cast(CountryDBModelRealmProxy.createDetachedCopy((CountryDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MatchAgeDBModel.class)) {
            return clazz.cast(MatchAgeDBModelRealmProxy.createDetachedCopy((MatchAgeDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageDBModel.class)) {
            return clazz.cast(MessageDBModelRealmProxy.createDetachedCopy((MessageDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LocationDBModel.class)) {
            return clazz.cast(LocationDBModelRealmProxy.createDetachedCopy((LocationDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OccupationDBModel.class)) {
            return clazz.cast(OccupationDBModelRealmProxy.createDetachedCopy((OccupationDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MaritalDBModel.class)) {
            return clazz.cast(MaritalDBModelRealmProxy.createDetachedCopy((MaritalDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CountryBeanDBModel.class)) {
            return clazz.cast(CountryBeanDBModelRealmProxy.createDetachedCopy((CountryBeanDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HeightDBModel.class)) {
            return clazz.cast(HeightDBModelRealmProxy.createDetachedCopy((HeightDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProfileDBModel.class)) {
            return clazz.cast(ProfileDBModelRealmProxy.createDetachedCopy((ProfileDBModel)realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageUnReadCount.class)) {
            return clazz.cast(MessageUnReadCountRealmProxy.createDetachedCopy((MessageUnReadCount)realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the derived superclass is not listed, for example for an unmanaged
            // model object whose parent class is not one of the nineteen models.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true. No field or argument is consulted, so every call gives the same
     * answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
