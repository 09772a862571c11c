package io.realm;

/**
 * Accessors of the CountryDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface CountryDBModelRealmProxyInterface {
    public String realmGet$cc2();

    public String realmGet$couId();

    public String realmGet$name();

    public void realmSet$cc2(String value);

    public void realmSet$couId(String value);

    public void realmSet$name(String value);
}
