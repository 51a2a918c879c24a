/*
 * Subclasses Jackson's TypeReference so the generic target ClassData survives erasure, keeping the
 * creating LoginActivity.
 */
package com.zenlavo.vinayak;

import com.fasterxml.jackson.core.type.TypeReference;
import com.zenlavo.vinayak.Model.ClassData;

class ClassDataTypeReference extends TypeReference<ClassData> {
    final LoginActivity activity;
    ClassDataTypeReference(LoginActivity loginActivity ) {
        activity = loginActivity;
    }
}
