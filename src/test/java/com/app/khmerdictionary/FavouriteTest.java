/*
 * Checks the favourites screen going from empty to one entry and back. With no favourites, the
 * empty message shows and the list is gone. Marking book from its detail screen lists it, and
 * unmarking it empties the screen again.
 */
package com.app.khmerdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.translate.dictionary.englishtokhmertranslator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    private Activity home;

    /**
     * Taps the home tile and follows the newly started activity, so each call yields a fresh
     * favourites screen that reads the current database.
     */
    private Activity favourites() {
        home.findViewById(R.id.csl_favourite).performClick();
        return Boot.follow(home);
    }

    @Test
    public void wordsMarkedOnTheirDetailAreListedUntilUnmarked() {
        home = Boot.launch();
        Activity empty = favourites();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_message).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.favourite_list).getVisibility());
        empty.findViewById(R.id.back_button).performClick();
        assertTrue(empty.isFinishing());

        ((EditText) home.findViewById(R.id.et_search)).setText("book");
        Boot.row(home.findViewById(R.id.recyclerview), 0).itemView.performClick();
        Activity detail = Boot.follow(home);
        detail.findViewById(R.id.favoriteRL).performClick();
        RecyclerView list = favourites().findViewById(R.id.favourite_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("book", ((TextView) Boot.row(list, 0).itemView.findViewById(R.id.tv_item_word)).getText());

        // The earlier detail activity is still alive, so its unmark control can still be tapped
        // after the favourites screen was opened.
        detail.findViewById(R.id.favoriteRLI).performClick();
        assertEquals(View.VISIBLE, favourites().findViewById(R.id.empty_message).getVisibility());
    }
}
