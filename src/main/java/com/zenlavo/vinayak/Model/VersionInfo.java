/*
 * Serializable bean for a version reply: an int result code and a nested Datum that holds the
 * current version, the force-update version and an APK path, all as strings.
 */
package com.zenlavo.vinayak.Model;

import java.io.Serializable;

public class VersionInfo implements Serializable {

    /**
     * An int, unlike the boolean result in HttpResponseModel, and 0 when never set.
     */
    private int result;
    private Datum data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Datum getData() {
        return data;
    }

    public void setData(Datum data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built and serialized without an outer VersionInfo instance.
     */
    public static class Datum implements Serializable {
        private String currentVersionNo;
        private String forceUpdateVersionNo;
        private String apkDrivePath;

        public String getCurrentVersionNo() {
            return currentVersionNo;
        }

        public void setCurrentVersionNo(String currentVersionNo) {
            this.currentVersionNo = currentVersionNo;
        }

        public String getForceUpdateVersionNo() {
            return forceUpdateVersionNo;
        }

        public void setForceUpdateVersionNo(String forceUpdateVersionNo) {
            this.forceUpdateVersionNo = forceUpdateVersionNo;
        }

        public String getApkDrivePath() {
            return apkDrivePath;
        }

        public void setApkDrivePath(String apkDrivePath) {
            this.apkDrivePath = apkDrivePath;
        }
    }
}
