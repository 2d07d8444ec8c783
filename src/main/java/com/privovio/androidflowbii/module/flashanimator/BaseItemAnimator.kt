/*
 * Implements RecyclerView's item animator contract in two phases: the animate calls only queue
 * work and return true, and runPendingAnimations starts it all. Fades run here on the view's
 * ViewPropertyAnimator; moves go to a subclass through animateMoveImpl. The five lists are the
 * shared state: isRunning is true while any of them holds a holder, and every finishing path calls
 * dispatchFinishedWhenDone so RecyclerView is told once all are empty.
 */
package com.privovio.androidflowbii.module.flashanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item animator whose move bookkeeping is open to subclasses: moves are queued in [mPendingMoves]
 * by [animateMove] and run by [animateMoveImpl] in [runPendingAnimations]; holders whose animation
 * is running sit in [mMoveAnimations]. Removals fade out, additions fade in; a change that keeps
 * its holder is handled as a move, one that swaps holders finishes at once.
 */
abstract class BaseItemAnimator : SimpleItemAnimator() {

    class MoveInfo(
        val holder: RecyclerView.ViewHolder,
        val fromX: Int,
        val fromY: Int,
        val toX: Int,
        val toY: Int
    )

    protected val mPendingMoves: MutableList<MoveInfo> = ArrayList()
    /**
     * The base class never adds to this list, only reads and cancels it; while a holder stays here
     * isRunning is true and dispatchFinishedWhenDone sends nothing.
     */
    protected val mMoveAnimations: MutableList<RecyclerView.ViewHolder> = ArrayList()
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val runningFades = ArrayList<RecyclerView.ViewHolder>()

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        // Alpha 0 at queue time keeps the new row from showing fully before its fade begins.
        holder.itemView.alpha = 0f
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        resetAnimation(holder)
        mPendingMoves.add(MoveInfo(holder, fromX, fromY, toX, toY))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // Different holders are not animated: both are reported finished at once, the old one
        // flagged as old, and false tells RecyclerView no runPendingAnimations call is needed for
        // this change.
        resetAnimation(oldHolder)
        dispatchChangeFinished(oldHolder, true)
        newHolder?.let {
            resetAnimation(it)
            dispatchChangeFinished(it, false)
        }
        return false
    }

    override fun runPendingAnimations() {
        // Removals, moves and additions all start in this one pass with no delay between them;
        // each queue is cleared so a later pass won't start them again.
        pendingRemovals.forEach { fade(it, 0f, removeDuration, isAdd = false) }
        pendingRemovals.clear()
        // The copy is iterated, so whatever animateMoveImpl does to mPendingMoves doesn't disturb
        // the loop.
        val moves = ArrayList(mPendingMoves)
        mPendingMoves.clear()
        moves.forEach { animateMoveImpl(it.holder, it.fromX, it.fromY, it.toX, it.toY) }
        pendingAdditions.forEach { fade(it, 1f, addDuration, isAdd = true) }
        pendingAdditions.clear()
    }

    abstract fun animateMoveImpl(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    )

    private fun fade(holder: RecyclerView.ViewHolder, alpha: Float, duration: Long, isAdd: Boolean) {
        val animation = holder.itemView.animate()
        runningFades.add(holder)
        animation.alpha(alpha).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                if (isAdd) dispatchAddStarting(holder) else dispatchRemoveStarting(holder)
            }

            override fun onAnimationEnd(animator: Animator) {
                // The view's ViewPropertyAnimator is reused for later animations, so the listener
                // is dropped or it would fire for them too.
                animation.setListener(null)
                // Restored to 1 after a removal as well, so the recycled view is visible when
                // bound again.
                holder.itemView.alpha = 1f
                if (isAdd) dispatchAddFinished(holder) else dispatchRemoveFinished(holder)
                runningFades.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    /**
     * Called before queuing, so a holder has at most one queued animation from this class.
     */
    protected fun resetAnimation(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().cancel()
        endAnimation(holder)
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        view.animate().cancel()
        // filter makes a copy, so entries can be removed from mPendingMoves inside the loop; a
        // move never started jumps to its end by clearing the translation.
        mPendingMoves.filter { it.holder === item }.forEach {
            view.translationX = 0f
            view.translationY = 0f
            dispatchMoveFinished(item)
            mPendingMoves.remove(it)
        }
        if (pendingRemovals.remove(item)) dispatchRemoveFinished(item)
        if (pendingAdditions.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        dispatchFinishedWhenDone()
    }

    override fun isRunning(): Boolean =
        mPendingMoves.isNotEmpty() || mMoveAnimations.isNotEmpty() || pendingRemovals.isNotEmpty() ||
            pendingAdditions.isNotEmpty() || runningFades.isNotEmpty()

    protected fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    override fun endAnimations() {
        // Copies again, since endAnimation edits the lists it loops over; running moves and fades
        // are only cancelled, and dispatchAnimationsFinished is sent whether or not anything was
        // running.
        ArrayList(mPendingMoves).forEach { endAnimation(it.holder) }
        ArrayList(pendingRemovals).forEach { endAnimation(it) }
        ArrayList(pendingAdditions).forEach { endAnimation(it) }
        cancelAll(ArrayList(mMoveAnimations))
        cancelAll(ArrayList(runningFades))
        dispatchAnimationsFinished()
    }

    open fun cancelAll(viewHolders: List<RecyclerView.ViewHolder?>) {
        for (i in viewHolders.indices.reversed()) {
            viewHolders[i]?.itemView?.animate()?.cancel()
        }
    }
}
