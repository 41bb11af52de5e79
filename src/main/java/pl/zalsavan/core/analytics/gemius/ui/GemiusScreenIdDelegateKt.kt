@file:JvmName("GemiusScreenIdDelegateKt")

package pl.zalsavan.core.analytics.gemius.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**A delegate reference for saving ScreenIdentifier across configuration changes. */
fun Fragment.GemiusScreenId(): GemiusScreenIdDelegate = GemiusScreenIdDelegate(this)
/**
 * Pass the activity or fragment itself: its lifecycle and saved state registry keep the id across
 * rotations.
 */
fun FragmentActivity.GemiusScreenId(): GemiusScreenIdDelegate = GemiusScreenIdDelegate(this)
