/*
 * Screen that hosts the translator: onCreate inflates the shared layout and adds a translator
 * fragment, created with two empty arguments, to its container.
 */
package com.app.khmerdictionary.kh_act;

import android.os.Bundle;
import android.view.View;

import com.translate.dictionary.englishtokhmertranslator.R;

import app.detail.TranslatorFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransActivity extends androidx.appcompat.app.AppCompatActivity {
	public Map<Integer, View> viewCache = new LinkedHashMap();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans);
		// add puts the fragment in without removing any fragment the container already holds.
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentholder, TranslatorFragment.Companion.newInstance("", "")).commit();
	}
}
