/*
 * End-to-end tests of the two lead capture forms, run against the server through the app's own
 * services. open signs up a fresh user, opens a form from the main screen, waits for a spinner to
 * fill and gives the device a GPS fix at 19.43, -99.13. pick answers the photo request with a
 * file, and sendAndSeeMyLeads taps send and waits for the user's lead list to show one lead. The
 * tests check the toast for each missing input in turn, then what the server stored.
 */
package com.bravevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.Spinner;

import com.bravevik.activitie.MainActivity;
import com.bravevik.fragments.Fragment_Ver_Lead;
import com.bravevik.modal.lead.Datum;
import com.bravevik.network.ServicesClient;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CaptureTest extends AppTest {

    /** Opens the form, waits for its lists, and lets the device know its place. */
    private static MainActivity open(int button, int list) {
        MainActivity main = signUp(newEmail());
        click(main.findViewById(button));
        // Waits until the given spinner has an adapter, so later selections have items to choose
        // from.
        assertTrue(Host.until(() -> ((Spinner) main.findViewById(list)).getAdapter() != null));
        // Permission and the last known fix are set after the form opens but before any test step
        // reads the place.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(19.43);
        place.setLongitude(-99.13);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, place);
        return main;
    }

    /** The gallery answers the photo button with the file. */
    private static void pick(MainActivity main, File file) {
        click(main.findViewById(R.id.btnPicCamera));
        // The photo button must have started an activity for a result. Its intent is answered with
        // RESULT_OK and the file's URI.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void sendAndSeeMyLeads(MainActivity main) {
        click(main.findViewById(R.id.btnAdd));
        // Waits until the shown fragment is a Fragment_Ver_Lead whose tvLead reads "1 Leads". A
        // fresh user has no other leads, so one means the one just sent.
        assertTrue(Host.until(() -> main.mFragment instanceof Fragment_Ver_Lead && text(main, R.id.tvLead).equals("1 Leads")));
    }

    @Test
    public void captureChecksFormAndPhotoThenSendsLeadWithPoints() throws Exception {
        MainActivity main = open(R.id.btnCapture, R.id.spORIGIN);
        click(main.findViewById(R.id.btnAdd));
        // With every field empty, the first complaint names the commercial name.
        assertEquals("Completa: Nombre comercial", ShadowToast.getTextOfLatestToast());
        type(main, R.id.edtName, "Tacos Ana");
        type(main, R.id.edtPhone, "5555555555");
        ((Spinner) main.findViewById(R.id.spORIGIN)).setSelection(2);
        click(main.findViewById(R.id.tvAddress));
        // The tap fills the address from the fix as latitude, comma, longitude.
        assertEquals("19.43, -99.13", text(main, R.id.tvAddress));
        click(main.findViewById(R.id.chRfc));
        click(main.findViewById(R.id.chEmail));
        // After ticking chRfc and chEmail, the points read 20.
        assertEquals("Puntos: 20", text(main, R.id.tvPuntos));
        click(main.findViewById(R.id.btnAdd));
        assertEquals("Agrega una foto", ShadowToast.getTextOfLatestToast());

        File big = new File(main.getCacheDir(), "big.jpg");
        // 3 MB of zero bytes, above the 2 MB the next toast names.
        Files.write(big.toPath(), new byte[3 * 1024 * 1024]);
        pick(main, big);
        assertEquals("La foto pasa de 2 MB", ShadowToast.getTextOfLatestToast());
        // A real image from the project resources, found relative to the working directory.
        pick(main, new File("src/main/res/drawable/splash1.png"));
        sendAndSeeMyLeads(main);
        assertEquals("Lead registrado", ShadowToast.getTextOfLatestToast());

        // Reads the first page of the user's leads with the session token. The only lead there is
        // the one just sent.
        Datum lead = ServicesClient.getInstance().getServices().apiMyLeads(main.userLoginBean.getData().get(0).getToken(), 1).execute().body().getData().get(0);
        // Origin, points, razonsocial and GPS address as the server stored them, checked in one
        // string.
        assertEquals("Llamada 20 001001 19.43, -99.13", lead.getOrigen() + " " + lead.getPuntos() + " " + lead.getRazonsocial() + " " + lead.getDirecciongps());
        // The stored picture URL must serve a non-empty body.
        try (InputStream photo = new URL(lead.getPictureserverpath()).openStream()) {
            assertTrue(photo.readAllBytes().length > 0);
        }
    }

    @Test
    public void fullAddressFormSendsThroughCreateLead() {
        MainActivity main = open(R.id.btnCaptureFull, R.id.spEstado);
        // Every text field of the full form gets "1".
        for (int field : new int[]{R.id.edtName, R.id.edtPhone, R.id.edtStreet, R.id.edtExt, R.id.edtCP, R.id.edtColonia, R.id.edtMunicipio}) {
            type(main, field, "1");
        }
        ((Spinner) main.findViewById(R.id.spEstado)).setSelection(1);
        click(main.findViewById(R.id.select_map));
        pick(main, new File("src/main/res/drawable/splash1.png"));
        click(main.findViewById(R.id.btnAdd));
        // Origin has not been chosen, so sending stops with this toast even with the other fields
        // and the photo in place.
        assertEquals("Completa: Origen", ShadowToast.getTextOfLatestToast());
        ((Spinner) main.findViewById(R.id.spORIGIN)).setSelection(1);
        sendAndSeeMyLeads(main);
        // On this form nothing was ticked, and the points read 0.
        assertEquals("Puntos: 0", text(main, R.id.tvPuntos));
    }
}
