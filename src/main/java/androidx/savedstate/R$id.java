/*
 * Gathers static helpers that share no state: a fine-level log line for an okhttp task, a
 * corner-treatment picker, a fixed-width duration formatter, two elevation setters for
 * MaterialShapeDrawable that write only on change, and ZigZag decoders. The zza singleton serves
 * zzdq by returning zznf.zza.zza().zzd().
 */
package androidx.savedstate;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.gms.internal.measurement.zznf;
import com.google.android.gms.measurement.internal.zzdq;
import com.google.android.gms.measurement.internal.zzdt;
import com.google.android.gms.measurement.internal.zzdu;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.util.WeakHashMap;
import java.util.logging.Logger;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;

public class R$id implements zzdq {
    public static final R$id zza = new R$id();

    public static final void _access$log(Logger logger, Task task, TaskQueue queue, String message) {
        String name = queue.getName$okhttp();
        // Left-justifies the message in 22 columns so task names line up; the queue name leads and
        // the task name follows the colon.
        logger.fine(name + " " + String.format("%-22s", message) + ": " + task.getName());
    }

    public static CornerTreatment createCornerTreatment(int i) {
        // Only 1 yields a cut corner; 0 and every other value fall back to rounded.
        if (i == 0) {
            return new RoundedCornerTreatment();
        }
        if (i != 1) {
            return new RoundedCornerTreatment();
        }
        return new CutCornerTreatment();
    }

    public static final String formatDuration(long nanos) {
        // Rounds half away from zero. Each threshold sits 500 units below a boundary, so a rounded
        // value never reads 1000 of the smaller unit: 999_499 gives 999 µs but 999_500 gives 1 ms.
        String duration;
        if (nanos <= -999500000) {
            duration = (nanos - 500000000) / 1000000000 + " s ";
        } else if (nanos <= -999500) {
            duration = (nanos - 500000) / 1000000 + " ms";
        } else if (nanos <= 0) {
            duration = (nanos - 500) / 1000 + " µs";
        } else if (nanos < 999500) {
            duration = (nanos + 500) / 1000 + " µs";
        } else if (nanos < 999500000) {
            duration = (nanos + 500000) / 1000000 + " ms";
        } else {
            duration = (nanos + 500000000) / 1000000000 + " s ";
        }
        // Right-justifies to six characters, so 1_500_000 becomes (1_500_000 + 500_000) /
        // 1_000_000 = 2 and prints as "  2 ms".
        return String.format("%6s", duration);
    }

    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
            if (materialShapeDrawable.getElevation() != elevation) {
                materialShapeDrawable.setElevation(elevation);
            }
        }
    }

    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable materialShapeDrawable) {
        if (materialShapeDrawable.isElevationOverlayEnabled()) {
            ViewParent parent = view.getParent();
            float parentElevation = 0.0f;
            // Sums each ancestor's elevation while the parent is a View; the walk stops at the
            // first parent that is null or not a View.
            while (parent instanceof View) {
                View parentView = (View) parent;
                parentElevation += ViewCompat.getElevation(parentView);
                parent = parent.getParent();
            }
            if (materialShapeDrawable.getParentAbsoluteElevation() != parentElevation) {
                materialShapeDrawable.setParentAbsoluteElevation(parentElevation);
            }
        }
    }

    @Override // com.google.android.gms.measurement.internal.zzdq
    public Object zza() {
        zzdt ignored = zzdu.zza;
        return zznf.zza.zza().zzd();
    }

    // Decodes a ZigZag-encoded int.
    public static int zzb(int i) {
        // Example: 3 gives 1 ^ -1 = -2 and 4 gives 2 ^ 0 = 2, so odd inputs map to negatives.
        return (i >>> 1) ^ (-(i & 1));
    }

    // Decodes a ZigZag-encoded long.
    public static long zzc(long j) {
        return (j >>> 1) ^ (-(j & 1));
    }
}
