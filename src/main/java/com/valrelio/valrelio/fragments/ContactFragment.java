/*
 * Shows the store's contact details and opens other apps to reach the store. onCreateView inflates
 * the page and wires the SMS and WhatsApp buttons, each of which reads its number from the shared
 * NetworkManager.storeInfo when tapped and hands a URI to open. onResume fills the text fields
 * from the same object, so details that load after the page was built appear the next time it
 * resumes.
 */
package com.valrelio.valrelio.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;

import org.json.JSONObject;

/**
 * The contact page: the store's details as getStoreInfo loaded them, and the contact sheet's
 * actions (SMS, WhatsApp) to the store's numbers.
 */
public class ContactFragment extends Fragment {
    /**
     * Kept from onCreateView so that onResume, which runs after it, can find the text views.
     */
    View page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = inflater.inflate(R.layout.fragment_contact, container, false);
        page.findViewById(R.id.contactSms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at tap time; a missing "phone" key gives an address of just
                // "smsto:".
                open("smsto:" + NetworkManager.sharedManager().storeInfo.optString("phone"));
            }
        });
        page.findViewById(R.id.contactWhatsApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("https://api.whatsapp.com/send?phone=" + NetworkManager.sharedManager().storeInfo.optString("whatsapp"));
            }
        });
        return page;
    }

    /** The store's details, loaded while the main screen started. */
    @Override
    public void onResume() {
        super.onResume();
        JSONObject info = NetworkManager.sharedManager().storeInfo;
        ((TextView) page.findViewById(R.id.contactName)).setText(Utils.localizeString(info.optString("name")));
        ((TextView) page.findViewById(R.id.contactAddress)).setText(info.optString("address"));
        ((TextView) page.findViewById(R.id.contactHours)).setText(info.optString("hours"));
        ((TextView) page.findViewById(R.id.contactEmail)).setText(info.optString("email"));
        ((TextView) page.findViewById(R.id.contactPhone)).setText(info.optString("phone"));
    }

    /**
     * Views the address with whatever app handles it; any failure to start one, such as
     * ActivityNotFoundException when no app can, is printed and ignored.
     */
    private void open(String address) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
