/*
 * Wraps Android intents and system services for four jobs: sharing text through a chooser, copying
 * text to the clipboard, opening Play Store pages and checking connectivity. Every instance method
 * works through the context given to the constructor. The companion functions take their own
 * context.
 */
package app.words.db

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import com.translate.dictionary.englishtokhmertranslator.R

/**
 * Sharing, copying and the store links of the app.
 */
class ShareHelper(private val context: Context?) {

    fun shareText(text: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context?.startActivity(Intent.createChooser(send, context.getString(R.string.app_name)))
    }

    @JvmOverloads
    fun copyText(text: String?, targetView: View? = null) {
        // With a null context, the cast of null to the non-null ClipboardManager throws, so
        // copying needs a context.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text))
        ToastHelper.show(context, targetView, "Copied")
    }

    // Rating opens this app's listing in the store.
    fun showRateDialog() {
        openStore(getAppLink(context!!))
    }

    // The maker's other apps: the store's search for apps under the same package prefix.
    fun openMoreApps() {
        // For a package a.b.c, the prefix is a.b, giving the link STORE + "search?q=a.b".
        openStore(STORE + "search?q=" + context!!.packageName.substringBeforeLast('.'))
    }

    private fun openStore(link: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    companion object {
        private const val STORE = "https://play.google.com/store/"

        @JvmStatic
        fun getAppLink(context: Context): String = STORE + "apps/details?id=" + context.packageName

        @JvmStatic
        fun isNetworkAvailable(context: Context?): Boolean {
            // Returns true only when an active network exists and reports itself connected. A null
            // context or no active network gives false.
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return cm?.activeNetworkInfo?.isConnected == true
        }
    }
}
