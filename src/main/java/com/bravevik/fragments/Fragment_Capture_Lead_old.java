/*
 * Extends the capture form with the full address fields and the estado list, reusing its photo,
 * position, origin and sending flow. It swaps in its own layout, fills estado after origin,
 * requires the address fields and sends everything through Create_Lead.
 */
package com.bravevik.fragments;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravevik.R;
import com.bravevik.modal.EstadoAndOrigen;
import com.bravevik.modal.lead.LeadBean;
import com.bravevik.network.IWebServices;

import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * The full address form: as Fragment_Capture_Lead, with RFC, lada, street, numbers, CP, colonia,
 * municipio and the estado list, and no boxes; Add sends it through Create_Lead.
 */
public class Fragment_Capture_Lead_old extends Fragment_Capture_Lead {
    @BindView(R.id.edRFC)
    EditText edRFC;
    @BindView(R.id.edtLada)
    EditText edtLada;
    @BindView(R.id.edtStreet)
    EditText edtStreet;
    @BindView(R.id.edtExt)
    EditText edtExt;
    @BindView(R.id.edtInt)
    EditText edtInt;
    @BindView(R.id.edtCP)
    EditText edtCP;
    @BindView(R.id.edtColonia)
    EditText edtColonia;
    @BindView(R.id.edtMunicipio)
    EditText edtMunicipio;
    @BindView(R.id.tvEstado)
    TextView tvEstado;
    @BindView(R.id.spEstado)
    Spinner spEstado;

    @Override
    protected int layout() {
        // This layout must also hold every view that the parent binds.
        return R.layout.fragment_capture_lead_old;
    }

    @Override
    void initPoints() {
    }

    @Override
    void onLists(EstadoAndOrigen lists) {
        // The parent fills origin first; estado comes from the same answer.
        super.onLists(lists);
        setList(spEstado, tvEstado, lists.getEstado());
    }

    @OnClick(R.id.tvEstado)
    public void clickColonia() {
        spEstado.performClick();
    }

    @Override
    String missingField() {
        // Checked in this order, so street is named before CP, for example. RFC, the interior
        // number, lada and web may stay empty.
        return firstEmpty(edtName, edtPhone, edtStreet, edtExt, edtCP, edtColonia, edtMunicipio, tvEstado, tvORIGIN, tvAddress);
    }

    @Override
    Call<LeadBean> createCall(IWebServices services, MultipartBody.Part photo) {
        // Positional like the parent's call, so this order must follow Create_Lead's parameters;
        // no box flags are sent.
        return services.Create_Lead(part(token()), part(tvAddress), part(edRFC), part(edtStreet), part(edtExt), part(edtInt),
                part(""), part(edtColonia), part(edtMunicipio), part(tvEstado), part(tvORIGIN), part(edtCP), part(edtLada),
                part(edtweb), part(edtName), part(edtPhone), part(latitude), part(longitude), photo);
    }
}
