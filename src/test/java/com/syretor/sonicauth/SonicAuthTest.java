/*
 * Robolectric tests for the SDK entry point: configuring settings, getting the offline service,
 * refusing bad settings and session configs, and removing a conditional event registration.
 * resetSdk() uses reflection to null static component state in SonicAuth and three component
 * holders, and SignalDetectorTest calls it as well. settings() builds the Settings used here.
 */
package com.syretor.sonicauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syretor.signaldetector.dagger.SignalDetectorComponentHolder;
import com.syretor.sonicauth.events.AudioOutputChangedEvent;
import com.syretor.sonicauth.events.eventmanager.EventCondition;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.SettingsNotDefinedException;
import com.syretor.sonicauth.services.InternalPatternComponentHolder;
import com.syretor.sonicauth.services.OfflineServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SonicAuthTest {

    /**
     * Drops the SDK's shared component and the pattern components built on it, so each test starts
     * from an unconfigured SDK.
     */
    public static void resetSdk() throws Exception {
        // Fields are looked up by name, so renaming any of them makes the reset fail at runtime
        // with NoSuchFieldException.
        clear(SonicAuth.class, "instance", "commonComponent");
        clear(PatternComponentHolder.class, "ourInstance", "patternComponent");
        clear(InternalPatternComponentHolder.class, "ourInstance", "internalPatternComponent");
        // This holder keeps its component in a static field, so it is nulled directly with no
        // instance.
        Field detectorComponent = SignalDetectorComponentHolder.class.getDeclaredField("signalDetectorComponent");
        detectorComponent.setAccessible(true);
        detectorComponent.set(null, null);
    }

    /**
     * Reads the holder's singleton from the static field instanceName and nulls componentName on
     * it; if componentName is an instance field, the singleton must exist, or Field.set throws
     * NullPointerException.
     */
    private static void clear(Class<?> holder, String instanceName, String componentName) throws Exception {
        Field instance = holder.getDeclaredField(instanceName);
        instance.setAccessible(true);
        Field component = holder.getDeclaredField(componentName);
        component.setAccessible(true);
        component.set(instance.get(null), null);
    }

    /**
     * Same user name, app key and license as SignalDetectorTest.service; only the server URL
     * varies.
     */
    public static Settings settings(String serverURL) {
        return new Settings.Builder().serverURL(serverURL).appUserName("app-user").appKey("app-key")
                .license("licence").build();
    }

    @Before
    public void setUp() throws Exception {
        resetSdk();
    }

    @Test
    public void configuredSdkHandsOutTheOfflineService() throws Exception {
        SonicAuth.configure(settings("http://127.0.0.1:1"));
        OfflineService service = SonicAuth.getService(RuntimeEnvironment.getApplication(), OfflineService.class);
        assertTrue(service instanceof OfflineServiceImpl);
        // The second call on the same component must return the identical object, not just an
        // equal one.
        assertSame("one service per component", service,
                SonicAuth.getService(RuntimeEnvironment.getApplication(), OfflineService.class));
    }

    @Test
    public void settingsAreRequiredAndChecked() throws Exception {
        try {
            // No configure since resetSdk, so getService must throw SettingsNotDefinedException.
            SonicAuth.getService(RuntimeEnvironment.getApplication(), OfflineService.class);
            fail();
        } catch (SettingsNotDefinedException expected) {
        }
        try {
            // A blank server URL must end in InvalidConfigurationException, thrown from either
            // build() or configure.
            SonicAuth.configure(settings(" "));
            fail();
        } catch (InvalidConfigurationException expected) {
        }
        try {
            // A blank app key is refused by the builder's setter itself, before any build(), with
            // IllegalArgumentException.
            new Settings.Builder().serverURL("http://127.0.0.1:1").appUserName("app-user").appKey(" ");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void sessionConfigChecksItsNameAndPassword() {
        // Each setter must refuse both a missing value and a whitespace-only one.
        for (String blank : new String[]{null, " "}) {
            try {
                new SessionConfig.Builder().appName(blank);
                fail();
            } catch (IllegalArgumentException expected) {
            }
            try {
                // appName is given a valid value first, so only the password check can throw here.
                new SessionConfig.Builder().appName("shop").password(blank);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void droppingAConditionKeepsTheUnconditionalRegistration() {
        // The shared EventManager is reached without any configure call.
        EventManager events = SonicAuth.getCommonComponent().getEventManager();
        List<AudioOutputChangedEvent> handled = new ArrayList<>();
        EventHandler<AudioOutputChangedEvent> handler = handled::add;
        EventCondition<AudioOutputChangedEvent> condition = event -> true;
        // The same handler is registered twice, once without and once with a condition; off with
        // the condition must remove only the conditional one, leaving exactly one call on trigger.
        events.on(AudioOutputChangedEvent.class, handler);
        events.on(AudioOutputChangedEvent.class, condition, handler);
        events.off(AudioOutputChangedEvent.class, condition, handler);
        events.trigger(new AudioOutputChangedEvent(this, null));
        assertEquals(1, handled.size());
    }
}
