/*
 * Hands Dagger the Android Context held by a SignalDetectorModule, asking the module again on each
 * get() rather than keeping a copy in the factory.
 */
package com.syretor.signaldetector.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Context binding; it returns the module's context on every get().
 */
public final class SignalDetectorModule_GetContextFactory implements Factory<Context> {
  private final SignalDetectorModule module;

  public SignalDetectorModule_GetContextFactory(SignalDetectorModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null context from the module stops here with a NullPointerException carrying this message,
    // so it never reaches the code that asked for the Context.
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(SignalDetectorModule module) {
    return new SignalDetectorModule_GetContextFactory(module);
  }
}
