/*
 * Robolectric tests of the translator screen against a local server that starts before each test
 * and stops after it. setUp points the translate.url system property at that server, then opens
 * the translator from the home tile. tap fills the input, clicks a button and waits for the
 * progress bar to go before reading the output. Replies put the target language in brackets ahead
 * of the text, so the output shows which direction was asked for.
 */
package com.app.khmerdictionary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.app.khmerdictionary.kh_act.HomeActivity;
import com.app.khmerdictionary.kh_act.TransActivity;
import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.detail.TranslatorFragment;
import ids.ViewIds;
import translate.TranslateStandIn;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    /**
     * A new server is made for each test and stopped in tearDown; tests that need requests to fail
     * stop it early.
     */
    private TranslateStandIn server;
    /**
     * Kept after the translator opens, because later steps click the favourites tile on it and
     * reopen the translator from it.
     */
    private Activity home;
    private Activity a;

    @Before
    public void setUp() {
        server = TranslateStandIn.start(0);
        // Set before the home screen is launched and the translator is opened.
        System.setProperty("translate.url", server.url());
        home = Boot.launch();
        home.findViewById(R.id.csl_translate).performClick();
        a = Boot.follow(home);
        assertTrue(a instanceof TransActivity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String tap(int id, String input) throws InterruptedException {
        ((EditText) a.findViewById(ViewIds.INPUT_EDIT)).setText(input);
        a.findViewById(id).performClick();
        // Waits for the reply to land. The assert after it makes a wait that ended with the bar
        // still shown fail here rather than at the output check.
        Boot.await(() -> a.findViewById(ViewIds.PROGRESS_BAR).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(ViewIds.PROGRESS_BAR).getVisibility());
        return ((EditText) a.findViewById(ViewIds.OUTPUT_EDIT)).getText().toString();
    }

    // Type, Khmer tab translates, tap output to speak it, save to favourites (its row opens it).
    @Test
    public void translatesSavesAndSpeaks() throws Exception {
        assertEquals("[km] good night", tap(ViewIds.KHMER_TAB, "good night"));
        a.findViewById(ViewIds.OUTPUT_EDIT).performClick();
        // Clicking the output speaks its text in the Khmer language, read from the last
        // TextToSpeech instance the shadow recorded.
        assertEquals("[km] good night", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals("km", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage().getLanguage());
        a.findViewById(ViewIds.FAVORITE_BUTTON).performClick();
        home.findViewById(R.id.csl_favourite).performClick();
        Activity favourites = Boot.follow(home);
        // The first row of the favourites list opens a detail screen that shows the English input
        // and its translation.
        Boot.row(favourites.findViewById(R.id.favourite_list), 0).itemView.performClick();
        Activity detail = Boot.follow(favourites);
        assertEquals("good night", ((TextView) detail.findViewById(R.id.translation)).getText().toString());
        assertEquals("[km] good night", ((TextView) detail.findViewById(R.id.word_khmer_text)).getText().toString());
    }

    // English tab sends tl=en; swap flips the direction and highlights the source language.
    @Test
    public void englishTabAndSwapSetDirection() throws Exception {
        assertEquals("[en] hi", tap(ViewIds.ENGLISH_TAB, "hi"));
        a.findViewById(ViewIds.OUTPUT_EDIT).performClick();
        assertEquals(Locale.US, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());
        a.findViewById(ViewIds.SWAP_LAYOUT).performClick();
        // After the swap, the translate button asks for Khmer and the English tab takes the white
        // highlight.
        assertEquals("[km] hi", tap(ViewIds.TRANSLATE_BUTTON, "hi"));
        int white = a.getResources().getColor(R.color.white);
        assertEquals(white, ((TextView) a.findViewById(ViewIds.ENGLISH_TAB)).getCurrentTextColor());
        assertNotEquals(white, ((TextView) a.findViewById(ViewIds.KHMER_TAB)).getCurrentTextColor());
    }

    // A failed request shows "Please Try Again"; a malformed reply parses to "".
    @Test
    public void failedOrMalformedReply() throws Exception {
        // Stopping the server first makes the request fail, which leads to the snackbar.
        server.stop();
        tap(ViewIds.TRANSLATE_BUTTON, "hi");
        // The snackbar's text view is found under the window's decor view by the Material
        // library's id.
        TextView bar = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please Try Again", bar.getText().toString());
        TranslatorFragment f = (TranslatorFragment) ((TransActivity) a).getSupportFragmentManager().findFragmentById(R.id.fragmentholder);
        assertEquals("", f.parseTranslation("not json"));
    }

    // Leaving the screen before the reply or the failure arrives: the late callback finds no view.
    @Test
    public void replyOrFailureAfterLeavingIsIgnored() throws Exception {
        leaveBeforeTheReply();
        // The first pass leaves while the server is up, so a reply arrives late. The second pass,
        // with the server stopped, leaves before the failure arrives. The test passes when neither
        // late callback throws.
        server.stop();
        home.findViewById(R.id.csl_translate).performClick();
        a = Boot.follow(home);
        leaveBeforeTheReply();
    }

    private void leaveBeforeTheReply() throws InterruptedException {
        ((EditText) a.findViewById(ViewIds.INPUT_EDIT)).setText("hi");
        a.findViewById(ViewIds.TRANSLATE_BUTTON).performClick();
        FragmentManager fm = ((TransActivity) a).getSupportFragmentManager();
        // commitNow removes the fragment at once, so it is already gone when the request finishes.
        fm.beginTransaction().remove(fm.findFragmentById(R.id.fragmentholder)).commitNow();
        // About a second of sleeps, each followed by running queued main-looper work, gives the
        // request time to finish and its callback time to run.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            Boot.idle();
        }
    }

    // Empty input, no network and an empty output each show their message and send nothing.
    @Test
    public void emptyFieldsAndNoNetworkShowMessages() {
        a.findViewById(ViewIds.TRANSLATE_BUTTON).performClick();
        assertEquals(a.getString(R.string.no_string), ShadowToast.getTextOfLatestToast());
        // A null active network makes the screen report that there is no connection before any
        // request is sent.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) a.findViewById(ViewIds.INPUT_EDIT)).setText("hi");
        a.findViewById(ViewIds.TRANSLATE_BUTTON).performClick();
        assertEquals(a.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The progress bar stays hidden, so no request was started.
        assertNotEquals(View.VISIBLE, a.findViewById(ViewIds.PROGRESS_BAR).getVisibility());
        a.findViewById(ViewIds.FAVORITE_BUTTON).performClick();
        assertEquals(a.getString(R.string.no_string), ShadowToast.getTextOfLatestToast());
    }

    // The home button starts HomeActivity and closes the translator.
    @Test
    public void homeButtonGoesHome() {
        a.findViewById(ViewIds.HOME_LAYOUT).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
