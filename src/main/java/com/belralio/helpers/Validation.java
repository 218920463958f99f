/*
 * Wraps TextUtils and the platform email pattern; isEmpty is true for null, and emailValidation
 * needs the whole string to match.
 */
package com.belralio.helpers;

import android.text.TextUtils;
import android.util.Patterns;

public class Validation {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean emailValidation(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
