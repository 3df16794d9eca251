// Stand-in for com.shagi.materialdatepicker.date.DatePickerFragmentDialog (not served by the
// registry): a dialog fragment with a platform DatePicker that starts at the given date, shows the
// chosen date in a header in the accent color, and on OK returns the chosen year, zero-based month
// and day to its OnDateSetListener. Cancel (or back) tells the cancel listener.
package com.shagi.materialdatepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * No state is written to arguments or onSaveInstanceState here, so a dialog recreated by the
 * system has no listener and a zero date; the library's dialog saves its selected date.
 */
public class DatePickerFragmentDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener mListener;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private int mYear;
    private int mMonthOfYear;
    private int mDayOfMonth;
    private Integer mAccentColor;
    private Integer mOkColor;
    private Integer mCancelColor;

    /** monthOfYear is zero-based, as in the listener. */
    public static DatePickerFragmentDialog newInstance(OnDateSetListener listener, int year,
                                                       int monthOfYear, int dayOfMonth) {
        DatePickerFragmentDialog dialog = new DatePickerFragmentDialog();
        dialog.mListener = listener;
        dialog.mYear = year;
        dialog.mMonthOfYear = monthOfYear;
        dialog.mDayOfMonth = dayOfMonth;
        return dialog;
    }

    public void setAccentColor(int color) {
        mAccentColor = color;
    }

    public void setOkColor(int color) {
        mOkColor = color;
    }

    public void setCancelColor(int color) {
        mCancelColor = color;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(requireContext());
        header.setGravity(Gravity.CENTER);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        header.setPadding(padding, padding, padding, padding);
        if (mAccentColor != null) {
            header.setBackgroundColor(mAccentColor);
            header.setTextColor(Color.WHITE);
        }
        // A platform DatePicker inside an AlertDialog stands in for the library's own material day
        // and year views, so its look follows the device, not the library.
        DatePicker picker = new DatePicker(requireContext());
        picker.init(mYear, mMonthOfYear, mDayOfMonth, (view, year, monthOfYear, dayOfMonth) -> {
            mYear = year;
            mMonthOfYear = monthOfYear;
            mDayOfMonth = dayOfMonth;
            showDate(header);
        });
        showDate(header);
        layout.addView(header);
        layout.addView(picker);

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (mListener != null) {
                        mListener.onDateSet(this, picker.getYear(), picker.getMonth(),
                                picker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.cancel())
                .create();
        dialog.setOnShowListener(d -> {
            if (mOkColor != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mOkColor);
            }
            if (mCancelColor != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
            }
        });
        return dialog;
    }

    private void showDate(TextView header) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonthOfYear, mDayOfMonth);
        header.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime()));
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }
}
