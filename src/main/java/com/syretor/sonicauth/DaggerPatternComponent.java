/*
 * Builds a PatternComponent on top of a caller-supplied InternalPatternComponent: the Builder must
 * receive that dependency before build(), and each exposed service is fetched from it through a
 * small Provider class. These providers do not cache, so every getOfflineService or
 * getSonicAuthOfflineService call goes back to InternalPatternComponent, and any instance sharing
 * depends on that component. A null result from the dependency raises an exception instead of
 * being passed on.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.server.SonicAuthOfflineService;
import com.syretor.sonicauth.services.InternalPatternComponent;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPatternComponent implements PatternComponent {
  private Provider<OfflineService> getOfflineServiceProvider;

  private Provider<SonicAuthOfflineService> getSonicAuthOfflineServiceProvider;

  private DaggerPatternComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both providers capture the dependency reference when the component is built, so later
    // changes to the Builder do not affect this component.
    this.getOfflineServiceProvider =
        new com_syretor_sonicauth_services_InternalPatternComponent_getOfflineService(
            builder.internalPatternComponent);
    this.getSonicAuthOfflineServiceProvider =
        new com_syretor_sonicauth_services_InternalPatternComponent_getSonicAuthOfflineService(
            builder.internalPatternComponent);
  }

  @Override
  public OfflineService getOfflineService() {
    return getOfflineServiceProvider.get();
  }

  @Override
  public SonicAuthOfflineService getSonicAuthOfflineService() {
    return getSonicAuthOfflineServiceProvider.get();
  }

  public static final class Builder {
    private InternalPatternComponent internalPatternComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming InternalPatternComponent when the setter was never
     * called; there is no create() shortcut because this input is required.
     */
    public PatternComponent build() {
      if (internalPatternComponent == null) {
        throw new IllegalStateException(
            InternalPatternComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPatternComponent(this);
    }

    public Builder internalPatternComponent(InternalPatternComponent internalPatternComponent) {
      // A null argument throws here, so build() only sees null when the setter was skipped.
      this.internalPatternComponent = Preconditions.checkNotNull(internalPatternComponent);
      return this;
    }
  }

  private static class com_syretor_sonicauth_services_InternalPatternComponent_getSonicAuthOfflineService
      implements Provider<SonicAuthOfflineService> {
    private final InternalPatternComponent internalPatternComponent;

    com_syretor_sonicauth_services_InternalPatternComponent_getSonicAuthOfflineService(
        InternalPatternComponent internalPatternComponent) {
      this.internalPatternComponent = internalPatternComponent;
    }

    /**
     * Calls through on every get(); a null return throws NullPointerException with the given
     * message.
     */
    @Override
    public SonicAuthOfflineService get() {
      return Preconditions.checkNotNull(
          internalPatternComponent.getSonicAuthOfflineService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_services_InternalPatternComponent_getOfflineService
      implements Provider<OfflineService> {
    private final InternalPatternComponent internalPatternComponent;

    com_syretor_sonicauth_services_InternalPatternComponent_getOfflineService(
        InternalPatternComponent internalPatternComponent) {
      this.internalPatternComponent = internalPatternComponent;
    }

    @Override
    public OfflineService get() {
      return Preconditions.checkNotNull(
          internalPatternComponent.getOfflineService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
