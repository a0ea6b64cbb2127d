/*
 * Dagger module that maps the library's interfaces to concrete classes: offline detector, command
 * factory, access token provider, web client, server exception factory and the server services.
 * Most bindings carry InternalPatternSingleton, so one instance is shared within that scope
 * instead of one per injection point. Commands are contributed into a map keyed by their own class
 * through CommandKey.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.commands.CloseSessionCommand;
import com.syretor.sonicauth.commands.CommandKey;
import com.syretor.sonicauth.commands.RequestSoundDataCommand;
import com.syretor.sonicauth.commands.base.Command;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.commands.services.impl.InjectCommandFactory;
import com.syretor.sonicauth.detectors.offline.OfflineDetector;
import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator;
import com.syretor.sonicauth.detectors.offline.configuration.v3.StringConfiguratorV3;
import com.syretor.sonicauth.detectors.offline.detector.impl.UltrasonicDetectorV1;
import com.syretor.sonicauth.detectors.offline.impl.OfflineDetectorImpl;
import com.syretor.sonicauth.exceptions.server.ServerExceptionFactory;
import com.syretor.sonicauth.exceptions.server.impl.ServerExceptionFactoryImpl;
import com.syretor.sonicauth.server.SonicAuthOfflineService;
import com.syretor.sonicauth.server.SonicAuthService;
import com.syretor.sonicauth.server.impl.AccessTokenProviderImpl;
import com.syretor.sonicauth.server.impl.SonicAuthOfflineServiceProxy;
import com.syretor.sonicauth.server.network.WebClient;
import com.syretor.sonicauth.server.network.impl.SonicAuthWebClient;
import com.syretor.sonicauth.server.security.AccessTokenProvider;
import com.syretor.sonicauth.services.InternalPatternSingleton;

import dagger.Binds;
import dagger.multibindings.IntoMap;

/**
 * The module is abstract because it consists of abstract methods, and for the Binds ones Dagger
 * supplies the implementation.
 */
@dagger.Module
public abstract class PatternModule {

    //Detectors
    @InternalPatternSingleton
    @Binds
    public abstract OfflineDetector getOfflineDetector(OfflineDetectorImpl impl);

    //Commands
    @InternalPatternSingleton
    @Binds
    public abstract CommandFactory getCommandFactory(InjectCommandFactory impl);

    /**
     * Each IntoMap binding adds one map entry. A new command needs its own method with a distinct
     * CommandKey, because Dagger fails the build on duplicate map keys.
     */
    @CommandKey(RequestSoundDataCommand.class)
    @Binds
    @IntoMap
    public abstract Command getRequestSoundDataCommand(RequestSoundDataCommand injectCommand);

    /**
     * Unlike most bindings in this module, the two command bindings carry no scope annotation
     * here.
     */
    @CommandKey(CloseSessionCommand.class)
    @Binds
    @IntoMap
    public abstract Command getCloseSessionCommand(CloseSessionCommand injectCommand);

    //Various
    @InternalPatternSingleton
    @Binds
    public abstract AccessTokenProvider getAccessTokenProvider(AccessTokenProviderImpl impl);


    /**
     * SonicAuthWebClient is supplied wherever a WebClient is injected.
     */
    @InternalPatternSingleton
    @Binds
    public abstract WebClient getWebClient(SonicAuthWebClient impl);

    @InternalPatternSingleton
    @Binds
    public abstract ServerExceptionFactory getServerExceptionFactory(ServerExceptionFactoryImpl impl);

    public abstract StringConfigurator getStringConfigurator();

    public abstract StringConfiguratorV3 getStringConfiguratorV3();

    @InternalPatternSingleton
    public abstract UltrasonicDetectorV1 getUltrasonicDetectorV1();

    /**
     * Both SonicAuthService and SonicAuthOfflineService resolve to SonicAuthOfflineServiceProxy,
     * so code asking for either type receives that implementation.
     */
    @InternalPatternSingleton
    @Binds
    public abstract SonicAuthService getSonicOfflineService(SonicAuthOfflineServiceProxy impl);

    @InternalPatternSingleton
    @Binds
    public abstract SonicAuthOfflineService getSonicAuthOfflineService(SonicAuthOfflineServiceProxy impl);
}
