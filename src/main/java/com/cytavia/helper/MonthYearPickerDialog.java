package com.cytavia.helper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.cytavia.elderia.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A month and year picker (no day) shown as a dialog fragment. It opens on the current month and
 * year; the years run from MIN_YEAR to MAX_YEARS_AHEAD after this year, so it serves past dates
 * (a certificate's year) and future ones (a passport's expiry) alike. OK reports the pick to the
 * listener as onDateSet(null, year, month (0-11), 1).
 */
public class MonthYearPickerDialog extends DialogFragment {

    private static final int MIN_YEAR = 1950;
    private static final int MAX_YEARS_AHEAD = 20;

    private DatePickerDialog.OnDateSetListener listener;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.month_year_picker_dialog, null);
        final NumberPicker monthPicker = (NumberPicker) dialogView.findViewById(R.id.picker_month);
        final NumberPicker yearPicker = (NumberPicker) dialogView.findViewById(R.id.picker_year);

        String[] months = new String[12];
        System.arraycopy(new DateFormatSymbols().getShortMonths(), 0, months, 0, 12);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(calendar.get(Calendar.MONTH));

        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(thisYear + MAX_YEARS_AHEAD);
        yearPicker.setValue(thisYear);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 1);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        MonthYearPickerDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }
}
