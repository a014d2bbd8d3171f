/*
 * Shows the login form, fills it from intent extras when both are given, and checks that neither
 * field is empty before calling login. login sends a LoginRequest through the Retrofit ApiService
 * and passes the server's message to ShowToast.show together with a click listener. Only when that
 * listener fires and the body status is 200 are the returned user fields and the typed password
 * saved in SharedPreferenceManager, and then MainActivity starts. apiService is built in onCreate,
 * so login must not run before onCreate.
 */
package com.cydetro.waterbottle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cydetro.waterbottle.Request.LoginRequest;
import com.cydetro.waterbottle.Response.UserResponse;
import com.cydetro.waterbottle.Service.ApiClient;
import com.cydetro.waterbottle.Service.ApiService;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;
import com.cydetro.waterbottle.Util.ShowToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    EditText phoneBox, passwordBox;
    SharedPreferenceManager sharedPreferenceManager;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_login);
        // Edge-to-edge lets content draw under the system bars, so the top and bottom bar insets
        // are applied as padding, and the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            return insets;
        });

        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
        // login relies on this client; it is set up once per activity instance from ApiClient's
        // Retrofit client.
        apiService = ApiClient.getClient().create(ApiService.class);

        phoneBox = findViewById(R.id.phoneBox);
        passwordBox = findViewById(R.id.passwordBox);

        String phone = getIntent().getStringExtra("userPhone");
        String password = getIntent().getStringExtra("userPassword");
        // Both extras must be non-null and non-empty; if either one is missing, both boxes stay
        // blank.
        if (phone != null && password != null && !phone.isEmpty() && !password.isEmpty()) {
            phoneBox.setText(phone);
            passwordBox.setText(password);
        }

        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is checked before password, so only one message shows even when both are
                // empty.
                if (phoneBox.getText().toString().isEmpty()) {
                    ShowToast.show(LoginActivity.this, "Phone is mendatory");
                } else if (passwordBox.getText().toString().isEmpty()) {
                    ShowToast.show(LoginActivity.this, "Password is mendatory");
                } else {
                    login(phoneBox.getText().toString(), passwordBox.getText().toString());
                }
            }
        });
    }

    /**
     * enqueue runs the call off the main thread, and Retrofit delivers the callbacks back on the
     * Android main thread, so the UI calls inside them are allowed.
     */
    public void login(String phone, String password) {
        LoginRequest request = new LoginRequest(phone, password);

        apiService.login(request).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Retrofit gives a null body for non-2xx HTTP responses, and in that case nothing
                // is shown to the user.
                if (response.body() != null) {
                    ShowToast.show(LoginActivity.this, response.body().getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The body is read again when the listener fires. Any status other
                            // than 200 only shows the message, and for 200 getData() is taken to
                            // be non-null.
                            if (response.body().getStatus() == 200) {

                                // The id is stored as an int, and every other profile field,
                                // including the display names, is stored as a string under its own
                                // user_ key.
                                sharedPreferenceManager.saveInt("user_id", response.body().getData().getId());
                                sharedPreferenceManager.saveString("user_phone", response.body().getData().getPhone());
                                sharedPreferenceManager.saveString("user_name", response.body().getData().getName());
                                sharedPreferenceManager.saveString("user_district", response.body().getData().getDistrict());
                                sharedPreferenceManager.saveString("user_thana", response.body().getData().getThana());
                                sharedPreferenceManager.saveString("user_area", response.body().getData().getArea());
                                sharedPreferenceManager.saveString("user_days", response.body().getData().getDays());
                                sharedPreferenceManager.saveString("user_district_name", response.body().getData().getDistrict_name());
                                sharedPreferenceManager.saveString("user_thana_name", response.body().getData().getThana_name());
                                sharedPreferenceManager.saveString("user_area_name", response.body().getData().getArea_name());
                                sharedPreferenceManager.saveString("user_days_name", response.body().getData().getDay_name());

                                sharedPreferenceManager.saveString("user_profile_url", response.body().getData().getImage());
                                // This reads the box's current text when the listener runs, not
                                // the password argument passed to login.
                                sharedPreferenceManager.saveString("user_password", passwordBox.getText().toString());

                                // finish() is not called, so LoginActivity stays on the back stack
                                // below MainActivity.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable throwable) {
                // onFailure covers network and conversion errors. The call is cancelled, and the
                // throwable's message, which may be null, is shown.
                call.cancel();
                ShowToast.show(LoginActivity.this, throwable.getMessage());
            }
        });
    }


    /**
     * This only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
