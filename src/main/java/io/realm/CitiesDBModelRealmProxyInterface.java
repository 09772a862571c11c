package io.realm;

/**
 * Accessors of the CitiesDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface CitiesDBModelRealmProxyInterface {
    public String realmGet$citId();

    public String realmGet$name();

    public String realmGet$sttId();

    public void realmSet$citId(String value);

    public void realmSet$name(String value);

    public void realmSet$sttId(String value);
}
