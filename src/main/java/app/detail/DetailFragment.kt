/*
 * Shows one dictionary entry: the word passed in the fragment arguments is looked up in lowercase
 * in the application's database, and its English word, Khmer explanation and optional example text
 * fill the inflated layout. onViewCreated first binds all views through a per-id cache, then calls
 * loadWord to fill them and attach the speak listeners, then wires the back button, the banner and
 * the favourite and share clicks. Two overlapping favourite layouts act as one toggle: exactly one
 * is visible, and a click swaps them and writes "1" or "0" to the database. currentWord, set once
 * by loadWord, is the shared state that every speak, share and favourite handler reads.
 */
package app.detail

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.words.db.AdManager
import app.words.db.BannerAdHelper
import app.words.db.ShareHelper
import app.words.db.ToastHelper
import model.WordData
import com.app.khmerdictionary.HaiApplicationClass
import com.translate.dictionary.englishtokhmertranslator.R
import java.util.Locale

/**
 * A simple [Fragment] subclass
 * Use the [DetailFragment.create] factory method to
 * create an instance of this fragment.
 *
 */
class DetailFragment : Fragment() {
    /**
     * Lookup key taken from the "param1" argument; loadWord does nothing while it is null or
     * empty.
     */
    private var word: String? = null
    private var explanation: String? = null
    private var app: HaiApplicationClass = HaiApplicationClass.getInstance()
    private var txtMeaning: TextView? = null
    private var txtExample: TextView? = null
    private var word_khmer_text: TextView? = null

    private var imgvw: ImageView? = null
    private var imgvw_ex: ImageView? = null
    private var imgvw_translation: ImageView? = null
    private var layoutExample: LinearLayout? = null

    /**
     * Entry returned by the database lookup; null until loadWord runs or when no entry matches.
     */
    private var currentWord: WordData? = null
    private var backClick: View? = null
    private var bannerAds: AdManager? = null
    private var bannerAdHelper: BannerAdHelper? = null

    /**
     * favon is shown while the word is not a favourite and favoff while it is, so a click on
     * either one flips the state.
     */
    private lateinit var favon : RelativeLayout
    private lateinit var favoff : RelativeLayout
    private lateinit var sharedlayout : RelativeLayout

    private lateinit var adLayout: RelativeLayout

    /**
     * Maps a view id to the view found under the fragment's root; it is emptied in onDestroyView
     * so a recreated layout never gets views from the previous one.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private fun clearViews() {
        viewCache.clear()
    }

    // Looks the id up in the fragment's root view and caches the result
    private fun View.findViewCached(id: Int): View? {
        // A failed lookup returns null straight from the lambda, so nothing is stored for that id
        // and the next call searches again.
        return viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }
    }



    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments Bundle so the framework can restore them if it
         * recreates the fragment, and onCreate reads them back.
         */
        fun create(param1: String, param2: String) =
            DetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            word = arguments!!.getString(ARG_PARAM1)
            explanation = arguments!!.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_detailed, container, false)
    }

    /**
     * Clearing the cache here drops references to the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Every view must be bound before loadWord, because loadWord writes into txtMeaning,
     * word_khmer_text and the favourite layouts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backClick = view.findViewCached(R.id.backID)
        // These casts have no '?', so a missing id throws instead of leaving the field null.
        txtMeaning = view.findViewCached(R.id.translation) as TextView
        txtExample = view.findViewCached(R.id.txtex) as TextView?

        word_khmer_text = view.findViewCached(R.id.word_khmer_text) as TextView

        layoutExample = view.findViewCached(R.id.layoutExample) as LinearLayout

        imgvw = view.findViewCached(R.id.imgvw) as ImageView
        imgvw_ex = view.findViewCached(R.id.imgvw_ex) as ImageView

        imgvw_translation = view.findViewCached(R.id.imgvw_trns) as ImageView

        adLayout = view.findViewCached(R.id.BannerAds) as RelativeLayout
        favon = view.findViewCached(R.id.favoriteRL) as RelativeLayout
        favoff = view.findViewCached(R.id.favoriteRLI) as RelativeLayout
        sharedlayout = view.findViewCached(R.id.sharedRL) as RelativeLayout
        bannerAds = AdManager(activity)
        bannerAdHelper = BannerAdHelper(activity)

        Log.e("select","=>"+word);

        loadWord()
        setupBackButton()

        bannerAds?.attachBanner(adLayout)

        bannerAds?.loadBanner()

        setupFavouriteClicks()


    }


    private fun setupFavouriteClicks() {
        favon.setOnClickListener { onFavouriteOn(it) }
        favoff.setOnClickListener { onFavouriteOff(it) }
        sharedlayout.setOnClickListener { onShareClicked(it) }
    }




    private fun loadWord() {
        if (!TextUtils.isEmpty(word)) {

            val db = app.getDatabase()

            // The id is lowercased with the device locale, so an argument of "Apple" looks up
            // "apple".
            currentWord = db.getWordById(word!!.lowercase(Locale.getDefault()))

            val wordData = currentWord

            txtMeaning!!.text = wordData?.getEngWord()
            word_khmer_text?.text = wordData?.getExplanations()
            // Any failure while attaching the speak listeners is caught and reported with a toast,
            // and the rest of the entry still loads.
            try {
                imgvw = requireView().findViewCached(R.id.imgvw) as ImageView
                imgvw_ex = requireView().findViewCached(R.id.imgvw_ex) as ImageView
                imgvw!!.setOnClickListener { onSpeakWord(it) }
                imgvw_ex!!.setOnClickListener { onSpeakExample(it) }

            } catch (e: Exception) {
                e.printStackTrace()
                ToastHelper.show(context, view, "Speak Words not Available")
            }
            try {
                val example = wordData?.getEngExplanations()
                // If there is no example, the '!!' throws, the catch below handles it, and
                // layoutExample keeps whatever visibility the layout gave it.
                Log.e("detailed", "explaing=>" + example!!.length + " :: ")
                // A blank value or the literal text "null" hides the example row; any other text
                // is shown.
                if (example.isBlank() || example == "null") {
                    Log.e("detailed", "explaing=>" + example.length + " :: GONE ")
                    layoutExample?.visibility = View.GONE
                } else {
                    txtExample?.text = example
                    layoutExample?.visibility = View.VISIBLE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            Log.e("detailed", "explaing=>" + wordData?.getEngExplanations() + " :: ")


            imgvw_translation?.setOnClickListener { onSpeakTranslation(it) }

            // Favourite
            updateFavouriteIcon(wordData?.getIsFav().toString())
        }
    }


    /* ================= CLICK HANDLERS ================= */

    private fun onBackClicked(view: View) {
        // Pops this fragment off the back stack when there is an entry; otherwise the activity's
        // own back handling runs.
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStack()
            fragmentManager?.beginTransaction()?.setCustomAnimations(android.R.anim.slide_out_right, android.R.anim.slide_in_left)
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * The application context is cast to the app class to use its speak method.
     */
    private fun onSpeakWord(view: View) {
        (activity?.applicationContext as HaiApplicationClass).speak(currentWord?.getEngWord()!!)
    }

    /**
     * Speaks the example only when it is non-null and non-empty; otherwise a toast says speech is
     * not available.
     */
    private fun onSpeakExample(view: View) {
        if (currentWord?.getEngExplanations() != null &&
            currentWord?.getEngExplanations()!!.isNotEmpty()
        ) {
            (activity?.applicationContext as HaiApplicationClass)
                .speak(currentWord?.getEngExplanations()!!)
        } else {
            ToastHelper.show(context, this.view, "Speak Words not Available")
        }
    }

    private fun onSpeakTranslation(view: View) {
        (activity?.applicationContext as HaiApplicationClass)
            .speak(currentWord?.getEngWord()!!)
    }

    private fun onFavouriteOn(view: View) {
        setFavourite("1", view)
    }

    private fun onFavouriteOff(view: View) {
        setFavourite("0", view)
    }

    private fun onShareClicked(view: View) {

        // Sharing requires both the English word and the Khmer text to be non-empty. For example,
        // "book" and its Khmer text become "book :: <Khmer text> \n".
        if (txtMeaning?.text?.length!! > 0
            && word_khmer_text?.text?.length!! > 0
        ) {

            val shareText =
                "${txtMeaning?.text} :: ${word_khmer_text?.text} \n"

            ShareHelper(activity)
                .shareText(shareText)

        } else {
            ToastHelper.show(
                context,
                this.view,
                getString(R.string.no_string)
            )
        }
    }

    /* ================= UI HELPERS ================= */

    private fun updateFavouriteIcon(isFav: String) {
        // The flag is compared as a string. A missing entry gives the string "null" from
        // toString(), so it falls to the not-favourite branch.
        if (isFav == "1") {
            favon.visibility = View.GONE
            favoff.visibility = View.VISIBLE

            ToastHelper.show(
                context,
                view,
                "Is Favourite Word"
            )
        } else {
            favoff.visibility = View.GONE
            favon.visibility = View.VISIBLE
        }
    }

    /**
     * Updates the visible toggle and shows a toast before persisting; isFav is "1" to mark the
     * word as a favourite and "0" to unmark it.
     */
    private fun setFavourite(isFav: String, view: View) {
        if (isFav=="1") {
            // ON state
            favon.visibility=View.GONE
            favoff.visibility=View.VISIBLE
        ToastHelper.show(
            context,
            view,
             "Favourited Successfully"
        )

    }else{
            favoff.visibility = View.GONE
            favon.visibility = View.VISIBLE
            ToastHelper.show(
                context,
                view,
                "Remove From Favourite"
            )
        }

        val db = app.getDatabase()
        // Writes the flag for currentWord's id; the '!!' throws if no entry was loaded.
        db.updateFavorite(currentWord?.getId()!!,isFav)
    }


    private fun setupBackButton() {
        backClick?.setOnClickListener { view ->
            onBackClicked(view)
        }
    }


}
