/*
 * Switches one fragment between a log-in form and the customer's account, choosing from the stored
 * "loggedin" value when the view is built and switching again after log-in or log-out. logIn
 * checks the fields, calls NetworkManager.customerLogin, and on success records the state in
 * UserManager and in storage before viewAccount runs. viewAccount asks for the customer's orders
 * and installs OrdersAdapter only when that succeeds; the adapter reads UserManager.orderHistory
 * on each call. The favourites list is a child fragment placed in favoritesContainer.
 */
package com.valrelio.valrelio.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.OrderDetailsActivity;
import com.valrelio.valrelio.cellHolders.OrderHolder;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account page: the customer's log-in, or the account with its orders, favourites and log
 * out. A log-in is saved ("loggedin", "email", "customertoken") and kept on the next start.
 */
public class AccountFragment extends Fragment {
    /**
     * Created with the fragment and placed into favoritesContainer on every onCreateView; public
     * so other code can reach the same instance.
     */
    public FavoritesFragment mFavoritesFragment = new FavoritesFragment();

    /**
     * Null until onCreateView runs; viewLogin and viewAccount return early while it is null, so
     * they do nothing when called before the view exists.
     */
    View loginView;
    View accountView;
    TextView accountName;
    RecyclerView ordersList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        loginView = view.findViewById(R.id.loginView);
        accountView = view.findViewById(R.id.accountView);
        accountName = view.findViewById(R.id.accountName);
        ordersList = view.findViewById(R.id.ordersList);
        ordersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((TextView) view.findViewById(R.id.ordersTitle)).setText(Utils.localizeString("MY ORDERS"));

        final EditText email = view.findViewById(R.id.loginEmail);
        final EditText password = view.findViewById(R.id.loginPassword);
        email.setHint(Utils.localizeString("Email"));
        password.setHint(Utils.localizeString("Password"));
        Button login = view.findViewById(R.id.loginBtn);
        Button logout = view.findViewById(R.id.logoutBtn);
        login.setText(Utils.localizeString("LOG IN"));
        logout.setText(Utils.localizeString("LOG OUT"));
        Utils.styleCartButton(login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed, but the password is passed as typed, so spaces in it are
                // kept.
                logIn(email.getText().toString().trim(), password.getText().toString());
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Log-out flips the in-memory flag and the stored "loggedin" value to "0"; the
                // stored email and UserManager's order history are left as they are.
                UserManager.sharedManager().isLoggedin = "0";
                UserManager.sharedManager().userClickedLogout = true;
                Utils.saveToFileSystem(getActivity(), "0", "loggedin");
                viewLogin();
            }
        });

        // replace removes any fragment already in the container, so rebuilding the view does not
        // stack a second favourites fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.favoritesContainer, mFavoritesFragment).commit();

        // Constant-first equals, so a stored value that is null or anything but "1" shows the
        // log-in form.
        if ("1".equals(Utils.readFromFileSystem(getActivity(), "loggedin"))) {
            UserManager.sharedManager().isLoggedin = "1";
            viewAccount();
        } else {
            viewLogin();
        }
        return view;
    }

    void logIn(String email, String password) {
        // The email is checked before the password, so with both empty only the email message
        // appears; a password of only spaces passes this check.
        if (email.equals("")) {
            Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("You must enter your email"), getActivity());
            return;
        }
        if (password.equals("")) {
            Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("You must enter your password"), getActivity());
            return;
        }
        Utils.hideKeyboard(getActivity());
        NetworkManager.sharedManager().customerLogin(getActivity(), email, password, new NetworkManager.LoginAPICallback() {
            @Override
            public void onResponse(String result, String message, Boolean showNav, Boolean showLoader) {
                // On failure the server's message is shown as it came, and nothing is saved.
                if (!result.equalsIgnoreCase("Success")) {
                    Utils.showSweetAlertError(Utils.localizeString("Oops!"), message, getActivity());
                    return;
                }
                UserManager.sharedManager().isLoggedin = "1";
                Utils.saveToFileSystem(getActivity(), "1", "loggedin");
                // Saves the email UserManager holds after the call, not the text typed into the
                // form.
                Utils.saveToFileSystem(getActivity(), UserManager.sharedManager().email, "email");
                viewAccount();
            }
        });
    }

    public void viewLogin() {
        if (loginView == null) {
            return;
        }
        loginView.setVisibility(View.VISIBLE);
        accountView.setVisibility(View.GONE);
    }

    /** The account with the customer's orders; the log-in when no customer is logged in. */
    public void viewAccount() {
        if (loginView == null) {
            return;
        }
        // Reads the in-memory flag, not storage; onCreateView copies a stored "1" into it before
        // calling here.
        if (!UserManager.sharedManager().isLoggedin.equals("1")) {
            viewLogin();
            return;
        }
        loginView.setVisibility(View.GONE);
        accountView.setVisibility(View.VISIBLE);
        accountName.setText(UserManager.sharedManager().email);
        NetworkManager.sharedManager().getCustomerOrders(getActivity(), new NetworkManager.APICallback() {
            @Override
            public void onResponse(String result, JSONArray results) {
                // isAdded skips the update if the fragment was detached while the request ran; on
                // failure the previous adapter, if any, stays in place.
                if (result.equalsIgnoreCase("Success") && isAdded()) {
                    // A new adapter on each success, rather than notifying the old one.
                    ordersList.setAdapter(new OrdersAdapter());
                }
            }
        });
    }

    /** The orders in UserManager.orderHistory; a tapped order opens its details. */
    class OrdersAdapter extends RecyclerView.Adapter<OrderHolder> {
        @Override
        public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderHolder(LayoutInflater.from(getActivity()).inflate(R.layout.order_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(final OrderHolder holder, int position) {
            // Binds with an empty style object and the order at this position in orderHistory.
            holder.bind(new JSONObject(), UserManager.sharedManager().orderHistory.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at click time rather than the bound position,
                    // since the row may have been rebound or moved since; the order's node id goes
                    // through UserManager, not through the Intent.
                    UserManager.sharedManager().orderDetailsID = UserManager.sharedManager().orderHistory.get(holder.getAdapterPosition()).getNode().getId().toString();
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Read live, so the count follows orderHistory whenever the adapter is notified.
            return UserManager.sharedManager().orderHistory.size();
        }
    }
}
