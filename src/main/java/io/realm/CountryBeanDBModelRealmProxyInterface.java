package io.realm;

/**
 * Accessors of the CountryBeanDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface CountryBeanDBModelRealmProxyInterface {
    public int realmGet$id();

    public String realmGet$label();

    public void realmSet$id(int value);

    public void realmSet$label(String value);
}
