/*
 * Gives the component fresh FileManagerImpl objects: create wraps the members injector it is
 * given, and get needs no providers because the no-argument constructor does the building. Nothing
 * is cached here, so two calls return two distinct objects.
 */
package com.syretor.sonicauth.io;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory. Each get() builds a new FileManagerImpl, then applies member injection to it.
 */
public final class FileManagerImpl_Factory implements Factory<FileManagerImpl> {
  private final MembersInjector<FileManagerImpl> fileManagerImplMembersInjector;

  public FileManagerImpl_Factory(MembersInjector<FileManagerImpl> fileManagerImplMembersInjector) {
    this.fileManagerImplMembersInjector = fileManagerImplMembersInjector;
  }

  @Override
  public FileManagerImpl get() {
    // injectMembers returns the same object it injected.
    return MembersInjectors.injectMembers(fileManagerImplMembersInjector, new FileManagerImpl());
  }

  public static Factory<FileManagerImpl> create(
      MembersInjector<FileManagerImpl> fileManagerImplMembersInjector) {
    return new FileManagerImpl_Factory(fileManagerImplMembersInjector);
  }
}
