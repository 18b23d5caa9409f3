package com.contrarywind.interfaces;

/**
 * Stand-in for the picker library's IPickerViewData: the text an item shows in a
 * picker.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
