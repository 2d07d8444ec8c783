/*
 * Helpers for fragment navigation and toolbar setup on activities. changeFragment hides the
 * current fragment, then adds the target under a tag or shows it if that tag is already
 * registered. replaceFragment first pops the top back stack entry, then replaces the container's
 * content. Both end in handleSpecialFragmentManagerSteps, which optionally records the transaction
 * on the back stack and commits it.
 */
package com.privovio.loginlibrary.extension

import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.IHandleDealBackPressed

/**
 * Optionally adds the transaction to the back stack, then commits it.
 */
private fun handleSpecialFragmentManagerSteps(
    transaction: FragmentTransaction,
    addToBackStack: Boolean = true,
    backStackName: String? = null
) {
    // Callers in this file pass only two arguments, so backStackName stays null and entries are
    // unnamed.
    when (addToBackStack) {
        true -> transaction.addToBackStack(backStackName)
        else -> {
            // nothing todo
        }
    }
    // commit() schedules the transaction rather than running it at once.
    transaction.commit()
}

fun FragmentActivity.changeFragment(
    fromFragment: Fragment?,
    targetFragment: Fragment,
    enumTag: String,
    @IdRes containId: Int = R.id.container_fragmentContainerView,
    isNeedSetToBackStack: Boolean = true
) {
    supportFragmentManager.beginTransaction().let { transaction ->
        fromFragment?.let { transaction.hide(it) }
        // The lookup uses enumTag, but the branch that finds a fragment shows the passed
        // targetFragment instance. This avoids adding a second fragment under the same tag.
        when (supportFragmentManager.findFragmentByTag(enumTag)) {
            null -> {
                transaction.add(containId, targetFragment, enumTag)
                // isNeedSetToBackStack is passed by position as addToBackStack.
                handleSpecialFragmentManagerSteps(
                    transaction = transaction,
                    isNeedSetToBackStack
                )
            }
            else -> {
                transaction.show(targetFragment)
                handleSpecialFragmentManagerSteps(
                    transaction = transaction,
                    isNeedSetToBackStack
                )
            }
        }
    }
}

fun AppCompatActivity.replaceFragment(
    targetFragment: Fragment,
    enumTag: String,
    @IdRes containId: Int = R.id.container_fragmentContainerView,
    isNeedSetToBackStack: Boolean = true
) {
    with(supportFragmentManager) {
        // The pop is queued before the replace. With a stack of [A, B], B is popped and the
        // replace then pushes its own entry. On an empty stack the pop does nothing.
        popBackStack()
        beginTransaction().let { transaction ->
            transaction.replace(containId, targetFragment, enumTag)
            handleSpecialFragmentManagerSteps(
                transaction = transaction,
                isNeedSetToBackStack
            )
        }
    }
}

/**
 * The safe cast makes this a no-op for activities that do not implement IHandleDealBackPressed.
 */
fun FragmentActivity.setBackPressedFlag(canDoIt: Boolean) {
    (this as? IHandleDealBackPressed)?.setBackPressedFlag(canDoIt)
}

/**
 * set default toolbar. include title, display back home button.
 */
fun AppCompatActivity.setToolbar(
    title: String,
    toolbar: Toolbar?,
    titleTextView: TextView,
    displayHomeAndUpEnabled: Boolean = true
) {
    titleTextView.text = title
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAndUpEnabled)
    // Clearing the toolbar's own title leaves titleTextView as the only visible title.
    toolbar?.title = ""
}
