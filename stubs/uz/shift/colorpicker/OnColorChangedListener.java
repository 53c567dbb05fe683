/*
 * Stand-in for uz.shift.colorpicker.OnColorChangedListener (ShiftColorPicker library, not
 * served): told the colour LineColorPicker selects.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
