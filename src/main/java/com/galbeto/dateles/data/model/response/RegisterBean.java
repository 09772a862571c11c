package com.galbeto.dateles.data.model.response;

/**
 * What the two sign-up steps collect before the account is created.
 */
public class RegisterBean {
    private static final RegisterBean INSTANCE = new RegisterBean();
    private String name;
    private String email;
    private String password;
    private int age;
    /** The attach id of the uploaded photo. */
    private String avatarUrl;
    /** The picked photo's local path, uploaded when signing up. */
    private String localAvatarUrl;
    private final LocationBean locationBean = new LocationBean();

    private RegisterBean() {
    }

    public static RegisterBean getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLocalAvatarUrl() {
        return localAvatarUrl;
    }

    public void setLocalAvatarUrl(String localAvatarUrl) {
        this.localAvatarUrl = localAvatarUrl;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }
}
