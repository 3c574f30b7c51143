/*
 * Closes the clicked dialog whichever button was pressed; the LutFilterFragment given to the
 * constructor is kept in a final field.
 */
package app.lut.filters;

import android.content.DialogInterface;

public class SocialbaseDialogListener implements DialogInterface.OnClickListener {

	public final LutFilterFragment fragment;

	public SocialbaseDialogListener(LutFilterFragment filterFragment) {
		fragment = filterFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
