/*
 * Fetches the signed-in user's record from the shop and fills the profile screen with it.
 * onCreateView inflates the layout, binds the avatar and five text views, then calls getProfile.
 * getProfile posts the id stored under "user_id" and fills those views from the reply. ApiClient
 * delivers callbacks on the main thread, so they write to the views directly. Each callback first
 * checks isAdded, because the fragment may be gone when the reply comes.
 */
package com.cydetro.waterbottle.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cydetro.waterbottle.Model.User;
import com.cydetro.waterbottle.R;
import com.cydetro.waterbottle.Request.UserIdRequest;
import com.cydetro.waterbottle.Response.UserResponse;
import com.cydetro.waterbottle.Service.ApiClient;
import com.cydetro.waterbottle.Service.ApiService;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;
import com.cydetro.waterbottle.Util.ShowToast;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored user's profile as the shop answers it.
 */
public class Profile extends Fragment {

    /**
     * Both are set in onCreateView, so getProfile must not run before it.
     */
    ApiService apiService;
    SharedPreferenceManager sharedPreferenceManager;

    CircleImageView imgAvatar;
    TextView tvName;
    TextView tvPhone;
    TextView tvRole;
    TextView tvId;
    TextView tvLocation;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before getProfile runs, because its callback writes into them.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        sharedPreferenceManager = SharedPreferenceManager.getInstance(getActivity());
        apiService = ApiClient.getClient().create(ApiService.class);

        imgAvatar = view.findViewById(R.id.imgAvatar);
        tvName = view.findViewById(R.id.tvName);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvRole = view.findViewById(R.id.tvRole);
        tvId = view.findViewById(R.id.tvId);
        tvLocation = view.findViewById(R.id.tvLocation);

        getProfile();
        return view;
    }

    public void getProfile() {
        UserIdRequest userIdRequest = new UserIdRequest(sharedPreferenceManager.getInt("user_id"));

        apiService.user(userIdRequest).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Once the fragment is detached, getActivity returns null, and the Glide and toast
                // calls below need an activity.
                if (!isAdded()) return;
                // A null body, as Retrofit gives for a non-2xx HTTP reply, leaves the screen as
                // inflated and shows no message.
                if (response.body() != null) {
                    // Only a JSON status of 200 fills the screen; any other value shows the
                    // server's message instead.
                    if (response.body().getStatus() == 200) {
                        User user = response.body().getData();
                        // The circular placeholder is shown while the avatar loads.
                        Glide.with(getActivity()).load(user.getImage()).placeholder(R.drawable.ic_profile_circle).into(imgAvatar);
                        tvName.setText("নাম: " + user.getName());
                        tvPhone.setText("ফোন: " + user.getPhone());
                        tvRole.setText("রোল: " + user.getRole());
                        tvId.setText("ইউনিক আইডি: " + user.getId());
                        // The four names are joined in district, thana, area, day order with ", "
                        // between them; a null name prints as "null".
                        tvLocation.setText("লোকেশন: "
                                + user.getDistrict_name() + ", "
                                + user.getThana_name() + ", "
                                + user.getArea_name() + ", "
                                + user.getDay_name()
                        );
                    } else {
                        ShowToast.show(getActivity(), response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                call.cancel();
                // The throwable's own message is shown as is, so the user sees the raw network
                // error text.
                if (!isAdded()) return;
                ShowToast.show(getActivity(), t.getMessage());
            }
        });
    }
}
