package com.syretor.sonicauth;

import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.SettingsNotDefinedException;
import com.syretor.sonicauth.services.ProvidedBy;
import com.syretor.sonicauth.services.ServiceProvider;
import com.syretor.sonicauth.services.base.Service;

import java.util.HashSet;
import java.util.Set;

/**
 * Base class that implements the most important logic of the SonicAuth API, which is the services
 * factory, the setting configurator and the audio devices configurator.
 *
 * It gathers the logic regarding to the creation of services, disposal of the ones already created
 * and the setting of the SonicAuth environment configured by the client.
 *
 */
public abstract class SonicAuthBase {

    /**
     * Holds every service handed out, so dispose() can reach them. It is static and a HashSet, so
     * the same service object is kept once; dispose() empties it once every service is disposed.
     */
    private static Set<Service> createdServices = new HashSet<>();

    protected SonicAuthBase(){}
    /**
     * Written by innerConfigure. checkSettingsAlreadySet does not read this flag; it asks the
     * settings setter instead.
     */
    protected static boolean ALREADY_CONFIGURED_STATE;

    /**
     * Checks if the settings are already defined in the environment.
     *
     * @return true if the settings are defined.
     * @throws SettingsNotDefinedException if the settings are not defined or could not be checked.
     */
    protected static boolean checkSettingsAlreadySet() throws SettingsNotDefinedException{
        // Any failure while checking, including one raised while creating the component, is
        // reported as SettingsNotDefinedException. The original exception is not attached.
        try{
            if(SonicAuth.getCommonComponent().getSettingsSetter().isSet()){
                return  true;
            }

            throw new SettingsNotDefinedException();
        }catch (Exception ex){
            throw new SettingsNotDefinedException();
        }
    }

    public static void dispose(){
        // The audio manager is disposed first. A single exception ends the whole pass silently, so
        // services after the failing one are not disposed.
        try{
            SonicAuth.getCommonComponent().getAudioManager().dispose();
            for(Service service : createdServices){
                service.dispose();
            }
            createdServices.clear();
        }
        catch (Exception ignored){

        }
    }

    /**
     * Build the service and returns the object.
     *
     * @param serviceClass the class of the service to create.
     *
     * @param <TService> the service object type.
     *
     * @return the service object generated, or null if the class has no provider or
     *         the provider could not be instantiated.
     *
     * @throws LicenseException if there is any issue regarding the validation of the license.
     */
    protected static <TService extends Service> TService createService(Class<TService> serviceClass)
            throws LicenseException {

        // A service class declares its provider through @ProvidedBy. A class without the
        // annotation yields null rather than an exception.
        ProvidedBy annotation = serviceClass.getAnnotation(ProvidedBy.class);
        if(annotation != null){
            Class<? extends ServiceProvider> providerClass = annotation.value();
            try {
                // Needs an accessible no-argument constructor on the provider. A fresh provider is
                // instantiated on every call.
                Service service = providerClass.newInstance().getService();
                createdServices.add(service);
                // Unchecked cast. A provider returning a different Service type surfaces as a
                // ClassCastException where the caller assigns the result.
                return (TService) service;
            } catch (InstantiationException e) {
                // Instantiation failures are only printed, and the method falls through to return
                // null.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     *  Creates a new service object which internally must have implemented the {@link Service}
     *  interface.
     *
     *  <p>The different types of services are: SonicAuthTracker, SonicAuthEmitter, ...</p>
     *
     *  <p><strong>Note: </strong>This method can only be executed if a previous settings
     *  were already been set correctly.</p>
     *
     *  <p>If you want to get more information about the exact reason of why any kind
     *  of exception is thrown, set the {@link Settings#getConsoleLogLevel()} to
     *  {@link com.syretor.sonicauth.logger.LogLevel#EXCEPTIONS} or any other level and check
     *  the log.
     *  </p>
     *
     * @param serviceClass The class of the service object that want to create.
     * @param <TService> The type of the service object that want to create.
     *
     * @return the service object created, or null if it could not be created.
     *
     * @throws LicenseException if there is any issue regarding the validation of the license.
     * @throws SettingsNotDefinedException if previously configure() method
     *          was not successfully executed or the settings not provided as parameter.
     *
     * @see Settings
     * @see Settings#getLicense()
     * @see LicenseException
     */
    protected <TService extends Service> TService innerGetService(Class<TService> serviceClass)
            throws LicenseException, SettingsNotDefinedException {

        // Its return value is ignored. It either passes or throws SettingsNotDefinedException.
        checkSettingsAlreadySet();
        return createService(serviceClass);
    }

    /**
     * Stores the settings and marks the environment as configured.
     *
     * @throws InvalidConfigurationException if there is some wrong information
     *          available on the Settings object.
     */
    protected void innerConfigure(Settings settings) throws InvalidConfigurationException {
        SonicAuth.getCommonComponent().getSettingsSetter().setSettings(settings);
        ALREADY_CONFIGURED_STATE = true;
    }

    /**
     *  Configures the given settings and creates a new service object which internally must
     *  have implemented the {@link Service} interface.
     *
     *  <p>The different types of services are: SonicAuthTracker, SonicAuthEmitter, ...</p>
     *
     *  <p>If you want to get more information about the exact reason of why any kind
     *  of exception is thrown, set the {@link Settings#getConsoleLogLevel()} to
     *  {@link com.syretor.sonicauth.logger.LogLevel#EXCEPTIONS} or any other level and check
     *  the log.
     *  </p>
     *
     * @param serviceClass The class of the service object that want to create.
     * @param <TService> The type of the service object that want to create.
     *
     * @return the service object created, or null if it could not be created.
     *
     * @throws LicenseException if there is any issue regarding the validation of the license.
     * @throws SettingsNotDefinedException if previously configure() method
     *          was not successfully executed or the settings not provided as parameter.
     * @throws InvalidConfigurationException if there is some wrong information
     *          available on the Settings object.
     *
     * @see Settings
     * @see Settings#getLicense()
     * @see LicenseException
     */
    protected <TService extends Service> TService innerGetService(Settings settings,
                                                                  Class<TService> serviceClass)
            throws LicenseException,
            SettingsNotDefinedException,
            InvalidConfigurationException {


        // Settings are stored before the check, so if setSettings succeeds the check that follows
        // passes.
        innerConfigure(settings);

        return innerGetService(serviceClass);
    }

    /**
     * Obtain the list of available audio inputs to be use as tracking method.
     *
     * <p>To be able to use the tracking functionality, first you have to get the
     * audio input list available.
     *
     * Then you can set the audio input object you desire in the {@link Settings}
     * object, and configure the environment.
     *
     * @see Settings
     * @see Settings.Builder#audioInput(AudioInput)
     * @see AudioInput
     *
     * @return the list of audio input, null if not permission.
     */
    public AudioInputSources getAudioInputsInternal(){
        return SonicAuth.getCommonComponent().getAudioInputSources();
    }

    /**
     * Obtain the list of available audio outputs to be use as transmitting method.
     *
     * <p>To be able to use emitter functionality, first you have to get the
     * audio output list available.
     *
     * Then you can set the audio output object you desire in the {@link Settings}
     * object, and configure the environment.
     *
     * @see Settings
     * @see Settings.Builder#audioOutput(AudioOutput)
     * @see AudioOutput
     *
     * @return the list of audio output, null if not permission.
     */
    public AudioOutputSources getAudioOutputsInternal(){
        return SonicAuth.getCommonComponent().getAudioOutputSources();
    }

    /**
     * Fixed string, not read from any build configuration.
     */
    static public String getVersion(){
        return "1.0";
    }

}
