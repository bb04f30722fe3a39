package com.app.khmerdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.khmerdictionary.kh_act.DetailActivity;
import com.app.khmerdictionary.kh_act.FavoriteActivity;
import com.app.khmerdictionary.kh_act.HomeActivity;
import com.app.khmerdictionary.kh_act.LearnWordsActivity;
import com.app.khmerdictionary.kh_act.SentensesActivity;
import com.app.khmerdictionary.kh_act.TransActivity;
import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;

import app.words.db.WordDatabase;
import model.Author;
import model.WordData;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HomeActivity home;

    private WordDatabase db() {
        return ((HaiApplicationClass) RuntimeEnvironment.getApplication()).getDatabase();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    private static String shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void startPreparesTheDatabaseAndOpensHomeWithOrWithoutNetwork() {
        home = (HomeActivity) Boot.launch();
        assertTrue(db().getDatabaseFile().exists());
        home.finish();
        ConnectivityManager cm = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(Boot.launch() instanceof HomeActivity);
    }

    @Test
    public void wordOfTheDayShowsSpeaksAndFavouritesAWord() {
        home = (HomeActivity) Boot.launch();
        WordData word = db().getWordById(text(R.id.tw_word_of_day));
        assertEquals(word.getEngWord(), text(R.id.tw_word_of_day));
        assertEquals(word.getExplanations().replace("[s]", "\n").replace("[/]", "\n"), text(R.id.tw_details));
        home.findViewById(R.id.tw_details).performClick();
        assertEquals(home.extractWord(word.getExplanations()), spoken());
        home.findViewById(R.id.tw_word_of_day).performClick();
        assertEquals(word.getEngWord(), spoken());
        home.findViewById(R.id.tw_favourite).performClick();
        assertEquals("1", db().getWordById(word.getEngWord()).getIsFav());
    }

    @Test
    public void khmerCardSpeaksItsWordAndOpensItsDetail() {
        home = (HomeActivity) Boot.launch();
        String key = text(R.id.tv_hindi_key);
        assertEquals(db().getWordById(key).getExplanations(), text(R.id.tv_hindi_details));
        home.findViewById(R.id.tv_hindi_key).performClick();
        assertEquals(key, spoken());
        Intent detail = tap(R.id.rl_fev_hindi);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(key, detail.getStringExtra("selectedword"));
    }

    @Test
    public void quoteOfTheDayIsShownCopiedAndShared() throws Exception {
        home = (HomeActivity) Boot.launch();
        Boot.await(() -> text(R.id.tw_qoute).length() > 0);
        String quote = text(R.id.tw_qoute);
        assertTrue(quote, quote.matches("(?s)“.+” \n-\\S.*"));
        home.findViewById(R.id.iv_copy_qt).performClick();
        ClipboardManager clipboard = home.getSystemService(ClipboardManager.class);
        assertEquals(quote, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(quote, shared(tap(R.id.iv_share_txt)));
    }

    @Test
    public void searchListsWordsByPrefixOpensOneAndClears() {
        home = (HomeActivity) Boot.launch();
        ((EditText) home.findViewById(R.id.et_search)).setText("bo");
        RecyclerView list = home.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.container_animation).getVisibility());
        assertEquals(db().searchWords("bo").size(), list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = Boot.row(list, 0);
        String word = ((TextView) row.itemView.findViewById(R.id.tv_item_word)).getText().toString();
        assertTrue(word.startsWith("bo"));
        row.itemView.performClick();
        assertEquals(word, shadowOf(home).getNextStartedActivity().getStringExtra("selectedword"));
        home.findViewById(R.id.iv_clear_search).performClick();
        assertEquals("", text(R.id.et_search));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.container_animation).getVisibility());
    }

    @Test
    public void menuTilesOpenTheirScreensAndTheStore() {
        home = (HomeActivity) Boot.launch();
        Object[][] screens = {{R.id.csl_learn, LearnWordsActivity.class}, {R.id.csl_learn_selection, LearnWordsActivity.class},
                {R.id.csl_translate, TransActivity.class}, {R.id.csl_sentences, SentensesActivity.class},
                {R.id.csl_favourite, FavoriteActivity.class}};
        for (Object[] screen : screens) {
            Intent intent = tap((Integer) screen[0]);
            assertEquals(((Class<?>) screen[1]).getName(), intent.getComponent().getClassName());
        }
        assertEquals("false", tap(R.id.csl_learn).getStringExtra("selection"));
        assertEquals("true", tap(R.id.csl_learn_selection).getStringExtra("selection"));
        String listing = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        assertEquals(listing, tap(R.id.csl_rate).getDataString());
        assertEquals(Intent.ACTION_VIEW, tap(R.id.csl_more_app).getAction());
        assertEquals(home.getString(R.string.app_name) + "\n" + listing, shared(tap(R.id.csl_share)));
    }

    @Test
    public void backAsksBeforeLeaving() {
        home = (HomeActivity) Boot.launch();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_no).performClick();
        assertTrue(!dialog.isShowing() && !home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_feedback).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void extractWordAndFindAuthorName() {
        home = (HomeActivity) Boot.launch();
        assertEquals("សៀវភៅ", home.extractWord("book\u0002[s]សៀវភៅ[/][s]កក់[/]"));
        assertEquals("this Word Can't be Speaking", home.extractWord("book"));
        assertEquals("Seneca", home.findAuthorName(Arrays.asList(new Author("1", "Confucius"), new Author("2", "Seneca")), "2"));
        assertEquals("", home.findAuthorName(Collections.singletonList(new Author("1", "Confucius")), "9"));
    }
}
