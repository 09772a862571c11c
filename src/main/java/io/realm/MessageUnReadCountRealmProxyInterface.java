package io.realm;

/**
 * Accessors of the MessageUnReadCount fields, one realmGet$/realmSet$ pair per field.
 */
public interface MessageUnReadCountRealmProxyInterface {
    public int realmGet$count();

    public String realmGet$selfUserId();

    public String realmGet$userId();

    public void realmSet$count(int value);

    public void realmSet$selfUserId(String value);

    public void realmSet$userId(String value);
}
