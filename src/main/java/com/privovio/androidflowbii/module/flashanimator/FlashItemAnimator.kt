/*
 * Animates RecyclerView item moves by sliding each shifted item from its old on-screen offset back
 * to zero translation, and fades the holder's flash view in and out when a move covers no
 * distance. animateMove pre-offsets the view and queues a MoveInfo, and animateMoveImpl later
 * starts either the slide or the flash. Both paths add the holder to mMoveAnimations before
 * starting and, on end, dispatch move-finished, remove it and call dispatchFinishedWhenDone.
 * cancelAll and endAnimation cancel flashes before the base class acts.
 */
package com.privovio.androidflowbii.module.flashanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView

class FlashItemAnimator @JvmOverloads constructor(
    private val flashInDuration: Long = 200L,
    private val flashOutDuration: Long = 150L
) : BaseItemAnimator() {

    companion object

    /**
     * Holders that implement this expose the view to flash; a holder that does not, or that
     * returns null, gets no flash and is finished at once.
     */
    interface IFlash {
        val flashView: View?
    }

    /**
     * Fades the holder's flash view in, then out again.
     */
    private fun animateFlashImpl(holder: RecyclerView.ViewHolder) {
        val flash = holder as? IFlash
        val flashView = flash?.flashView
        val flashInAnimator = flashView?.animate()
        // The holder is registered as running before it is known to have a flash view, so with a
        // null view it is finished straight away.
        mMoveAnimations.add(holder)
        if (flashInAnimator == null) {
            finishFlashAnimator(null, holder)
            return
        }
        flashInAnimator?.let { inAnimator ->
            flashView?.let { view ->
                inAnimator.run {
                    setDuration(flashInDuration)
                        .alpha(1f)
                        .setListener(object : AnimatorListenerAdapter() {

                            // The in-phase end callback also fires after a cancel, so this flag
                            // makes it finish the holder instead of starting the fade-out.
                            private var cancelled = false

                            override fun onAnimationStart(animation: Animator) {
                                logEvent("In Start")
                                dispatchMoveStarting(holder)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                                logEvent("In Cancel")
                                cancelled = true
                                view.alpha = 0f
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                logEvent("In End")
                                if (cancelled) {
                                    finishFlashAnimator(inAnimator, holder)
                                } else {
                                    // view.animate() returns one animator per view, so the
                                    // fade-out reuses it and replaces the in-phase listener; with
                                    // the defaults a flash takes 200 ms in, then 150 ms out.
                                    inAnimator.setDuration(flashOutDuration)
                                        .alpha(0f)
                                        .setListener(object : AnimatorListenerAdapter() {

                                            override fun onAnimationCancel(animation: Animator?) {
                                                view.alpha = 0f
                                                logEvent("Out Cancel")
                                            }

                                            // Also reached after a fade-out cancel, so a cancelled
                                            // flash is still finished.
                                            override fun onAnimationEnd(animation: Animator?) {
                                                finishFlashAnimator(inAnimator, holder)
                                                logEvent("Out End")
                                            }

                                            override fun onAnimationStart(animation: Animator?) {
                                                logEvent("Out Start")
                                            }
                                        })
                                        .start()
                                }
                            }

                        })
                        .start()
                }
            }
        }
    }

    /**
     * Clears the listener left on the view's reusable animator so that later animations on that
     * view do not re-run it. It then reports the move finished and removes the holder before
     * dispatchFinishedWhenDone, the same order the slide's end listener uses.
     */
    fun finishFlashAnimator(
        flashAnimator: ViewPropertyAnimator?,
        holder: RecyclerView.ViewHolder
    ) {
        flashAnimator?.setListener(null)
        dispatchMoveFinished(holder)
        mMoveAnimations.remove(holder)
        dispatchFinishedWhenDone()
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        val view = holder.itemView
        // The start point includes any translation the view already has, read before
        // resetAnimation, so the slide begins where the item currently appears.
        val shiftX = fromX + holder.itemView.translationX.toInt()
        val shiftY = fromY + holder.itemView.translationY.toInt()
        resetAnimation(holder)
        // Example: fromX 0 with translationX 10 gives shiftX 10, and toX 50 gives dx 40, so
        // translationX becomes -40 and the view, laid out at 50, still shows at 10.
        val dx = toX - shiftX
        val dy = toY - shiftY
        // A zero-distance move is still queued and returns true, so animateMoveImpl runs for it
        // and turns it into a flash.
        if (dx == 0 && dy == 0) {
            mPendingMoves.add(MoveInfo(holder, shiftX, shiftY, toX, toY))
            return true
        }
        if (dx != 0) {
            view.translationX = -dx.toFloat()
        }
        if (dy != 0) {
            view.translationY = -dy.toFloat()
        }
        mPendingMoves.add(MoveInfo(holder, shiftX, shiftY, toX, toY))
        return true
    }


    override fun animateMoveImpl(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ) {
        val view: View = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        // Only the axes that changed are animated back to zero, and both calls configure the same
        // per-view animator started below.
        if (deltaX != 0) {
            view.animate().translationX(0f)
        }
        if (deltaY != 0) {
            view.animate().translationY(0f)
        }
        if (deltaX != 0 || deltaY != 0) {
            val animation = view.animate()
            mMoveAnimations.add(holder)

            animation.setDuration(moveDuration).setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animator: Animator) {
                    dispatchMoveStarting(holder)
                }

                // On cancel the view snaps to its laid-out place, and onAnimationEnd still follows
                // to do the bookkeeping.
                override fun onAnimationCancel(animator: Animator) {
                    if (deltaX != 0) {
                        view.translationX = 0f
                    }
                    if (deltaY != 0) {
                        view.translationY = 0f
                    }
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The listener is cleared because every later animate() call on this view
                    // shares this animator.
                    animation.setListener(null)
                    dispatchMoveFinished(holder)
                    mMoveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()

        } else {
            // No movement: flash the item instead
            animateFlashImpl(holder)
        }
    }

    override fun cancelAll(viewHolders: List<RecyclerView.ViewHolder?>) {
        // Walks from last to first; for an empty list, indices.last is -1, so the range is empty.
        IntProgression.fromClosedRange(viewHolders.indices.last, 0, -1).forEach { i ->
            val flash = viewHolders[i] as? IFlash
            val flashView = flash?.flashView
            flashView?.animate()?.cancel()
        }
        // Flashes are cancelled first so that their end listeners finish those holders before the
        // base class cancels the rest.
        super.cancelAll(viewHolders)
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val flash = (item as? IFlash)
        val flashView = flash?.flashView
        // Cancelling runs the flash's cancel and end listeners, which hide the flash view and
        // finish the holder before the base class ends the item.
        flashView?.animate()?.cancel()
        super.endAnimation(item)
    }

    fun logEvent(str: String) {
    }
}
