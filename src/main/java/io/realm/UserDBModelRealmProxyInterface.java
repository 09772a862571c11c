/*
 * Declares a getter and a setter for each of eight user fields, with every value a string except
 * birthdayTime (a long) and sex (an int).
 */
package io.realm;

public interface UserDBModelRealmProxyInterface {
    public long realmGet$birthdayTime();

    public String realmGet$address();

    public String realmGet$email();

    public String realmGet$face();

    public String realmGet$mobile();

    public String realmGet$nickName();

    public int realmGet$sex();

    public String realmGet$uid();

    /**
     * Setters follow the getters in the same field order, each taking the same type its getter
     * returns.
     */
    public void realmSet$birthdayTime(long value);

    public void realmSet$address(String value);

    public void realmSet$email(String value);

    public void realmSet$face(String value);

    public void realmSet$mobile(String value);

    public void realmSet$nickName(String value);

    public void realmSet$sex(int value);

    public void realmSet$uid(String value);
}
