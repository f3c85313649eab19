/*
 * One class satisfies three unrelated interfaces with minimal behavior: the animation callbacks do
 * nothing, transcode returns its input unchanged, and zza returns the result of a static call
 * chain. The class holds no state, so the two shared companion instances behave identically.
 */
package com.ixnemex.app.repositories

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.gms.internal.measurement.zznf
import com.google.android.gms.measurement.internal.zzdq
import com.google.android.gms.measurement.internal.zzdu

open class SrpRepository : ViewPropertyAnimatorListener, ResourceTranscoder<Any, Any>, zzdq {

    override fun onAnimationStart(view: View) {

    }

    override fun onAnimationEnd(view: View) {

    }

    override fun onAnimationCancel(view: View) {

    }

    override fun transcode(toTranscode: Resource<Any>, options: Options): Resource<Any> {
        return toTranscode
    }

    override fun zza(): Any {
        zzdu.zza
        return zznf.zza.zza().zzr()
    }

    companion object {
        @JvmField
        val UNIT_TRANSCODER = SrpRepository()

        @JvmField
        val ALTERNATE_INSTANCE = SrpRepository()
    }
}
