/*
 * Robolectric tests of the flash-card screen that the home screen's learn tiles open. Each test
 * clicks a tile on the activity from Boot.launch, takes the started activity with Boot.follow,
 * then presses the screen's buttons. It then reads the InfiniteCardView deck through its adapter,
 * its child views and its front position. The two tiles differ only in whether the front card
 * shows its Khmer meaning.
 */
package com.app.khmerdictionary;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.khmerdictionary.kh_act.LearnWordsActivity;
import com.bakerj.infinitecards.InfiniteCardView;
import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ids.ViewIds;
import model.WordData;

@RunWith(RobolectricTestRunner.class)
public class LearnWordsTest {
    /**
     * Clicks the given home tile and returns the activity it started. It fails at once if that is
     * not the learn screen, so later view lookups never run on the wrong screen.
     */
    private Activity open(Activity home, int tile) {
        home.findViewById(tile).performClick();
        Activity a = Boot.follow(home);
        assertTrue(a instanceof LearnWordsActivity);
        return a;
    }

    private static InfiniteCardView cards(Activity a) {
        return a.findViewById(ViewIds.cardView);
    }

    // The learn tile opens an 11-card deck; next/prev move the front card, word deals a new deck, back closes.
    @Test
    public void learnTileOpensDeckToBrowse() {
        Activity a = open(Boot.launch(), R.id.csl_learn);
        // The plain learn tile passes the selection extra as the string false, not as a boolean.
        assertEquals("false", a.getIntent().getStringExtra("selection"));
        BaseAdapter deck = cards(a).getAdapter();
        assertEquals(11, deck.getCount());
        // The deck keeps one child view per adapter item, so 11 items give 11 children.
        assertEquals(11, cards(a).getChildCount());
        a.findViewById(ViewIds.nextButton).performClick();
        assertEquals(1, cards(a).getFrontPosition());
        a.findViewById(ViewIds.prevButton).performClick();
        assertEquals(0, cards(a).getFrontPosition());
        a.findViewById(ViewIds.wordButton).performClick();
        // assertNotSame checks that a fresh adapter was installed rather than the old one being
        // refilled; setAdapter also puts the front position back to 0.
        assertNotSame(deck, cards(a).getAdapter());
        assertEquals(11, cards(a).getAdapter().getCount());
        a.findViewById(ViewIds.backButton).performClick();
        assertTrue(a.isFinishing());
    }

    // The selection tile shows the front card's Khmer meaning; the plain learn tile hides it.
    @Test
    public void explanationModeFollowsTile() {
        Activity home = Boot.launch();
        for (int tile : new int[] {R.id.csl_learn, R.id.csl_learn_selection}) {
            InfiniteCardView v = cards(open(home, tile));
            // InfiniteCardView calls bringToFront on its cards from the deepest to the front one,
            // so the front card ends up as the last child.
            View front = v.getChildAt(v.getChildCount() - 1);
            WordData word = (WordData) v.getAdapter().getItem(v.getFrontPosition());
            assertEquals(word.getEngWord(), ((TextView) front.findViewById(R.id.tv_card_word)).getText().toString());
            TextView meaning = front.findViewById(R.id.tv_card_meaning);
            boolean shown = tile == R.id.csl_learn_selection;
            assertEquals(shown, meaning.getVisibility() == View.VISIBLE);
            String first = meaning.getText().toString().split(", ")[0];
            assertTrue(first.matches(".*[\\u1780-\\u17FF].*") && word.getExplanations().contains(first));
        }
    }

    // The deck wraps: next count times returns to card 0; one prev on the first card shows the last card.
    @Test
    public void deckWrapsRoundBothWays() {
        Activity a = open(Boot.launch(), R.id.csl_learn);
        int count = cards(a).getAdapter().getCount();
        for (int i = 1; i <= count; i++) {
            a.findViewById(ViewIds.nextButton).performClick();
            // With a count of 11, the eleventh click gives 11 % 11 = 0, which is back at the first
            // card.
            assertEquals(i % count, cards(a).getFrontPosition());
        }
        a.findViewById(ViewIds.prevButton).performClick();
        assertEquals(count - 1, cards(a).getFrontPosition());
        a.findViewById(ViewIds.prevButton).performClick();
        assertEquals(count - 2, cards(a).getFrontPosition());
    }
}
