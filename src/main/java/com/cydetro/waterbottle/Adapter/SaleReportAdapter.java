/*
 * Binds each sale record to a row that shows its quantity, amount, local date, empty-bottle count,
 * delivery state and payment state, and lets unpaid rows be paid one at a time or ticked for a
 * combined payment. Ticking a checkbox updates two parallel lists of ids and amounts that the
 * hosting screen reads through getSelectedIds and getTotalAmount, and each change is reported
 * through the selection listener as a yes/no "anything selected" flag. Tapping an unpaid row calls
 * buy, which posts a payment request and either shows the server message or opens the returned
 * page in WebActivity.
 */
package com.cydetro.waterbottle.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydetro.waterbottle.Constant;
import com.cydetro.waterbottle.Model.SaleReport;
import com.cydetro.waterbottle.R;
import com.cydetro.waterbottle.Request.BuyRequest;
import com.cydetro.waterbottle.Response.SuccessResponse;
import com.cydetro.waterbottle.Service.ApiClient;
import com.cydetro.waterbottle.Service.ApiService;
import com.cydetro.waterbottle.Util.NumberFormat;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;
import com.cydetro.waterbottle.Util.ShowToast;
import com.cydetro.waterbottle.WebActivity;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  SaleReportAdapter extends RecyclerView.Adapter<SaleReportAdapter.ViewHolder> {
    private Context context;
    private List<SaleReport> saleReportList;
    /**
     * Ids of ticked rows, kept in step with selectedAmounts: an id and its amount are added
     * together and removed together, and an id is never added twice.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private List<Double> selectedAmounts = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so later ticks and unticks show up in a list the caller
     * already holds.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Adds the amounts, then rounds the sum once to whole taka. For example, 10.5 plus 10.5 gives
     * 21. It returns 0 when nothing is selected.
     */
    public int getTotalAmount() {
        double total = 0;
        for (double amount : selectedAmounts) total += amount;
        return (int) Math.round(total);
    }

    /**
     * Null until the host sets it; the checkbox handler checks for null before calling it.
     */
    private OnSelectionChangedListener selectionChangedListener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean hasSelection);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    public SaleReportAdapter(Context context, List<SaleReport> saleReportList) {
        this.context = context;
        this.saleReportList = saleReportList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sale_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The type, total_buy, created_at, total_empty_buy, delivery_status and status fields must
        // all be non-null, because each is used without a null check below.
        SaleReport saleReport = saleReportList.get(position);
        // total_buy must parse as a whole number or Integer.parseInt throws; the type "bottle"
        // picks the first label and any other type picks the second.
        holder.tvTitle.setText(saleReport.getType().equals("bottle") ?
                NumberFormat.convert(String.valueOf(Integer.parseInt(saleReport.getTotal_buy()))) + " টি শুধু বোতল" :
                NumberFormat.convert(String.valueOf(Integer.parseInt(saleReport.getTotal_buy()))) + " টি পানির বোতল");
        holder.tvAmount.setText("৳" + saleReport.getTotal_amount());
        // created_at must be an ISO date-time with an offset or zone, such as
        // 2024-01-05T14:30:00+06:00, which becomes 05-01-2024 02:30 PM; the hh pattern gives a
        // 12-hour clock with an AM/PM marker.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a");
        String formattedDate = ZonedDateTime.parse(saleReport.getCreated_at()).format(formatter);
        holder.tvDate.setText(formattedDate);

        // The empty-bottle line is hidden only for the exact string "0"; a value like "00" still
        // shows it.
        if (saleReport.getTotal_empty_buy().equals("0")){
            holder.tvEmptyDetails.setVisibility(View.GONE);
        }else {
            holder.tvEmptyDetails.setVisibility(View.VISIBLE);
            holder.tvEmptyDetails.setText(saleReport.getTotal_empty_buy() + "টি খালি বোতল জমা দিয়েছেন");
        }

        // Only delivery_status "0" counts as delivered; every other value shows the in-progress
        // text in red.
        if (saleReport.getDelivery_status().equals("0")){
            holder.tvDelivery.setText("Delivery Completed");
            holder.tvDelivery.setTextColor(ContextCompat.getColor(context, R.color.purple));
        }else {
            holder.tvDelivery.setText("Delivery Proccess Started..");
            holder.tvDelivery.setTextColor(ContextCompat.getColor(context, R.color.red));
        }
        // Only status "1" is treated as unpaid, so only those rows get a checkbox and a tap
        // handler.
        if (saleReport.getStatus().equals("1")) {
            holder.tvStatus.setText("Not Paid");
            holder.tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.orange));
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pays this single record with the first BUY_TYPE entry and the record's id as
                    // pay_id, separately from any ticked selection.
                    buy("water", saleReport.getTotal_buy(), Constant.BUY_TYPE[0], "pay", saleReport.getTotal_amount(), saleReport.getId());
                }
            });
        } else {
            holder.tvStatus.setText("Paid");
            holder.cbSelect.setVisibility(View.GONE);
            holder.tvStatus.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.green));
            // Clearing the click handler matters because holders are reused, and a holder that
            // last showed an unpaid row would otherwise keep that row's pay action.
            holder.itemView.setOnClickListener(null);
        }
        // The old listener is removed before setChecked so that restoring the state of a reused
        // holder does not fire the previous row's handler and change the selection.
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(selectedIds.contains(saleReport.getId()));
        holder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // total_amount must parse as a double here, or ticking the box throws.
            double amount = Double.parseDouble(saleReport.getTotal_amount());
            if (isChecked) {
                if (!selectedIds.contains(saleReport.getId())) {
                    selectedIds.add(saleReport.getId());
                    selectedAmounts.add(amount);
                }
            } else {
                selectedIds.remove(saleReport.getId());
                // List.remove(Object) drops the first equal Double, which may come from another
                // row with the same amount; the sum from getTotalAmount is the same either way.
                selectedAmounts.remove(amount);
            }
            if (selectionChangedListener != null) {
                // Reports whether any row is still selected after this change, not the state of
                // this one row.
                selectionChangedListener.onSelectionChanged(!selectedIds.isEmpty());
            }
        });
        holder.tvDetails.setText(saleReport.getDetails());
    }


    @Override
    public int getItemCount() {
        return saleReportList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvAmount, tvDate, tvStatus, tvDetails, tvDelivery, tvEmptyDetails;
        CheckBox cbSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvEmptyDetails = itemView.findViewById(R.id.tvEmptyDetails);
            tvDelivery = itemView.findViewById(R.id.tvDelivery);
            cbSelect = itemView.findViewById(R.id.cbSelect);
        }
    }

    public void buy(String order_type, String quantity, String buy_type, String payment_method, String price, Integer pay_id) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        // The user id comes from shared preferences under "user_id" and is sent with every request
        // this method builds.
        Call<SuccessResponse> call = apiService.buy(new BuyRequest(order_type, sharedPreferenceManager.getInt("user_id"), quantity, buy_type, payment_method, price, pay_id));
        call.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                // A response with no body, such as an HTTP error, is ignored with no message.
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        ShowToast.show(context, response.body().getMessage());
                    } else {
                        // Any other status carries the payment page URL in the message
                        Intent i = new Intent(context, WebActivity.class);
                        i.putExtra("url", response.body().getMessage());
                        context.startActivity(i);
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // Shows the failure's message text as a toast.
                call.cancel();
                ShowToast.show(context, t.getMessage());
            }
        });
    }
}
