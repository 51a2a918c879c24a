/*
 * Static helpers with no state of their own: a null-or-empty string test, Jackson JSON
 * serialization of any object, and a one-button alert dialog.
 */
package com.zenlavo.vinayak.Extra;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class Utils {

    public static boolean isEmpty(String value) {
        // Both null and "" count as empty, but a string of spaces does not.
        return value == null || value.isEmpty();
    }

    public static String convertToJson(Object value) {
        try {
            return new ObjectMapper().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            // A serialization failure surfaces as an unchecked exception, so callers need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    public static void ShowAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
