package io.realm;

/**
 * Accessors of the OccupationDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface OccupationDBModelRealmProxyInterface {
    public int realmGet$id();

    public String realmGet$label();

    public void realmSet$id(int value);

    public void realmSet$label(String value);
}
