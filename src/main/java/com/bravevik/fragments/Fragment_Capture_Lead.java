/*
 * Builds a lead from the form and sends it as a multipart request. When opened to view a lead, it
 * instead fills the same views from a Datum and hides Add. onCreateView binds the views, then
 * either shows the lead or loads the origin list through getEstdo, and in both cases hooks the six
 * boxes to the points label. selectMap and onActivityResult supply the position and the photo,
 * which validateLead requires along with the text fields before createCall builds the request.
 * Subclasses change the form through layout, initPoints, onLists, missingField and createCall, and
 * the fragment relies on MainActivity for its title, session token and navigation.
 */
package com.bravevik.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravevik.R;
import com.bravevik.activitie.MainActivity;
import com.bravevik.modal.EstadoAndOrigen;
import com.bravevik.modal.lead.Datum;
import com.bravevik.modal.lead.LeadBean;
import com.bravevik.network.IWebServices;
import com.bravevik.network.ServicesClient;
import com.bravevik.utils.Constants;
import com.bravevik.utils.FileUtils;
import com.bravevik.utils.Utils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Captures a lead: name, web, phone, origin, address and GPS position, a photo and the six boxes
 * whose points show in tvPuntos; Add sends it through Create_LeadNew. Opened with "lead" and
 * "PARCELABLE_LEAD" = "View", it shows that lead instead and cannot send.
 */
public class Fragment_Capture_Lead extends Fragment {
    /**
     * Request codes that tell onActivityResult and onRequestPermissionsResult which request an
     * answer belongs to.
     */
    private static final int REQUEST_PHOTO = 100;
    private static final int REQUEST_LOCATION = 101;

    @BindView(R.id.ivImage)
    ImageView mIvProfile;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtweb)
    EditText edtweb;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.chNombre)
    CheckBox chNombre;
    @BindView(R.id.chrazon_social)
    CheckBox chrazon_social;
    @BindView(R.id.chRfc)
    CheckBox chRfc;
    @BindView(R.id.chweb)
    CheckBox chweb;
    @BindView(R.id.chPhone)
    CheckBox chPhone;
    @BindView(R.id.chEmail)
    CheckBox chEmail;
    @BindView(R.id.tvPuntos)
    TextView tvPuntos;
    @BindView(R.id.tvORIGIN)
    TextView tvORIGIN;
    @BindView(R.id.spORIGIN)
    Spinner spORIGIN;

    /**
     * Set in onCreate; the cast throws if the fragment is attached to any other activity. token,
     * the toasts and navigation all go through it.
     */
    MainActivity mActivity;
    /**
     * Set in onCreateView and nulled in onDestroyView, so a non-null value means the bound views
     * are still usable.
     */
    private Unbinder unbinder;
    /** The scaled photo that Add sends; null until one is picked. */
    File photoFile;
    /**
     * Filled by selectMap. Both stay 0 until a position is read, and createCall sends whatever
     * they hold.
     */
    double latitude;
    double longitude;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title follows this fragment whenever it comes back to the
        // front.
        mActivity.tvTitle.setText(R.string.lbl_capture);
    }

    /**
     * Subclasses return their own layout here, and whichever layout is returned must contain every
     * view bound in this class.
     */
    protected int layout() {
        return R.layout.fragment_capture_lead;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        // Binding must come before showLead or loadLists, since both touch the bound views.
        unbinder = ButterKnife.bind(this, view);
        mActivity.mFragment = this;
        Bundle args = getArguments();
        // Only the exact KEY_VIEW_LEAD action shows a lead. Missing arguments or any other action
        // open an empty form and load the lists.
        if (args != null && Constants.KEY_VIEW_LEAD.equals(args.getString(Constants.KEY_LEAD_ACTION))) {
            showLead(args.getParcelable(Constants.KEY_PARCELABLE_LEAD));
        } else {
            loadLists();
        }
        // Runs in both modes, so a viewed lead's points reflect the boxes that showLead has just
        // checked.
        initPoints();
        return view;
    }

    /** The boxes, in the order of the flags that Add sends in razonsocial. */
    CheckBox[] boxes() {
        // A new array on each call. This order fixes which flag position belongs to which box, in
        // both flags and showLead.
        return new CheckBox[]{chNombre, chrazon_social, chRfc, chweb, chPhone, chEmail};
    }

    void initPoints() {
        for (CheckBox box : boxes()) {
            // Any change to a box recomputes the points at once.
            box.setOnCheckedChangeListener((button, checked) -> showPoints());
        }
        // Sets the label before any box is touched.
        showPoints();
    }

    /** One 0/1 flag for each box. */
    String flags() {
        StringBuilder flags = new StringBuilder();
        for (CheckBox box : boxes()) {
            // For example, checking name, RFC and email gives "101001".
            flags.append(box.isChecked() ? '1' : '0');
        }
        return flags.toString();
    }

    private void showPoints() {
        // Counts the checked boxes by deleting the zeros: "101001" becomes "111", so the label
        // shows three times Constants.sPointsPerBox.
        tvPuntos.setText(getString(R.string.lbl_puntos, flags().replace("0", "").length() * Constants.sPointsPerBox));
    }

    private void showLead(Datum lead) {
        edtName.setText(lead.getNombre_comercial());
        edtweb.setText(lead.getWebsite());
        edtPhone.setText(lead.getTelefono());
        tvORIGIN.setText(lead.getOrigen());
        tvAddress.setText(lead.getDirecciongps());
        // String.valueOf turns a null razonsocial into "null", whose length is not six, so every
        // box is left unchecked.
        String flags = String.valueOf(lead.getRazonsocial());
        CheckBox[] boxes = boxes();
        for (int i = 0; i < boxes.length; i++) {
            // A flag string of the wrong length unchecks every box rather than reading past its
            // end. For example, "110000" checks only name and razon social.
            boxes[i].setChecked(flags.length() == boxes.length && flags.charAt(i) == '1');
        }
        // Glide shows splash1 until the server picture arrives.
        Glide.with(this).load(lead.getPictureserverpath()).placeholder(R.drawable.splash1).into(mIvProfile);
        // Hiding Add is what keeps a viewed lead from being sent.
        btnAdd.setVisibility(View.GONE);
    }

    private void loadLists() {
        ServicesClient.getInstance().makeRequest(null);
        ServicesClient.getInstance().getServices().getEstdo(token()).enqueue(new Callback<EstadoAndOrigen>() {
            @Override
            public void onResponse(Call<EstadoAndOrigen> call, Response<EstadoAndOrigen> response) {
                EstadoAndOrigen lists = response.body();
                // unbinder is null once onDestroyView has run. An answer that arrives after the
                // view is gone therefore never fills the spinners, and falls through to the
                // message toast instead.
                if (lists != null && lists.getStatusCode() == 200 && unbinder != null) {
                    onLists(lists);
                } else if (lists != null) {
                    // Non-200 answers and late answers show the server's message; a null body
                    // shows nothing.
                    Utils.ShowToast(lists.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Call<EstadoAndOrigen> call, Throwable t) {
                Utils.ShowToast(t.getMessage(), mActivity);
            }
        });
    }

    /**
     * Subclasses extend this to fill more lists; here only the origin spinner is filled.
     */
    void onLists(EstadoAndOrigen lists) {
        setList(spORIGIN, tvORIGIN, lists.getOrigen());
    }

    /** Fills the spinner with an empty first choice, and shows the chosen item in label. */
    void setList(Spinner spinner, final TextView label, List<String> items) {
        final List<String> choices = new ArrayList<>();
        // The blank first entry is what the spinner selects at the start. The label therefore
        // stays empty, and missingField keeps reporting origin, until the user picks a real item.
        choices.add("");
        choices.addAll(items);
        spinner.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, choices));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes choices, which includes the blank entry, so it lines up with
                // the adapter's items.
                label.setText(choices.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @OnClick(R.id.tvORIGIN)
    public void clickOrigin() {
        // The label is what the user taps; this opens the spinner's drop-down from it.
        spORIGIN.performClick();
    }

    /** Fills tvAddress from the device's last known GPS position, asking for the permission first. */
    @OnClick({R.id.tvAddress, R.id.select_map})
    public void selectMap() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission this only asks for it; onRequestPermissionsResult calls
            // selectMap again once it is granted.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's cached fix is read and no new position is requested, so with no
        // such fix the toast below appears.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            Utils.ShowToast(getString(R.string.msg_no_location), mActivity);
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Fallback text such as "19.4, -99.1", kept when the geocoder finds nothing or throws.
        String address = latitude + ", " + longitude;
        try {
            // Asks for at most one match and uses its first address line.
            List<Address> found = new Geocoder(mActivity).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // No geocoder answer: the coordinates stand for the address.
        }
        tvAddress.setText(address);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied request, or a cancelled one whose grantResults is empty, does nothing.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectMap();
        }
    }

    /** Lets the user choose a photo from the gallery or take one with the camera. */
    @OnClick(R.id.btnPicCamera)
    public void pickImage() {
        Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), getString(R.string.lbl_photo));
        // The camera intent is offered next to the gallery choices in the same chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        startActivityForResult(chooser, REQUEST_PHOTO);
    }

    /**
     * The gallery answers with the photo's Uri, the camera with a bitmap in "data". A photo over
     * Constants.sMaxSizeMegaBytePhoto MB is refused; the rest are scaled within Constants.sMaxSize
     * pixels and shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results with no data.
        if (requestCode != REQUEST_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Either source is first written to picked.jpg in the cache, so the size check reads a
        // single file; each pick overwrites it.
        File picked = new File(mActivity.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            if (data.getData() != null) {
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the copy.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException | RuntimeException e) {
            // A null stream, a missing "data" extra or a failed write ends here with the message
            // shown and photoFile left unchanged.
            Utils.ShowToast(e.getMessage(), mActivity);
            return;
        }
        // Checked before decoding, so an oversized file is never loaded as a bitmap.
        if (FileUtils.getFileSize(picked.getPath()) > Constants.sMaxSizeMegaBytePhoto) {
            Utils.ShowToast(getString(R.string.msg_photo_too_big, Constants.sMaxSizeMegaBytePhoto), mActivity);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picked.getPath());
        // The longer side is brought down to sMaxSize and the other side follows it. A photo twice
        // sMaxSize wide gets scale 0.5 on both sides, while the min with 1 keeps smaller photos at
        // full size.
        float scale = Math.min(1f, (float) Constants.sMaxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        // The scaled copy goes to a separate file from picked.jpg, and that file is what Add
        // sends.
        File photo = new File(mActivity.getCacheDir(), "lead_photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Utils.ShowToast(e.getMessage(), mActivity);
            return;
        }
        // Set only after the scaled file has been written without error.
        photoFile = photo;
        mIvProfile.setImageBitmap(scaled);
    }

    /** The hint of the first required field left empty, or null when the form is complete. */
    String missingField() {
        // The order decides which hint the toast names first.
        return firstEmpty(edtName, edtPhone, tvORIGIN, tvAddress);
    }

    static String firstEmpty(TextView... fields) {
        for (TextView field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                // Reports the field by its hint, which the msg_required text then quotes.
                return String.valueOf(field.getHint());
            }
        }
        return null;
    }

    static RequestBody part(Object value) {
        // A TextView gives its trimmed text and anything else its String.valueOf; a latitude of
        // 19.5, for example, becomes "19.5".
        String text = value instanceof TextView ? ((TextView) value).getText().toString().trim() : String.valueOf(value);
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    String token() {
        // First entry of the saved login. MainActivity shows this fragment only after finding that
        // login, so userLoginBean is set.
        return mActivity.userLoginBean.getData().get(0).getToken();
    }

    Call<LeadBean> createCall(IWebServices services, MultipartBody.Part photo) {
        // Arguments go by position, so this order must match the parameters of Create_LeadNew. The
        // flags string from the boxes is the fourth part.
        return services.Create_LeadNew(part(token()), part(tvAddress), part(edtName), part(flags()), part(""),
                part(edtweb), part(edtPhone), part(tvORIGIN), part(latitude), part(longitude), photo);
    }

    /** Checks the form, then sends the lead with its photo; success shows my leads. */
    @OnClick(R.id.btnAdd)
    public void validateLead() {
        // Text fields are checked before the photo, so each toast names one problem at a time.
        String missing = missingField();
        if (missing != null) {
            Utils.ShowToast(getString(R.string.msg_required, missing), mActivity);
            return;
        }
        if (photoFile == null) {
            Utils.ShowToast(getString(R.string.msg_photo_required), mActivity);
            return;
        }
        ServicesClient.getInstance().makeRequest(null);
        // The photo goes as the "photo" form part, typed image/jpeg, under its cache file name.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", photoFile.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), photoFile));
        createCall(ServicesClient.getInstance().getServices(), photo).enqueue(new Callback<LeadBean>() {
            @Override
            public void onResponse(Call<LeadBean> call, Response<LeadBean> response) {
                LeadBean lead = response.body();
                // Any parsed body shows its message. Only status 200 moves on to my leads, so a
                // refused lead keeps the form filled for another try.
                if (lead != null) {
                    Utils.ShowToast(lead.getMessage(), mActivity);
                    if (lead.getStatusCode() == 200) {
                        mActivity.show(new Fragment_Ver_Lead());
                    }
                }
            }

            @Override
            public void onFailure(Call<LeadBean> call, Throwable t) {
                Utils.ShowToast(t.getMessage(), mActivity);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling unbinder after unbinding is what loadLists checks in order to skip late answers.
        unbinder.unbind();
        unbinder = null;
    }
}
