// Stand-in for Anko (org.jetbrains.anko): only what this app calls — Context.startActivity<T>(pairs).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** Starts activity [T] with each pair put as an Intent extra. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun createIntent(context: Context, cls: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, cls)
    // This stub adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. Anko's
    // createIntent adds no flags.
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    for ((key, value) in params) {
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Char -> intent.putExtra(key, value)
            is Short -> intent.putExtra(key, value)
            is Byte -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is IntArray -> intent.putExtra(key, value)
            is LongArray -> intent.putExtra(key, value)
            is FloatArray -> intent.putExtra(key, value)
            is DoubleArray -> intent.putExtra(key, value)
            is CharArray -> intent.putExtra(key, value)
            is ShortArray -> intent.putExtra(key, value)
            is BooleanArray -> intent.putExtra(key, value)
            is ByteArray -> intent.putExtra(key, value)
            is Array<*> -> when {
                // An array of any other element type is put as a Serializable extra in this stub.
                // Anko throws an exception for such an array instead.
                value.isArrayOf<String>() -> intent.putExtra(key, value as Array<String?>)
                value.isArrayOf<CharSequence>() -> intent.putExtra(key, value as Array<CharSequence?>)
                value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Array<Parcelable?>)
                else -> intent.putExtra(key, value as Serializable)
            }
            is Parcelable -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return intent
}
