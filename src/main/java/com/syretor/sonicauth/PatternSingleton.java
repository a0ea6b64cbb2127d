package com.syretor.sonicauth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation to identify singleton objects.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PatternSingleton {
}
