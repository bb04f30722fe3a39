/*
 * Drives DetailActivity under Robolectric against the app's database and text-to-speech engine. It
 * checks what the screen shows and speaks, how the favourite toggle writes isFav, what is shared,
 * and when the example row is hidden. Each test boots the app first so the database is prepared.
 * Detail screens are built either by following a tap on the home screen or directly from an intent
 * carrying the selectedword extra.
 */
package com.app.khmerdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.app.khmerdictionary.kh_act.DetailActivity;
import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Locale;

import app.words.db.WordDatabase;
import model.WordData;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private HaiApplicationClass app;
    private Activity home;

    @Before
    public void boot() {
        home = Boot.launch();
        app = (HaiApplicationClass) RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the application's private tts field by reflection, because speech goes through the
     * application's engine. It first checks that the engine was set to US English, then returns
     * the last spoken text.
     */
    private String appSpoke() throws Exception {
        Field tts = HaiApplicationClass.class.getDeclaredField("tts");
        tts.setAccessible(true);
        assertEquals(Locale.US, shadowOf((TextToSpeech) tts.get(app)).getCurrentLanguage());
        return shadowOf((TextToSpeech) tts.get(app)).getLastSpokenText();
    }

    private static Activity detail(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("selectedword", word);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsSpeaksFavouritesSharesAndGoesBack() throws Exception {
        // The word of the day is whatever the home screen chose, so the test reads it back from
        // the view instead of fixing a word.
        String word = ((TextView) home.findViewById(R.id.tw_word_of_day)).getText().toString();
        home.findViewById(R.id.rl_details).performClick();
        Activity detail = Boot.follow(home);
        WordData data = app.getDatabase().getWordById(word);
        assertEquals(word, ((TextView) detail.findViewById(R.id.translation)).getText().toString());
        assertEquals(data.getExplanations(), ((TextView) detail.findViewById(R.id.word_khmer_text)).getText().toString());
        detail.findViewById(R.id.imgvw).performClick();
        assertEquals(word, appSpoke());
        detail.findViewById(R.id.imgvw_trns).performClick();
        assertEquals(word, appSpoke());
        // The two favourite controls swap. favoriteRL marks the word and reveals favoriteRLI;
        // favoriteRLI unmarks it and reveals favoriteRL again, so isFav goes to "1" and then back
        // to "0".
        detail.findViewById(R.id.favoriteRL).performClick();
        assertEquals("1", app.getDatabase().getWordById(word).getIsFav());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.favoriteRLI).getVisibility());
        detail.findViewById(R.id.favoriteRLI).performClick();
        assertEquals("0", app.getDatabase().getWordById(word).getIsFav());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.favoriteRL).getVisibility());
        detail.findViewById(R.id.sharedRL).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT wraps the send intent. Its text is the word,
        // " :: ", the raw explanations, then " \n".
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(word + " :: " + data.getExplanations() + " \n", send.getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.backID).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void exampleRowIsHiddenForABlankOrNullExampleAndSpokenOtherwise() throws Exception {
        // This test relies on rows in the prepared database: book has an example, while both and
        // cat have none to show.
        Activity book = detail("book");
        assertEquals(View.VISIBLE, book.findViewById(R.id.layoutExample).getVisibility());
        String example = app.getDatabase().getWordById("book").getEngExplanations();
        assertEquals(example, ((TextView) book.findViewById(R.id.txtex)).getText().toString());
        book.findViewById(R.id.imgvw_ex).performClick();
        assertEquals(example, appSpoke());
        assertEquals(View.GONE, detail("both").findViewById(R.id.layoutExample).getVisibility());
        Activity cat = detail("cat");
        assertEquals(View.GONE, cat.findViewById(R.id.layoutExample).getVisibility());
        cat.findViewById(R.id.imgvw_ex).performClick();
        // With no example, tapping the speaker shows this toast instead of speaking.
        assertEquals("Speak Words not Available", ShadowToast.getTextOfLatestToast());
        WordDatabase db = app.getDatabase();
        // Storing the literal text "null" checks that the screen treats that string like a missing
        // example, so the row is hidden once book is reopened.
        db.getWritableDatabase().execSQL("UPDATE engWords SET engExplanations = ? WHERE engWords = ?",
                new Object[] {"null", "book"});
        assertEquals(View.GONE, detail("book").findViewById(R.id.layoutExample).getVisibility());
    }
}
