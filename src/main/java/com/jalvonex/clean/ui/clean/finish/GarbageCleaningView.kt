/*
 * Runs a looping animation of random app icons that fly in from the four edges toward a ring
 * around the centre, shrinking, turning and fading as they go. starAnim launches one round of four
 * icons with staggered delays and posts itself again through animHandler, so rounds repeat until
 * stopAnim clears the pending message and cancels the running sets. Icon views are pooled in
 * animatorObjects: each finished or cancelled set removes its view and returns its holder for the
 * next round. animatorSets tracks the running sets so that stopAnim can cancel them.
 */
package com.jalvonex.clean.ui.clean.finish

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import clean.master.auto.space.saver.R

import com.jalvonex.clean.utils.Logger

import java.util.Random

open class GarbageCleaningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val animatorObjects = ArrayList<AnimatorObject>()
    private val animatorSets = ArrayList<AnimatorSet>()
    val random = Random()

    /**
     * A cancelled set reports both cancel and end, so without the contains check the same holder
     * would enter the pool twice.
     */
    private fun cacheAnimatorObjects(animatorObject: AnimatorObject) {
        if (!animatorObjects.contains(animatorObject)) {
            animatorObjects.add(animatorObject)
        }
    }

    /**
     * Takes the oldest pooled holder. When the pool is empty, it builds a new ImageView with this
     * class's own square logoViewWidth params. In both cases a fresh random icon is set.
     */
    private fun createAnimatorObjects(): AnimatorObject {
        val animatorObject =
            if (animatorObjects.isNotEmpty()) {
                animatorObjects.removeAt(0)
            } else {
                val view = ImageView(context).apply { layoutParams = this@GarbageCleaningView.layoutParams }
                AnimatorObject(view)
            }
        setImage(animatorObject.view)
        return animatorObject
    }

    /**
     * Picks a random drawable from images; open so subclasses can supply other icons.
     */
    open fun setImage(view: ImageView) {
        val res = images[random.nextInt(images.size)]
        view.setImageResource(res)
    }

    /**
     * Start and end values for one icon's flight, filled in by a startFrom method before
     * starAnimator reads them.
     */
    private class AnimatorObject(
        val view: ImageView,
        var startX: Float = 0f,
        var endX: Float = 0f,
        var startY: Float = 0f,
        var endY: Float = 0f,
        var startRotation: Float = 0f,
        var endRotation: Float = 0f
    )

    /**
     * Returns early if a round is already queued, so repeated calls do not stack loops. Before
     * layout the size is 0, so it retries every 100 ms until the view is measured. Otherwise it
     * queues the next round after ANIM_DURATION and launches icons at delays 0, 200, 500 and 800
     * ms. Each flight lasts 1200 ms, so icons from one round are still flying when the next round
     * begins.
     */
    fun starAnim() {
        if (animHandler.hasMessages(START_ANIM)) {
            Logger.d(this::class.simpleName + "Log", "Start anim had start-anim message.")
            return
        }
        if (width == 0 || height == 0) {
            Logger.d(this::class.simpleName + "Log", "Start anim width=0 or height=0")
            animHandler.sendEmptyMessageDelayed(START_ANIM, 100L)
            return
        }
        animHandler.sendEmptyMessageDelayed(START_ANIM, ANIM_DURATION)
        startFromLeftTop()
        startFromRightBottom()
        startFromRightTop()
        startFromLeftBottom()
    }

    /**
     * Removing the message first keeps the loop from restarting. Each cancel then fires the
     * listener, which detaches the view and returns its holder to the pool.
     */
    fun stopAnim() {
        animHandler.removeMessages(START_ANIM)
        while (animatorSets.isNotEmpty()) {
            val oject = animatorSets.removeAt(0)
            oject.cancel()
        }
    }

    /**
     * With width 1080 and height 1920, the icon starts at x -300, just off the left edge, with y
     * in 0..319. It ends at x 290, y 710, which is the top-left of a 300 px box centred 100 px
     * left of and above the centre. Rotation starts at 0..59 and grows by 0..89 degrees.
     */
    private fun startFromLeftTop() {
        val animatorObject: AnimatorObject = createAnimatorObjects()
        //随机 left top
        animatorObject.startX = 0f - logoViewWidth
        animatorObject.endX = (width / 2 - centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startY = (random.nextInt(height / 6)).toFloat()
        animatorObject.endY = (height / 2 - centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startRotation = random.nextInt(60).toFloat()
        animatorObject.endRotation = animatorObject.startRotation + random.nextInt(90)
        starAnimator(animatorObject, 0)
    }

    /**
     * Mirrors the left-top flight. It starts at x = width, just past the right edge, ends at
     * width/2 + centerRadius - 150 (490 for width 1080), and turns the other way.
     */
    private fun startFromRightTop() {
        val animatorObject: AnimatorObject = createAnimatorObjects()
        //随机 right top
        animatorObject.startX = width.toFloat()
        animatorObject.endX = (width / 2 + centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startY = (random.nextInt(height / 6)).toFloat()
        animatorObject.endY = (height / 2 - centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startRotation = random.nextInt(60).toFloat()
        animatorObject.endRotation = animatorObject.startRotation - random.nextInt(90)
        starAnimator(animatorObject, 500)
    }

    /**
     * Starts within the bottom sixth and ends 100 px below the centre. For height 1920, startY is
     * 1601..1920 and endY is 910.
     */
    private fun startFromLeftBottom() {
        val animatorObject: AnimatorObject = createAnimatorObjects()
        //随机 left bottom
        animatorObject.startX = 0f - logoViewWidth
        animatorObject.endX = (width / 2 - centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startY = (height - random.nextInt(height / 6)).toFloat()
        animatorObject.endY = (height / 2 + centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startRotation = random.nextInt(60).toFloat()
        animatorObject.endRotation = animatorObject.startRotation + random.nextInt(90)
        starAnimator(animatorObject, 800)
    }

    /**
     * Combines the right-side x values with the bottom-side y values; rotation decreases.
     */
    private fun startFromRightBottom() {
        val animatorObject: AnimatorObject = createAnimatorObjects()
        //随机 right bottom
        animatorObject.startX = width.toFloat()
        animatorObject.endX = (width / 2 + centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startY = (height - random.nextInt(height / 6)).toFloat()
        animatorObject.endY = (height / 2 + centerRadius - logoViewWidth / 2).toFloat()
        animatorObject.startRotation = random.nextInt(60).toFloat()
        animatorObject.endRotation = animatorObject.startRotation - random.nextInt(90)
        starAnimator(animatorObject, 200)
    }

    /**
     * Alpha is set to 0 before the view is added, so it stays invisible during the start delay
     * rather than showing at its layout position. All six animations run together for
     * ANIM_DURATION: translation moves from start to end, scale shrinks to scaleTo, and alpha goes
     * from 1 to 0.7 to 0.
     */
    private fun starAnimator(animatorObject: AnimatorObject, delay: Long) {
        animatorObject.view.alpha = 0f
        addView(animatorObject.view)
        val scaX =
            ObjectAnimator.ofFloat(
                animatorObject.view,
                "translationX",
                animatorObject.startX,
                animatorObject.endX
            )
        val scaY =
            ObjectAnimator.ofFloat(
                animatorObject.view,
                "translationY",
                animatorObject.startY,
                animatorObject.endY
            )
        val rotation =
            ObjectAnimator.ofFloat(
                animatorObject.view,
                "rotation",
                animatorObject.startRotation,
                animatorObject.endRotation
            )
        val alpha = ObjectAnimator.ofFloat(animatorObject.view, "alpha", 1f, 0.7f, 0f)
        val logoViewScaleX = ObjectAnimator.ofFloat(animatorObject.view, "scaleX", 1f, scaleTo)
        val logoViewScaleY = ObjectAnimator.ofFloat(animatorObject.view, "scaleY", 1f, scaleTo)

        val animatorSet = AnimatorSet()
        animatorSet.duration = ANIM_DURATION
        animatorSet.startDelay = delay
        animatorSet.playTogether(
            scaX,
            scaY,
            logoViewScaleX,
            logoViewScaleY,
            rotation,
            alpha
        )
        // Both end and cancel detach the view and return the holder, so a holder is reused only
        // after its view has left this layout.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animatorSets.add(animatorSet)
            }

            override fun onAnimationEnd(animation: Animator) {
                animatorSets.remove(animatorSet)
                removeView(animatorObject.view)
                cacheAnimatorObjects(animatorObject)
            }

            override fun onAnimationCancel(animation: Animator) {
                animatorSets.remove(animatorSet)
                removeView(animatorObject.view)
                cacheAnimatorObjects(animatorObject)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animatorSet.start()
    }

    /**
     * Side of the icon box in pixels, used for the off-screen start x and to centre the end
     * points.
     */
    private val logoViewWidth = 300
    private val layoutParams: FrameLayout.LayoutParams

    //最大旋转角
    private val rotations = 30f
    private val scaleTo = 0.3f

    //中心圆圈半径
    private val centerRadius = 100

    /**
     * Built with no Looper argument, so it handles messages on the thread that created the view.
     * Each START_ANIM message begins the next round.
     */
    private val animHandler =
        Handler {
            when (it.what) {
                START_ANIM -> {
                    starAnim()
                }
            }
            false
        }

    companion object {
        private const val START_ANIM = 0
        private const val ANIM_DURATION = 1200L

        val images: ArrayList<Int> = arrayListOf(
            R.drawable.garbage_app_1,
            R.drawable.garbage_app_2,
            R.drawable.garbage_app_3,
            R.drawable.garbage_app_4,
            R.drawable.garbage_app_5,
            R.drawable.garbage_app_6,
        )
    }

    /**
     * Gives the pooled ImageViews square params of logoViewWidth by logoViewWidth; logoViewWidth
     * is already set because its initializer comes earlier in the class.
     */
    init {
        layoutParams = LayoutParams(logoViewWidth, logoViewWidth)
    }
}
