/*
 * Starts the app: it initializes the ads SDK, calls prepareDatabase when the database file does
 * not exist, and then leaves for HomeActivity. With a network connection it first tries a Facebook
 * interstitial. If that reports an error it falls back to the FullScreenAd interstitial, and home
 * opens from whichever ad callback ends the chain. Without a connection it opens home at once.
 * Every path that opens home also finishes this activity.
 */
package com.app.khmerdictionary.kh_act

import adsdk.AdEventListener
import adsdk.AdQuery
import adsdk.AdsInitializer
import adsdk.FullScreenAd
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.translate.dictionary.englishtokhmertranslator.R
import helpers.AppLog
import app.words.db.AppRater
import app.words.db.Constants
import helpers.PrefKey
import app.words.db.WordDatabase

class SplashActivity : AppCompatActivity() {

  private lateinit var mInterstitialAd: FullScreenAd
  private lateinit var mInterstitialFbAd: InterstitialAd
  private lateinit var pref: AppRater
  private lateinit var dbmanger: WordDatabase
  private var tag = "TAG"

  /**
   * finish takes the splash off the back stack, so pressing back from home does not return here.
   */
  private fun openHome() {
    startActivity(Intent(this,HomeActivity::class.java))
    this.finish()
  }

  /**
   * Used only after the Facebook ad reports an error. Both its failure and load callbacks open
   * home and finish this activity.
   */
  private fun loadInterstitialAd() {
    mInterstitialAd = FullScreenAd(this).apply {
      setAdUnitId(
        "ca-app-pub-0000000000000000/0000000000"
      )
      loadAd(
        AdQuery.Builder()
          .build()
      )
      setAdListener(
        object : AdEventListener() {
          override fun onOpened() {
          }

          override fun onFailed(errorCode: Int) {
            startActivity(
              Intent(this@SplashActivity, HomeActivity::class.java)
            )
            this@SplashActivity.finish()
          }

          override fun onLoaded() {
            startActivity(
              Intent(this@SplashActivity, HomeActivity::class.java)
            )
            this@SplashActivity.finish()
            mInterstitialAd.show()
          }

          override fun onLeftApp() {
          }

          override fun onClosed() {
          }
        }
      )
    }
  }

  private fun loadFbInterstitial() {
    AppLog.info("FABINTERSTITIAL", "START LOAD")
    // Instantiate an InterstitialAd object.
    mInterstitialFbAd = InterstitialAd(this, Constants.FB_INTERSTITIAL_ID)

    // Set listeners for the Interstitial Ad
    mInterstitialFbAd.setAdListener(object : InterstitialAdListener {
      override fun onInterstitialDisplayed(ad: Ad?) {
        AppLog.info("FABINTERSTITIAL", "onInterstitialDisplayed")
      }

      // Home is opened before the isAdLoaded check, so it opens even when that check returns
      // early.
      override fun onAdLoaded(ad: Ad?) {
        startActivity(
          Intent(this@SplashActivity, HomeActivity::class.java)
        )
        this@SplashActivity.finish()
        if (!mInterstitialFbAd.isAdLoaded) {
          return
        }
        // Show the ad
        mInterstitialFbAd.show()
      }

      override fun onInterstitialDismissed(ad: Ad?) {
        AppLog.info("FABINTERSTITIAL", "onInterstitialDismissed")
      }

      override fun onError(ad: Ad?, adError: AdError?) {
        // Ad error callback
        AppLog.info(
          "FABINTERSTITIAL", "onError" + adError?.errorCode.toString()+
            " :: ${adError?.errorMessage}"
        )

        // Chains to the second ad network instead of opening home here; home then opens from that
        // ad's callbacks.
        loadInterstitialAd()
      }

      override fun onAdClicked(ad: Ad?) {
        // Ad clicked callback
        AppLog.info("FABINTERSTITIAL", "onAdClicked")
      }

      override fun onLoggingImpression(ad: Ad?) {
        // Ad impression logged callback
        AppLog.info("FABINTERSTITIAL", "not implemented")
      }
    })

    // Errors thrown by loadAd are printed and home opens, since no listener callback follows them.
    try {
      mInterstitialFbAd.loadAd()
    } catch (e: Exception) {
      e.printStackTrace()
      openHome()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)

    // Initialize the Mobile Ads SDK.
    AdsInitializer.initialize(this,"ca-app-pub-0000000000000000~0000000000")

    pref = AppRater(this)
    dbmanger = WordDatabase(this)

    AppLog.debug("ADS","::${pref.get(PrefKey.ADS)}")
    AppLog.debug("DBMANGER","IS EXISTS ${dbmanger.getDatabaseFile().exists()}")

    // Only a missing file triggers prepareDatabase, and an existing file is used as it is.
    if (!dbmanger.getDatabaseFile().exists()) {
      AppLog.debug("DBMANGER","DATA : TRUE")
      dbmanger.prepareDatabase()
    }

    val cm = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
    // A null activeNetwork, which means there is no default network, counts as offline, while a
    // connecting network counts as connected.
    val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true

    if (isConnected){
        loadFbInterstitial()
    } else{
        openHome()
    }

  }
}
