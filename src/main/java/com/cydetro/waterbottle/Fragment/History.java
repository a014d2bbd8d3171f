/*
 * Loads the signed-in user's sale records into a list, with an empty-state view when none come
 * back, and turns ticked unpaid records into a single combined payment. getSaleReports creates the
 * SaleReportAdapter only once a non-empty list arrives, and wires its selection listener so the
 * total button is shown while anything is ticked and hidden once nothing is. That button calls
 * allPayment, which reads the total and ids from the same adapter, asks for confirmation, posts
 * them, and opens the returned page in WebActivity.
 */
package com.cydetro.waterbottle.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetro.waterbottle.Adapter.SaleReportAdapter;
import com.cydetro.waterbottle.Model.SaleReport;
import com.cydetro.waterbottle.R;
import com.cydetro.waterbottle.Request.UserIdRequest;
import com.cydetro.waterbottle.Service.ApiClient;
import com.cydetro.waterbottle.Service.ApiService;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;
import com.cydetro.waterbottle.Util.ShowToast;
import com.cydetro.waterbottle.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class History extends Fragment {
    ApiService apiService;
    RecyclerView recyclerView;
    List<SaleReport> saleReportList;
    SharedPreferenceManager sharedPreferenceManager;
    LinearLayout emptyLayout;
    Button btnShowTotal;
    /**
     * Null until getSaleReports receives a non-empty list; allPayment reads it without a null
     * check.
     */
    SaleReportAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        apiService = ApiClient.getClient().create(ApiService.class);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(getActivity());
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayout = view.findViewById(R.id.emptyLayout);
        btnShowTotal = view.findViewById(R.id.btnShowTotal);
        saleReportList = new ArrayList<>();
        // Runs asynchronously; the views above are bound first because the response callback uses
        // them.
        getSaleReports();
        btnShowTotal.setOnClickListener(v -> allPayment());
        return view;
    }

    public void allPayment() {
        // The total is read when the button is pressed, so the confirmation shows it and the
        // request sends that same value even if ticks change while the dialog is open.
        int total = adapter.getTotalAmount();
        ShowToast.show(getActivity(), "মোটঃ " + total + " টাকা", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read at confirmation time, so it holds whatever ids are ticked at that moment.
                List<Integer> selectedIds = adapter.getSelectedIds();
                Map<String, Object> map = new HashMap<>();
                map.put("ids", selectedIds);
                map.put("total_amount", total);
                apiService.payment_all(map).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // The callback can arrive after the fragment is detached, when getActivity
                        // would be null, so it stops early.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            try {
                                String jsonResponse = response.body().string();
                                JSONObject obj = new JSONObject(jsonResponse);
                                // The server's "message" field is used as the page URL; if the
                                // field is absent the string "Success" is passed on instead.
                                String url = obj.optString("message", "Success");
                                Intent i = new Intent(getContext(), WebActivity.class);
                                i.putExtra("url", url);
                                getActivity().startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ShowToast.show(getActivity(), "Parsing error");
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (!isAdded()) return;
                        ShowToast.show(getActivity(), t.getMessage());
                    }
                });
            }
        });
    }
    public void getSaleReports() {
        UserIdRequest userIdRequest = new UserIdRequest(sharedPreferenceManager.getInt("user_id"));
        Call<List<SaleReport>> call = apiService.sale_report(userIdRequest);
        call.enqueue(new Callback<List<SaleReport>>() {
            @Override
            public void onResponse(Call<List<SaleReport>> call, Response<List<SaleReport>> response) {
                // A failed status or empty body leaves the current views and adapter as they are.
                if (response.isSuccessful() && response.body() != null) {
                    List<SaleReport> list = response.body();

                    if (list.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // A fresh adapter for each load, so any earlier ticks are dropped.
                        adapter = new SaleReportAdapter(getActivity(), list);
                        recyclerView.setAdapter(adapter);
                        adapter.setOnSelectionChangedListener(hasSelection -> {
                            btnShowTotal.setVisibility(hasSelection ? View.VISIBLE : View.GONE);
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SaleReport>> call, Throwable t) {
                if (!isAdded()) return;
                ShowToast.show(getActivity(), t.getMessage());
            }
        });
    }
}
