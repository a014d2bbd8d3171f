/*
 * Hosts the main screen. It loads the Home fragment first, then swaps a fresh fragment into
 * fragment_container for each bottom navigation item. A support button opens a dialog showing
 * contact_number from SharedPreferenceManager. Pressing OK starts a direct phone call to that
 * number.
 */
package com.cydetro.waterbottle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cydetro.waterbottle.Fragment.History;
import com.cydetro.waterbottle.Fragment.Home;
import com.cydetro.waterbottle.Fragment.Profile;
import com.cydetro.waterbottle.Fragment.QrCode;
import com.cydetro.waterbottle.Util.SharedPreferenceManager;

public class MainActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_main);
        // Only the top system-bar inset is applied as padding, and the bottom padding stays zero.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, systemBars.top, 0, 0);
            return insets;
        });

        bottomNavigationView = findViewById(R.id.bottomNavigationView);

        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);

        // This runs on every onCreate, including recreation, and replace swaps out any restored
        // fragment for a new Home.
        loadFragment(new Home(), "home");
        // Each selection builds a new fragment instance, even when the same item is selected
        // again. Returning true marks the item as selected, even for ids that match no branch.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.nav_home) {
                loadFragment(new Home(), "home");
            } else if (itemId == R.id.nav_profile) {
                loadFragment(new Profile(), "profile");
            } else if (itemId == R.id.nav_report) {
                loadFragment(new History(), "report");
            } else if (itemId == R.id.nav_qrcode) {
                loadFragment(new QrCode(), "qrcode");
            }
            return true;
        });

        findViewById(R.id.supportBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("সাপর্ট")
                        .setMessage("আপনার যে কোনো প্রয়োজনে আমাদের সাথে যোগাযোগ করুন, \n" + sharedPreferenceManager.getString("contact_number"))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer, and Android requires the CALL_PHONE permission for it.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + sharedPreferenceManager.getString("contact_number")));
                                startActivity(intent);
                            }
                        })
                        .setIcon(R.drawable.ic_phone)
                        .show();
            }
        });
    }

    // Load fragment dynamically
    private void loadFragment(Fragment fragment, String tag) {
        // replace removes whatever fragment is in the container. Nothing is added to the back
        // stack, so back leaves the activity rather than returning to the previous tab.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit();
    }
}
