package com.syretor.sonicauth;

import android.content.Context;

import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.SettingsNotDefinedException;
import com.syretor.sonicauth.services.base.Service;

/**
 * SonicAuth is the factory class to access the different available services in the SDK.
 *
 * <p>Always configure the SonicAuth singleton, and use it to create a new service.</p>
 *
 */
public class SonicAuth extends SonicAuthBase {

    /**
     * Created eagerly when the class loads. Every static entry point goes through this single
     * instance, so configuration is process-wide.
     */
    private static SonicAuth instance = new SonicAuth();

    private CommonComponent commonComponent;

    private SonicAuth() {
    }

    private static SonicAuth getInstance() {
        return instance;
    }

    /**
     * Called before to onRequestPermissionsResult in main activity.
     *
     * @param requestCode The request code passed in {@link android.support.v4.app.ActivityCompat#requestPermissions(android.app.Activity, String[], int)} or {@link android.support.v4.app.Fragment#requestPermissions(String[], int)}.
     * @param permissions The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link android.content.pm.PackageManager#PERMISSION_GRANTED}
     *                     or {@link android.content.pm.PackageManager#PERMISSION_DENIED}.
     */

    public static void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults){
            // Goes through getCommonComponent(), so the shared component is created here if
            // nothing has used it yet.
            getCommonComponent().getPermissionValidator().onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults);
    }

    /**
     * Configure the settings for the SonicAuth SDK to initialize its environment.
     *
     * <p> Always configure the SDK to initialize the proper module, settings an audio input and more.</p>
     *
     * @param settings main settings object wrapper.
     *
     * @see Settings
     * @see Settings.Builder
     *
     * @throws InvalidConfigurationException if there is some wrong information
     *          available on the Settings object.
     */

    public static void configure(Settings settings) throws InvalidConfigurationException {
        // Replaces whatever settings were stored before. Services created afterwards see the new
        // ones.
        getInstance().innerConfigure(settings);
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
    public static AudioInputSources getAudioInputs(){
        // Delegates to the shared component. Callers should pick an entry from the result and pass
        // it to the builder before calling configure().
        return getInstance().getAudioInputsInternal();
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
    public static AudioOutputSources getAudioOutputs(){
        return getInstance().getAudioOutputsInternal();
    }

    /**
     *  Creates a new service object which internally must have implemented the {@link Service}
     *  interface.
     *
     *  <p>The different types of services are: SonicAuthTracker, SonicAuthEmitter, ...</p>
     *
     *  <p>If you want to get more information about the exact reason of why any kind
     *  of exception is thrown, set the {@link Settings#getConsoleLogLevel()} to
     *  {@link com.syretor.sonicauth.logger.LogLevel#EXCEPTIONS} or any other level and check
     *  the log.
     *  </p>
     *
     * @param context The context of the application.
     * @param settings The proper setting previously configured.
     * @param serviceClass The class of the service object that want to create.
     * @param <TService> The type of the service object that want to create.
     *
     * @return the service object created, or null if it could not be created.
     *
     * @throws LicenseException if there is any issue regarding the validation of the license.
     * @throws InvalidConfigurationException if there is some wrong information
     *          available on the Settings object.
     * @throws SettingsNotDefinedException if previously configure() method
     *          was not successfully executed or the settings not provided as parameter.
     *
     * @see Settings
     * @see Settings#getLicense()
     * @see LicenseException
     */
    public static <TService extends Service> TService getService(Context context,
                                                                 Settings settings,
                                                                 Class<TService> serviceClass)
            throws LicenseException,
            InvalidConfigurationException,
            SettingsNotDefinedException {
        // The context is set before configuring. This overload stores the given settings first,
        // overwriting any earlier configure(), and then creates the service. A context is stored
        // even if configuration then throws.
        return getInstance().setContext(context).innerGetService(settings, serviceClass);
    }

    /**
     *  Creates a new service object which internally must have implemented the {@link Service}
     *  interface.
     *
     *  <p>The different types of services available are: SonicAuthTracker, SonicAuthEmitter, ...</p>
     *
     *  <p>If you want to get more information about the exact reason of why any kind
     *  of exception is thrown, set the {@link Settings#getConsoleLogLevel()} to
     *  {@link com.syretor.sonicauth.logger.LogLevel#EXCEPTIONS} or any other level and check
     *  the log.
     *  </p>
     *
     * @param context The context of the application.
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
    public static <TService extends Service> TService getService(Context context,
                                                                 Class<TService> serviceClass)
            throws LicenseException, SettingsNotDefinedException {
        // Relies on an earlier successful configure() or settings-taking getService(). Otherwise
        // SettingsNotDefinedException is thrown.
        return getInstance().setContext(context).innerGetService(serviceClass);
    }

    /**
     * Returns this so the service lookup can be chained in the same expression.
     */
    public  SonicAuth setContext(Context context){
        getCommonComponent().getContextSetter().setContext(context);
        return this;
    }

    public static CommonComponent getCommonComponent() {
        return getInstance().getInnerCommonComponent();
    }

    /**
     * Created on the first call and reused afterwards. Every static accessor in the SDK shares
     * this one component.
     */
    public CommonComponent getInnerCommonComponent() {
        if(commonComponent == null){
            commonComponent = DaggerCommonComponent.create();
        }
        return commonComponent;
    }
}
