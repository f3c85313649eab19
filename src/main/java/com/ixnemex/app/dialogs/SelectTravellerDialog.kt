/*
 * Builds and immediately shows a full-screen dialog where the user picks adult, child and infant
 * counts and a cabin class, both preset from PreferencesManager. The init block wires every
 * listener, and the two public fields hold the result for the close and done handlers.
 * travellerCount is rebuilt by fillTravellersCountClass whenever any picker changes, and once at
 * the end of init. classType is written from three places: the saved code, the radio group
 * listener (button text) and fillTravellersCountClass (button tag), so whichever ran last decides
 * its value.
 */
package com.ixnemex.app.dialogs

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixnemex.app.R
import com.ixnemex.app.interfaces.SelectTravellerInterface
import com.ixnemex.app.ui.DepartureReturnNightClickListener
import com.ixnemex.app.ui.MainActivityClickListener10
import com.ixnemex.app.utils.AppUtils
import com.ixnemex.app.utils.CallBackUtils
import com.ixnemex.app.utils.ChildNumberPicker
import com.ixnemex.app.utils.InfantNumberPicker
import com.ixnemex.app.utils.NumberPicker
import com.ixnemex.app.utils.PreferencesManager
import java.util.Locale

class SelectTravellerDialog(
    context: Context,
    var mPreferencesManager: PreferencesManager,
    var selectTravellerInterface: SelectTravellerInterface
) {


    /**
     * Stays null until init creates the Dialog; every later access unwraps it with !!.
     */
    var dialog: Dialog? = null

    var travellerCount = ""
    var classType = "Economy"

    init {

        // The field initialiser runs before this block, so dialog is always null here and a new
        // Dialog is always created.
        if (dialog == null) {
            dialog = Dialog(
                context!!,
                R.style.Theme_CustomDialog_dialog
            )
        }
        dialog?.setContentView(R.layout.dialog_select_travellers)
        // Must follow setContentView so that the window fills the screen with the inflated layout.
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        // Assigning the animation property only attaches it to the view, which plays it when the
        // view is drawn after show().
        val mAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        dialog?.findViewById<RelativeLayout>(R.id.rl_main_selector)?.animation = mAnimation

        dialog!!.show()

        // Closing dismisses the dialog and reports nothing. Done, below, reports the current
        // travellerCount and classType.
        dialog!!.findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener(DepartureReturnNightClickListener(this, 1))
        /// ---------------- Pre-defined the Class Type --------------------

        when (mPreferencesManager.classType.lowercase(Locale.ENGLISH)) {
            "y" -> classType = "Economy"
            "c" -> classType = "Business"
            "f" -> classType = "First"
        }

        /// ---------------- Pre-defined the Class Type --------------------

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_done).setOnClickListener(MainActivityClickListener10(this, 1))

        /// ---------------if we show pre saved data ---------------

        var selectedClassId: Int =
            if (mPreferencesManager.classType == null || mPreferencesManager.classType.isEmpty()) {
                // A missing or empty saved class code selects the first radio button.
                0
            } else {
                // The result is a child position, so code "c" checks the second child of
                // rg_flight_class; unknown codes fall back to position 0. The button is checked
                // before the change listener is attached, so this does not update classType.
                when (mPreferencesManager.classType.lowercase()) {
                    "y" -> 0
                    "c" -> 1
                    "f" -> 2
                    else -> 0
                }
            }
        (dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class).getChildAt(selectedClassId) as RadioButton).isChecked =
            true

        /// ---------------if we show pre saved data ---------------

        dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class).setOnCheckedChangeListener { _, _ ->

            classType = dialog!!.findViewById<RadioButton>(
                dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class).checkedRadioButtonId
            ).text.toString()
        }

        /// --------- Pre set the Saved values ------------

        dialog!!.findViewById<NumberPicker>(R.id.adultNumberPicker).setValue(
            mPreferencesManager.finalAdultCount)
        // Pickers are preset before their change listeners are attached, so these calls do not
        // rebuild travellerCount.
        dialog!!.findViewById<ChildNumberPicker>(R.id.childNumberPicker).setValue(
            mPreferencesManager.finalChildCount)
        dialog!!.findViewById<InfantNumberPicker>(R.id.infantNumberPicker).setValue(
            mPreferencesManager.finalInfantCount)
        /// --------- Pre set the Saved values ----------------------

        // Each picker change rebuilds travellerCount from the current picker values.
        val travellersChanged = CallBackUtils.AddTravellersViewCallbackListener {
            fillTravellersCountClass(
                dialog!!.findViewById<NumberPicker>(R.id.adultNumberPicker),
                context,
                dialog!!.findViewById<ChildNumberPicker>(R.id.childNumberPicker),
                dialog!!.findViewById<InfantNumberPicker>(R.id.infantNumberPicker)
            )
        }
        // All three pickers share one callback, so a change to any of them rebuilds the whole
        // summary.
        dialog!!.findViewById<NumberPicker>(R.id.adultNumberPicker).setAddTravellersChangeListener(travellersChanged)

        dialog!!.findViewById<ChildNumberPicker>(R.id.childNumberPicker)
            .setAddTravellersChangeListener(travellersChanged)

        dialog!!.findViewById<InfantNumberPicker>(R.id.infantNumberPicker)
            .setAddTravellersChangeListener(travellersChanged)


        // Gives the adult picker a direct reference to the infant picker.
        dialog!!.findViewById<NumberPicker>(R.id.adultNumberPicker).mInfantNumberPicker =
            dialog!!.findViewById<InfantNumberPicker>(R.id.infantNumberPicker)

        // travellerCount is first built here from the preset picker values.
        fillTravellersCountClass(
            dialog!!.findViewById<NumberPicker>(R.id.adultNumberPicker),
            context!!,
            dialog!!.findViewById<ChildNumberPicker>(R.id.childNumberPicker),
            dialog!!.findViewById<InfantNumberPicker>(R.id.infantNumberPicker)
        )
    }


    /**
     * Builds the summary from adults first, then appends the child and infant parts only when
     * their counts are above zero. For example, 2 adults, 1 child and 0 infants gives the
     * formatted 2, a space, the adult string, then ", ", the formatted 1, a space and the child
     * string, with no infant part.
     */
    fun fillTravellersCountClass(
        adultNumberPicker: NumberPicker,
        context: Context,
        childNumberPicker: ChildNumberPicker,
        infantNumberPicker: InfantNumberPicker
    ) {
        val adultS = adultNumberPicker.value
        val childS = if (childNumberPicker.value > 0) ", ${
            AppUtils.formatNumber(
                childNumberPicker.value
            )
        } ${context.getString(R.string.child)}" else ""
        val infantS =
            if (infantNumberPicker.value > 0) ", ${AppUtils.formatNumber(infantNumberPicker.value)} ${
                context.getString(
                    R.string.infant
                )
            }" else ""


        // The adult part is always present, even when the adult value is 0.
        travellerCount =
            "${AppUtils.formatNumber(adultS)} ${context.getString(R.string.adult)}$childS$infantS"


        // This reads the checked button's tag, while the radio group listener reads its text.
        // After init, or after any picker change, classType therefore holds the tag value.
        classType =
            dialog!!.findViewById<RadioButton>(
                dialog!!.findViewById<RadioGroup>(R.id.rg_flight_class).checkedRadioButtonId
            ).tag.toString()
    }

}
