/*
 * Holds integer arrays of view attribute ids for a calendar picker, a custom-font text view, a
 * ripple layout, a range seek bar and a shimmer layout, and a single shared instance that
 * implements zzdq. The arrays are set once in the static initializer and never change after it.
 * The position of an id inside its array is the index its reader uses, so reordering, inserting or
 * removing an entry shifts every index after it. zza uses no state of this class.
 */
package com.ixnemex.app;

import com.google.android.gms.internal.measurement.zzoa;
import com.google.android.gms.measurement.internal.zzdq;
import com.google.android.gms.measurement.internal.zzdt;
import com.google.android.gms.measurement.internal.zzdu;

public final class R$styleable
  implements zzdq
{
  public static final int[] CalendarPickerView;
  public static final int[] CustomFontTextView;
  public static final int[] MaterialRippleLayout;
  public static final R$styleable instance;
  public static final int[] RangeSeekBar;
  public static final int[] ShimmerLayout;
  
  static
  {
    // The instance is created before the arrays are assigned; the implicit constructor reads none
    // of them, so this order causes no problem.
    instance = new R$styleable();
    // Index 0 is the platform background attribute and the app's own tsquare_ attributes follow
    // it, so tsquare_dayTextColor sits at index 2.
    CalendarPickerView = new int[] { android.R.attr.background, R.attr.tsquare_dayBackground, R.attr.tsquare_dayTextColor, R.attr.tsquare_displayHeader, R.attr.tsquare_dividerColor, R.attr.tsquare_headerTextColor, R.attr.tsquare_titleTextColor };
    CustomFontTextView = new int[] { R.attr.fontsize, R.attr.typeface };
    // Twelve ripple attributes in name order; for example, mrl_rippleColor is at index 2 and
    // mrl_rippleRoundedCorners is at index 11.
    MaterialRippleLayout = new int[] { R.attr.mrl_rippleAlpha, R.attr.mrl_rippleBackground, R.attr.mrl_rippleColor, R.attr.mrl_rippleDelayClick, R.attr.mrl_rippleDimension, R.attr.mrl_rippleDuration, R.attr.mrl_rippleFadeDuration, R.attr.mrl_rippleHover, R.attr.mrl_rippleInAdapter, R.attr.mrl_rippleOverlay, R.attr.mrl_ripplePersistent, R.attr.mrl_rippleRoundedCorners };
    // Twenty-one entries, from absoluteMaxValue at index 0 to valuesAboveThumbs at index 20.
    RangeSeekBar = new int[] { R.attr.absoluteMaxValue, R.attr.absoluteMinValue, R.attr.activateOnDefaultValues, R.attr.activeColor, R.attr.alwaysActive, R.attr.barHeight, R.attr.defaultColor, R.attr.internalPadding, R.attr.showLabels, R.attr.singleThumb, R.attr.step, R.attr.textAboveThumbsColor, R.attr.thumbDisabled, R.attr.thumbNormal, R.attr.thumbPressed, R.attr.thumbShadow, R.attr.thumbShadowBlur, R.attr.thumbShadowColor, R.attr.thumbShadowXOffset, R.attr.thumbShadowYOffset, R.attr.valuesAboveThumbs };
    ShimmerLayout = new int[] { R.attr.shimmer_angle, R.attr.shimmer_animation_duration, R.attr.shimmer_auto_start, R.attr.shimmer_color, R.attr.shimmer_gradient_center_color_width, R.attr.shimmer_mask_width };
  }
  
  @Override
  public final Object zza()
  {
    // The value is read into an unused local, so the only effect of this line is to make sure zzdu
    // is loaded and initialised before the call below.
    zzdt ignored = zzdu.zza;
    return zzoa.zza.zza().zzc();
  }
}
