package io.realm;

/**
 * Accessors of the MaritalDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface MaritalDBModelRealmProxyInterface {
    public int realmGet$id();

    public String realmGet$label();

    public void realmSet$id(int value);

    public void realmSet$label(String value);
}
