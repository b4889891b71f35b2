/*
 * Shows the signed-in user's leads as a paged, scrolling list and lets the user open or delete a
 * lead. Creating the view binds the widgets, resets to page 1, fills in the user name and avatar,
 * sets up the list and asks the server for the first page. Scrolling down to the last row raises
 * mPageIndex and fetches the next page. The shared loading flag keeps more than one later page
 * from being pending at once. The response callback either rebuilds the adapter for page 1 or
 * appends rows to listUsers, and a 501 status sends the user back to the login screen.
 */
package com.bravevik.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.raldavex.bubblealertlib.AppConstants;
import com.raldavex.bubblealertlib.BblDialogManager;
import com.raldavex.bubblealertlib.ConstantsIcons;
import com.raldavex.bubblealertlib.IAlertClickedCallBack;
import com.bravevik.R;
import com.bravevik.activitie.LoginActivity;
import com.bravevik.activitie.MainActivity;
import com.bravevik.adapter.AdapterLead;
import com.bravevik.logging.L;
import com.bravevik.modal.lead.Datum;
import com.bravevik.modal.lead.LeadBean;
import com.bravevik.modal.login.UserLoginBean;
import com.bravevik.network.ServicesClient;
import com.bravevik.utils.Constants;
import com.bravevik.utils.SharedPrefsUtils;
import com.bravevik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Ver_Lead extends Fragment {

    @BindView(R.id.recycle)
    RecyclerView rvLeads;
    /**
     * Built on the first showProgrss call and reused by every later request.
     */
    private ProgressDialog pDialog;
    MainActivity mActivity;
    AdapterLead adapterLead;
    /**
     * Rows the adapter shows. On page 1 this becomes the list object from the response, and later
     * pages are appended to that same object.
     */
    List<Datum> listUsers;
    /**
     * Login data read in setUser. Its token is used for deletes, while list requests use the token
     * from the activity's own copy.
     */
    UserLoginBean userLoginBean;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvLead)
    TextView tvLead;

    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * One-based page number sent with each list request. The response callback reads it again to
     * tell page 1 from later pages.
     */
    public int mPageIndex = 1;

    @BindView(R.id.ivAvataProfile)
    ImageView ivProfile;
    private Unbinder unbinder;

    /**
     * Sets the activity's title each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mActivity.tvTitle.setText(R.string.lbl_VerLeads);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as MainActivity so later code can reach its title, fragment manager and login data.
        // The cast throws if the host is any other activity.
        mActivity = (MainActivity) getActivity();
    }

    /**
     * Shows the username from the first entry of the stored login data. With no stored login, the
     * label is left as it is.
     */
    private void setUser() {
        userLoginBean = Utils.getLoginUser(getActivity());
        if (userLoginBean != null) {
            tvUserName.setText(userLoginBean.getData().get(0).getUser().getUsername());
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ver_leads, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registers this fragment as the activity's current one.
        mActivity.mFragment = this;
        mPageIndex = 1;
        setUser();
        // Must run before the request so that listUsers and the scroll listener exist when the
        // response arrives.
        initDirtsRecycle();
        apiGetGetMyListing();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response replace the rows instead of appending to
                // them.
                mPageIndex = 1;
                apiGetGetMyListing();
                Log.d("DEBUG", "onResume -- HomeFragment");
            }
        });

        L.e(SharedPrefsUtils.getPref(getActivity(), "profile_pic"));
        // Loads the saved profile picture, using the user icon as placeholder and fallback, crops
        // it to the view and draws it as a circle.
        Glide.with(getActivity())
                .load(SharedPrefsUtils.getPref(getActivity(), "profile_pic"))
                .asBitmap()
                .placeholder(R.drawable.icon_user)
                .error(R.drawable.icon_user)
                .centerCrop()
                .into(new BitmapImageViewTarget(ivProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivProfile.setImageDrawable(circularBitmapDrawable);
                    }
                });

        return view;
    }

    /**
     * Starts with an empty row list. The layout manager set here is then replaced by the one from
     * setLayoutRecyclerViewOnPhone, which also adds paging.
     */
    private void initDirtsRecycle() {

        listUsers = new ArrayList<>();
        rvLeads.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rvLeads.setLayoutManager(mLinearLayoutManager);
        setLayoutRecyclerViewOnPhone();
    }

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Filled by the scroll listener on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while another page may be asked for. It turns false while a later page is loading and
     * after a later page comes back empty; a page with rows, a failed later page or a page-1
     * response sets it true again.
     */
    private boolean loading = true;

    /**
     * Installs the vertical layout manager kept in mLinearLayoutManager and the scroll listener
     * that triggers paging.
     */
    private void setLayoutRecyclerViewOnPhone() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rvLeads.setLayoutManager(mLinearLayoutManager);
        rvLeads.setHasFixedSize(false);
        rvLeads.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll can bring a new last row into view, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The last row is on screen when the first visible position plus the
                        // visible count reaches the total. For example, 4 rows shown from position
                        // 6 out of 10 give 10 >= 10, so the next page is asked for.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            L.e("...Last Item Wow !");
                            loadmoreData();
                        }
                    }
                }
            }
        });
    }

    private void loadmoreData() {
        L.d("Load more Data");
        // The index goes up before the request, and onResponse reads its value when the response
        // arrives. No other page is asked for until this one is answered.
        loading = false;
        mPageIndex++;
        apiGetGetMyListing();
    }

    /**
     * Handles taps on a row and on its delete control, as reported by the adapter.
     */
    AdapterLead.OnItemClickListener onItemClickListener = new AdapterLead.OnItemClickListener() {


        @Override
        public void onItemClick(Datum item,int pos) {

            Bundle bundle = new Bundle();
            bundle.putParcelable(Constants.KEY_PARCELABLE_LEAD, item);
            bundle.putString(Constants.KEY_LEAD_ACTION, Constants.KEY_VIEW_LEAD);

            // Opens the lead in the capture screen in view mode, passing the lead as a parcelable.
            Fragment mFragment = new Fragment_Capture_Lead();
            mFragment.setArguments(bundle);
            String backStateName = mFragment.getClass().getSimpleName();

            FragmentTransaction fragmentTransaction = mActivity.fragmentManager.beginTransaction();

            // If a capture screen is already on the back stack, the entries above it are popped
            // and it is shown again; the newly built fragment is then not used.
            boolean fragmentPopped = mActivity.fragmentManager.popBackStackImmediate (backStateName,0);
            if(!fragmentPopped)
            {
                fragmentTransaction.replace(R.id.frame_container, mFragment, backStateName)
                        .addToBackStack(backStateName);
                fragmentTransaction.commit();
            }

        }

        @Override
        public void onItemDelete(Datum item,int pos) {

            // Asks for confirmation first; only the OK button sends the delete request.
            BblDialogManager.showBblDialog(getActivity().getSupportFragmentManager(),
                    LayoutInflater.from(getActivity()),
                    getString(R.string.lbl_sure_want_to_delete),
                    getString(R.string.lbl_Yes),
                    getString(R.string.lbl_No),
                    ConstantsIcons.ALERT_ICON_INFO, new IAlertClickedCallBack() {
                        @Override
                        public void onOkClicked(String tag) {

                            showProgrss();
                            ServicesClient.getInstance().makeRequest(null);
                            // The lead id is sent as text, together with the token read in
                            // setUser.
                            ServicesClient.getInstance().getServices().apiDelete_lead(userLoginBean.getData().get(0).getToken()
                                    ,item.getId()+"").enqueue(new Callback<UserLoginBean>() {
                                @Override
                                public void onResponse(Call<UserLoginBean> call, Response<UserLoginBean> response) {

                                    dismisProgrss();
                                    UserLoginBean userLoginBean = response.body();

                                    if (userLoginBean != null) {
                                        if (userLoginBean.getStatusCode() == 200) {
                                            // pos is the row position given when delete was
                                            // tapped. The row is removed locally only after the
                                            // server answers 200; a null body leaves the list
                                            // unchanged.
                                            listUsers.remove(pos);
                                            adapterLead.notifyDataSetChanged();
                                        } else {
                                            Utils.ShowToast(userLoginBean.getMessage(), getActivity());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserLoginBean> call, Throwable t) {
                                    dismisProgrss();
                                    Utils.ShowToast(t.getMessage(), getActivity());
                                }
                            });

                        }

                        @Override
                        public void onCancelClicked(String tag) {

                        }

                        @Override
                        public void onExitClicked(String tag) {

                        }
                    }, getActivity(), AppConstants.TAG_LOGOUT_DIALOG);

        }
    };
    
    /**
     * Requests page mPageIndex with the activity's login token. The response updates listUsers,
     * the adapter, the lead count and the no-data label. A progress dialog covers the request, and
     * both callbacks close it and stop the refresh spinner.
     */
    public void apiGetGetMyListing() {
        showProgrss();
        ServicesClient.getInstance().makeRequest(null);
        ServicesClient.getInstance().getServices().apiMyLeads(mActivity.userLoginBean.getData().get(0).getToken(),
                mPageIndex).enqueue(new Callback<LeadBean>() {
            @Override
            public void onResponse(Call<LeadBean> call, Response<LeadBean> response) {
                dismisProgrss();
                LeadBean listBean = response.body();
                // Page 1 comes from the first load or from a refresh, so paging is turned back on
                // and the old rows are dropped before the new ones are applied.
                if (mPageIndex == 1) {
                    loading = true;
                    // A fresh empty list makes the response build a new adapter around the page-1
                    // data.
                    listUsers = new ArrayList<>();
                    listUsers.clear();
                    if (adapterLead != null) {
                        adapterLead.notifyDataSetChanged();
                    }
                }
                if (listBean != null) {

                    if (listBean.getStatusCode() == 200) {
                        if (listBean.getData() != null && listBean.getData().size() != 0) {
                            loading = true;
                            // A non-empty list is extended in place and the adapter is told to
                            // redraw. An empty one, as on page 1, is replaced by the response
                            // list, with a new adapter built around it.
                            if (listUsers.size() > 0) {
                                listUsers.addAll(listBean.getData());
                                adapterLead.notifyDataSetChanged();
                                tvLead.setText(listUsers.size() + " Leads");
                            } else {
                                listUsers.clear();
                                listUsers = listBean.getData();
                                adapterLead = new AdapterLead(getActivity(), listUsers, onItemClickListener);
                                rvLeads.setAdapter(adapterLead);
                                tvLead.setText(listUsers.size() + " Leads");
                            }
                            L.e("Total" + listUsers.size());
                            tv_no_data.setVisibility(View.GONE);
                        } else {
                            // An empty page 1 gets a new adapter over the empty list. An empty
                            // later page means there are no more pages, so paging stops until the
                            // next refresh sets loading back to true.
                            if (mPageIndex == 1) {
                                listUsers.clear();
                                L.e("Total null" + listUsers.size());
                                adapterLead = new AdapterLead(getActivity(), listUsers, onItemClickListener);
                                rvLeads.setAdapter(adapterLead);
                            } else
                                loading = false;

                            // The label appears only when nothing at all is listed, and the count
                            // then reads 0 Leads.
                            if (listUsers.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                                tvLead.setText(listUsers.size() + " Leads");
                            }
                        }
                    } else if (listBean.getStatusCode() == 501) {

                        // Shows the server message with a login button. Pressing it closes this
                        // activity and opens the login screen with the extra token set to true,
                        // clearing the activities above it.
                        BblDialogManager.showBblDialogRed(getActivity().getSupportFragmentManager(),
                                LayoutInflater.from(getActivity()),
                                listBean.getMessage(),
                                getActivity().getString(R.string.btn_login),
                                null,
                                ConstantsIcons.ALERT_ICON_ERROR, new IAlertClickedCallBack() {
                                    @Override
                                    public void onOkClicked(String tag) {


                                        mActivity.finish();
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        intent.putExtra("token", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        mActivity.startActivity(intent);

                                    }

                                    @Override
                                    public void onCancelClicked(String tag) {

                                    }

                                    @Override
                                    public void onExitClicked(String tag) {

                                    }
                                }, getActivity(), AppConstants.TAG_ERROR_DIALOG);
                    } else {

                        // For any other status, the no-data label appears only if no rows are
                        // listed.
                        if (listUsers.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // An empty body or any non-200 status rolls back a later page so it can be asked
                // for again. For example, a failed page 3 sets mPageIndex back to 2, and the next
                // scroll asks for page 3 once more.
                if (listBean == null || listBean.getStatusCode() != 200) {
                    retryLaterPage();
                }
                // The spinner is stopped whether or not this request came from a refresh. The null
                // check covers a view whose ButterKnife bindings have been cleared.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<LeadBean> call, Throwable t) {
                dismisProgrss();
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Shown even when rows from earlier pages are still listed.
                tv_no_data.setVisibility(View.VISIBLE);
                retryLaterPage();
            }
        });
    }

    /**
     * A later page that failed is asked for again on the next scroll.
     */
    private void retryLaterPage() {
        // Page 1 is never rolled back, so a failed first load stays on page 1 and is tried again
        // by a refresh.
        if (mPageIndex > 1) {
            mPageIndex--;
            loading = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * The dialog is built once and cannot be cancelled by the user. It is shown only if not
     * already showing, so overlapping requests share one dialog.
     */
    protected void showProgrss() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.lbl_loding));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Each request calls showProgrss before it, so the dialog exists by the time this runs. It is
     * closed only if it is showing.
     */
    protected void dismisProgrss() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
