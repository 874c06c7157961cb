package sgb.board.com.sgbemployee.Utilization;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * Asks a yes/no question; Yes runs onYes, No only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onYes) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", onYes)
                .setNegativeButton("No", null)
                .show();
    }
}
