/*
 * Screen that hosts the favourites list: onCreate inflates the layout and puts a favourites
 * fragment, created with two empty arguments, into its frame container.
 */
package com.app.khmerdictionary.kh_act;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.translate.dictionary.englishtokhmertranslator.R;

import app.detail.FavouriteFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FavoriteActivity extends androidx.appcompat.app.AppCompatActivity {
	public Map<Integer, View> viewCache = new LinkedHashMap();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ban_favorite);
		// replace removes any fragment already in the container, and the open transition animates
		// the swap.
		getSupportFragmentManager().beginTransaction().replace(R.id.frameholder, FavouriteFragment.factory.newInstance("", "")).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	}
}
