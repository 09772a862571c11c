package io.realm;

/**
 * Accessors of the MatchAgeDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface MatchAgeDBModelRealmProxyInterface {
    public int realmGet$max();

    public int realmGet$min();

    public void realmSet$max(int value);

    public void realmSet$min(int value);
}
