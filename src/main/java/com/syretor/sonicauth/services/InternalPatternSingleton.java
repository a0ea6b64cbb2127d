/*
 * Marks Dagger bindings that live as long as one InternalPatternComponent instance.
 */
package com.syretor.sonicauth.services;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface InternalPatternSingleton {
}
