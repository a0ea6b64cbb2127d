/*
 * Binds OfflineService, OfflineSessionContainer and InternalOfflineSession to their Impl classes;
 * only the service binding carries @InternalPatternSingleton, which SonicAuthTest relies on when
 * it expects one service per component.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSessionContainer;

import dagger.Binds;

@dagger.Module
public abstract class PatternServicesModule {

    @InternalPatternSingleton
    @Binds
    public abstract OfflineService getOfflineService(OfflineServiceImpl impl);

    @Binds
    public abstract OfflineSessionContainer getOfflineSessionContainer(OfflineSessionContainerImpl impl);

    @Binds
    public abstract InternalOfflineSession getInternalOfflineSession(OfflineSessionImpl impl);
}
