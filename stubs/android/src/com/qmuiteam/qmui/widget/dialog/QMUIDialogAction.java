// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: the listener of a dialog's action button.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public interface ActionListener {
        /** index: the action's position, in the order the actions were added. */
        void onClick(QMUIDialog dialog, int index);
    }
}
