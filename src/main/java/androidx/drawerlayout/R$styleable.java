/*
 * Holds a one-attribute styleable array and a zza singleton whose zza method returns
 * zznf.zza.zza().zze() cast to int.
 */
package androidx.drawerlayout;

import com.ixnemex.app.R;
import com.google.android.gms.internal.measurement.zznf;
import com.google.android.gms.measurement.internal.zzdq;
import com.google.android.gms.measurement.internal.zzdt;
import com.google.android.gms.measurement.internal.zzdu;

public final class R$styleable implements zzdq {
    public static final int[] DrawerLayout = new int[] {R.attr.elevation};
    public static final R$styleable zza = new R$styleable();

    @Override // com.google.android.gms.measurement.internal.zzdq
    public Object zza() {
        // Reading zzdu.zza runs zzdu's class initialization, if it has not run yet, before the
        // value is fetched.
        zzdt ignored = zzdu.zza;
        return (int) zznf.zza.zza().zze();
    }
}
