/*
 * Holds one login record as a serializable bean: user, class and password text, two cloud keys,
 * three boolean flags, a timestamp string and device identifiers. Each field has its own getter
 * and setter with no checks, so any value, null included, is stored as given.
 */
package com.zenlavo.vinayak.Model;

import java.io.Serializable;

/**
 * Every field is a String or a boolean, so Java serialization of an instance writes all of its
 * state.
 */
public class KoshAuthentication implements Serializable {

    /**
     * The String fields start as null and stay null until their setter runs; nothing here supplies
     * defaults.
     */
    private String loginType;
    private String uniqueClassName;
    private String userName;
    private String password;
    private String parentCloudKey;
    private String cloudRegKey;
    /**
     * The three flags start false, so an instance whose flag setters were never called reads false
     * from all three is-getters.
     */
    private boolean studentLock;
    private boolean lastKoshLogin;
    private boolean reportDeviceLock;
    /**
     * Kept as text, so no date format is parsed or enforced here; the caller decides the layout.
     */
    private String dateTimeStamp;
    private String androidDeviceId;
    private String imeiNo;
    private String buildNumber;

    public String getAndroidDeviceId() {
        return androidDeviceId;
    }

    public void setAndroidDeviceId(String androidDeviceId) {
        this.androidDeviceId = androidDeviceId;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getCloudRegKey() {
        return cloudRegKey;
    }

    public void setCloudRegKey(String cloudRegKey) {
        this.cloudRegKey = cloudRegKey;
    }

    public String getDateTimeStamp() {
        return dateTimeStamp;
    }

    public void setDateTimeStamp(String dateTimeStamp) {
        this.dateTimeStamp = dateTimeStamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUniqueClassName() {
        return uniqueClassName;
    }

    public void setUniqueClassName(String uniqueClassName) {
        this.uniqueClassName = uniqueClassName;
    }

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

    public String getParentCloudKey() {
        return parentCloudKey;
    }

    public void setParentCloudKey(String parentCloudKey) {
        this.parentCloudKey = parentCloudKey;
    }

    /**
     * The "is" prefix on the boolean getters gives the JavaBean property names studentLock,
     * lastKoshLogin and reportDeviceLock to tools that follow bean naming.
     */
    public boolean isStudentLock(){
        return studentLock;
    }

    public void setStudentLock(boolean studentLock){
        this.studentLock = studentLock;
    }

    public boolean isLastKoshLogin() {
        return lastKoshLogin;
    }

    public void setLastKoshLogin(boolean lastKoshLogin) {
        this.lastKoshLogin = lastKoshLogin;
    }

    public boolean isReportDeviceLock() {
        return reportDeviceLock;
    }

    public void setReportDeviceLock(boolean reportDeviceLock) {
        this.reportDeviceLock = reportDeviceLock;
    }
}
