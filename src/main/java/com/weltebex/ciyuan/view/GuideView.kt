/*
 * Exposes the pager library's Guide as a view that XML layouts can inflate.
 */
package com.weltebex.ciyuan.view

import android.content.Context
import android.util.AttributeSet

import com.fenrilio.helper.pager.Guide

class GuideView(c: Context, a: AttributeSet) : Guide(c, a)
