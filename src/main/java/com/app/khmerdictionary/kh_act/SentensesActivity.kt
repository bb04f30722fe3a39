/*
 * Lists example sentences from the application's database and filters them as the user types. A
 * text watcher runs a full-text search while the box has text and shows the random list when it is
 * empty. Suggestion chips run a prefix search on a lowercased starter phrase. All three loaders
 * fill the same RecyclerView, each time with a fresh layout manager and SentenceAdapter, so the
 * last call decides what is shown.
 */
package com.app.khmerdictionary.kh_act

import adapters.SentenceAdapter
import adapters.SuggestionAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.khmerdictionary.HaiApplicationClass
import com.translate.dictionary.englishtokhmertranslator.R
import app.words.db.ToastHelper
import ids.ViewIds

class SentensesActivity : AppCompatActivity() {
    fun setupBackButton() {
        findViewById<RelativeLayout>(ViewIds.backButton).setOnClickListener {
            super.onBackPressed()
        }
    }

    fun searchSentences(query: String) {
        // The !! throws NullPointerException if the database or the result is null, and the same
        // holds in the other two loaders.
        val sentenceList = getHaiApplication().getDatabase()?.searchSentences(query)!!

        findViewById<RecyclerView>(ViewIds.resultList)?.layoutManager = LinearLayoutManager(getHaiApplication())
        findViewById<RecyclerView>(ViewIds.resultList)?.setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.resultList)?.adapter = SentenceAdapter(sentenceList, this)
    }

    fun showFilteredSentences(query: String) {
        // Differs from searchSentences only in calling the prefix query; the suggestion chips use
        // it, not the search box.
        val sentenceList = getHaiApplication().getDatabase()?.searchSentencesPrefix(query)!!

        findViewById<RecyclerView>(ViewIds.resultList)?.layoutManager = LinearLayoutManager(getHaiApplication())
        findViewById<RecyclerView>(ViewIds.resultList)?.setHasFixedSize(true)
        findViewById<RecyclerView>(ViewIds.resultList)?.adapter = SentenceAdapter(sentenceList, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sentense)


        findViewById<EditText>(ViewIds.searchInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null s also takes this branch, since only an explicit true from isEmpty counts
                // as empty.
                if (s?.isEmpty() != true) {
                    findViewById<ImageView>(ViewIds.clearButton).visibility = View.VISIBLE
                    searchSentences(s.toString())
                } else {
                    // An empty box restores the random list and hides the clear button, including
                    // when the clear button emptied it.
                    findViewById<ImageView>(ViewIds.clearButton).visibility = View.GONE
                    loadAllSentences()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<ImageView>(ViewIds.clearButton).setOnClickListener {
            // Clearing fires onTextChanged with empty text, so the watcher does the reload.
            findViewById<EditText>(ViewIds.searchInput).text.clear()
        }

      // Fills the list at start, because the watcher fires only on later edits.
      loadAllSentences()
      setupBackButton()
      setupSuggestions()

        findViewById<ImageView>(ViewIds.randomButton).setOnClickListener { view ->
          loadAllSentences()
          // This only reloads the list through getRandomSentences; whether the order changes depends on
          // that query.
          ToastHelper.show(this,view,"Load Random Sentence Successfully !")
        }
    }


  private fun setupSuggestions() {
    // Trailing spaces in entries such as "How " survive the lowercasing and are passed on to the
    // prefix query.
    val list = arrayListOf("How ", "What ", "I", "WHO ", "Happy", "It", "Wh", "This")
    // The callback's second argument is ignored, so only the suggestion text picks the query.
    val suggestionAdapter = SuggestionAdapter(list, this) { selectedSuggestion, _ ->
      showFilteredSentences(selectedSuggestion.toLowerCase())
    }
    findViewById<RecyclerView>(ViewIds.suggestionList)?.adapter = suggestionAdapter
  }

  fun loadAllSentences() {
    val sentenceList = getHaiApplication().getDatabase()?.getRandomSentences()!!
    findViewById<RecyclerView>(ViewIds.resultList)?.layoutManager = LinearLayoutManager(getHaiApplication())
    findViewById<RecyclerView>(ViewIds.resultList)?.setHasFixedSize(true)
    findViewById<RecyclerView>(ViewIds.resultList)?.adapter = SentenceAdapter(sentenceList, this)

  }
  /**
   * The cast throws ClassCastException if the application object is not a HaiApplicationClass.
   */
  fun Context.getHaiApplication(): HaiApplicationClass {
    return applicationContext as HaiApplicationClass
  }
}
