/*
 * Robolectric tests of the word database, which is taken from the application after Boot.launch.
 * They cover prefix search and its cap, random words, the favourite flag, and lookup by English
 * word.
 */
package com.app.khmerdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.words.db.WordDatabase;
import model.WordData;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    private WordDatabase db;

    @Before
    public void boot() {
        Boot.launch();
        db = ((HaiApplicationClass) RuntimeEnvironment.getApplication()).getDatabase();
    }

    private boolean isFavourite(String word) {
        // A word counts as a favourite when any row of getFavoriteWords has that English word.
        return db.getFavoriteWords().stream().anyMatch(w -> w.getEngWord().equals(word));
    }

    @Test
    public void wordSearchIsAPrefixMatchOfAtMostTwentyWords() {
        List<WordData> bo = db.searchWords("bo");
        assertTrue(bo.size() > 1);
        assertTrue(bo.stream().allMatch(w -> w.getEngWord().startsWith("bo")));
        // An empty prefix matches every word, so the result shows the cap of 20.
        assertEquals(20, db.searchWords("").size());
        assertEquals(10, db.getRandomWords().size());
    }

    @Test
    public void favouriteFlagRoundTripsAndInsertedWordsAreFavourites() {
        WordData book = db.getWordById("book");
        // The favourite flag is passed as the string 1 or 0.
        db.updateFavorite(book.getId(), "1");
        assertTrue(isFavourite("book"));
        db.updateFavorite(book.getId(), "0");
        assertTrue(!isFavourite("book"));
        db.insertWord(new WordData("77", "good night", "រាត្រីសួស្តី", "", "good night", "1"));
        assertTrue(isFavourite("good night"));
    }

    @Test
    public void getWordByIdMatchesTheKeyOrFallsBackToARandomWord() {
        // BOOK finds book, so the key is matched without regard to case.
        assertEquals("book", db.getWordById("BOOK").getEngWord());
        // An unknown key still returns a word, not null.
        assertNotNull(db.getWordById("no such word").getEngWord());
    }
}
