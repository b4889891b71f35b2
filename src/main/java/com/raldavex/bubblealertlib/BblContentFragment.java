/*
 * Dialog whose whole content lives in the fragment arguments bundle. setContent and red write keys
 * into it, and onCreateView reads them back to fill the icon, message and buttons. Each button
 * dismisses the dialog first and then reports the fragment's tag to the callback. setContent must
 * run before the view is created, because buttonCount and onCreateView read the arguments without
 * a null check.
 */
package com.raldavex.bubblealertlib;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * The bubble dialog: an icon in a coloured bubble (red for errors), the message, and one or two
 * buttons that dismiss it and call back with the dialog's tag.
 */
public class BblContentFragment extends BaseDialogFragment {

	private static final String MESSAGE = "message";
	private static final String BTN_ONE = "btnOne";
	private static final String BTN_TWO = "btnTwo";
	private static final String ICON = "icon";
	private static final String RED = "red";

	@Override
	public BaseDialogFragment setContent(String dialogMessage, String dialogHeader, String btnTextOne, String btnTextTwo, String dialogIcon) {
		// Reuses an existing bundle so the flag set by red is kept, whichever of the two calls
		// comes first.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		// With a header the text is header, newline, message. With a null header, as
		// BblDialogManager passes, it is the message alone, e.g. "Error".
		args.putString(MESSAGE, dialogHeader == null ? dialogMessage : dialogHeader + "\n" + dialogMessage);
		args.putString(BTN_ONE, btnTextOne);
		args.putString(BTN_TWO, btnTextTwo);
		args.putString(ICON, dialogIcon);
		setArguments(args);
		return this;
	}

	/**
	 * Shows the bubble in red.
	 *
	 * @return this dialog
	 */
	public BblContentFragment red() {
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		args.putBoolean(RED, true);
		setArguments(args);
		return this;
	}

	@Override
	public int buttonCount() {
		// Only a null second text means one button. An empty string still counts as two.
		return getArguments().getString(BTN_TWO) == null ? 1 : 2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bbl_dialog, container, false);
		Bundle args = getArguments();
		TextView icon = view.findViewById(R.id.tvIcon);
		icon.setText(args.getString(ICON));
		// A missing RED key reads false, so the bubble uses colorPrimary unless red was called.
		icon.setBackgroundColor(ContextCompat.getColor(inflater.getContext(),
				args.getBoolean(RED) ? R.color.bbl_red : R.color.colorPrimary));
		((TextView) view.findViewById(R.id.tvMessage)).setText(args.getString(MESSAGE));
		Button ok = view.findViewById(R.id.btnOk);
		ok.setText(args.getString(BTN_ONE));
		ok.setOnClickListener(v -> {
			dismiss();
			// The callback runs after dismiss and gets the show tag. It must have been set before
			// the first tap.
			alertClickedCallBack.onOkClicked(getTag());
		});
		Button cancel = view.findViewById(R.id.btnCancel);
		// With one button, cancel is only hidden, not removed; its text and listener are still
		// set.
		cancel.setVisibility(buttonCount() == 2 ? View.VISIBLE : View.GONE);
		cancel.setText(args.getString(BTN_TWO));
		cancel.setOnClickListener(v -> {
			dismiss();
			alertClickedCallBack.onCancelClicked(getTag());
		});
		return view;
	}
}
