package f.c.b;

/**
 * Stand-in for the picker library's IPickerViewData (obfuscated name): the text an item shows in a
 * picker.
 */
public interface a {
    String getPickerViewText();
}
