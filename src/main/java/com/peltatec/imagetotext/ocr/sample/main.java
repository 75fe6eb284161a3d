/*
 * Lets the user pick an image, reads the text in it, and opens SaveData with that text under the
 * extra "ocrtext". The button in onCreate starts the system chooser with request code PICK_IMAGE.
 * The chooser's answer comes back later through onActivityResult, which is the only place that
 * uses the answer's data. From there control runs straight through: decode the bitmap, recognize
 * its text blocks, join them, then start SaveData.
 */
package com.peltatec.imagetotext.ocr.sample;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;

import com.peltatec.imagetotextocrs.R;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

public class main extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks to tell this chooser's answer apart from any other
     * result.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled choice stop here, so no SaveData screen opens. A
        // cancel also arrives with null data, which getData below would need.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK) {
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            TextRecognizer recognizer = new TextRecognizer.Builder(getApplicationContext()).build();
            SparseArray<TextBlock> blocks = recognizer.detect(new Frame.Builder().setBitmap(bitmap).build());
            StringBuilder text = new StringBuilder();
            // Indexes 0 to size-1 visit the entries in ascending key order, whatever the keys are.
            for (int i = 0; i < blocks.size(); i++) {
                // The newline goes only between blocks. Blocks "A" and "B" give "A\nB" with no
                // trailing newline. Zero blocks give an empty string, which is still sent on.
                if (i > 0) {
                    text.append("\n");
                }
                text.append(blocks.valueAt(i).getValue());
            }
            Intent in = new Intent(getApplicationContext(), SaveData.class);
            in.putExtra("ocrtext", text.toString());
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
