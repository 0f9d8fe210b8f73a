// Stand-in for MPAndroidChart's ValueFormatter (3.1 form): turns a value or axis position into its label.
// Without an override a value is shown with at most one decimal.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("0.#").format(value);
    }
}
