/*
 * Home screen of a dictionary app. On creation it builds the ad, share, rating and text-to-speech
 * helpers. It then fills two cards with random words from the application's database, loads a
 * random quote from a bundled JSON asset on a background task, and wires the tiles to private
 * handlers. The search box drives a results list: typing queries the database and animates the
 * list in, while clearing the box animates the list out and hides the keyboard. The tts field is
 * shared by every speech handler; onDestroy stops it and shuts it down.
 */
package com.app.khmerdictionary.kh_act

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.khmerdictionary.HaiApplicationClass
import com.app.khmerdictionary.view.CustomSquareLayout
import com.google.gson.Gson
import com.translate.dictionary.englishtokhmertranslator.R
import adapter.WordAdapter
import java.util.Locale
import java.util.Random
import app.words.db.AdManager
import helpers.AppLog
import app.words.db.AppRater
import app.words.db.BannerAdHelper
import utils.ListAnimator
import app.words.db.ShareHelper
import app.words.db.ToastHelper
import model.Author
import model.QuoteResponse
import model.WordData

/**
 * Acts as its own TextToSpeech.OnInitListener, so the engine created in onCreate reports back to
 * onInit in this class.
 */
class HomeActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    private val dbTag: String = "DatabaseContext"
    private var tts: TextToSpeech? = null
    private var adManager: AdManager? = null
    private var bannerAdHelper: BannerAdHelper? = null
    private var shareHelper: ShareHelper? = null
    private var appRater: AppRater? = null
    /**
     * Word shown on the Khmer card. showKhmerDetails sets it, and the card's click handler reads
     * it later, so that handler opens the word that is on screen.
     */
    private var currentWord: WordData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The helpers are created before initScreen because initScreen loads banner and native ads
        // through them.
        adManager = AdManager(this)
        bannerAdHelper = BannerAdHelper(this)
        shareHelper = ShareHelper(this)
        // The engine starts asynchronously and reports its status to onInit later.
        tts = TextToSpeech(this, this)
        appRater = AppRater(this)
        initScreen()
    }

    override fun onDestroy() {
        // Stopping before shutdown cuts off any queued utterance before the engine's resources are
        // released.
        tts?.let { textToSpeech ->
            textToSpeech.stop()
            textToSpeech.shutdown()
        }
        super.onDestroy()
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // US English is used for all speech. A missing or unsupported language is only logged,
            // so later speak calls still go ahead.
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    override fun onResume() {
        adManager?.resumeAds()
        super.onResume()
    }

    /**
     * Picks a random word from the database and shows its English headword and explanation on the
     * word-of-the-day card. Tapping the explanation speaks the text found by extractWord, and
     * tapping favourite stores the word's id with flag "1". Each tap on the word show control
     * calls this again and so draws a new word.
     */
    fun showWordDetails() {
        val wordData = getHaiApplication(this).getDatabase()?.getRandomWord()!!
        findViewById<TextView>(R.id.tw_word_of_day).text = wordData?.engWord
        // Both markers become line breaks, e.g. "[s]run[/]" is shown as "\nrun\n".
        val detail = wordData?.explanations?.replace("[s]", "\n")?.replace("[/]", "\n")
        findViewById<TextView>(R.id.tw_details).text = detail
        findViewById<TextView>(R.id.tw_details).setOnClickListener {
            // The listener captures this call's wordData, so it speaks the word shown at the time
            // of this call, until a later refresh replaces the listener.
            val explanations: String = wordData.explanations!!
            speakText(extractWord(explanations).toString())
        }
        findViewById<TextView>(R.id.tw_favourite).setOnClickListener { view ->
            getHaiApplication(this).getDatabase()?.updateFavorite(wordData.id!!, "1")
            ToastHelper.show(this, view, "Favourited Successfully")
        }
        AppLog.debug(
            "explanation",
            "=>" + wordData?.explanations!!.split("\u0002").get(0) + " :: " + wordData?.explanations
        )
    }

    /**
     * Loads another random word into currentWord and shows its explanation as the Khmer text, with
     * the English word as the key.
     */
    fun showKhmerDetails() {
        currentWord = getHaiApplication(this).getDatabase()?.getRandomWord() as WordData

        val tvKhmerDetails = findViewById<TextView>(R.id.tv_hindi_details)
        // The null check allows a layout that lacks this view.
        if (null != tvKhmerDetails) tvKhmerDetails.text = currentWord?.explanations!!

        AppLog.debug(
            "HINDI :",
            "::" + currentWord?.engWord + " :: " + currentWord?.engExplanations + " :: " + currentWord?.explanations
        )

        val tvKhmerKey = findViewById<TextView>(R.id.tv_hindi_key)
        if (null != tvKhmerKey) tvKhmerKey.text = currentWord?.engWord!!
        findViewById<TextView>(R.id.tv_hindi_key).setOnClickListener { view: View? ->
            speakText(currentWord?.explanations?.split("\u0002")!![0])
        }
        findViewById<TextView>(R.id.tv_hindi_fev_hindi).setOnClickListener { view: View? -> }

        AppLog.debug(
            "explanation",
            "=>" + currentWord?.explanations!!.split("\u0002").get(0) + " :: " + currentWord?.explanations
        )
    }

    /**
     * Each card draws its own random word, so the two cards usually show different words.
     */
    fun refreshWordViews() {
        showWordDetails()
        showKhmerDetails()
    }

    fun speakText(text: String) {
        Log.e("speak", "=>$text")
        // The four-argument speak call with an utterance id exists only from API 21, so older
        // devices speak nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts!!.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")
            Log.e("speak", "IN=>$text")
        }
    }

    /**
     * Order matters here. The cards and the quote are filled first, listeners are bound once the
     * views exist, and the ad calls come last inside try, so an ad failure is only printed and the
     * screen still works.
     */
    fun initScreen() {
        refreshWordViews()
        loadQuote()
        bindClickListeners()
        val etSearch = findViewById<EditText>(R.id.et_search)
        if (etSearch != null) {
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                // Empty text hides the clear icon and the results list at once. Non-empty text
                // only shows the clear icon; the list itself is shown in afterTextChanged.
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    if (charSequence.isNotEmpty()) {
                        findViewById<ImageView>(R.id.iv_clear_search).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_clear_search).visibility = View.GONE
                        findViewById<EditText>(R.id.et_search).clearFocus()
                        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                    Log.e("view", "=>$editable")
                    // Each edit re-queries the database with the whole text, e.g. typing "ca" runs
                    // searchWords for "c" and then for "ca".
                    if (editable.isNotEmpty()) {
                        showSearchResults(editable.toString())
                        val rvSearch = findViewById<RecyclerView>(R.id.recyclerview)
                        // The show animation runs only while the list is still hidden, which is
                        // the first non-empty edit after it was hidden.
                        if (rvSearch.visibility == View.GONE) {
                            ListAnimator.showList(
                                context = this@HomeActivity,
                                list = rvSearch,
                                scrollView = findViewById(R.id.container_animation)
                            )
                        }
                    } else {
                        findViewById<EditText>(R.id.et_search).clearFocus()
                        val rvSearch = findViewById<RecyclerView>(R.id.recyclerview)
                        ListAnimator.hideList(
                            context = this@HomeActivity,
                            list = rvSearch,
                            scrollView = findViewById(R.id.container_animation)
                        )
                         // Forced to GONE after hideList, so a later non-empty edit finds the list
                         // hidden and runs the show animation again.
                         rvSearch.visibility = View.GONE
                        hideKeyboard()
                    }
                }
            })
        }
        try {
            bannerAdHelper?.apply {
                load()
            }
            adManager?.apply {
                resumeAds()
                showBanner(findViewById(R.id.baneer_ads))
                showNativeAd(findViewById(R.id.native_ads_lay))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Linear scan that returns the name of the first author whose id matches. It returns an empty
     * string when none matches, so the quote is then signed with just "-".
     */
    fun findAuthorName(authorlist: List<Author>, authorId: String): String {
        for (author in authorlist) {
            if (author.id == authorId) {
                return author.name!!
            }
        }
        return ""
    }

    /**
     * A new layout manager and adapter are set on every call, so the list is rebuilt for each
     * keystroke.
     */
    fun showSearchResults(key: String) {
        val list = getHaiApplication(this).getDatabase()?.searchWords(key)!!
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager =
            LinearLayoutManager(getHaiApplication(this))
        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter =
            WordAdapter(list, this@HomeActivity)
    }

    /**
     * Casts the application context, so the app must run under HaiApplicationClass for this to
     * succeed.
     */
    fun getHaiApplication(context: Context): HaiApplicationClass {
        return (context.applicationContext as HaiApplicationClass)
    }

    /**
     * Reads and parses q.json on a worker thread, then sets the quote text on the main thread in
     * onPostExecute.
     */
    fun loadQuote() {
        object : AsyncTask<String, String, String>() {
            protected override fun onPreExecute() {
                super.onPreExecute()
                Log.e("qoutes", "=>PreExe")
            }

            protected override fun doInBackground(vararg strings: String): String {
                Log.e("qoutes", "=>doInBackground")
                // use closes the reader after the whole asset has been read into one string.
                val json: String? = application?.assets?.open("q.json")?.bufferedReader().use { it?.readText() }
                val quoteResponse = Gson().fromJson(json, QuoteResponse::class.java)
                // The index is drawn from the quotes that q.json holds.
                val quote = quoteResponse.quotes!![Random().nextInt(quoteResponse.quotes!!.size)]
                // nextInt(size) yields 0 to size-1, e.g. 0..2 for three quotes; nextInt throws if
                // the list is empty.
                val name = findAuthorName(quoteResponse.authors!!, quote.authorId!!)
                // The result is the opening quote string, the quote text, the closing quote
                // string, a newline, then "-" and the author name.
                return getString(R.string.left_qotes) + quote.text + getString(R.string.right_qotes) + " \n-" + name
            }

            override fun onPostExecute(quoteText: String?) {
                super.onPostExecute(quoteText)
                findViewById<TextView>(R.id.tw_qoute).text = quoteText
                Log.e("qoutes", "=>$quoteText")
            }
        }.execute()
    }

    // Returns the text between the first ']' and the closing "[/]" tag
    fun extractWord(wordDetails: String): String {
        var mywords: String
        try {
            // Example: for "[s]run[/]", indexOf("]") is 2 and indexOf("[/]") is 6, so substring(3,
            // 6) gives "run". If "[/]" is absent, or no ']' comes before it, the indices are
            // invalid, substring throws, and the fallback sentence is spoken instead.
            mywords = wordDetails.substring(
                wordDetails.indexOf("]") + 1,
                wordDetails.indexOf("[/]")
            )
        } catch (e: Exception) {
            mywords = "this Word Can't be Speaking"
        }
        return mywords
    }

    fun hideKeyboard() {
        val inputMethod = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with the forced flag.
        inputMethod.hideSoftInputFromWindow(
            findViewById<EditText>(R.id.et_search)?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Binds each tile to one private handler. Handlers that open another screen request an
     * interstitial after startActivity.
     */
    fun bindClickListeners() {
        findViewById<CustomSquareLayout>(R.id.csl_learn).setOnClickListener {
            onLearnClick(
                view = it
            )
        }
        findViewById<CustomSquareLayout>(R.id.csl_learn_selection).setOnClickListener {
            onLearnSelectionClick(
                view = it
            )
        }
        findViewById<ImageView>(R.id.iv_clear_search).setOnClickListener {
            onClearSearchClick(
                view = it
            )
        }
        findViewById<CustomSquareLayout>(R.id.csl_translate).setOnClickListener {
            onTranslateClick(
                view = it
            )
        }
        findViewById<CustomSquareLayout>(R.id.csl_sentences).setOnClickListener {
            onSentencesClick(
                view = it
            )
        }
        findViewById<RelativeLayout>(R.id.rl_details).setOnClickListener {
            onDetailClick(
                view = it
            )
        }
        findViewById<RelativeLayout>(R.id.rl_fev_hindi).setOnClickListener {
            onKhmerCardClick(
                view = it
            )
        }
        findViewById<CustomSquareLayout>(R.id.csl_favourite).setOnClickListener {
            onFavoriteClick(
                view = it
            )
        }
        findViewById<TextView>(R.id.tw_word_of_day).setOnClickListener {
            onSpeakWordClick(
                view = it
            )
        }
        findViewById<TextView>(R.id.tv_hindi_show).setOnClickListener {
            onShowKhmerClick(
                view = it
            )
        }
        findViewById<TextView>(R.id.tv_word_show).setOnClickListener {
            onWordDetailsClick(
                view = it
            )
        }
        findViewById<CustomSquareLayout>(R.id.csl_rate).setOnClickListener {
            onRateClick(
                view = it
            )
        }
        findViewById<ImageView>(R.id.iv_copy_qt).setOnClickListener {
            onCopyClick(
                view = it
            )
        }
        findViewById<ImageView>(R.id.iv_share_txt).setOnClickListener {
            onShareTextClick(
                view = it
            )
        }
        findViewById<CustomSquareLayout>(R.id.csl_share).setOnClickListener {
            onShareAppClick(
                view = it
            )
        }
        findViewById<CustomSquareLayout>(R.id.csl_more_app).setOnClickListener {
            onMoreAppsClick(
                view = it
            )
        }
    }

    private fun onLearnClick(view: View) {
        // "selection" is passed as the string "false", not a Boolean; onLearnSelectionClick sends
        // "true" to the same activity.
        startActivity(
            Intent(
                this@HomeActivity,
                LearnWordsActivity::class.java
            ).putExtra("selection", "false")
        )
        adManager?.showInterstitial()
    }

    private fun onLearnSelectionClick(view: View) {
        startActivity(
            Intent(
                this@HomeActivity,
                LearnWordsActivity::class.java
            ).putExtra("selection", "true")
        )
        ListAnimator.applyTransition(context = this@HomeActivity)
        adManager?.showInterstitial()
    }

    private fun onWordDetailsClick(view: View) {
        showWordDetails()
    }

    private fun onRateClick(view: View) {
        // Builds a fresh ShareHelper here rather than using the shareHelper field; the exit dialog
        // uses the field.
        ShareHelper(context = this@HomeActivity).showRateDialog()
    }

    private fun onCopyClick(view: View) {
        val shareHelper = ShareHelper(context = this@HomeActivity)
        val tvQuote = findViewById<TextView>(R.id.tw_qoute)
        // Copies whatever quote text is on screen at tap time and passes the clicked view along as
        // targetView.
        shareHelper.copyText(text = tvQuote?.text?.toString(), targetView = view)
    }

    private fun onShareTextClick(view: View) {
        val shareHelper = ShareHelper(context = this@HomeActivity)
        val tvQuote = findViewById<TextView>(R.id.tw_qoute)
        shareHelper.shareText(text = tvQuote?.text?.toString())
    }

    private fun onShareAppClick(view: View) {
        // The shared text is the app name, a newline, and the link from ShareHelper.getAppLink.
        ShareHelper(context = this@HomeActivity).shareText(
            text = getString(R.string.app_name) + "\n" + ShareHelper.getAppLink(this@HomeActivity)
        )
    }

    private fun onMoreAppsClick(view: View) {
        ShareHelper(context = this@HomeActivity).openMoreApps()
    }


    private fun onClearSearchClick(view: View) {
        // Clearing the text triggers the search watcher with empty input, and the watcher hides
        // the list and the keyboard itself.
        findViewById<EditText>(R.id.et_search).text.clear()
        hideKeyboard()
        ListAnimator.applyTransition(context = this@HomeActivity)
    }

    private fun onTranslateClick(view: View) {
        startActivity(
            Intent(
                this@HomeActivity,
                TransActivity::class.java
            )
        )
        ListAnimator.applyTransition(context = this@HomeActivity)
        adManager?.showInterstitial()
    }

    private fun onSentencesClick(view: View) {
        startActivity(
            Intent(
                this@HomeActivity,
                SentensesActivity::class.java
            )
        )

        adManager?.showInterstitial()
    }

    private fun onDetailClick(view: View) {
        // Passes the headword currently shown on the word-of-the-day card as "selectedword".
        startActivity(
            Intent(this@HomeActivity, DetailActivity::class.java).putExtra(
                "selectedword", findViewById<TextView>(
                    R.id.tw_word_of_day
                ).text.toString()
            )
        )
        adManager?.showInterstitial()
    }

    private fun onKhmerCardClick(view: View) {
        val englishWord: String = currentWord?.explanations!!.split("\u0002").get(0)
        AppLog.debug("hindi Click", "::$englishWord")
        startActivity(
            Intent(this@HomeActivity, DetailActivity::class.java).putExtra(
                "selectedword",
                englishWord
            )
        )

        adManager?.showInterstitial()
    }

    private fun onFavoriteClick(view: View) {
        startActivity(
            Intent(
                this@HomeActivity,
                FavoriteActivity::class.java
            )
        )
        adManager?.showInterstitial()
    }

    private fun onSpeakWordClick(view: View) {
        // Speaks the displayed headword, then requests an interstitial on every tap.
        val englishWord = findViewById<TextView>(R.id.tw_word_of_day).text.toString()
        speakText(englishWord)
        adManager?.showInterstitial()
    }

    private fun onShowKhmerClick(view: View) {
        showKhmerDetails()
    }


    override fun onBackPressed() {
        val stackCount = supportFragmentManager.backStackEntryCount
        // With zero or one back-stack entries, back opens the exit dialog instead of popping, so
        // the last fragment entry is never popped here.
        if (stackCount > 1) supportFragmentManager.popBackStack() else showExitDialog()
    }

    fun showExitDialog() {
        val dialog = Dialog(this)
        // The missing title and transparent window let dialog_layout draw its own frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_layout)
        val btCancel = dialog.findViewById<TextView>(R.id.dialog_no)
        btCancel?.setOnClickListener {
            dialog.dismiss()
        }
        val btYes = dialog.findViewById<TextView>(R.id.dialog_yes)
        btYes?.setOnClickListener {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity.
            finishAffinity()
        }
        val btFeedBack = dialog.findViewById<TextView>(R.id.dialog_feedback)
        btFeedBack?.setOnClickListener {
            // Opens the rating dialog through the helper created in onCreate.
            shareHelper?.showRateDialog()
        }
        dialog.show()
    }


}
