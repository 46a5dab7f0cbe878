/*
 * A battery optimisation screen. It loads a background image, and starAnim runs the icon and
 * Lottie animations while changing system settings. It reads the brightness mode, brightness and
 * media volume, then switches brightness to manual. About 1.5 seconds later it writes half the
 * brightness, the old mode and half the volume. stopAnim only stops the animations and restores no
 * setting.
 */
package com.jalvonex.clean.ui.clean.finish

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import clean.master.auto.space.saver.R
import com.airbnb.lottie.LottieAnimationView
import com.jalvonex.clean.App
import com.jalvonex.clean.utils.GlideUtils
import com.jalvonex.clean.utils.HandlerUtils
import com.jalvonex.clean.utils.Logger

class BatteryOptPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This icon view shows running apps' icons when it finds at least two of them.
     */
    private val garbageCleaningView by lazy { findViewById<GarbageCleaningCusIconView>(R.id.garbage_cleaning_view) }
    private val garbageCleaningViewBg by lazy { findViewById<ImageView>(R.id.garbage_cleaning_view_bg) }
    private val lottieView by lazy { findViewById<LottieAnimationView>(R.id.lottie_animation_view) }

    init {
        // Inflating must come first, since the lazy views, including the image target below, are
        // looked up in this layout.
        LayoutInflater.from(context).inflate(R.layout.page_battery_opt, this)
        GlideUtils.loadImage(
            context,
            BG_IMAGE,
            garbageCleaningViewBg, GlideUtils.imageDefaultOptions()
        )
    }

    fun starAnim() {
        garbageCleaningView.starAnim()
        lottieView.playAnimation()
        lottieView.repeatCount = Animation.INFINITE

        // getInt without a default throws if the setting is missing. These reads and the putInt
        // below sit outside the try, so a failure here escapes starAnim.
        val oldScreenMode = Settings.System.getInt(
            App.app.getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS_MODE
        )
        val oldScreenBrightness = Settings.System.getInt(
            App.app.getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS
        )
        // Manual mode is set before the brightness write. The delayed task puts back the captured
        // mode afterwards.
        Settings.System.putInt(
            App.app.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS_MODE,
            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        )
        val audioManager =
            App.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The volume is captured now, so the task halves the volume as it was when the animation
        // started, not as it is 1.5 seconds later.
        val currentVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // After a delay, halve the brightness and media volume and restore the brightness mode
        HandlerUtils.getMainHandler().postDelayed({
            try {
                // Integer division rounds down: brightness 255 becomes 127 and 1 becomes 0. The
                // volume is halved the same way, so 7 becomes 3.
                val newBrightness = oldScreenBrightness / 2;
                Settings.System.putInt(
                    App.app.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    newBrightness
                );
                Settings.System.putInt(
                    App.app.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, oldScreenMode
                );
                Logger.d("BatteryOpt", "-----currentVolume-------" + currentVolume + ",after:" + currentVolume / 2)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume / 2, 0)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }, 1500)

    }

    fun stopAnim() {
        garbageCleaningView.stopAnim()
        lottieView.pauseAnimation()
    }

    companion object {
        private const val BG_IMAGE = "https://static.example/images/battery_bg.webp";

    }
}
