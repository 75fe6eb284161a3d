/*
 * Drives main under Robolectric. Setup clicks the select button and keeps the chooser intent that
 * the click starts. Each test then feeds an answer back through receiveResult and checks which
 * activity main started next. The positive test serves a bundled words.png through the shadow
 * content resolver. It expects recognition to yield two blocks joined by one newline.
 */
package com.peltatec.imagetotext.ocr.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.peltatec.imagetotextocrs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private main activity;
    private Intent pick;

    @Before
    public void chooseImage() {
        activity = Robolectric.buildActivity(main.class).setup().get();
        activity.findViewById(R.id.btnSelect).performClick();
        // getNextStartedActivity also removes the intent from the queue, so later calls see only
        // activities started after the click.
        pick = shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensSaveDataWithTheTextOfTheChosenImage() {
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/words.png");
        // Maps the content URI to the test resource, so main's openInputStream reads the bundled
        // image.
        shadowOf(activity.getContentResolver()).registerInputStream(image, getClass().getResourceAsStream("/words.png"));

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        Intent saveData = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveData.class.getName(), saveData.getComponent().getClassName());
        // The expected two-line text depends on what the recognizer reads from words.png.
        assertEquals("Hello printed world\nSecond line of text", saveData.getStringExtra("ocrtext"));
    }

    @Test
    public void aCancelledChoiceOpensNothing() {
        // Null data matches what a cancelled chooser returns; main must return before touching it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
