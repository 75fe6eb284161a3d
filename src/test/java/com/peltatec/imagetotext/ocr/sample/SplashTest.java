/*
 * Checks Splash's timing and permission flow on Robolectric's paused main looper, where time moves
 * only when a test idles it. With read-storage permission already granted, main must start exactly
 * when 4000 ms have passed, not before and only once. Without it, at 4000 ms Splash must request
 * that permission with code 1. It must open main only after the grant result is delivered.
 */
package com.peltatec.imagetotext.ocr.sample;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensMainAfterTheAdWhenStorageIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        // 3900 ms and then another 100 ms bracket the delay: nothing at 3900, main at exactly
        // 4000.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second empty read shows that main was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void asksForStorageAndOpensMainOnceGranted() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Under Robolectric a permission request also shows up as a started activity with
        // ACTION_REQUEST_PERMISSIONS. It has to be taken off the queue before checking that main
        // has not started yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Nothing answers the request in the test, so the grant is delivered by hand. Code 1 must
        // match the code Splash asked with.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
