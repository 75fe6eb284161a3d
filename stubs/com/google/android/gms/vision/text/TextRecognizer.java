// Stand-in for Google's vision library, which is not served: it recognizes text with Debian's
// tesseract command, one TextBlock per paragraph of what it prints.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {
    private final Context context;

    private TextRecognizer(Context context) {
        this.context = context;
    }

    /**
     * Unlike Google's on-device recognizer, this stub saves the frame's bitmap as a PNG, runs the
     * tesseract command on it and splits the printed text at blank lines into blocks.
     */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File png = File.createTempFile("frame", ".png", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(png)) {
                frame.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            tesseract.waitFor();
            png.delete();
            for (String paragraph : text.split("\\n\\s*\\n")) {
                if (!paragraph.trim().isEmpty()) {
                    blocks.append(blocks.size(), new TextBlock(paragraph.trim()));
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return blocks;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context);
        }
    }
}
