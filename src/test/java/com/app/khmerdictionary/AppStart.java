/*
 * Starts TranslateStandIn and points the app's translate client at it through the translate.url
 * system property, then boots the app to its home screen under Robolectric. It waits for the quote
 * to appear and prints the home screen's text fields. It then renders the whole window into a
 * bitmap and writes it as a PNG.
 */
package com.app.khmerdictionary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import translate.TranslateStandIn;

/**
 * The app's start (README): boots it from the manifest to the home screen with the translate
 * stand-in running, prints what the home screen shows and saves target/screens/home.png.
 * Not one of the tests: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        TranslateStandIn translate = TranslateStandIn.start(0);
        // This must be set before the app builds its client, because TranslateApi.create reads the
        // property when it is called.
        System.setProperty("translate.url", translate.url());
        try {
            Activity home = Boot.launch();
            TextView quote = home.findViewById(R.id.tw_qoute);
            // The quote arrives on another thread. await idles the main looper for up to 250
            // rounds of 20 ms, about 5 seconds, and returns even if the quote never appears.
            Boot.await(() -> quote.getText().length() > 0);
            System.out.println("Screen:        " + home.getClass().getSimpleName());
            for (int id : new int[] {R.id.tw_word_of_day, R.id.tw_details, R.id.tv_hindi_key,
                    R.id.tv_hindi_details, R.id.tw_qoute}) {
                System.out.printf("%-14s %s%n", home.getResources().getResourceEntryName(id) + ":",
                        ((TextView) home.findViewById(id)).getText());
            }
            View root = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // mkdirs returns false when the directory already exists; that result is ignored.
            new File("target/screens").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture:       target/screens/home.png");
        } finally {
            // The finally block stops the server even when launching, drawing or writing fails.
            translate.stop();
        }
    }
}
