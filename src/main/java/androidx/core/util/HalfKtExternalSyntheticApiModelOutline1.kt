/*
 * Exposes three platform constructors as static calls: one builds a DisplayCutout from a
 * safe-inset rectangle and bounding rectangles, and two create WindowInsets.Builder instances,
 * either empty or seeded from existing insets.
 */
package androidx.core.util

import android.graphics.Rect
import android.view.DisplayCutout
import android.view.WindowInsets

object HalfKtExternalSyntheticApiModelOutline1 {
    @JvmStatic
    fun newDisplayCutout(rect: Rect, arrayList: List<Rect>): DisplayCutout {
        return DisplayCutout(rect, arrayList)
    }

    @JvmStatic
    fun newWindowInsetsBuilder(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    @JvmStatic
    fun newWindowInsetsBuilderFrom(windowInsets: WindowInsets): WindowInsets.Builder {
        return WindowInsets.Builder(windowInsets)
    }
}
