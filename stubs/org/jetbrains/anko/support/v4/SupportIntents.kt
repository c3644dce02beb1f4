// Stand-in for Anko support-v4 (org.jetbrains.anko.support.v4): only what this app calls — Fragment.startActivity<T>(pairs) on androidx fragments.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.createIntent

/** Starts activity [T] from this fragment with each pair put as an Intent extra. */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(requireActivity(), T::class.java, params))
