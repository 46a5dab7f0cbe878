/*
 * Provides view animations: horizontal shakes, alpha blinking, a cross-fade and a dotted text
 * ticker. Several methods share the view's tag slot. The alpha starts store the running
 * ObjectAnimator there, and the ticker stores its text there, so the matching stop method can
 * reach them through the tag. Starts and stops should therefore be paired on the same view, and a
 * tag set elsewhere on that view is overwritten.
 */
package com.jalvonex.clean.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

class AnimateUtils {

    companion object {

        fun startSharkAniX(view1: View) {
            // CycleInterpolator(4f) turns 0→20 into four sine swings, so translationX moves
            // between about -20 and +20 pixels over 600 ms and ends back at 0.
            val animator = ObjectAnimator.ofFloat(view1, "translationX", 0f, 20f)
            animator.duration = 600
            animator.interpolator = CycleInterpolator(4f)
            animator.start()
        }

        fun startSharkAniAlpha(view1: View) {
            // The animator is created 300 ms later and only then stored in the tag, so a stop call
            // made within those 300 ms finds no animator to cancel.
            view1.postDelayed({
                val animator = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f)
                animator.duration = 1500
                animator.interpolator = CycleInterpolator(2f)
                animator.repeatCount = ValueAnimator.INFINITE
                animator.start()
                view1.tag = animator
            }, 300)
        }

        fun startSharkAniAlpha(view1: View, repeatCount: Int) {
            view1.postDelayed({
                val animator = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f)
                animator.duration = 1000
                animator.interpolator = CycleInterpolator(2f)
                // Unlike the other overload, the caller chooses repeatCount, and each pass lasts
                // 1000 ms instead of 1500 ms.
                animator.repeatCount = repeatCount
                animator.start()
                view1.tag = animator
            }, 300)
        }

        fun stopSharkAniAlpha(view1: View) {
            if (view1.tag == null) {
                return
            }
            // This only cancels the animator and restores full alpha; the tag still points at the
            // cancelled animator.
            if (view1.tag is ObjectAnimator) {
                val animator = view1.tag as ObjectAnimator
                animator.cancel()
                view1.alpha = 1f
            }
        }

        fun startSharkAniAlphaContinue(view1: View) {
            // Starts at once with no delay and marks the view pressed; stopViewAnimationAlpha
            // undoes both and clears the tag.
            view1.isPressed = true
            val animator = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f)
            animator.duration = 1000
            animator.interpolator = CycleInterpolator(2f)
            animator.repeatCount = ValueAnimator.INFINITE
            animator.start()
            view1.tag = animator
        }

        fun stopViewAnimationAlpha(view1: View) {
            if (view1.tag != null && view1.tag is ObjectAnimator) {
                val animator = view1.tag as ObjectAnimator
                animator.cancel()
            }
            view1.alpha = 1f
            view1.tag = null
            view1.isPressed = false
        }

        @SuppressLint("SetTextI18n")
        fun startTextAnimate(view1: TextView, string: String) {
            // The tag acts as a running flag. Eleven posted steps, from 500 ms to 5500 ms, cycle
            // through ".", ".." and "...", ending on "..." unless stopped earlier.
            val rate = 500L
            view1.tag = string
            view1.text = "$string."
            view1.postDelayed({
                setTextChanged(view1, "$string..")
            }, rate)
            view1.postDelayed({
                setTextChanged(view1, "$string...")
            }, rate * 2)
            view1.postDelayed({
                setTextChanged(view1, "$string.")
            }, rate * 3)
            view1.postDelayed({
                setTextChanged(view1, "$string..")
            }, rate * 4)
            view1.postDelayed({
                setTextChanged(view1, "$string...")
            }, rate * 5)
            view1.postDelayed({
                setTextChanged(view1, "$string.")
            }, rate * 6)
            view1.postDelayed({
                setTextChanged(view1, "$string..")
            }, rate * 7)
            view1.postDelayed({
                setTextChanged(view1, "$string...")
            }, rate * 8)
            view1.postDelayed({
                setTextChanged(view1, "$string.")
            }, rate * 9)
            view1.postDelayed({
                setTextChanged(view1, "$string..")
            }, rate * 10)
            view1.postDelayed({
                setTextChanged(view1, "$string...")
            }, rate * 11)
        }

        private fun setTextChanged(view1: TextView, string: String) {
            // Queued steps still fire after a stop, so this check turns them into no-ops once
            // stopTextAnimate has cleared the tag. It tests only for a non-null tag, not for the
            // text that started the ticker.
            if (view1.tag != null) {
                view1.text = string
            }
        }

        fun stopTextAnimate(view1: TextView, string: String) {
            view1.tag = null
            view1.text = string
        }

        fun startSharkAni(view1: View) {
            val animator = ObjectAnimator.ofFloat(view1, "translationX", 0f, 10f)
            animator.duration = 300
            animator.interpolator = CycleInterpolator(4f)
            animator.start()
        }

        /**
         * Cross-fade using view Animations. With duration 1000, viewGone fades out over the first
         * 500 ms and viewShow fades in over the next 500 ms. fillAfter keeps the end alpha on
         * screen while the views' alpha property stays unchanged.
         */
        fun startSharkAniAlpha(viewGone: View?, viewShow: View?, duration: Long) {
            if (viewGone == null || viewShow == null) {
                return
            }
            viewShow.clearAnimation()
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = duration / 2
            animation.startOffset = duration / 2
            animation.fillAfter = true
            viewShow.startAnimation(animation)
            viewGone.clearAnimation()
            val animationGone = AlphaAnimation(1.0f, 0.0f)
            animationGone.duration = duration / 2
            animationGone.fillAfter = true
            animationGone.interpolator = DecelerateInterpolator()
            viewGone.startAnimation(animationGone)
        }

        fun startNotificationAnimation(view1: View) {
            // Posted to the view's message queue; it runs one sine cycle over 1000 ms with no
            // repeat and keeps the animator in the tag.
            view1.post {
                val animator = ObjectAnimator.ofFloat(view1, "alpha", 1f, 0f)
                animator.duration = 1000
                animator.interpolator = CycleInterpolator(1f)
                animator.start()
                view1.tag = animator
            }
        }

    }

}
