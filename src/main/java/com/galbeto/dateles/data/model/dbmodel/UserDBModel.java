/*
 * Keeps one user's account details as a Realm record: a string uid, an int sex value, nickName,
 * face, email, mobile, address and a birthdayTime held as a long. Every field has a
 * realmGet$/realmSet$ pair. On a plain instance these pairs touch the field, while on a managed
 * proxy they are overridden to use stored data.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.RealmObject;
import io.realm.UserDBModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserDBModel extends RealmObject implements BaseModel, UserDBModelRealmProxyInterface {
    /**
     * Not marked as a primary key here, so nothing in this class keeps uid unique.
     */
    public String uid;
    /**
     * This class defines no range or mapping for this int; it stays 0 until set.
     */
    public int sex;
    public String nickName;
    public String face;
    public String email;
    public String mobile;
    /**
     * A long whose unit this class does not fix; it is 0 when never set, which readers cannot tell
     * apart from a stored 0.
     */
    public long birthdayTime;
    public String address;

    public UserDBModel() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public long realmGet$birthdayTime() {
        return birthdayTime;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$face() {
        return face;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public String realmGet$nickName() {
        return nickName;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$birthdayTime(long birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$face(String face) {
        this.face = face;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void realmSet$nickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public void realmSet$sex(int sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

}
