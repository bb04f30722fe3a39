/*
 * Toggles between a list and a scroll view by visibility and fades in whichever one becomes
 * visible. It also sets a fade for the activity transition.
 */
package utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils

/**
 * Swaps the search result list and the home content, and sets the activity transition.
 */
object ListAnimator {

    fun showList(context: Context, list: View, scrollView: View) {
        scrollView.visibility = View.GONE
        list.visibility = View.VISIBLE
        list.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    }

    fun hideList(context: Context, list: View, scrollView: View) {
        list.visibility = View.GONE
        scrollView.visibility = View.VISIBLE
        scrollView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Call it right after
     * startActivity or finish so the fade applies to that transition.
     */
    fun applyTransition(context: Context) {
        (context as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
