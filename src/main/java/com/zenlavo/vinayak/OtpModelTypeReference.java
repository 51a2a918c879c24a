/*
 * Fixes OTPModel as the TypeReference type argument, readable by Jackson at runtime, and holds the
 * LoginActivity passed in.
 */
package com.zenlavo.vinayak;

import com.fasterxml.jackson.core.type.TypeReference;
import com.zenlavo.vinayak.Model.OTPModel;

class OtpModelTypeReference extends TypeReference<OTPModel> {

    final LoginActivity activity;
    OtpModelTypeReference(LoginActivity loginActivity ) {
        this.activity = loginActivity;
    }

}
