/*
 * Home screen for buying bottles and water. onCreateView binds the views, fills the profile area
 * from values stored in SharedPreferenceManager, wires the tab, dial, checkbox, text and button
 * listeners, then calls getBottleDetails to fetch unit prices and purchase history. The two price
 * fields are shared state: the network callback sets them, and the quantity text watchers read
 * them to show a running total. Each pay button sends the quantity, payment type and last computed
 * total through buy. A status of 200 shows a message whose dismissal refreshes the details; any
 * other status opens WebActivity.
 */
package com.cydetro.waterbottle.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cydetro.waterbottle.Constant;
import com.cydetro.waterbottle.R;
import com.cydetro.waterbottle.Request.BuyRequest;
import com.cydetro.waterbottle.Request.UserIdRequest;
import com.cydetro.waterbottle.Response.BottleResponse;
import com.cydetro.waterbottle.Response.SuccessResponse;
import com.cydetro.waterbottle.Service.ApiClient;
import com.cydetro.waterbottle.Service.ApiService;
import com.cydetro.waterbottle.Util.NumberFormat;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;
import com.cydetro.waterbottle.Util.ShowToast;
import com.cydetro.waterbottle.WebActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends Fragment {

    ApiService apiService;
    SharedPreferenceManager sharedPreferenceManager;

    CircleImageView imgAvatar;
    EditText bottoleBox;
    TextView bottolePriceLbl;
    Button waterButton;
    Button bottleButton;
    TextView bottleCoundLbl;
    CheckBox waterCODBox ;
    TextView tvName;
    TextView tvLocation;
    TextView tvUniqueId;

    EditText waterBox;
    TextView waterPriceLbl;

    LinearLayout btnTab;
    LinearLayout bottleTab;
    LinearLayout waterBuyTab;


    /**
     * Unit prices as strings from the bottle response; both stay null until getBottleDetails
     * succeeds, and the text watchers show a zero total while they are null.
     */
    String water_price;
    String bottle_price;

    /**
     * Totals as produced by String.valueOf(double), for example "76.5". They change only when a
     * quantity parses; an empty or unparsable entry leaves the last computed value in place.
     */
    String waterTotalPrice;
    String bottleTotalPrice;
    /**
     * Payment type sent with water orders, kept in step with the cash-on-delivery checkbox.
     */
    String codString;
    TextView contactLabel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container , false);

        sharedPreferenceManager = SharedPreferenceManager.getInstance(getActivity());
        apiService = ApiClient.getClient().create(ApiService.class);


        contactLabel = view.findViewById(R.id.contactLabel);

        imgAvatar = view.findViewById(R.id.imgAvatar);
        bottoleBox = view.findViewById(R.id.bottoleBox);
        bottolePriceLbl = view.findViewById(R.id.bottolePriceLbl);
        waterButton = view.findViewById(R.id.waterButton);
        bottleButton = view.findViewById(R.id.bottleButton);
        bottleCoundLbl = view.findViewById(R.id.bottleCoundLbl);


        waterCODBox  = view.findViewById(R.id.waterCODBox);
        tvName  = view.findViewById(R.id.tvName);
        tvLocation  = view.findViewById(R.id.tvLocation);
        tvUniqueId  = view.findViewById(R.id.tvUniqueId);


        //profile information
        tvName.setText("নাম: "+sharedPreferenceManager.getString("user_name"));
        tvLocation.setText("লোকেশন: "
                +sharedPreferenceManager.getString("user_district_name")+", "
                +sharedPreferenceManager.getString("user_thana_name")+", "
                +sharedPreferenceManager.getString("user_area_name")+", "
                +sharedPreferenceManager.getString("user_days_name")
        );

        tvUniqueId.setText("ইউনিক আইডি: "+sharedPreferenceManager.getInt("user_id"));
        Glide.with(getActivity()).load(sharedPreferenceManager.getString("user_profile_url")).placeholder(R.drawable.ic_profile_circle).into(imgAvatar);




        // Set before the listener is attached because onCheckedChanged fires only on a change, so
        // the default must match the unchecked box.
        codString  = Constant.PAYMENT_TYPE[1];
        waterCODBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    codString  = Constant.PAYMENT_TYPE[0];
                } else {
                    codString  = Constant.PAYMENT_TYPE[1];
                }
            }
        });


        waterBox = view.findViewById(R.id.waterBox);
        waterPriceLbl = view.findViewById(R.id.waterPriceLbl);

        btnTab = view.findViewById(R.id.btnTab);
        bottleTab = view.findViewById(R.id.bottleTab);
        waterBuyTab = view.findViewById(R.id.waterBuyTab);


        // The two tab buttons switch between the bottle and water sections, so exactly one of them
        // is visible after either tap.
        view.findViewById(R.id.bottleBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottleTab.setVisibility(View.VISIBLE);
                waterBuyTab.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.waterBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottleTab.setVisibility(View.GONE);
                waterBuyTab.setVisibility(View.VISIBLE);
            }
        });



        //Contact number

        contactLabel.setText(sharedPreferenceManager.getString("contact_number"));

        // ACTION_DIAL only opens the dialer with the number filled in and places no call. The
        // number is read from preferences again at click time rather than taken from the label.
        contactLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + sharedPreferenceManager.getString("contact_number")));
                startActivity(intent);
            }
        });



        bottoleBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The count is trimmed so surrounding spaces don't break Integer.parseInt.
                String countStr = s.toString().trim();
                // price is unknown until the bottle details have been loaded
                if(!countStr.isEmpty() && bottle_price != null){

                    try {
                        // Quantity must be a whole number. For "3" at a price of "25.5" this gives
                        // 76.5, which is formatted onto the button and stored as "76.5". An entry
                        // like "2.5", or one beyond int range such as "3000000000", throws and
                        // drops to the zero label below.
                        double totalPrice = Integer.parseInt(countStr) * Double.parseDouble(bottle_price);

                        bottleButton.setText("মোটঃ "+NumberFormat.convert(String.valueOf(totalPrice))+" ৳ পে করুন");
                        bottleTotalPrice = String.valueOf(totalPrice);

                    }catch (NumberFormatException inCatchEx){

                        bottleButton.setText("মোটঃ ০ ৳ পে করুন");

                    }

                }else {
                    bottleButton.setText("মোটঃ ০ ৳ পে করুন");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        waterBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same calculation as the bottle watcher, using water_price and writing to the
                // water button and waterTotalPrice.
                String countStr = s.toString().trim();
                // price is unknown until the bottle details have been loaded
                if(!countStr.isEmpty() && water_price != null){

                    try {
                        double totalPrice = Integer.parseInt(countStr) * Double.parseDouble(water_price);

                        waterButton.setText("মোটঃ "+NumberFormat.convert(String.valueOf(totalPrice))+" ৳ পে করুন");
                        waterTotalPrice = String.valueOf(totalPrice);

                    }catch (NumberFormatException inCatchEx){

                        waterButton.setText("মোটঃ ০ ৳ পে করুন");

                    }

                }else {
                    waterButton.setText("মোটঃ ০ ৳ পে করুন");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Started after both watchers are attached, so the replace calls in the response handler
        // can trigger them.
        getBottleDetails();

        bottleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected here; the text is sent as the quantity without
                // trimming.
                if (bottoleBox.getText().toString().isEmpty()){
                    ShowToast.show(getActivity(),"কতগুলো বোতল কিনবেন তা লিখুন");
                    return;
                }


              // Bottle orders always send BUY_TYPE[0], PAYMENT_TYPE[1] whatever the checkbox says,
              // and sale_report_id 0. The price is whatever total the watcher last stored.
              buy("bottle", bottoleBox.getText().toString(), Constant.BUY_TYPE[0], Constant.PAYMENT_TYPE[1], bottleTotalPrice, 0);

            }
        });

        waterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (waterBox.getText().toString().isEmpty()){
                    ShowToast.show(getActivity(),"কতগুলো পানির বোতল কিনবেন তা লিখুন");
                    return;
                }

                // Water orders use codString, so the checkbox decides PAYMENT_TYPE[0] or [1].
                buy("water", waterBox.getText().toString(), Constant.BUY_TYPE[0], codString, waterTotalPrice, 0);
            }
        });


        return view;
    }

    /**
     * Loads prices and lifetime purchase info for the stored user id. It is also called again
     * after a successful purchase message is dismissed.
     */
    public  void getBottleDetails(){
        UserIdRequest userIdRequest = new UserIdRequest(sharedPreferenceManager.getInt("user_id"));

        apiService.bottle(userIdRequest).enqueue(new Callback<BottleResponse>() {
            @Override
            public void onResponse(Call<BottleResponse> call, Response<BottleResponse> response) {

                // Retrofit leaves body() null for unsuccessful HTTP responses, so nothing is
                // updated in that case. Status and data are checked before any field is read.
                if (response.body() != null){
                    if (response.body().getStatus() ==  200 && response.body().getData() != null){

                        water_price = response.body().getData().getUser().getWater_price();
                        bottle_price = response.body().getData().getUser().getBottle_price();

                        bottolePriceLbl.setText(NumberFormat.convert(bottle_price) + " ৳/বোতল");
                        waterPriceLbl.setText(NumberFormat.convert(water_price) + " ৳/পানি");
                        // a quantity typed before the prices arrived gets its total now
                        bottoleBox.getText().replace(0, bottoleBox.length(), bottoleBox.getText().toString());
                        waterBox.getText().replace(0, waterBox.length(), waterBox.getText().toString());

                        // The purchase-history label is written only when the data status is below
                        // 1. A buy_type matching none of the first three BUY_TYPE entries leaves
                        // the label as it was.
                        if (response.body().getData().getStatus() < 1){

                            // BUY_TYPE[0] is the same type the buttons send for in-app purchases,
                            // so that branch reports app purchases. The other two report company
                            // sales and free bottles.
                            if (response.body().getData().getBuy_type().equals(Constant.BUY_TYPE[0])){

                                bottleCoundLbl.setText("আপনি এপ্স থেকে "+response.body().getData().getLifetime_buy()+" টি বোতল কিনেছেন");
                            }else if (response.body().getData().getBuy_type().equals(Constant.BUY_TYPE[1])){
                                bottleCoundLbl.setText("আপনি কোম্পানি থেকে "+response.body().getData().getLifetime_buy()+" টি বোতল কিনেছেন");

                            }else if(response.body().getData().getBuy_type().equals(Constant.BUY_TYPE[2])){
                                bottleCoundLbl.setText("কোম্পানি আপনাকে ফ্রিতে "+response.body().getData().getLifetime_buy()+" টি বোতল দিয়েছে");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BottleResponse> call, Throwable t) {
                // The fragment may have been detached while the request was in flight.
                // getActivity() then returns null, so the toast is skipped.
                call.cancel();
                if (!isAdded()) return;
                ShowToast.show(getActivity(),t.getMessage());
            }
        });
    }

    /**
     * Forwards its arguments plus the stored user id into a BuyRequest. Price may be null if no
     * total has been computed yet.
     */
    public  void buy(String type, String quantity, String buy_type, String payment_type, String price, Integer sale_report_id){
        BuyRequest buyRequest = new BuyRequest(type, sharedPreferenceManager.getInt("user_id"), quantity, buy_type, payment_type, price, sale_report_id);
        apiService.buy(buyRequest).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                // Returns early once the fragment is detached, since both branches need the
                // activity for the dialog or the intent.
                if (!isAdded()) return;

                if (response.body() != null){
                    if (response.body().getStatus() == 200){
                        // This ShowToast overload takes a click listener, so the detail refresh
                        // runs only when the user responds to the message.
                        ShowToast.show(getActivity(), response.body().getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getBottleDetails();
                            }
                        });
                    }else {
                        // a non-success status carries a payment page URL in the message
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        // The message text is passed unchanged as the "url" extra for WebActivity
                        // to load.
                        intent.putExtra("url", response.body().getMessage());
                        startActivity(intent);

                    }
                }

            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // On transport failure only the error message is shown; no retry is made and the
                // totals are left as they were.
                call.cancel();
                if (!isAdded()) return;
                ShowToast.show(getActivity(), t.getMessage());
            }
        });
    }
}
