/*
 * Checks SaveData when it is started with an "ocrtext" extra, the way main starts it. The text is
 * expected to show in its txt view and land on the clipboard. Each press of the save button is
 * expected to write a new PDF into an "Image to Text" folder on external storage, numbered from 0.
 * Nothing may be written when storage is not mounted.
 */
package com.peltatec.imagetotext.ocr.sample;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    /**
     * Expected output folder under the external storage root, read by both storage tests.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Image to Text");

    /**
     * Builds SaveData and runs it fully through setup, with a fixed text under the same extra key
     * that main sends.
     */
    private SaveData open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveData.class)
                .putExtra("ocrtext", "Hello printed world");
        return Robolectric.buildActivity(SaveData.class, intent).setup().get();
    }

    @Test
    public void showsTheTextAndCopiesIt() {
        SaveData activity = open();

        assertEquals("Hello printed world", activity.txt.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello printed world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void eachSaveWritesTheNextFreePdf() throws Exception {
        // Storage must report mounted for the presses to write. The removed case below expects no
        // writing at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SaveData activity = open();

        activity.btnSaveImages.performClick();
        activity.btnSaveImages.performClick();

        // Two presses are expected to give files 0 and 1. Each file is read as ISO-8859-1, so
        // every byte maps to one char and the binary PDF can be searched as text.
        for (int i = 0; i < 2; i++) {
            String pdf = new String(Files.readAllBytes(new File(folder, "Image to Text" + i + ".pdf").toPath()), ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF-"));
            // Only the header and an embedded image object are checked, not the page layout.
            assertTrue(pdf.contains("/Subtype/Image"));
        }
        // The latest toast names the second file, Image to Text1.pdf, under a display path rather
        // than the real directory.
        assertEquals("File exported to /Device storage/Image to Text1.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writesNothingWhenStorageIsNotMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open().btnSaveImages.performClick();

        // The folder itself must not be created, not just left empty.
        assertFalse(folder.exists());
    }
}
