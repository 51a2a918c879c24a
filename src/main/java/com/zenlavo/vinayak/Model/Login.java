/*
 * Models a JSON reply carrying a result flag, a message and a nested Data object with account,
 * institute branding and cloud key fields. Jackson fills each field through its matching setter,
 * and Data starts non-null, so callers can read it before or without any data key in the reply.
 */
package com.zenlavo.vinayak.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * ignoreUnknown makes Jackson skip top-level keys with no matching property instead of failing.
 * The annotation covers only Login's own keys; Data carries no annotation, so unknown keys inside
 * it follow the mapper's own settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Login implements Serializable {

    /**
     * Initialised here, so getData never returns null unless setData(null) is called; a reply
     * without a data key keeps this empty Data with every field null.
     */
    private Data data = new Data();
    private String message;
    /**
     * Defaults to false, so a reply that omits the result key reads as false.
     */
    private boolean result;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Data is a non-static inner class, so every instance keeps a reference to an enclosing Login
     * and can only be created through one.
     */
    public class Data {
        private String uniqueClassName;
        private String userName;
        private String password;
        private String userType;
        private String instituteAppName;
        private String instituteAppIcon;
        private String instituteLogoImage;
        private String loginBannerImage;
        private String dateTimeStamp;
        private String instituteWebLink;
        private String instituteCloudRegKey;

        public String getDateTimeStamp() {
            return dateTimeStamp;
        }

        public void setDateTimeStamp(String dateTimeStamp) {
            this.dateTimeStamp = dateTimeStamp;
        }

        public String getInstituteAppIcon() {
            return instituteAppIcon;
        }

        public void setInstituteAppIcon(String instituteAppIcon) {
            this.instituteAppIcon = instituteAppIcon;
        }

        public String getInstituteAppName() {
            return instituteAppName;
        }

        public void setInstituteAppName(String instituteAppName) {
            this.instituteAppName = instituteAppName;
        }

        public String getInstituteLogoImage() {
            return instituteLogoImage;
        }

        public void setInstituteLogoImage(String instituteLogoImage) {
            this.instituteLogoImage = instituteLogoImage;
        }

        public String getInstituteWebLink() {
            return instituteWebLink;
        }

        public void setInstituteWebLink(String instituteWebLink) {
            this.instituteWebLink = instituteWebLink;
        }

        public String getLoginBannerImage() {
            return loginBannerImage;
        }

        public void setLoginBannerImage(String loginBannerImage) {
            this.loginBannerImage = loginBannerImage;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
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

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getInstituteCloudRegKey() {
            return instituteCloudRegKey;
        }

        /**
         * Jackson takes the property name from the setter, instituteCloudRegKey, not from the
         * parameter name instituteCloudKey, so the JSON key must match the getter and the field.
         */
        public void setInstituteCloudRegKey(String instituteCloudKey) {
            this.instituteCloudRegKey = instituteCloudKey;
        }
    }
}
