/*
 * Searches the store's products and shows the matches in a two-column grid. The search button and
 * the keyboard's search action both call search. It trims the text and hides the keyboard, then
 * either clears the grid for an empty query or asks NetworkManager.searchProducts. The answer's
 * products are copied with display prices and put in a new RelatedProductsAdapter each time.
 * openProductsOnTap relies on the list's adapter being of that type to open the tapped product.
 */
package com.valrelio.valrelio.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.relatedProducts.RelatedProductsAdapter;

import org.json.JSONArray;

/**
 * The search page: the store's products matching the words typed, two to a row. A tapped
 * product opens the product screen; an empty search clears the results.
 */
public class SearchFragment extends Fragment {
    EditText searchField;
    RecyclerView searchList;
    TextView searchEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchField = view.findViewById(R.id.searchField);
        searchList = view.findViewById(R.id.searchList);
        searchEmpty = view.findViewById(R.id.searchEmpty);
        searchField.setHint(Utils.localizeString("Search products"));
        searchEmpty.setText(Utils.localizeString("No products match your search."));
        searchList.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        Button searchBtn = view.findViewById(R.id.searchBtn);
        searchBtn.setText(Utils.localizeString("SEARCH"));
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled and consumed; returning false lets
                // other actions keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        Utils.openProductsOnTap(searchList);
        return view;
    }

    void search() {
        String query = searchField.getText().toString().trim();
        Utils.hideKeyboard(getActivity());
        // Hidden before each search so an old no-match message doesn't linger; it shows again only
        // when an answer comes back empty.
        searchEmpty.setVisibility(View.GONE);
        if (query.equals("")) {
            // A null adapter empties the grid, and no request is sent.
            searchList.setAdapter(null);
            return;
        }
        NetworkManager.sharedManager().searchProducts(getActivity(), query, new NetworkManager.APICallback() {
            @Override
            public void onResponse(String result, JSONArray results) {
                // The answer may come after the fragment was detached, when getActivity would be
                // null.
                if (!isAdded()) {
                    return;
                }
                // The status isn't read: a failed request arrives with an empty list and so shows
                // the no-match message.
                JSONArray products = Utils.withShownPrices(results);
                searchList.setAdapter(new RelatedProductsAdapter(getActivity(), products));
                searchEmpty.setVisibility(products.length() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
