/*
 * Checks the bubble dialog end to end on a bare FragmentActivity. First a plain two-button dialog
 * whose cancel reports its tag, then a red one-button dialog whose OK reports its tag and removes
 * it. The callback records each event as the action plus the tag, so one list comparison at the
 * end checks both which calls came and their order.
 */
package com.bravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldavex.bubblealertlib.BblDialogManager;
import com.raldavex.bubblealertlib.IAlertClickedCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BubbleDialogTest extends AppTest {
    /**
     * A fresh list for each test instance, shared by both dialogs in the single test.
     */
    private final List<String> heard = new ArrayList<>();
    private final IAlertClickedCallBack callBack = new IAlertClickedCallBack() {
        @Override
        public void onOkClicked(String dialogTag) {
            heard.add("ok " + dialogTag);
        }

        @Override
        public void onCancelClicked(String dialogTag) {
            heard.add("cancel " + dialogTag);
        }

        @Override
        public void onExitClicked(String dialogTag) {
            // Exit is recorded too, so any exit call would make the final list differ.
            heard.add("exit " + dialogTag);
        }
    };

    @Test
    public void buttonsDismissAndCallBackWithTheTag() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BblDialogManager.showBblDialog(screen.getSupportFragmentManager(), LayoutInflater.from(screen), "¿Borrar?", "Sí", "No", "!", callBack, screen, "ASK");
        View view = dialog(screen, "ASK").getView();
        // Joins message, icon, OK and cancel text: "¿Borrar?" + "!" + "Sí" + "No" gives
        // "¿Borrar?!SíNo", which shows the null header left the message as it was.
        assertEquals("¿Borrar?!SíNo", ((TextView) view.findViewById(R.id.tvMessage)).getText() + "" + ((TextView) view.findViewById(R.id.tvIcon)).getText()
                + ((TextView) view.findViewById(R.id.btnOk)).getText() + ((TextView) view.findViewById(R.id.btnCancel)).getText());
        // click idles the looper, so the dismissal has run before the second dialog is shown.
        click(view.findViewById(R.id.btnCancel));

        BblDialogManager.showBblDialogRed(screen.getSupportFragmentManager(), LayoutInflater.from(screen), "Error", "Aceptar", null, "X", callBack, screen, "ERR");
        DialogFragment red = dialog(screen, "ERR");
        // The null second button text hides cancel.
        assertEquals(View.GONE, red.getView().findViewById(R.id.btnCancel).getVisibility());
        // setBackgroundColor leaves a ColorDrawable, so its colour can be compared with bbl_red.
        assertEquals(screen.getColor(R.color.bbl_red), ((ColorDrawable) red.getView().findViewById(R.id.tvIcon).getBackground()).getColor());
        click(red.getView().findViewById(R.id.btnOk));
        assertEquals(List.of("cancel ASK", "ok ERR"), heard);
        // After OK the fragment is no longer added, which shows dismiss ran.
        assertFalse(red.isAdded());
    }
}
