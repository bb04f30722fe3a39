/*
 * Shows the entry for one word. It reads the chosen word from the launching intent and places a
 * detail fragment for it in the layout's container. It also owns a US-English text-to-speech
 * engine that is released when the activity is destroyed.
 */
package com.app.khmerdictionary.kh_act;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;

import com.translate.dictionary.englishtokhmertranslator.R;

import app.detail.DetailFragment;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DetailActivity extends androidx.appcompat.app.AppCompatActivity implements TextToSpeech.OnInitListener {
	private TextToSpeech tts;
	public Map<Integer, View> viewCache = new LinkedHashMap();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans);

		tts = new TextToSpeech(this, this);
		String word = getIntent().getStringExtra("selectedword");
		// Throws if the intent carries no selectedword extra, so callers must always supply it.
		Intrinsics.checkNotNull(word);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentholder, DetailFragment.Companion.create(word, "")).commit();
	}

	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "The Language specified is not supported!");
			}

		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}

	/**
	 * Stops any speech in progress and releases the engine before the superclass teardown.
	 */
	public void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}
}
