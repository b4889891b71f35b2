/*
 * Static entry points that build a BblContentFragment, plain or red, give it a message with no
 * header and its button texts, attach the callback, and show it under the tag through the given
 * fragment manager. The tag passed in is what the buttons later report back, so callers that show
 * several dialogs tell the answers apart by it.
 */
package com.raldavex.bubblealertlib;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

/**
 * The type Bbl dialog manager: shows the bubble dialog under a tag.
 */
public class BblDialogManager {

	/**
	 * Shows the bubble dialog.
	 *
	 * @param fragmentManager the fragment manager
	 * @param inflater        the inflater
	 * @param message         the message
	 * @param btnTextOne      the first button's text
	 * @param btnTextTwo      the second button's text, or null for one button
	 * @param icon            the icon, one of ConstantsIcons
	 * @param callBack        the callback
	 * @param context         the context
	 * @param dialogTag       the dialog tag
	 */
	public static void showBblDialog(FragmentManager fragmentManager, LayoutInflater inflater, String message, String btnTextOne,
									 String btnTextTwo, String icon, IAlertClickedCallBack callBack, Context context, String dialogTag) {
		// A new fragment per call, so each dialog carries its own arguments and callback.
		show(fragmentManager, new BblContentFragment(), message, btnTextOne, btnTextTwo, icon, callBack, dialogTag);
	}

	/**
	 * Shows the bubble dialog in red, for errors.
	 *
	 * @param fragmentManager the fragment manager
	 * @param inflater        the inflater
	 * @param message         the message
	 * @param btnTextOne      the first button's text
	 * @param btnTextTwo      the second button's text, or null for one button
	 * @param icon            the icon, one of ConstantsIcons
	 * @param callBack        the callback
	 * @param context         the context
	 * @param dialogTag       the dialog tag
	 */
	public static void showBblDialogRed(FragmentManager fragmentManager, LayoutInflater inflater, String message, String btnTextOne,
										String btnTextTwo, String icon, IAlertClickedCallBack callBack, Context context, String dialogTag) {
		// red runs before setContent. setContent reuses the same bundle, so the red flag survives.
		show(fragmentManager, new BblContentFragment().red(), message, btnTextOne, btnTextTwo, icon, callBack, dialogTag);
	}

	/**
	 * The order matters. Content and callback must be in place before show, because the view reads
	 * them once it is created and the buttons call the callback.
	 */
	private static void show(FragmentManager fragmentManager, BaseDialogFragment dialog, String message, String btnTextOne,
							 String btnTextTwo, String icon, IAlertClickedCallBack callBack, String dialogTag) {
		// The null header makes the shown text the message alone.
		dialog.setContent(message, null, btnTextOne, btnTextTwo, icon);
		dialog.setAlertClickedCallBack(callBack);
		// show commits a fragment transaction, so the dialog appears only once the main looper
		// runs. Tests therefore poll for the tag before reading the view.
		dialog.show(fragmentManager, dialogTag);
	}
}
