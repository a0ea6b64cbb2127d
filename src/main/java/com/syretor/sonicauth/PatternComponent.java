/*
 * Dagger component, depending on InternalPatternComponent and scoped PatternSingleton, that
 * exposes both offline services.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.server.SonicAuthOfflineService;
import com.syretor.sonicauth.services.InternalPatternComponent;

import dagger.Component;

@PatternSingleton
@Component(dependencies = InternalPatternComponent.class)
public interface PatternComponent {
    OfflineService getOfflineService();

    SonicAuthOfflineService getSonicAuthOfflineService();
}
