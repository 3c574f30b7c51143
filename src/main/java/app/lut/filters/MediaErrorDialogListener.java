/*
 * Closes the clicked dialog whichever button was pressed; the MainActivity given to the
 * constructor is kept in a final field.
 */
package app.lut.filters;

import android.content.DialogInterface;

import com.quariren.app.MainActivity;

public class MediaErrorDialogListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	public MediaErrorDialogListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
