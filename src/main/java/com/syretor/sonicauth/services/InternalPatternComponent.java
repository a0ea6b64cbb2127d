/*
 * Declares a Dagger component that takes its shared bindings from CommonComponent and combines
 * five modules to supply the offline sound-session services. Its four methods hand out objects
 * built from that graph. Bindings marked with InternalPatternSingleton are created once per
 * instance of this component.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AndroidPatternModule;
import com.syretor.sonicauth.CommonComponent;
import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.PatternModule;
import com.syretor.sonicauth.commands.CommandModule;
import com.syretor.sonicauth.commands.PatternCommandModule;
import com.syretor.sonicauth.server.SonicAuthOfflineService;

import dagger.Component;

/**
 * InternalPatternComponentHolder keeps a single static instance of this component, so its scoped
 * bindings in practice live for the whole process.
 */
@InternalPatternSingleton
@Component(
        dependencies = {
                CommonComponent.class
        },
        modules = {
                CommandModule.class,
                PatternModule.class,
                AndroidPatternModule.class,
                PatternServicesModule.class,
                PatternCommandModule.class
        }
)
public interface InternalPatternComponent {
    SonicAuthOfflineService getSonicAuthOfflineService();

    OfflineService getOfflineService();

    InternalOfflineSession getInternalOfflineSession();

    OfflineSessionContainer getOfflineSessionContainer();
}
