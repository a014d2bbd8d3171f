/*
 * Loads the shop's settings at start, keeps the contact number from them, then moves on to the
 * login screen. onCreate sets up an edge-to-edge layout and sends the settings request. Both the
 * response and the failure callback lead to openLogin, which starts LoginActivity and closes this
 * screen. The stored "contact_number" is the number the home screen's contact label later dials.
 */
package com.cydetro.waterbottle;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cydetro.waterbottle.Response.SettingResponse;
import com.cydetro.waterbottle.Service.ApiClient;
import com.cydetro.waterbottle.Service.ApiService;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;
import com.cydetro.waterbottle.Util.ShowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The start: stores the shop's contact number from the settings, then opens the login.
 */
public class SplashActivity extends AppCompatActivity {

    SharedPreferenceManager sharedPreferenceManager;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_splash);
        // Only the top and bottom insets are applied, so the content clears the status and
        // navigation bars and keeps its full width.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            return insets;
        });

        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
        apiService = ApiClient.getClient().create(ApiService.class);

        apiService.getSettings().enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                // A null body or a status other than 200 skips the save and leaves any number
                // stored earlier, but login still opens below.
                if (response.body() != null && response.body().getStatus() == 200) {
                    sharedPreferenceManager.saveString("contact_number", response.body().getData().getContact_number());
                }
                openLogin();
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable throwable) {
                call.cancel();
                // Login opens from the listener handed to ShowToast, so the error is seen before
                // the screen moves on.
                ShowToast.show(SplashActivity.this, throwable.getMessage(), (dialog, which) -> openLogin());
            }
        });
    }

    private void openLogin() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        // finish takes the splash off the back stack, so Back from login leaves the app instead of
        // rerunning the settings call.
        finish();
    }
}
