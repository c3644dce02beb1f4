// Stand-in for Anko sdk27-coroutines (org.jetbrains.anko.sdk27.coroutines): only what this app calls — View.onClick {}.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View

/** Sets the click listener; the handler runs at once on the main thread with the clicked view. */
fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
