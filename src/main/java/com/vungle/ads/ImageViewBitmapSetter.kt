/*
 * Accepts a bitmap for an optional ImageView and posts the update to the UI thread; with a null
 * view the bitmap is dropped.
 */
package com.vungle.ads

import android.graphics.Bitmap
import android.widget.ImageView
import com.applovin.impl.sdk.utils.b0_2
import com.vungle.ads.internal.util.ThreadUtil

internal class ImageViewBitmapSetter(private val imageView: ImageView?) : Function1<Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        imageView?.let {
            ThreadUtil.runOnUiThread(b0_2(it, bitmap, 1))
        }
    }

    companion object {
        @JvmStatic
        fun showBitmap(imageView: ImageView, bitmap: Bitmap) {
            imageView.setImageBitmap(bitmap)
        }
    }
}
