/*
 * Robolectric tests for Translator. They check that a load with a language pair and a non-empty
 * ANDROID_ID succeeds, and that translations then carry an "[en>fr] " prefix. They also check that
 * blank input, a failed load, or an unload each make translate return an empty string.
 */
package com.selvitia.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    private final Translator translator = new Translator();

    /**
     * Writes the given value as ANDROID_ID into the Robolectric application's secure settings, so
     * each test controls the device ID visible through the returned context.
     */
    private static Context withDeviceId(String deviceId) {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        return context;
    }

    @Test
    public void loadsAndTranslates() {
        assertTrue(translator.load("en", "fr", withDeviceId("a1b2c3")));
        assertEquals("[en>fr] hello world", translator.translate("hello world"));
        assertEquals("[en>fr] good night", translator.translate("good night"));
        // Whitespace-only input is expected to give an empty string, with no prefix.
        assertEquals("", translator.translate("  "));
        translator.unload();
    }

    @Test
    public void emptyDeviceIdFailsLoad() {
        assertFalse(translator.load("en", "fr", withDeviceId("")));
    }

    @Test
    public void failedEngineLoadTranslatesNothing() {
        // An empty source language fails the load even with a valid device ID.
        assertFalse(translator.load("", "fr", withDeviceId("a1b2c3")));
        assertEquals("", translator.translate("hello"));
    }

    @Test
    public void unloadReleasesModel() {
        assertTrue(translator.load("en", "fr", withDeviceId("a1b2c3")));
        translator.translate("hello");
        translator.unload();
        assertEquals("", translator.translate("hello"));
        // A second unload on an already unloaded translator is expected not to throw.
        translator.unload();
    }
}
