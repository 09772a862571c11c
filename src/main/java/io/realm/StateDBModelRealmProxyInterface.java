package io.realm;

/**
 * Accessors of the StateDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface StateDBModelRealmProxyInterface {
    public String realmGet$couId();

    public String realmGet$name();

    public String realmGet$sttId();

    public void realmSet$couId(String value);

    public void realmSet$name(String value);

    public void realmSet$sttId(String value);
}
