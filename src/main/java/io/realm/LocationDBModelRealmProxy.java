/*
 * Connects the LocationDBModel class to a Realm table whose three columns each link to one city,
 * country or state row. The instance getters and setters read and write those links through the
 * shared proxyState and columnInfo fields, which realm$injectObjectContext fills from the thread's
 * current object context. The static helpers check an existing table against the expected schema,
 * build managed objects from JSON, copy unmanaged object graphs in, insert rows directly and make
 * detached copies, and each one recurses into the linked classes' own proxies. The recursive
 * helpers share a caller-supplied identity map that they fill before following links, so an object
 * reached twice maps to one row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galbeto.dateles.data.model.dbmodel.CityBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.CountryBeanDBModel;
import com.galbeto.dateles.data.model.dbmodel.LocationDBModel;
import com.galbeto.dateles.data.model.dbmodel.StateBeanDBModel;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one row of the LocationDBModel table, and its state lives in the Realm
 * rather than in the inherited fields. Every accessor works through proxyState, so an instance is
 * usable only after its object context has been injected.
 */
public class LocationDBModelRealmProxy extends LocationDBModel
        implements RealmObjectProxy, LocationDBModelRealmProxyInterface {

    /**
     * Caches the column indices of the three link columns, so accessors do not look them up by
     * name on every call. The copying constructor and both copy methods keep the three indices in
     * step.
     */
    static final class LocationDBModelColumnInfo extends ColumnInfo {
        long cityIndex;
        long countryIndex;
        long stateIndex;

        /**
         * Resolves each column index by name from the live table. super(3) sizes the details for
         * exactly the three columns registered below, so a new field also needs that count raised.
         */
        LocationDBModelColumnInfo(SharedRealm sharedRealm, Table table) {
            super(3);
            this.cityIndex = addColumnDetails(table, "city", RealmFieldType.OBJECT);
            this.countryIndex = addColumnDetails(table, "country", RealmFieldType.OBJECT);
            this.stateIndex = addColumnDetails(table, "state", RealmFieldType.OBJECT);
        }

        /**
         * Builds a copy of another column info. The boolean goes to the superclass unchanged, and
         * copy fills in the three indices from the source.
         */
        LocationDBModelColumnInfo(ColumnInfo columnInfo, boolean z) {
            super(columnInfo, z);
            copy(columnInfo, this);
        }

        /**
         * Returns a new instance through the copying constructor, so the indices come across by
         * way of the two-argument copy below.
         */
        protected final ColumnInfo copy(boolean z) {
            return new LocationDBModelColumnInfo(this, z);
        }

        /**
         * Both arguments are cast to this type, so passing any other ColumnInfo subclass throws
         * ClassCastException.
         */
        protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            LocationDBModelColumnInfo locationDBModelColumnInfo = (LocationDBModelColumnInfo) columnInfo;
            LocationDBModelColumnInfo locationDBModelColumnInfo2 = (LocationDBModelColumnInfo) columnInfo2;
            locationDBModelColumnInfo2.cityIndex = locationDBModelColumnInfo.cityIndex;
            locationDBModelColumnInfo2.countryIndex = locationDBModelColumnInfo.countryIndex;
            locationDBModelColumnInfo2.stateIndex = locationDBModelColumnInfo.stateIndex;
        }
    }

    /**
     * Holds the field names in schema order, city, country, state. The list is unmodifiable, so
     * callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Built during class initialization before the static block runs.
     * createExpectedObjectSchemaInfo must therefore not read FIELD_NAMES, which is still null at
     * that point.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for this object's table, taken from the object context. Every accessor reads
     * its link positions from here.
     */
    private LocationDBModelColumnInfo columnInfo;
    /**
     * Holds this instance's Realm, row and construction flags. It stays null until
     * realm$injectObjectContext runs, and the constructor and every accessor dereference it, so it
     * has to be set first.
     */
    private ProxyState<LocationDBModel> proxyState;

    static {
        List arrayList = new ArrayList();
        arrayList.add("city");
        arrayList.add("country");
        arrayList.add("state");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * Ending construction moves the setters from their under-construction branch, where a write
     * may be dropped, to the managed branch that validates every write.
     */
    LocationDBModelRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * The null check makes this take effect once per instance, so later calls never replace
     * existing state. It copies the column info, Realm, row, default-value flag and excluded-field
     * list from the thread-local object context.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (LocationDBModelColumnInfo) realmObjectContext.getColumnInfo();
            this.proxyState = new ProxyState(this);
            this.proxyState.setRealm$realm(realmObjectContext.getRealm());
            this.proxyState.setRow$realm(realmObjectContext.getRow());
            this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
        }
    }

    /**
     * checkIfValid runs first, so use of a closed or invalid Realm fails before the row is read.
     * An empty city link yields null; otherwise the Realm is asked for a CityBeanDBModel at the
     * row index the link points to.
     */
    public CityBeanDBModel realmGet$city() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.cityIndex)) {
            return null;
        }
        return (CityBeanDBModel) this.proxyState.getRealm$realm().get(CityBeanDBModel.class, this.proxyState.getRow$realm().getLink(this.columnInfo.cityIndex), false, Collections.emptyList());
    }

    /**
     * Has two paths: one while the Realm is still constructing this object and one afterwards.
     * Both store null by clearing the link, and both reject values that are invalid or that belong
     * to a different Realm instance.
     */
    public void realmSet$city(CityBeanDBModel cityBeanDBModel) {
        // During construction the write is dropped entirely when default values are not accepted,
        // or when city is among the excluded fields, such as a field a JSON import will set
        // itself.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("city")) {
                return;
            }
            // Only in this branch is an unmanaged value copied into the Realm first. This turns a
            // plain object assigned during construction into a row the link can point at.
            if (cityBeanDBModel != null && !RealmObject.isManaged(cityBeanDBModel)) {
                cityBeanDBModel = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(cityBeanDBModel);
            }
            Row row = this.proxyState.getRow$realm();
            if (cityBeanDBModel == null) {
                row.nullifyLink(this.columnInfo.cityIndex);
                return;
            }
            if (!RealmObject.isValid(cityBeanDBModel)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cityBeanDBModel;
            // The Realms are compared by reference, so a value from another instance of the same
            // Realm file is still rejected.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Links by row indices through the table. The final true is passed only on this
            // construction path and not on the managed path below.
            row.getTable().setLink(this.columnInfo.cityIndex, row.getIndex(), realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        // After construction the Realm must be valid. Unlike the branch above, an unmanaged value
        // is rejected here instead of being copied in.
        this.proxyState.getRealm$realm().checkIfValid();
        if (cityBeanDBModel == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.cityIndex);
            return;
        }
        if (!RealmObject.isManaged(cityBeanDBModel) || !RealmObject.isValid(cityBeanDBModel)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cityBeanDBModel;
        if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        this.proxyState.getRow$realm().setLink(this.columnInfo.cityIndex, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup as realmGet$city but for the country column, and an empty link yields null.
     */
    public CountryBeanDBModel realmGet$country() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.countryIndex)) {
            return null;
        }
        return (CountryBeanDBModel) this.proxyState.getRealm$realm().get(CountryBeanDBModel.class, this.proxyState.getRow$realm().getLink(this.columnInfo.countryIndex), false, Collections.emptyList());
    }

    /**
     * Mirrors realmSet$city for the country column. During construction an unmanaged value is
     * copied in, and the write may be skipped by the default-value and excluded-field checks.
     * Afterwards only valid managed objects from this same Realm instance are accepted.
     */
    public void realmSet$country(CountryBeanDBModel countryBeanDBModel) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("country")) {
                return;
            }
            if (countryBeanDBModel != null && !RealmObject.isManaged(countryBeanDBModel)) {
                countryBeanDBModel = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(countryBeanDBModel);
            }
            Row row = this.proxyState.getRow$realm();
            if (countryBeanDBModel == null) {
                row.nullifyLink(this.columnInfo.countryIndex);
                return;
            }
            if (!RealmObject.isValid(countryBeanDBModel)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) countryBeanDBModel;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.getTable().setLink(this.columnInfo.countryIndex, row.getIndex(), realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (countryBeanDBModel == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.countryIndex);
            return;
        }
        if (!RealmObject.isManaged(countryBeanDBModel) || !RealmObject.isValid(countryBeanDBModel)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) countryBeanDBModel;
        if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        this.proxyState.getRow$realm().setLink(this.columnInfo.countryIndex, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lookup for the state column, returning null when no state row is linked.
     */
    public StateBeanDBModel realmGet$state() {
        this.proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(this.columnInfo.stateIndex)) {
            return null;
        }
        return (StateBeanDBModel) this.proxyState.getRealm$realm().get(StateBeanDBModel.class, this.proxyState.getRow$realm().getLink(this.columnInfo.stateIndex), false, Collections.emptyList());
    }

    /**
     * Mirrors realmSet$city for the state column, with the same two paths, the same null handling
     * and the same exceptions.
     */
    public void realmSet$state(StateBeanDBModel stateBeanDBModel) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("state")) {
                return;
            }
            if (stateBeanDBModel != null && !RealmObject.isManaged(stateBeanDBModel)) {
                stateBeanDBModel = ((Realm) this.proxyState.getRealm$realm()).copyToRealm(stateBeanDBModel);
            }
            Row row = this.proxyState.getRow$realm();
            if (stateBeanDBModel == null) {
                row.nullifyLink(this.columnInfo.stateIndex);
                return;
            }
            if (!RealmObject.isValid(stateBeanDBModel)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) stateBeanDBModel;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.getTable().setLink(this.columnInfo.stateIndex, row.getIndex(), realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (stateBeanDBModel == null) {
            this.proxyState.getRow$realm().nullifyLink(this.columnInfo.stateIndex);
            return;
        }
        if (!RealmObject.isManaged(stateBeanDBModel) || !RealmObject.isValid(stateBeanDBModel)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) stateBeanDBModel;
        if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        this.proxyState.getRow$realm().setLink(this.columnInfo.stateIndex, realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Describes the schema this proxy expects: a LocationDBModel class with three properties that
     * are single-object links to the named classes. No primary key and no plain-valued field is
     * declared.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("LocationDBModel");
        builder.addLinkedProperty("city", RealmFieldType.OBJECT, "CityBeanDBModel");
        builder.addLinkedProperty("country", RealmFieldType.OBJECT, "CountryBeanDBModel");
        builder.addLinkedProperty("state", RealmFieldType.OBJECT, "StateBeanDBModel");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks an opened file's table against this class and returns column info for it; any
     * mismatch throws RealmMigrationNeededException carrying the file path. With z true, extra
     * columns are only logged, and with z false they throw. For example, a table with 4 columns
     * passes the count check only when z is true, while one with 2 columns always fails.
     */
    public static LocationDBModelColumnInfo validateTable(SharedRealm sharedRealm, boolean z) {
        if (!sharedRealm.hasTable("class_LocationDBModel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'LocationDBModel' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_LocationDBModel");
        long columnCount = table.getColumnCount();
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
            } else if (z) {
                RealmLog.debug("Field count is more than expected - expected 3 but was %1$d", Long.valueOf(columnCount));
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        // Maps every existing column name to its type, so each expected field can be checked by
        // name whatever its column position.
        Map hashMap = new HashMap();
        for (long j = 0; j < columnCount; j++) {
            hashMap.put(table.getColumnName(j), table.getColumnType(j));
        }
        // Built before the per-field checks so that its indices can be used to read each link
        // column's target table.
        LocationDBModelColumnInfo locationDBModelColumnInfo = new LocationDBModelColumnInfo(sharedRealm, table);
        // This class declares no primary key, so any key found on the table means the file's
        // schema differs from this one.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }
        // Each link field gets four checks in turn: the column exists, it is an object link, the
        // target class's table exists, and the column's link target has the same schema as that
        // table.
        if (!hashMap.containsKey("city")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'city' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (hashMap.get("city") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'CityBeanDBModel' for field 'city'");
        }
        if (!sharedRealm.hasTable("class_CityBeanDBModel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_CityBeanDBModel' for field 'city'");
        }
        Table table2 = sharedRealm.getTable("class_CityBeanDBModel");
        // hasSameSchema compares the link column's actual target with the expected class table.
        // This catches a column that points at some other class.
        if (!table.getLinkTarget(locationDBModelColumnInfo.cityIndex).hasSameSchema(table2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'city': '" + table.getLinkTarget(locationDBModelColumnInfo.cityIndex).getName() + "' expected - was '" + table2.getName() + "'");
        }
        if (!hashMap.containsKey("country")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'country' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (hashMap.get("country") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'CountryBeanDBModel' for field 'country'");
        }
        if (!sharedRealm.hasTable("class_CountryBeanDBModel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_CountryBeanDBModel' for field 'country'");
        }
        Table table3 = sharedRealm.getTable("class_CountryBeanDBModel");
        if (!table.getLinkTarget(locationDBModelColumnInfo.countryIndex).hasSameSchema(table3)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'country': '" + table.getLinkTarget(locationDBModelColumnInfo.countryIndex).getName() + "' expected - was '" + table3.getName() + "'");
        }
        if (!hashMap.containsKey("state")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (hashMap.get("state") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'StateBeanDBModel' for field 'state'");
        }
        if (!sharedRealm.hasTable("class_StateBeanDBModel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_StateBeanDBModel' for field 'state'");
        }
        Table table4 = sharedRealm.getTable("class_StateBeanDBModel");
        if (!table.getLinkTarget(locationDBModelColumnInfo.stateIndex).hasSameSchema(table4)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'state': '" + table.getLinkTarget(locationDBModelColumnInfo.stateIndex).getName() + "' expected - was '" + table4.getName() + "'");
        }
        return locationDBModelColumnInfo;
    }

    /**
     * Returns the class_-prefixed table name, the same name validateTable looks up for this class.
     */
    public static String getTableName() {
        return "class_LocationDBModel";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new managed object, and the z flag is only passed on to the nested city,
     * country and state creation. A key missing from the JSON leaves that link untouched, a JSON
     * null clears it, and any other value must be a JSON object or getJSONObject throws
     * JSONException.
     */
    public static LocationDBModel createOrUpdateUsingJsonObject(Realm realm, JSONObject jSONObject, boolean z) throws JSONException {
        // The names present in the JSON are passed with the creation call, and the
        // under-construction setters skip fields in that excluded list. So the model's default
        // values are not written for fields the JSON will set. For example, {"city": null} lists
        // only city, so country and state defaults may still apply.
        List arrayList = new ArrayList(3);
        if (jSONObject.has("city")) {
            arrayList.add("city");
        }
        if (jSONObject.has("country")) {
            arrayList.add("country");
        }
        if (jSONObject.has("state")) {
            arrayList.add("state");
        }
        LocationDBModel locationDBModel = (LocationDBModel) realm.createObjectInternal(LocationDBModel.class, true, arrayList);
        LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface;
        if (jSONObject.has("city")) {
            if (jSONObject.isNull("city")) {
                locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                locationDBModelRealmProxyInterface.realmSet$city(null);
            } else {
                locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                // The nested proxy builds the city row first, and then the setter links this row
                // to it. Construction has already finished here, so the managed setter path
                // applies.
                CityBeanDBModel cityBeanDBModel = CityBeanDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, jSONObject.getJSONObject("city"), z);
                locationDBModelRealmProxyInterface.realmSet$city(cityBeanDBModel);
            }
        }
        if (jSONObject.has("country")) {
            if (jSONObject.isNull("country")) {
                locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                locationDBModelRealmProxyInterface.realmSet$country(null);
            } else {
                locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                CountryBeanDBModel countryBeanDBModel = CountryBeanDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, jSONObject.getJSONObject("country"), z);
                locationDBModelRealmProxyInterface.realmSet$country(countryBeanDBModel);
            }
        }
        if (jSONObject.has("state")) {
            if (jSONObject.isNull("state")) {
                locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                locationDBModelRealmProxyInterface.realmSet$state(null);
            } else {
                locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                StateBeanDBModel stateBeanDBModel = StateBeanDBModelRealmProxy.createOrUpdateUsingJsonObject(realm, jSONObject.getJSONObject("state"), z);
                locationDBModelRealmProxyInterface.realmSet$state(stateBeanDBModel);
            }
        }
        return locationDBModel;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged LocationDBModel, then copies the
     * whole graph into the Realm with a single copyToRealm call. Unknown names are skipped, a null
     * link value sets the link to null, and nested objects are read by the linked classes' own
     * stream readers.
     */
    public static LocationDBModel createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        LocationDBModel locationDBModel = new LocationDBModel();
        LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("city")) {
                // The null token must be consumed with skipValue; otherwise the next nextName call
                // would find the reader still positioned on the value.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                    locationDBModelRealmProxyInterface.realmSet$city(null);
                } else {
                    locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                    CityBeanDBModel cityBeanDBModel = CityBeanDBModelRealmProxy.createUsingJsonStream(realm, jsonReader);
                    locationDBModelRealmProxyInterface.realmSet$city(cityBeanDBModel);
                }
            } else if (nextName.equals("country")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                    locationDBModelRealmProxyInterface.realmSet$country(null);
                } else {
                    locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                    CountryBeanDBModel countryBeanDBModel = CountryBeanDBModelRealmProxy.createUsingJsonStream(realm, jsonReader);
                    locationDBModelRealmProxyInterface.realmSet$country(countryBeanDBModel);
                }
            } else if (nextName.equals("state")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                    locationDBModelRealmProxyInterface.realmSet$state(null);
                } else {
                    locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
                    StateBeanDBModel stateBeanDBModel = StateBeanDBModelRealmProxy.createUsingJsonStream(realm, jsonReader);
                    locationDBModelRealmProxyInterface.realmSet$state(stateBeanDBModel);
                }
            } else {
                // Skipping an unknown value keeps the reader aligned on the next name, so extra
                // JSON keys are ignored instead of causing a failure.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // copyToRealm turns the unmanaged object, with the links set above, into managed rows and
        // returns the managed object.
        return (LocationDBModel) realm.copyToRealm(locationDBModel);
    }

    /**
     * Returns an object that belongs to realm. A proxy already in a Realm with the same path is
     * returned unchanged, one already copied in this pass comes from map, and anything else goes
     * through copy. A proxy from a Realm on another thread is rejected before any of that.
     */
    public static LocationDBModel copyOrUpdate(Realm realm, LocationDBModel locationDBModel, boolean z, Map<RealmModel, RealmObjectProxy> map) {
        if (locationDBModel instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) locationDBModel;
            // threadId is compared only when the object has a Realm at all, so a proxy whose Realm
            // is null goes on to the copy.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (locationDBModel instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy2 = (RealmObjectProxy) locationDBModel;
            // Matching is by file path, so an object from another instance on the same file counts
            // as already present.
            if (realmObjectProxy2.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy2.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return locationDBModel;
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        RealmObjectProxy cachedProxy = map.get(locationDBModel);
        if (cachedProxy != null) {
            return (LocationDBModel) cachedProxy;
        }
        return copy(realm, locationDBModel, z, map);
    }

    /**
     * Creates a fresh row and fills in its three links. The new proxy goes into map before any
     * link is followed, so a graph that leads back to this object links to the same new row
     * instead of recursing without end.
     */
    public static LocationDBModel copy(Realm realm, LocationDBModel locationDBModel, boolean z, Map<RealmModel, RealmObjectProxy> map) {
        RealmObjectProxy cachedProxy = map.get(locationDBModel);
        if (cachedProxy != null) {
            return (LocationDBModel) cachedProxy;
        }
        LocationDBModel locationDBModel3 = (LocationDBModel) realm.createObjectInternal(LocationDBModel.class, false, Collections.emptyList());
        map.put(locationDBModel, (RealmObjectProxy) locationDBModel3);
        LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
        LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface2 = (LocationDBModelRealmProxyInterface) locationDBModel3;
        CityBeanDBModel realmGet$city = locationDBModelRealmProxyInterface.realmGet$city();
        if (realmGet$city == null) {
            locationDBModelRealmProxyInterface2.realmSet$city(null);
        } else {
            // A linked object already copied in this pass is reused. Otherwise the city proxy's
            // copyOrUpdate handles it, and z is passed along.
            CityBeanDBModel cityBeanDBModel = (CityBeanDBModel) map.get(realmGet$city);
            if (cityBeanDBModel != null) {
                locationDBModelRealmProxyInterface2.realmSet$city(cityBeanDBModel);
            } else {
                locationDBModelRealmProxyInterface2.realmSet$city(CityBeanDBModelRealmProxy.copyOrUpdate(realm, realmGet$city, z, map));
            }
        }
        CountryBeanDBModel realmGet$country = locationDBModelRealmProxyInterface.realmGet$country();
        if (realmGet$country == null) {
            locationDBModelRealmProxyInterface2.realmSet$country(null);
        } else {
            CountryBeanDBModel countryBeanDBModel = (CountryBeanDBModel) map.get(realmGet$country);
            if (countryBeanDBModel != null) {
                locationDBModelRealmProxyInterface2.realmSet$country(countryBeanDBModel);
            } else {
                locationDBModelRealmProxyInterface2.realmSet$country(CountryBeanDBModelRealmProxy.copyOrUpdate(realm, realmGet$country, z, map));
            }
        }
        StateBeanDBModel realmGet$state = locationDBModelRealmProxyInterface.realmGet$state();
        if (realmGet$state == null) {
            locationDBModelRealmProxyInterface2.realmSet$state(null);
        } else {
            StateBeanDBModel stateBeanDBModel = (StateBeanDBModel) map.get(realmGet$state);
            if (stateBeanDBModel != null) {
                locationDBModelRealmProxyInterface2.realmSet$state(stateBeanDBModel);
            } else {
                locationDBModelRealmProxyInterface2.realmSet$state(StateBeanDBModelRealmProxy.copyOrUpdate(realm, realmGet$state, z, map));
            }
        }
        return locationDBModel3;
    }

    /**
     * Writes one object straight into the table and returns its row index. An object already
     * managed by a Realm with the same path just returns its existing index, and nothing is
     * written. Links are set only for non-null values; a null leaves the new row's link as it was
     * created.
     */
    public static long insert(Realm realm, LocationDBModel locationDBModel, Map<RealmModel, Long> map) {
        if (locationDBModel instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) locationDBModel;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(LocationDBModel.class);
        long nativePtr = table.getNativePtr();
        LocationDBModelColumnInfo locationDBModelColumnInfo = (LocationDBModelColumnInfo) realm.schema.getColumnInfo(LocationDBModel.class);
        long createRow = OsObject.createRow(table);
        // Recorded before the links, so a linked object that leads back here reuses this row
        // index.
        map.put(locationDBModel, Long.valueOf(createRow));
        LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
        CityBeanDBModel realmGet$city = locationDBModelRealmProxyInterface.realmGet$city();
        if (realmGet$city != null) {
            // A linked object already in map reuses its row. Otherwise it is inserted first,
            // recursively, and its new row index is linked. The last argument is false on every
            // link write in this method.
            Long l = (Long) map.get(realmGet$city);
            if (l == null) {
                l = Long.valueOf(CityBeanDBModelRealmProxy.insert(realm, realmGet$city, map));
            }
            Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.cityIndex, createRow, l.longValue(), false);
        }
        CountryBeanDBModel realmGet$country = locationDBModelRealmProxyInterface.realmGet$country();
        if (realmGet$country != null) {
            Long l2 = (Long) map.get(realmGet$country);
            if (l2 == null) {
                l2 = Long.valueOf(CountryBeanDBModelRealmProxy.insert(realm, realmGet$country, map));
            }
            Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.countryIndex, createRow, l2.longValue(), false);
        }
        StateBeanDBModel realmGet$state = locationDBModelRealmProxyInterface.realmGet$state();
        if (realmGet$state != null) {
            Long l3 = (Long) map.get(realmGet$state);
            if (l3 == null) {
                l3 = Long.valueOf(StateBeanDBModelRealmProxy.insert(realm, realmGet$state, map));
            }
            Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.stateIndex, createRow, l3.longValue(), false);
        }
        return createRow;
    }

    /**
     * Bulk form of insert. Objects already in map are skipped, so duplicates in the iterator
     * produce one row, and managed objects from the same path record their existing index instead
     * of a new row. Each element is cast to LocationDBModel, so any other type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(LocationDBModel.class);
        table.getNativePtr();
        LocationDBModelColumnInfo locationDBModelColumnInfo = (LocationDBModelColumnInfo) realm.schema.getColumnInfo(LocationDBModel.class);
        while (it.hasNext()) {
            RealmModel realmModel = (LocationDBModel) it.next();
            if (!map.containsKey(realmModel)) {
                if (realmModel instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) realmModel;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        map.put(realmModel, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex()));
                        continue;
                    }
                }
                long createRow = OsObject.createRow(table);
                map.put(realmModel, Long.valueOf(createRow));
                LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) realmModel;
                CityBeanDBModel realmGet$city = locationDBModelRealmProxyInterface.realmGet$city();
                if (realmGet$city != null) {
                    Long l = (Long) map.get(realmGet$city);
                    if (l == null) {
                        l = Long.valueOf(CityBeanDBModelRealmProxy.insert(realm, realmGet$city, map));
                    }
                    // Unlike the single-object insert, links here are written through
                    // table.setLink rather than the static native call.
                    table.setLink(locationDBModelColumnInfo.cityIndex, createRow, l.longValue(), false);
                }
                CountryBeanDBModel realmGet$country = locationDBModelRealmProxyInterface.realmGet$country();
                if (realmGet$country != null) {
                    Long l2 = (Long) map.get(realmGet$country);
                    if (l2 == null) {
                        l2 = Long.valueOf(CountryBeanDBModelRealmProxy.insert(realm, realmGet$country, map));
                    }
                    table.setLink(locationDBModelColumnInfo.countryIndex, createRow, l2.longValue(), false);
                }
                StateBeanDBModel realmGet$state = locationDBModelRealmProxyInterface.realmGet$state();
                if (realmGet$state != null) {
                    Long l3 = (Long) map.get(realmGet$state);
                    if (l3 == null) {
                        l3 = Long.valueOf(StateBeanDBModelRealmProxy.insert(realm, realmGet$state, map));
                    }
                    table.setLink(locationDBModelColumnInfo.stateIndex, createRow, l3.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, except that linked objects go through the linked proxies' insertOrUpdate and a
     * null link is cleared explicitly. With no primary key to match on, an unmanaged object always
     * gets a new row; only a managed object from the same path reuses its existing index.
     */
    public static long insertOrUpdate(Realm realm, LocationDBModel locationDBModel, Map<RealmModel, Long> map) {
        if (locationDBModel instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) locationDBModel;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(LocationDBModel.class);
        long nativePtr = table.getNativePtr();
        LocationDBModelColumnInfo locationDBModelColumnInfo = (LocationDBModelColumnInfo) realm.schema.getColumnInfo(LocationDBModel.class);
        long createRow = OsObject.createRow(table);
        map.put(locationDBModel, Long.valueOf(createRow));
        LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel;
        CityBeanDBModel realmGet$city = locationDBModelRealmProxyInterface.realmGet$city();
        if (realmGet$city != null) {
            Long l = (Long) map.get(realmGet$city);
            if (l == null) {
                l = Long.valueOf(CityBeanDBModelRealmProxy.insertOrUpdate(realm, realmGet$city, map));
            }
            Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.cityIndex, createRow, l.longValue(), false);
        } else {
            Table.nativeNullifyLink(nativePtr, locationDBModelColumnInfo.cityIndex, createRow);
        }
        CountryBeanDBModel realmGet$country = locationDBModelRealmProxyInterface.realmGet$country();
        if (realmGet$country != null) {
            Long l2 = (Long) map.get(realmGet$country);
            if (l2 == null) {
                l2 = Long.valueOf(CountryBeanDBModelRealmProxy.insertOrUpdate(realm, realmGet$country, map));
            }
            Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.countryIndex, createRow, l2.longValue(), false);
        } else {
            Table.nativeNullifyLink(nativePtr, locationDBModelColumnInfo.countryIndex, createRow);
        }
        StateBeanDBModel realmGet$state = locationDBModelRealmProxyInterface.realmGet$state();
        if (realmGet$state != null) {
            Long l3 = (Long) map.get(realmGet$state);
            if (l3 == null) {
                l3 = Long.valueOf(StateBeanDBModelRealmProxy.insertOrUpdate(realm, realmGet$state, map));
            }
            Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.stateIndex, createRow, l3.longValue(), false);
        } else {
            Table.nativeNullifyLink(nativePtr, locationDBModelColumnInfo.stateIndex, createRow);
        }
        return createRow;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skipping rules as the bulk insert. Elements
     * already in map are passed over, managed ones from the same path record their index, and
     * every other element gets a new row with each link set or cleared.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.getTable(LocationDBModel.class);
        long nativePtr = table.getNativePtr();
        LocationDBModelColumnInfo locationDBModelColumnInfo = (LocationDBModelColumnInfo) realm.schema.getColumnInfo(LocationDBModel.class);
        while (it.hasNext()) {
            RealmModel realmModel = (LocationDBModel) it.next();
            if (!map.containsKey(realmModel)) {
                if (realmModel instanceof RealmObjectProxy) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) realmModel;
                    if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        map.put(realmModel, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex()));
                        continue;
                    }
                }
                long createRow = OsObject.createRow(table);
                map.put(realmModel, Long.valueOf(createRow));
                LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) realmModel;
                CityBeanDBModel realmGet$city = locationDBModelRealmProxyInterface.realmGet$city();
                if (realmGet$city != null) {
                    Long l = (Long) map.get(realmGet$city);
                    if (l == null) {
                        l = Long.valueOf(CityBeanDBModelRealmProxy.insertOrUpdate(realm, realmGet$city, map));
                    }
                    Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.cityIndex, createRow, l.longValue(), false);
                } else {
                    Table.nativeNullifyLink(nativePtr, locationDBModelColumnInfo.cityIndex, createRow);
                }
                CountryBeanDBModel realmGet$country = locationDBModelRealmProxyInterface.realmGet$country();
                if (realmGet$country != null) {
                    Long l2 = (Long) map.get(realmGet$country);
                    if (l2 == null) {
                        l2 = Long.valueOf(CountryBeanDBModelRealmProxy.insertOrUpdate(realm, realmGet$country, map));
                    }
                    Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.countryIndex, createRow, l2.longValue(), false);
                } else {
                    Table.nativeNullifyLink(nativePtr, locationDBModelColumnInfo.countryIndex, createRow);
                }
                StateBeanDBModel realmGet$state = locationDBModelRealmProxyInterface.realmGet$state();
                if (realmGet$state != null) {
                    Long l3 = (Long) map.get(realmGet$state);
                    if (l3 == null) {
                        l3 = Long.valueOf(StateBeanDBModelRealmProxy.insertOrUpdate(realm, realmGet$state, map));
                    }
                    Table.nativeSetLink(nativePtr, locationDBModelColumnInfo.stateIndex, createRow, l3.longValue(), false);
                } else {
                    Table.nativeNullifyLink(nativePtr, locationDBModelColumnInfo.stateIndex, createRow);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy whose links are followed down to depth i2, with i as the current
     * depth. Past the limit, or for a null source, it returns null, so deeper links end up null.
     * For example, with i2 = 1 the root at depth 0 is copied, its city, country and state at depth
     * 1 are copied, and their own links at depth 2 become null.
     */
    public static LocationDBModel createDetachedCopy(LocationDBModel locationDBModel, int i, int i2, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        if (i > i2 || locationDBModel == null) {
            return null;
        }
        // map holds each source object's copy together with the shallowest depth at which it has
        // been reached.
        RealmObjectProxy.CacheData cacheData = (RealmObjectProxy.CacheData) map.get(locationDBModel);
        if (cacheData == null) {
            LocationDBModel locationDBModel2 = new LocationDBModel();
            map.put(locationDBModel, new RealmObjectProxy.CacheData(i, locationDBModel2));
            LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface = (LocationDBModelRealmProxyInterface) locationDBModel2;
            LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface2 = (LocationDBModelRealmProxyInterface) locationDBModel;
            locationDBModelRealmProxyInterface.realmSet$city(CityBeanDBModelRealmProxy.createDetachedCopy(locationDBModelRealmProxyInterface2.realmGet$city(), i + 1, i2, map));
            locationDBModelRealmProxyInterface.realmSet$country(CountryBeanDBModelRealmProxy.createDetachedCopy(locationDBModelRealmProxyInterface2.realmGet$country(), i + 1, i2, map));
            locationDBModelRealmProxyInterface.realmSet$state(StateBeanDBModelRealmProxy.createDetachedCopy(locationDBModelRealmProxyInterface2.realmGet$state(), i + 1, i2, map));
            return locationDBModel2;
        } else if (i >= cacheData.minDepth) {
            return (LocationDBModel) cacheData.object;
        } else {
            LocationDBModel locationDBModel3 = (LocationDBModel) cacheData.object;
            cacheData.minDepth = i;
            LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface3 = (LocationDBModelRealmProxyInterface) locationDBModel3;
            LocationDBModelRealmProxyInterface locationDBModelRealmProxyInterface4 = (LocationDBModelRealmProxyInterface) locationDBModel;
            locationDBModelRealmProxyInterface3.realmSet$city(CityBeanDBModelRealmProxy.createDetachedCopy(locationDBModelRealmProxyInterface4.realmGet$city(), i + 1, i2, map));
            locationDBModelRealmProxyInterface3.realmSet$country(CountryBeanDBModelRealmProxy.createDetachedCopy(locationDBModelRealmProxyInterface4.realmGet$country(), i + 1, i2, map));
            locationDBModelRealmProxyInterface3.realmSet$state(StateBeanDBModelRealmProxy.createDetachedCopy(locationDBModelRealmProxyInterface4.realmGet$state(), i + 1, i2, map));
            return locationDBModel3;
        }
    }

    /**
     * Shows each link only as its class name or null and never the linked object's contents, so
     * the output stays one level deep. For example: LocationDBModel =
     * proxy[{city:CityBeanDBModel},{country:null},{state:null}].
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocationDBModel = proxy[");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? "CityBeanDBModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? "CountryBeanDBModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? "StateBeanDBModel" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state that other code reads to find which Realm and row this object belongs to,
     * as the setters and copyOrUpdate here do for linked values.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Combines the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike. The long index is folded into an int by XOR of its two halves. For
     * example, a null path and name with index 5 give (527 * 31) * 31 + 5 = 506452.
     */
    public int hashCode() {
        String path = this.proxyState.getRealm$realm().getPath();
        String name = this.proxyState.getRow$realm().getTable().getName();
        long index = this.proxyState.getRow$realm().getIndex();
        return (((((path != null ? path.hashCode() : 0) + 527) * 31) + (name != null ? name.hashCode() : 0)) * 31) + ((int) ((index >>> 32) ^ index));
    }

    /**
     * Two proxies are equal when they have the same class and point at the same row index of the
     * same-named table, in a Realm file with the same path. Neither Realm instance identity nor
     * the linked values are compared.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LocationDBModelRealmProxy locationDBModelRealmProxy = (LocationDBModelRealmProxy) obj;
        String path = this.proxyState.getRealm$realm().getPath();
        String path2 = locationDBModelRealmProxy.proxyState.getRealm$realm().getPath();
        if (path == null ? path2 != null : !path.equals(path2)) {
            return false;
        }
        String name = this.proxyState.getRow$realm().getTable().getName();
        String name2 = locationDBModelRealmProxy.proxyState.getRow$realm().getTable().getName();
        if (name == null ? name2 != null : !name.equals(name2)) {
            return false;
        }
        return this.proxyState.getRow$realm().getIndex() == locationDBModelRealmProxy.proxyState.getRow$realm().getIndex();
    }
}
