/*
 * Hosts the navigation graph and exposes the live instance through a static field. On creation,
 * and again whenever a new intent arrives, it checks privacy consent. If consent is missing in the
 * China case, it clears the shared consent flag and opens the privacy dialog activity. The consent
 * check runs before the bootstrap hook and before the layout is inflated.
 */
package com.jalvonex.clean

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import clean.master.auto.space.saver.R
import clean.master.auto.space.saver.databinding.ActivityMainBinding
import com.jalvonex.clean.privacypolicy.PrivacyDialogActivity
import com.jalvonex.clean.utils.AppUtils
import com.jalvonex.clean.utils.Logger
import com.jalvonex.clean.utils.coretools.AppBootstrap

class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding

    private var navController: NavController? = null
    private val TAG = "MainActivityLog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The static reference points at the current instance from onCreate or onNewIntent until
        // onDestroy, where it is set back to null.
        mainActivity = this
        checkPrivacy()
        AppBootstrap.mainActivityCreate(this)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navController = findNavController(R.id.nav_host_fragment_activity_main)
        Logger.d(TAG, "-activity---onCreate---")
    }

    override fun onDestroy() {
        super.onDestroy()
        mainActivity = null
        Logger.d(TAG, "-activity---onDestroy---")
    }

    override fun onResume() {
        super.onResume()
        val hasAgreePrivacy = BaseActivity.hasAgreePrivacy
        Logger.d(TAG, "-activity---onResume---")
    }

    override fun onPause() {
        super.onPause()
        Logger.d(TAG, "-activity---onPause---")
    }

    private fun checkPrivacy() {
        Logger.d(TAG, "--checkPrivacy--" + AppUtils.checkHasAgree())
        // Both conditions must hold: a user outside China, or one who has already agreed, never
        // sees the dialog, and the flag is left as it was.
        if (!AppUtils.checkHasAgree() && AppUtils.isChina()) {
            BaseActivity.hasAgreePrivacy = false
            Logger.d(TAG, "--checkPrivacy--set--false--")
            startActivity(Intent(this@MainActivity, PrivacyDialogActivity::class.java))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mainActivity = this
        checkPrivacy()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var mainActivity: MainActivity? = null
    }
}
