// Stand-in for the channel SDK (com.gamexiaomi), which can't be had here.
package com.gamexiaomi.entity;

/**
 * A local account of the stand-in. It starts not real-name verified.
 */
public class UserInfo {
    private final String uid;
    private final String userName;
    private final String token;
    public int age;
    public boolean realName;

    public UserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public int getAge() {
        return age;
    }

    public String getUID() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
