package io.realm;

/**
 * Accessors of the PhotoDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface PhotoDBModelRealmProxyInterface {
    public int realmGet$approved();

    public String realmGet$attachId();

    public boolean realmGet$avatar();

    public int realmGet$photoId();

    public String realmGet$thumbUrl();

    public String realmGet$url();

    public void realmSet$approved(int value);

    public void realmSet$attachId(String value);

    public void realmSet$avatar(boolean value);

    public void realmSet$photoId(int value);

    public void realmSet$thumbUrl(String value);

    public void realmSet$url(String value);
}
