/*
 * Scope marking bindings that are kept once per SignalDetectorComponent instance.
 */
package com.syretor.signaldetector.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SignalDetectorSingleton {
}
