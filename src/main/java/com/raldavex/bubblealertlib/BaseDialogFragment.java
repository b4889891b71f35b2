package com.raldavex.bubblealertlib;

/**
 * The type Base dialog fragment.
 */

public abstract class BaseDialogFragment extends BaseFragment {

	/**
	 * Sets content.
	 *
	 * @param dialogMessage
	 *            the dialog message
	 * @param dialogHeader
	 *            the dialog header
	 * @param btnTextOne
	 *            the btn text one
	 * @param btnTextTwo
	 *            the btn text two
	 * @param dialogIcon
	 *            the dialog icon
	 * @return the content
	 */
	public abstract BaseDialogFragment setContent(String dialogMessage, String dialogHeader, String btnTextOne, String btnTextTwo, String dialogIcon);

	/**
	 * Button count int.
	 *
	 * @return the int
	 */
	abstract public int buttonCount();
}
