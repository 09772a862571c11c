package io.realm;

/**
 * Accessors of the StateBeanDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface StateBeanDBModelRealmProxyInterface {
    public int realmGet$id();

    public String realmGet$label();

    public void realmSet$id(int value);

    public void realmSet$label(String value);
}
