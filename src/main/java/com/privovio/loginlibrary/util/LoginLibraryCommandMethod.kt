/*
 * Static helpers for login screens. They hide and show the soft keyboard, dismiss a dialog
 * fragment still registered under a fixed tag, and set a Toolbar as the action bar while a
 * separate TextView shows the title. The private constructor leaves only the companion functions
 * for callers to use.
 */
package com.privovio.loginlibrary.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class LoginLibraryCommandMethod private constructor() {
    companion object {
        /**
         * 隱藏手機鍵盤
         */
        fun closeKeyBoard(activity: Activity) {
            // The safe cast with return makes the whole call do nothing when the service is not an
            // InputMethodManager.
            val inputManager =
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?: return
            val currentFocusedView = activity.currentFocus

            // Hiding needs a window token from a focused view, so nothing happens when no view in
            // the activity has focus.
            currentFocusedView?.let {
                inputManager.hideSoftInputFromWindow(
                    currentFocusedView.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }


        /**
         * 關閉一個沒有顯示出來但加在FragmentManager裡面的ErrorCustomDialog
         */
        fun closeUnCloseCustomDialogFragment(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(
                "Error_CustomDialog"
            ) as? DialogFragment)?.dismissAllowingStateLoss()
        }

        /**
         * 設置Toolbar
         */
        fun setToolbar(
            title: String,
            parentActivity: AppCompatActivity?,
            toolbar: Toolbar?,
            titleTextView: TextView,
            displayHomeAndUpEnabled: Boolean = true
        ) {
            // The visible title goes only to titleTextView; the Toolbar's own title is set to an
            // empty string at the end so it does not draw a second one.
            titleTextView.text = title
            parentActivity?.apply {
                setSupportActionBar(toolbar)
            }
            // Runs only when an activity was passed and it has an action bar after the
            // setSupportActionBar call above.
            parentActivity?.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(displayHomeAndUpEnabled)
            }
            toolbar?.title = ""
        }

        /**
         * 顯示鍵盤，並讓其目標點變成focus
         */
        @Suppress("DEPRECATION")
        fun showKeyBoard(context: Activity, view: View) {
            // The window's soft input state is set before focus is requested, and showSoftInput is
            // called only if requestFocus succeeds.
            context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            val inputMethodManager =
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?: return
            if (view.requestFocus()) {
                inputMethodManager.showSoftInput(
                    view,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }
        }
    }

}
