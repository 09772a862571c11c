package io.realm;

/**
 * Accessors of the MessageDBModel fields, one realmGet$/realmSet$ pair per field.
 */
public interface MessageDBModelRealmProxyInterface {
    public String realmGet$chatHistoryId();

    public String realmGet$chatRoomId();

    public long realmGet$created();

    public int realmGet$gender();

    public String realmGet$local_id();

    public String realmGet$message();

    public int realmGet$messageStatus();

    public String realmGet$senderAvatarUrl();

    public String realmGet$senderName();

    public String realmGet$senderUserId();

    public int realmGet$type();

    public String realmGet$url();

    public void realmSet$chatHistoryId(String value);

    public void realmSet$chatRoomId(String value);

    public void realmSet$created(long value);

    public void realmSet$gender(int value);

    public void realmSet$local_id(String value);

    public void realmSet$message(String value);

    public void realmSet$messageStatus(int value);

    public void realmSet$senderAvatarUrl(String value);

    public void realmSet$senderName(String value);

    public void realmSet$senderUserId(String value);

    public void realmSet$type(int value);

    public void realmSet$url(String value);
}
