/*
 * Builds and shows a Yes/No alert so callers need not repeat the builder setup, sending the answer
 * to their own listeners.
 */
package sgb.board.com.sgbemployee.Utilization;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * Asks a yes/no question; Yes runs onYes, No or closing the dialog runs onNo.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        // Cancelling calls onNo with BUTTON_NEGATIVE, so onNo sees the same "which" value as the
        // No button; onNo must therefore be non-null, or cancelling throws.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", onYes)
                .setNegativeButton("No", onNo)
                .setOnCancelListener(dialog -> onNo.onClick(dialog, DialogInterface.BUTTON_NEGATIVE))
                .show();
    }
}
