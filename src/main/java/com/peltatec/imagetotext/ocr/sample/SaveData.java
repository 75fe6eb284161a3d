/*
 * Shows OCR text passed in the launching intent, copies it to the clipboard, and on a button press
 * saves the scroll view's content as a one-page PDF on external storage. The click handler draws
 * the scroll view's first child into a bitmap and compresses it to JPEG. It wraps the JPEG as an
 * iText image that also sets the page size, then writes it under the first free numbered file name
 * in a folder. fileIndex lives on the activity instance, so each later export resumes its name
 * search from the last index used. The soft keyboard is kept hidden in onCreate and in each
 * lifecycle callback below.
 */
package com.peltatec.imagetotext.ocr.sample;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatec.imagetotextocrs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SaveData extends AppCompatActivity {

    public TextView txt;
    public Button btnSaveImages;
    ScrollView contentView;
    public ClipboardManager clipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.savedata);
        txt = findViewById(R.id.txt);
        btnSaveImages = findViewById(R.id.btnSaveImages);
        contentView = findViewById(R.id.scroll1);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; the text is read under the key "ocrtext".
        String v = getIntent().getExtras().getString("ocrtext");

        txt.setText(v);
        // The text is copied to the clipboard as soon as the screen opens, before any export.
        clipboard.setText(txt.getText());

        btnSaveImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                contentView.buildDrawingCache();
                contentView.setDrawingCacheEnabled(true);

                // Render the scroll view's content into a bitmap
                bitmap = Bitmap.createBitmap(contentView.getChildAt(0).getWidth(),  contentView.getChildAt(0).getHeight(),  Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // Drawing the child, not the scroll view, captures its full measured height,
                // including parts scrolled off screen.
                contentView.getChildAt(0).draw(canvas);

                // With storage not mounted, the click renders the bitmap but writes nothing and
                // shows no toast.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    try {

                        String folder_main = "Image to Text";

                        File f = new File(Environment.getExternalStorageDirectory(), folder_main);
                        if (!f.exists()) {
                            f.mkdirs();
                        }

                        // fileIndex starts at 0, so the first try is "Image to Text0.pdf"; if
                        // names 0 and 1 exist, the loop below stops at 2.
                        String filename="Image to Text"+fileIndex+".pdf";
                        File yourFile = new File(f, filename);

                        // Pick the first index whose file name is not taken yet
                        while(yourFile.exists())
                        {
                            ++fileIndex;
                            filename="Image to Text"+fileIndex+".pdf";
                            yourFile = new File(f, filename);

                        }

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        // Quality 10 on the 0–100 JPEG scale keeps the PDF small at the cost of
                        // visible artifacts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);

                        image = Image.getInstance(stream.toByteArray());
                        // Placing the image at the origin makes it cover the page from the
                        // bottom-left corner.
                        image.setAbsolutePosition(0, 0);
                        // An iText Image is a Rectangle, so the page takes exactly the image's
                        // width and height.
                        document = new Document(image);
                        // The writer must be attached before open() so that the added image is
                        // written to the file.
                        PdfWriter.getInstance(document, new FileOutputStream(yourFile));
                        document.open();
                        document.add(image);
                        document.close();
                        Toast.makeText(SaveData.this, "File exported to /Device storage/"+folder_main + fileIndex+".pdf", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        // Failures are printed, and a toast tells of them.
                        e.printStackTrace();
                        Toast.makeText(SaveData.this, "Export failed", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });
    }

    File folder;

    File file;

    /**
     * Starts at 0 and is never reset, so exports from one activity instance number upward.
     */
    int fileIndex;
    Document document;
    /**
     * Static, so the last rendered bitmap is shared by every instance of this activity.
     */
    static Bitmap bitmap;
    static Image image;

    @Override
    protected void onStop() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onStop();
    }

    @Override
    protected void onPause() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The same hidden-keyboard mode is reapplied on resume, pause and stop.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onResume();
    }

}
