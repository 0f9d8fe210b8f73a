// Stand-in for MPAndroidChart's Description: a chart's caption. The app sets none, so nothing is drawn
// for it; it can only be switched off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
