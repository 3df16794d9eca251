/*
 * Collects stateless helpers shared across the app: unit conversion and plausibility checks for
 * height, weight, waist and body-fat entries, parsing and formatting of times, day names, lists
 * and counts, build-flavor checks, and factories for SweetAlertDialog. Each dialog helper builds a
 * dialog, configures it inside apply and shows it in also. Every public warning and error overload
 * funnels into one of the four showMessage variants, which differ only in how many buttons,
 * listeners and views they set. The formatter fields are shared instances used by the conversion
 * helpers.
 */
package com.ixravan.modius.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import cn.pedant.SweetAlert.SweetAlertDialog
import com.ixravan.modius.BuildConfig
import com.ixravan.modius.R
import com.ixravan.modius.models.NVUser
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object NVUtil {
    @JvmField
    val weightFormatter: NumberFormat = DecimalFormat("##.#")
    @JvmField
    val regWeightFormat: DecimalFormat = DecimalFormat("##")
    val bmiFormat: DecimalFormat = DecimalFormat("##.#")
    val sleepScoreFormat: DecimalFormat = DecimalFormat("##")
    val stressScoreFormat: DecimalFormat = DecimalFormat("##")
    /**
     * Kilograms per international pound. kilogramsValueFromPounds multiplies by it and
     * poundsFromKilograms divides by it.
     */
    private const val WEIGHT_FACTOR = 0.45359236f

    private const val CM_IN_INCHES: Double = 2.54
    private const val INCHES_IN_FOOT: Int = 12
    private const val MINIMUM_WAIST_IN_INCHES: Float = 15.0f
    private const val MAXIMUM_WAIST_IN_INCHES: Float = 100.0f
    private const val MINIMUM_BODY_FAT: Float = 0.0f
    private const val MAXIMUM_BODY_FAT: Float = 100.0f
    const val MINIMUM_HEIGHT_IN_CM = 90.0f
    const val MAXIMUM_HEIGHT_IN_CM = 240.0f
    const val MINIMUM_WEIGHT_IN_KG = 20.0f
    const val MAXIMUM_WEIGHT_IN_KG = 400.0f
    const val MINIMUM_WEIGHT_IN_POUNDS = 40.0f
    const val MAXIMUM_WEIGHT_IN_POUNDS = 900.0f

    @JvmStatic
    fun feetAndInchesFromCM(centimetres: Double): Array<String> {
        // Rounds to whole inches before splitting, so the inch part is always 0 to 11. For
        // example, 180.0 cm is 70.87 in, which rounds to 71 and gives feet "5" and inches "11".
        val totalInches = (centimetres / CM_IN_INCHES).roundToInt()
        val feet = totalInches / INCHES_IN_FOOT
        val relativeInches = totalInches % INCHES_IN_FOOT

        return arrayOf(feet.toString(), relativeInches.toString())
    }

    /**
     * Inverse of feetAndInchesFromCM, rounded to a whole centimetre. For example, 5 ft 11 in is 71
     * in, and 71 times 2.54 is 180.34, which is returned as 180.0f.
     */
    @JvmStatic
    fun cmFromFeetAndInches(feet: Float, inches: Float) =
        ((feet * INCHES_IN_FOOT + inches) * CM_IN_INCHES).roundToInt().toFloat()

    /**
     * Returns text, not a number. For example, 155 lb times the factor is 70.31 kg, which
     * weightFormatter renders as "70.3".
     */
    @JvmStatic
    fun kilogramsFromPounds(pounds: Float) = weightFormatter.format(kilogramsValueFromPounds(pounds))

    /**
     * Check whether a particular age is over for a particular user
     *
     * @param user User for which we are checking the age
     * @param age Age considered to be minimum
     * @return Whether the given age is over or not for a user
     */
    @JvmStatic
    fun isOverAge(user: NVUser, age: Int): Boolean {
        val calendar = GregorianCalendar.getInstance()
        // Moves the current moment back by age years, keeping month, day and time of day. The user
        // counts as over the age only when that moment is strictly after the date of birth, so an
        // equal instant yields false.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age)

        return calendar.time.after(user.getDateOfBirth().toDate())
    }

    /**
     * The expression's value is the configured dialog after show() has run, so callers can keep it
     * and dismiss it later.
     */
    @JvmStatic
    fun showSuccess(context: Context, message: String?, clickListener: SweetAlertDialog.OnSweetClickListener?) =
        SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
            .apply {
                window!!.decorView.contentDescription = "Sweet Alert"
                titleText = context.getString(R.string.dialog_success)
                contentText = message
                setConfirmClickListener(clickListener)
                // This only stops taps outside from closing the dialog. setCancelable is not
                // called, so the back key can still cancel it, unlike the helpers that pass false.
                setCanceledOnTouchOutside(false)
            }.also { it.show() }

    @JvmStatic
    fun showError(context: Context, message: String?) {
        // Unlike the other error overloads, this one returns Unit, so the caller gets no handle to
        // the shown dialog.
        SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
            .apply {
                window!!.decorView.contentDescription = "Sweet Alert"
                titleText = context.getString(R.string.error_occurred)
                contentText = message
                setCancelable(false)
            }.also { it.show() }
    }

    /**
     * The type argument is a SweetAlertDialog type constant. Kotlin picks this overload when the
     * fourth argument is an Int, while a String there selects the private warning overload below.
     */
    fun showMessage(
        context: Context?,
        title: String,
        message: String,
        type: Int,
        listener: SweetAlertDialog.OnSweetClickListener?
    ) =
        SweetAlertDialog(context, type)
            .apply {
                window!!.decorView.contentDescription = "Sweet Alert"
                titleText = title
                contentText = message
                setCancelable(false)
                setConfirmClickListener(listener)
            }.also { it.show() }

    /**
     * Always uses WARNING_TYPE with a custom confirm label. It is reached only through the
     * five-argument showWarning.
     */
    private fun showMessage(
        context: Context?,
        title: String?,
        message: String?,
        confirmText: String?,
        listener: SweetAlertDialog.OnSweetClickListener?
    ) =
        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
            .apply {
                window!!.decorView.contentDescription = "Sweet Alert"
                titleText = title
                contentText = message
                setCancelable(false)
                setConfirmText(confirmText)
                setConfirmClickListener(listener)
            }.also { it.show() }

    /**
     * Adds a cancel button and its listener. Both the eight-argument showWarning and showDialog
     * forward their arguments here unchanged.
     */
    @Suppress("SameParameterValue")
    private fun showMessage(
        context: Context?,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String?,
        type: Int,
        listener: SweetAlertDialog.OnSweetClickListener?,
        cancelListener: SweetAlertDialog.OnSweetClickListener?
    ) =
        SweetAlertDialog(context, type)
            .apply {
                window!!.decorView.contentDescription = "Sweet Alert"
                titleText = title
                contentText = message
                setCancelable(false)
                setCancelText(cancelText)
                setConfirmText(confirmText)
                setConfirmClickListener(listener)
                setCancelClickListener(cancelListener)
            }.also { it.show() }

    /**
     * Same as the previous variant, plus a custom view and a show listener. Both are set before
     * show(), so the listener fires for this showing.
     */
    @Suppress("SameParameterValue")
    private fun showMessage(
        context: Context?,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String?,
        type: Int,
        listener: SweetAlertDialog.OnSweetClickListener?,
        cancelListener: SweetAlertDialog.OnSweetClickListener?,
        customView: View?,
        showListener: DialogInterface.OnShowListener?
    ) =
        SweetAlertDialog(context, type)
            .apply {
                window!!.decorView.contentDescription = "Sweet Alert"
                titleText = title
                contentText = message
                setCancelable(false)
                setCancelText(cancelText)
                setConfirmText(confirmText)
                setConfirmClickListener(listener)
                setCancelClickListener(cancelListener)
                setOnShowListener(showListener)
                setCustomView(customView)
            }.also { it.show() }

    /**
     * The dialog is not cancelable and no buttons are configured here, so the caller must dismiss
     * the returned dialog when the work ends.
     */
    @JvmStatic
    fun showProgress(context: Context?, title: String?) =
        SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
            .apply {
                window!!.decorView.contentDescription = "Sweet Alert"
                progressHelper.barColor = Color.parseColor("#A5DC86")
                titleText = title
                setCancelable(false)
            }.also { it.show() }


    /**
     * Unlike the other warning helpers, this dialog stays cancelable. Its cancel button uses the
     * localised dialog_cancel label and has no cancel listener.
     */
    @JvmStatic
    fun showConfirmationDialog(
        context: Context,
        title: String?,
        message: String?,
        confirmText: String?,
        listener: SweetAlertDialog.OnSweetClickListener?
    ): SweetAlertDialog {
        val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
        sweetAlertDialog.apply {
            window!!.decorView.contentDescription = "Sweet Alert"
            titleText = title
            contentText = message
            setCancelable(true)
            setCancelText(context.getString(R.string.dialog_cancel))
            setConfirmText(confirmText)
            setConfirmClickListener(listener)
        }.also { it.show() }
        // apply returns its receiver, so this is the same instance that was shown.
        return sweetAlertDialog
    }

    /**
     * Delegates to the public showMessage with ERROR_TYPE. The listener may be null.
     */
    @JvmStatic
    fun showError(context: Context, title: String, message: String, listener: SweetAlertDialog.OnSweetClickListener?) =
        showMessage(context, title, message, SweetAlertDialog.ERROR_TYPE, listener)

    @JvmStatic
    fun showError(context: Context, title: String, message: String) =
        showMessage(context, title, message, SweetAlertDialog.ERROR_TYPE, null)

    /**
     * Warning forms of the same delegation, with or without a confirm listener.
     */
    @JvmStatic
    fun showWarning(context: Context?, title: String, message: String) =
        showMessage(context, title, message, SweetAlertDialog.WARNING_TYPE, null)

    @JvmStatic
    fun showWarning(context: Context?, title: String, message: String, listener: SweetAlertDialog.OnSweetClickListener?) =
        showMessage(context, title, message, SweetAlertDialog.WARNING_TYPE, listener)

    /**
     * The type is passed through rather than forced to a warning, so any SweetAlertDialog type
     * constant is honoured despite the method's name.
     */
    @JvmStatic
    fun showWarning(
        context: Context?,
        title: String,
        message: String,
        cancelText: String,
        confirmText: String,
        type: Int,
        listener: SweetAlertDialog.OnSweetClickListener,
        cancelListener: SweetAlertDialog.OnSweetClickListener
    ): SweetAlertDialog {
        return showMessage(
            context,
            title,
            message,
            cancelText,
            confirmText,
            type,
            listener,
            cancelListener
        )
    }

    /**
     * Forwards to the variant that also installs customView and showListener before showing.
     */
    @JvmStatic
    fun showWarning(
        context: Context?,
        title: String,
        message: String,
        cancelText: String,
        confirmText: String,
        type: Int,
        listener: SweetAlertDialog.OnSweetClickListener,
        cancelListener: SweetAlertDialog.OnSweetClickListener,
        customView: View,
        showListener: DialogInterface.OnShowListener
    ): SweetAlertDialog {
        return showMessage(
            context,
            title,
            message,
            cancelText,
            confirmText,
            type,
            listener,
            cancelListener,
            customView,
            showListener
        )
    }

    /**
     * Makes the same call as the eight-argument showWarning, but requires a non-null context.
     */
    @JvmStatic
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        cancelText: String,
        confirmText: String,
        type: Int,
        listener: SweetAlertDialog.OnSweetClickListener,
        cancelListener: SweetAlertDialog.OnSweetClickListener
    ): SweetAlertDialog {
        return showMessage(
            context, title, message, cancelText, confirmText, type, listener, cancelListener
        )
    }

    @JvmStatic
    fun showWarning(
        context: Context?,
        title: String,
        message: String,
        confirmText: String,
        listener: SweetAlertDialog.OnSweetClickListener
    ): SweetAlertDialog {
        // A String in the fourth position resolves to the private WARNING_TYPE overload with a
        // custom confirm label, not to the public overload that takes a type.
        return showMessage(context, title, message, confirmText, listener)
    }

    /**
     * Converts to UTC first, so the same instant is written whatever the input zone. For example,
     * 14:30:00 at offset +02:00 becomes 12:30:00. The pattern uses a 24-hour clock and drops
     * milliseconds and the zone.
     */
    @JvmStatic
    fun datetimeToApiFilterString(dateTime: DateTime): String =
        dateTime.toDateTime(DateTimeZone.UTC).toString("yyyy-MM-dd HH:mm:ss")

    @JvmStatic
    val isVestalApp: Boolean
        get() = BuildConfig.FLAVOR_app.contains("vestal")

    /**
     * The flavor name is lowercased with Locale.ROOT, so the match ignores case and does not
     * depend on the device locale. isChinaApp works the same way.
     */
    @JvmStatic
    val isStagingApp: Boolean
        get() = BuildConfig.FLAVOR_app.lowercase(Locale.ROOT).contains("staging")

    @JvmStatic
    val isChinaApp: Boolean
        get() = BuildConfig.FLAVOR_app.lowercase(Locale.ROOT).contains("china")

    @JvmStatic
    fun arrayToCommaSeparatedString(array: java.util.ArrayList<String>): String {
        // Appends a comma after every item, then deletes the last character. For example,
        // ["Monday","Friday"] gives "Monday,Friday". The size check keeps deleteCharAt from
        // running on an empty builder, and an empty list yields "".
        return if (array.size > 0) {
            val sb = StringBuilder()
            for (day in array) {
                sb.append(day).append(",")
            }
            sb.deleteCharAt(sb.length - 1).toString()
        } else {
            ""
        }
    }

    /**
     * Accepts only exact, case-sensitive English names and maps them to Calendar's constants,
     * SUNDAY 1 through SATURDAY 7. Any other input, such as "monday" or "Mon", returns -1, which
     * is not a day constant, so callers must check for it.
     */
    fun dayNameToCalendarDayOfWeek(dayName: String): Int {
        if (dayName == "Sunday") return Calendar.SUNDAY
        if (dayName == "Monday") return Calendar.MONDAY
        if (dayName == "Tuesday") return Calendar.TUESDAY
        if (dayName == "Wednesday") return Calendar.WEDNESDAY
        if (dayName == "Thursday") return Calendar.THURSDAY
        if (dayName == "Friday") return Calendar.FRIDAY
        if (dayName == "Saturday") return Calendar.SATURDAY
        return -1
    }

    /**
     * Extract hour (24-hour clock) and minutes from time string
     */
    @JvmStatic
    fun getTimeParts(timeString: String): IntArray {
        // Splits on every colon. Input without a colon makes timeParts[1] throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException from
        // toInt.
        val timeParts = timeString.split(":".toRegex()).toTypedArray()
        val hours = timeParts[0]
        var minutes = timeParts[1]
        val hourParts = IntArray(2)

        // The AM/PM marker stays attached to the minute part, and only upper-case markers are
        // recognised. For example, "1:15 PM" gives 13 and 15, "12:30 AM" gives 0 and 30, and
        // "12:05 PM" stays 12 and 5.
        if ((minutes.contains("AM")) || minutes.contains("PM")) {
            val hour = hours.toInt()
            if (minutes.contains("PM")) {
                hourParts[0] = if (hour < 12) hour + 12 else hour
            } else {
                hourParts[0] = if (hour == 12) 0 else hour
            }
            // Drops the marker, so "30 AM" split on whitespace leaves "30".
            minutes = minutes.split("\\s+".toRegex()).toTypedArray()[0]
        } else {
            // 24-hour input is taken as is, so "14:05" gives 14 and 5.
            hourParts[0] = hours.toInt()
        }

        hourParts[1] = minutes.toInt()
        return hourParts
    }

    @JvmStatic
    fun isNullOrEmpty(s: String?) = s == null || s.isEmpty()

    /**
     * Both bounds are inclusive, so 90.0 and 240.0 pass and 89.9 does not.
     */
    @JvmStatic
    fun heightEntryIsSensible(heightInCentimeters: Double) =
        heightInCentimeters in MINIMUM_HEIGHT_IN_CM..MAXIMUM_HEIGHT_IN_CM

    @JvmStatic
    fun kilogramsValueFromPounds(pounds: Float) = pounds * WEIGHT_FACTOR

    /**
     * Divides by the same factor, so the two conversions invert each other up to float rounding.
     * For example, 100 kg gives about 220.46 lb.
     */
    @JvmStatic
    fun poundsFromKilograms(kilograms: Float) = kilograms / WEIGHT_FACTOR

    /**
     * Accepts 0 to 100 percent inclusive.
     */
    @Suppress("unused")
    fun bodyFatEntryIsSensible(bodyFatPercentage: Double) =
        (bodyFatPercentage in MINIMUM_BODY_FAT.toDouble()..MAXIMUM_BODY_FAT.toDouble()) || bodyFatPercentage == 0.0

    /**
     * Waist is in inches and is accepted from 15 to 100 inclusive, or as exactly 0.0.
     */
    @Suppress("unused")
    fun waistMeasurementIsSensible(waistMeasurement: Double) =
        (waistMeasurement in MINIMUM_WAIST_IN_INCHES.toDouble()..MAXIMUM_WAIST_IN_INCHES.toDouble()) || waistMeasurement == 0.0

    /**
     * Both bounds are inclusive and in pounds. The metric check below keeps its own kilogram
     * limits rather than converting these.
     */
    fun weightEntryIsSensibleImperial(weightInPounds: Double) =
        weightInPounds in MINIMUM_WEIGHT_IN_POUNDS..MAXIMUM_WEIGHT_IN_POUNDS

    fun weightEntryIsSensibleMetric(weightInKg: Double) =
        weightInKg in MINIMUM_WEIGHT_IN_KG..MAXIMUM_WEIGHT_IN_KG

    // Members for the forum (modiuslife), which this version does not show.

    /**
     * Addresses on the company's own mail domain (the one of the diagnostics address) see the
     * forum whatever their session history.
     */
    @JvmStatic
    fun isWhitelistedEmail(email: String?) = email != null &&
        email.substringAfter('@').equals(BuildConfig.DIAGNOSTICS.substringAfter('@'), ignoreCase = true)

    /**
     * Gson gives counts as Double. Without emptyWhenNone, 0 shows as "0 Likes".
     */
    @JvmStatic
    fun formatLikesForUI(likes: Double, context: Context) = formatLikesForUI(likes, true, context)

    /**
     * With emptyWhenNone false, a zero or negative count still goes to the plural resource. The
     * Double is truncated by toInt, so 2.9 shows as 2, and that same value both selects the plural
     * form and fills its placeholder.
     */
    @JvmStatic
    fun formatLikesForUI(likes: Double, emptyWhenNone: Boolean, context: Context): String =
        if (emptyWhenNone && likes <= 0) "" else context.resources.getQuantityString(R.plurals.likes_count, likes.toInt(), likes.toInt())

    /**
     * Returns an empty string for zero or fewer comments. Otherwise the count is truncated and
     * pluralised the same way as likes.
     */
    @JvmStatic
    fun formatCommentsForUI(comments: Double, context: Context): String =
        if (comments <= 0) "" else context.resources.getQuantityString(R.plurals.comments_count, comments.toInt(), comments.toInt())

    /**
     * Relative to now, e.g. "5 minutes ago".
     */
    @JvmStatic
    fun formatTimeForUI(date: java.util.Date, @Suppress("UNUSED_PARAMETER") context: Context): String =
        android.text.format.DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(),
            android.text.format.DateUtils.MINUTE_IN_MILLIS).toString()

    /**
     * Adds the fragment to the modius_life_container of base_nv_activity.
     */
    @JvmStatic
    fun addModiusLifeFragment(fragment: androidx.fragment.app.Fragment, fragmentManager: androidx.fragment.app.FragmentManager, tag: String) {
        // add keeps any fragment already in the container instead of replacing it. commit() runs
        // asynchronously and throws IllegalStateException if called after the activity has saved
        // its state.
        fragmentManager.beginTransaction().add(R.id.modius_life_container, fragment, tag).commit()
    }

    /**
     * From the file's extension, e.g. "image/jpeg" for "a.jpg"; null when the extension is unknown.
     */
    @JvmStatic
    fun getMimeType(path: String): String? =
        android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase(Locale.ROOT))
}
