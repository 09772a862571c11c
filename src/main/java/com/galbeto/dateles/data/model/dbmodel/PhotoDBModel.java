/*
 * Describes one photo as a Realm record: an approval int, a numeric photo id, an avatar flag, an
 * attachment id and two urls, one of them for a thumbnail. The full constructor fills all six
 * values in one call, going through the setters like the rest of the class.
 */
package com.galbeto.dateles.data.model.dbmodel;

import com.galbeto.dateles.base.BaseModel;

import io.realm.PhotoDBModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PhotoDBModel extends RealmObject implements BaseModel, PhotoDBModelRealmProxyInterface {

    /**
     * Kept as an int rather than a boolean, unlike avatar; this class does not interpret its
     * values.
     */
    public int approved;
    public int photoId;
    public boolean avatar;
    /**
     * On an instance built with the no-argument constructor this is null, as are both urls.
     */
    public String attachId;
    public String thumbUrl;
    public String url;

    public PhotoDBModel() {
        // Managed proxies need their Realm context attached.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Arguments map one-to-one onto the setters in declaration order; the context is attached
     * first so that a managed proxy can accept the writes.
     */
    public PhotoDBModel(int approved, int photoId, boolean avatar, String attachId, String thumbUrl, String url) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$approved(approved);
        realmSet$photoId(photoId);
        realmSet$avatar(avatar);
        realmSet$attachId(attachId);
        realmSet$thumbUrl(thumbUrl);
        realmSet$url(url);
    }

    @Override
    public int realmGet$approved() {
        return approved;
    }

    @Override
    public String realmGet$attachId() {
        return attachId;
    }

    @Override
    public boolean realmGet$avatar() {
        return avatar;
    }

    @Override
    public int realmGet$photoId() {
        return photoId;
    }

    @Override
    public String realmGet$thumbUrl() {
        return thumbUrl;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$approved(int approved) {
        this.approved = approved;
    }

    @Override
    public void realmSet$attachId(String attachId) {
        this.attachId = attachId;
    }

    @Override
    public void realmSet$avatar(boolean avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$photoId(int photoId) {
        this.photoId = photoId;
    }

    @Override
    public void realmSet$thumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
