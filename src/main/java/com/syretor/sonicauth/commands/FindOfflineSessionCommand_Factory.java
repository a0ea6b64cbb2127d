/*
 * Lets Dagger build the command that starts the offline detector. Each get() asks the provider for
 * a detector, wraps it in a new command and applies member injection; the factory keeps no command
 * between calls.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.detectors.offline.OfflineDetector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new command around the detector its provider returns.
 */
public final class FindOfflineSessionCommand_Factory implements Factory<FindOfflineSessionCommand> {
  private final MembersInjector<FindOfflineSessionCommand> findOfflineSessionCommandMembersInjector;

  /**
   * Asked on every get(). If it returns one shared detector, all commands start the same detector,
   * and startScanSound can throw AlreadyScanningException while a scan runs.
   */
  private final Provider<OfflineDetector> offlineDetectorProvider;

  public FindOfflineSessionCommand_Factory(
      MembersInjector<FindOfflineSessionCommand> findOfflineSessionCommandMembersInjector,
      Provider<OfflineDetector> offlineDetectorProvider) {
    this.findOfflineSessionCommandMembersInjector = findOfflineSessionCommandMembersInjector;
    this.offlineDetectorProvider = offlineDetectorProvider;
  }

  @Override
  public FindOfflineSessionCommand get() {
    // Returned unconfigured; configure must set the sound mode before execute.
    return MembersInjectors.injectMembers(
        findOfflineSessionCommandMembersInjector,
        new FindOfflineSessionCommand(offlineDetectorProvider.get()));
  }

  /**
   * Static entry point for generated component code.
   */
  public static Factory<FindOfflineSessionCommand> create(
      MembersInjector<FindOfflineSessionCommand> findOfflineSessionCommandMembersInjector,
      Provider<OfflineDetector> offlineDetectorProvider) {
    return new FindOfflineSessionCommand_Factory(
        findOfflineSessionCommandMembersInjector, offlineDetectorProvider);
  }
}
