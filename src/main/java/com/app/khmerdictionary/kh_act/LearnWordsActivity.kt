/*
 * Shows a deck of random dictionary words as swipeable cards and lets the user step through them
 * with next and previous buttons. onCreate reads the "selection" extra. loadCards then puts one
 * random word and a batch of random words from the application's database into a new
 * SwipeCardAdapter. Both buttons move a shared position index that wraps at either end. Each
 * button first reconfigures the card view's animation, so the two directions use different
 * interpolators and transformers, and a reload button rebuilds the deck.
 */
package com.app.khmerdictionary.kh_act

import adapters.SwipeCardAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import cardanim.CardViewTransformer
import cardanim.CardZIndexTransformer
import cardeffects.DefaultBackTransformer
import cardeffects.DefaultFrontTransformer
import cardeffects.DefaultZIndexTransformer
import com.app.khmerdictionary.HaiApplicationClass
import com.bakerj.infinitecards.InfiniteCardView
import com.bakerj.infinitecards.b_2
import com.translate.dictionary.englishtokhmertranslator.R
import app.words.db.AdManager
import helpers.AppLog
import ids.ViewIds
import model.WordData

class LearnWordsActivity : AppCompatActivity() {
  /**
   * Index of the current card, shared by the next and previous handlers, which keep it between 0
   * and swipablecard.count - 1 with their wrap checks.
   */
  private var position = 0

    lateinit var swipablecard: SwipeCardAdapter
  private lateinit var adManager:AdManager

    /**
     * Runs on every previous click and replaces whatever settings the next button left on the card
     * view, using the two transformer classes below.
     */
    private fun configureOvershootAnim() {
        findViewById<InfiniteCardView>(ViewIds.cardView).apply {
            isClickable = true
            animType = 1
            animInterpolator = OvershootInterpolator(-18f)
            transformerToFront = DefaultFrontTransformer()
            transformerToBack = ScaleRotateTransformer()
            zIndexTransformerToBack = CardScaleTransformer()
        }
    }

    private fun configureNormalAnim() {
        findViewById<InfiniteCardView>(ViewIds.cardView).apply {
            isClickable = true
            animType = 0
            animInterpolator = LinearInterpolator()
            transformerToFront = DefaultFrontTransformer()
            transformerToBack = DefaultBackTransformer()
            zIndexTransformerToBack = DefaultZIndexTransformer()
        }
    }

    // Shrinks the card and flips it around the X axis while it moves back
    class ScaleRotateTransformer : CardViewTransformer {
        override fun transform(
            view: View,
            ratio: Float,
            itemCount: Int,
            SCALE_GAP: Int,
            MAX_WEIGHT_COUNT: Int,
            MIN_WEIGHT_COUNT: Int
        ) {
            // Scale grows linearly with ratio: with MAX_WEIGHT_COUNT 3 and MIN_WEIGHT_COUNT 1 it
            // runs from 0.5 at ratio 0 to 0.7 at ratio 1.
            val scale = 0.8f - MAX_WEIGHT_COUNT * 0.1f + 0.1f * ratio * (MAX_WEIGHT_COUNT - MIN_WEIGHT_COUNT)
            view.scaleX = scale
            view.scaleY = scale
            // Tilt rises to 90 degrees at ratio 0.5 and falls back again, so ratios 0.25 and 0.75
            // both give 45 degrees.
            view.rotationX = if (ratio < 0.5) 180 * ratio else 180 * (1 - ratio)
        }

        override fun transformPosition(
            view: View,
            ratio: Float,
            itemCount: Int,
            SCALE_GAP: Int,
            MAX_WEIGHT_COUNT: Int,
            MIN_WEIGHT_COUNT: Int
        ) {
            val scale = 0.8f - MAX_WEIGHT_COUNT * 0.1f + 0.1f * ratio * (MAX_WEIGHT_COUNT - MIN_WEIGHT_COUNT)
            view.apply {
                // Reuses the scale from transform to derive the offset: with SCALE_GAP 10,
                // itemCount 5, MAX_WEIGHT_COUNT 3 and MIN_WEIGHT_COUNT 1, ratio 0 gives -1.5 - 0.3
                // = -1.8 and ratio 1 gives -0.5 - 0.1 = -0.6.
                translationY =
                    -SCALE_GAP * (0.8f - scale) * 0.5f - itemCount * (MAX_WEIGHT_COUNT * 0.02f - ratio * 0.02f * (MAX_WEIGHT_COUNT - MIN_WEIGHT_COUNT))
            }

        }
    }

    class CardScaleTransformer : CardZIndexTransformer {
        /**
         * Left empty, so only transformPosition changes the card during this transition.
         */
        override fun transform(
            card: b_2,
            ratio: Float,
            itemCount: Int,
            SCALE_GAP: Int,
            MAX_WEIGHT_COUNT: Int,
            MIN_WEIGHT_COUNT: Int
        ) {

        }

        override fun transformPosition(
            card: b_2,
            ratio: Float,
            itemCount: Int,
            SCALE_GAP: Int,
            MAX_WEIGHT_COUNT: Int,
            MIN_WEIGHT_COUNT: Int
        ) {
            // Switches at ratio 0.4 instead of interpolating: with MAX_WEIGHT_COUNT 3 and
            // MIN_WEIGHT_COUNT 1, b is 1.03 before that point and 1.01 from it on.
            card.b =
                (if (ratio < 0.4f) MAX_WEIGHT_COUNT else MIN_WEIGHT_COUNT) * 0.01f + 1f
        }

    }

    /**
     * The cast throws ClassCastException if the application object is not a HaiApplicationClass.
     */
    fun Context.getHaiApplication(): HaiApplicationClass {
        return applicationContext as HaiApplicationClass
    }

    fun loadCards(selection: String): ArrayList<WordData> {
        val list = ArrayList<WordData>()

        // The !! calls throw NullPointerException if the database or either query result is null.
        // The single random word always comes first in the list.
        list.add(getHaiApplication().getDatabase()?.getRandomWord()!!)
        list.addAll(getHaiApplication().getDatabase()?.getRandomWords()!!)

        // A new adapter replaces the old one on every call, so the reload button swaps the whole
        // deck.
        swipablecard = SwipeCardAdapter(list)

        findViewById<InfiniteCardView>(ViewIds.cardView).adapter = swipablecard
        // toBoolean is true only for "true" in any letter case, and any other value turns
        // explanation mode off.
        swipablecard.setExplanationMode(selection.toBoolean())
        // list[0] always exists here, because the first add either succeeded or threw.
        AppLog.debug("explanation", "$selection=>${list.size} :: ${list[0].engWord} :: ${list[0].explanations}")

        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learn_words)


        val selection = intent.getStringExtra("selection")
        AppLog.info("selection", "::$selection")
        // The !! throws if the activity was started without a "selection" extra.
        loadCards(selection!!)


        findViewById<ImageView>(ViewIds.nextButton).setOnClickListener {
            configureNormalAnim()

            findViewById<InfiniteCardView>(ViewIds.cardView).f(position)
            position += 1
            // Wraps past the end: with a count of 5, position 4 becomes 5 and then 0.
            if (position >= swipablecard.count) position = 0
            findViewById<InfiniteCardView>(ViewIds.cardView).f(position)
            AppLog.info("counter", "::$position")
        }

        findViewById<ImageView>(ViewIds.prevButton).setOnClickListener {
            configureOvershootAnim()

            // Wraps to the last card before the first, so prev cycles the deck like next.
            position -= 1
            if (position < 0) position = swipablecard.count - 1
            findViewById<InfiniteCardView>(ViewIds.cardView).f(position)
            AppLog.info("counter", "::$position")
        }

        findViewById<ImageView>(ViewIds.wordButton).setOnClickListener {
            // selection is smart-cast to non-null here, since the earlier selection!! would
            // already have thrown on null.
            loadCards(selection)
        }


        findViewById<RelativeLayout>(ViewIds.backButton).setOnClickListener {
            super.onBackPressed()
        }

      adManager = AdManager(this)
      adManager.showBanner(findViewById<FrameLayout>(ViewIds.adContainer))
    }


}
