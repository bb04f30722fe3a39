/*
 * Sets up app-wide services when the process starts and exposes them through a static instance.
 * The constructor records the instance, then onCreate builds the word database, the ad helpers and
 * a text-to-speech engine before running third-party startup calls. Other code reaches the
 * database through getDbHelper or getDatabase and plays English speech through speak, and both
 * only work once onCreate has run.
 */
package com.app.khmerdictionary;

import android.app.Application;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.facebook.j_2;
import com.facebook.stetho.Stetho;
import com.onesignal.e3_2;

import java.util.Locale;

import app.words.db.AdManager;
import app.words.db.BannerAdHelper;
import app.words.db.WordDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class HaiApplicationClass extends Application implements
		TextToSpeech.OnInitListener {

	public static final Companion Companion = new Companion(null);
	// property metadata handed to the not-null delegates below
	static final KProperty<?>[] delegatedProperties = {
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(HaiApplicationClass.class, "dbHelper", "getDbHelper()Lcom/app/khmerdictionary/kh_utils/SqliteManager;", 0)),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(HaiApplicationClass.class, "db", "getDb()Landroid/database/sqlite/SQLiteDatabase;", 0)),
			Reflection.mutableProperty1(new MutablePropertyReference1Impl(HaiApplicationClass.class, "database", "getDatabase()Lcom/facebook/stetho/inspector/protocol/module/Database;", 0))};

	/**
	 * Kotlin not-null delegate: reading it before setDbHelper has stored a value throws
	 * IllegalStateException, so getDbHelper must not be called before onCreate.
	 */
	private final ReadWriteProperty<Object, Object> dbHelperDelegate = Delegates.INSTANCE.notNull();
	private final ReadWriteProperty<Object, Object> dbDelegate = Delegates.INSTANCE.notNull();
	private final ReadWriteProperty<Object, Object> databaseDelegate = Delegates.INSTANCE.notNull();
	private AdManager adManager;

	private BannerAdHelper bannerAdHelper;
	private TextToSpeech tts;
	private static HaiApplicationClass instance;

	public WordDatabase getDbHelper() {
		return (WordDatabase) this.dbHelperDelegate.getValue(this, delegatedProperties[0]);
	}

	public WordDatabase getDatabase() {
		return getDbHelper();
	}

	public void setDbHelper(WordDatabase dbHelper) {
		this.dbHelperDelegate.setValue(this, delegatedProperties[0], dbHelper);
	}

	public HaiApplicationClass() {
		// Set in the constructor rather than in onCreate, so getInstance returns this object as
		// soon as Android has constructed the application.
		instance = this;
	}

	public static HaiApplicationClass getInstance() {
		return instance;
	}

	/**
	 * Does nothing below Lollipop, and skips speaking while tts is null, for example when its
	 * constructor threw in onCreate. QUEUE_FLUSH drops whatever is still queued, so a new call
	 * cuts off the previous word.
	 */
	public final void speak(String speak) {
		Log.e("speak", "=>" + speak);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (tts != null) {
				tts.setLanguage(Locale.US);
			}
			if (tts != null) {
				tts.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "");
			}
			Log.e("speak", "IN=>" + speak);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Stetho.initializeWithDefaults(this);
		setDbHelper(new WordDatabase(this));
		adManager = new AdManager(this);
		bannerAdHelper = new BannerAdHelper(this);

		// A failure to create the engine is only logged and leaves tts null, which speak
		// tolerates.
		try {
			tts = new TextToSpeech(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception from these startup calls is caught and printed, so the rest of application
		// start still completes.
		try {
			j_2.D(true);
			j_2.c();

			Log.d("AppLog", "key:" + j_2.g(this));

			e3_2.M0(this);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public void onInit(int status) {
		// Reads the tts field, so it relies on the callback arriving after the assignment in
		// onCreate. A missing or unsupported US voice is only logged, and speak still calls the
		// engine.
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


	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		public final HaiApplicationClass getInstance() {
			HaiApplicationClass hai = HaiApplicationClass.getInstance();
			// Throws NullPointerException if no application object has been constructed yet,
			// whereas the static getInstance returns null.
			Intrinsics.checkNotNull(hai);
			return hai;
		}

	}
}
