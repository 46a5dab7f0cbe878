/*
 * Shows a full-screen privacy prompt whose tip text has two tappable phrases: one opens the user
 * terms and the other opens the privacy policy through WebViewActivity. onCreate sets the layout,
 * stretches the window, then calls showPrivacy, which builds the styled text and wires the two
 * buttons. Exit closes this screen and any MainActivity instance held in its static field, then
 * shows a toast. Enter sets hasAgreePrivacy, closes the screen and stores the choice under
 * "key_user_agree". Back presses are ignored, so the buttons are the only way out.
 */
package com.jalvonex.clean.privacypolicy

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import clean.master.auto.space.saver.R

import com.jalvonex.clean.App
import com.jalvonex.clean.BaseActivity
import com.jalvonex.clean.MainActivity
import com.jalvonex.clean.WebViewActivity
import com.jalvonex.clean.utils.AppUtils
import com.jalvonex.clean.utils.DataSavingUtils
import com.jalvonex.clean.utils.Logger

class PrivacyDialogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        // Sizes the window to match its parent in both directions, overriding the dialog layout's
        // own size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        showPrivacy()
    }

    private fun showPrivacy() {
        Logger.d("zycccc", "----getSystemLanguage----" + AppUtils.getSystemLanguage())
        val tvPrivacyTips = findViewById<TextView>(R.id.tv_privacy_tips)
        val btnExit = findViewById<TextView>(R.id.btn_exit)
        val btnEnter = findViewById<TextView>(R.id.btn_enter)
        // The app name is filled into the tip's format string, and both key phrases must appear in
        // the resulting text for the active language.
        val str = resources.getString(R.string.privacy_tips, getText(R.string.app_name))
        val keyStr1 = resources.getString(R.string.privacy_tips_key1)
        val keyStr2 = resources.getString(R.string.privacy_tips_key2)
        // indexOf finds only the first occurrence and returns -1 when a phrase is missing, which
        // would give the setSpan calls below a negative start.
        val key1Index = str.indexOf(keyStr1)
        val key2Index = str.indexOf(keyStr2)
        val ss = SpannableString(str)
        // Colour and click spans share one range: a phrase found at 10 with length 5 covers
        // characters 10 to 14, because the end of 15 is exclusive.
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.background_blue)), key1Index, key1Index + keyStr1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.background_blue)), key2Index, key2Index + keyStr2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ss.setSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                WebViewActivity.startUrlUserTerms(this@PrivacyDialogActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                // With the underline removed, the blue colour is the only mark of the link.
                ds.setUnderlineText(false)
            }
        }, key1Index, key1Index + keyStr1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                WebViewActivity.startUrlPrivacyPolicy(this@PrivacyDialogActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
            }
        }, key2Index, key2Index + keyStr2.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // A transparent highlight stops a background flash on tap, and LinkMovementMethod is what
        // lets the ClickableSpans receive taps.
        tvPrivacyTips.highlightColor = 0
        tvPrivacyTips.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacyTips.text = ss
        windowManager.defaultDisplay
        val context = this
        btnExit.setOnClickListener {
            context.finish()
            // The static field is nullable, so MainActivity is finished only when an instance is
            // held.
            val mainActivity = MainActivity.mainActivity
            mainActivity?.finish()
            Toast.makeText(context, R.string.privacy_exit, Toast.LENGTH_SHORT).show()
        }
        btnEnter.setOnClickListener {
            // Sets the agreement flag in memory, and the line after next persists the same choice
            // using the App instance as context.
            hasAgreePrivacy = true
            context.finish()
            DataSavingUtils.putData(App.app, "key_user_agree", true)
        }
    }

    // The dialog can only be left through its buttons
    override fun onBackPressed() {

    }


}
