package com.qmuiteam.qmui.widget.dialog;

/**
 * Stand-in for the UI kit's QMUIDialogAction: holds the listener that a dialog button calls.
 */
public class QMUIDialogAction {

    /** Called with the dialog and the button's index when the button is pressed. */
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
