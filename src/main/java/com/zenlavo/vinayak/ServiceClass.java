/*
 * Shared server base addresses plus a helper that shows a plain message dialog, logging and
 * swallowing any error.
 */
package com.zenlavo.vinayak;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ServiceClass {

    /**
     * The system property vinayak.api.host overrides the host; without it the built-in default
     * applies.
     */
    public final static String JAVA_API_HOST = System.getProperty("vinayak.api.host", "http://203.0.113.10:8080");
    public final static String ANGULAR_APP = "https://www.app-portal.example";

    public static void showAlert(Context con,String mess){
        try {
            AlertDialog.Builder ale = new AlertDialog.Builder(con);
            ale.setMessage(mess);
            ale.show();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.getMessage());
        }
    }
}
