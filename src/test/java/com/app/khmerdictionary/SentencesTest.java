/*
 * Robolectric tests of the sentence screen that the home screen's sentences tile opens. Each test
 * types into the search box or clicks buttons and suggestion chips. It then reads the English text
 * of every row the result list's adapter holds. Typed text matches anywhere in a sentence while a
 * chip matches the start, and the two have different row caps.
 */
package com.app.khmerdictionary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.khmerdictionary.kh_act.SentensesActivity;
import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class SentencesTest {
    private Activity open() {
        Activity home = Boot.launch();
        home.findViewById(R.id.csl_sentences).performClick();
        Activity a = Boot.follow(home);
        assertTrue(a instanceof SentensesActivity);
        return a;
    }

    /**
     * Collects the English sentence at each adapter position in order, using Boot.row to get the
     * holder for each position.
     */
    private static List<String> rows(Activity a) {
        RecyclerView list = a.findViewById(ViewIds.resultList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) Boot.row(list, i).itemView.findViewById(R.id.tv_sentence_english)).getText().toString());
        }
        return out;
    }

    private static void chip(Activity a, int position) {
        // Runs pending main-looper work first so the chip list has laid out its rows;
        // findViewHolderForAdapterPosition gives null for a position with no bound holder.
        Boot.idle();
        RecyclerView chips = a.findViewById(ViewIds.suggestionList);
        chips.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // Search narrows the list, clear and random reload it, a chip filters by prefix, back closes.
    @Test
    public void searchClearRandomChipAndBack() {
        Activity a = open();
        assertEquals(10, rows(a).size());
        EditText search = a.findViewById(ViewIds.searchInput);
        search.setText("you");
        assertFalse(rows(a).isEmpty());
        for (String s : rows(a)) assertTrue(s, s.toLowerCase().contains("you"));
        a.findViewById(ViewIds.clearButton).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(10, rows(a).size());
        Object before = ((RecyclerView) a.findViewById(ViewIds.resultList)).getAdapter();
        a.findViewById(ViewIds.randomButton).performClick();
        // The random button reports through a toast and swaps in a new adapter instead of changing
        // the old one.
        assertEquals("Load Random Sentence Successfully !", ShadowToast.getTextOfLatestToast());
        assertNotSame(before, ((RecyclerView) a.findViewById(ViewIds.resultList)).getAdapter());
        chip(a, 0);
        assertFalse(rows(a).isEmpty());
        for (String s : rows(a)) assertTrue(s, s.startsWith("How "));
        a.findViewById(ViewIds.backButton).performClick();
        assertTrue(a.isFinishing());
    }

    // Typing matches anywhere in a sentence, 10 rows at most; a chip matches the start, up to 40 rows.
    @Test
    public void searchIsSubstringAndChipIsPrefix() {
        Activity a = open();
        ((EditText) a.findViewById(ViewIds.searchInput)).setText("i");
        assertEquals(10, rows(a).size());
        assertTrue(rows(a).stream().anyMatch(s -> !s.toLowerCase().startsWith("i")));
        chip(a, 2);
        // The third chip's prefix yields 13 rows. That is more than typed search ever returns, so
        // chips run under a different cap.
        assertEquals(13, rows(a).size());
        for (String s : rows(a)) assertTrue(s, s.startsWith("I"));
    }
}
