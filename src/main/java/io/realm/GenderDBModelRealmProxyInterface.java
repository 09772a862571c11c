package io.realm;

/**
 * Accessors of the GenderDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface GenderDBModelRealmProxyInterface {
    public int realmGet$id();

    public String realmGet$label();

    public void realmSet$id(int value);

    public void realmSet$label(String value);
}
