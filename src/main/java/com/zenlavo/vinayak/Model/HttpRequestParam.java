/*
 * Serializable bean with three string properties, user name, password and login type, each of them
 * null until its setter runs.
 */
package com.zenlavo.vinayak.Model;

import java.io.Serializable;

public class HttpRequestParam implements Serializable {

    private String userName;
    private String password;
    /**
     * Plain text: nothing here limits which login types are accepted.
     */
    private String loginType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
