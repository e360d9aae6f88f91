/*
 * Feeds a RecyclerView with one write-a-review row followed by one row per entry of the review
 * JSON array. getItemViewType picks the row kind from the position alone, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder shifts the position down by one to index
 * mReviewData. The write row's button checks the text and name, then has NetworkManager post the
 * review for the activity's mProductID. On success it hands the returned review object to the
 * activity's updateReviews.
 */
package com.valrelio.valrelio.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.activities.ReviewsActivity;
import com.valrelio.valrelio.cellHolders.ReviewHolder;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row 0 is where a review is written and posted; row n shows review n - 1 of mReviewData with a
 * ReviewHolder, styled by the review styles.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder only tests for WRITE, so any
     * other value gets a review row.
     */
    private static final int WRITE = 0;
    private static final int REVIEW = 1;

    /**
     * Public and non-final, so a caller can swap in a new array; getItemCount and onBindViewHolder
     * read it on every call, so a swap takes effect once the adapter is notified.
     */
    public JSONArray mReviewData;
    private final JSONObject mStyles;
    private final ReviewsActivity mActivity;

    public ReviewsAdapter(JSONArray reviewData, JSONObject styles, ReviewsActivity activity) {
        mReviewData = reviewData;
        mStyles = styles;
        mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the write row; with three reviews, positions 1 to 3 are review rows.
        return position == 0 ? WRITE : REVIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == WRITE) {
            return new WriteHolder(inflater.inflate(R.layout.review_write_cell, parent, false));
        }
        return new ReviewHolder(inflater.inflate(R.layout.review_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The write row has nothing to bind here; its views are wired once in WriteHolder's
        // constructor.
        if (holder instanceof ReviewHolder) {
            // Position 1 maps to review 0. A JSONException is only logged, so the row keeps
            // whatever the holder last showed or bind set before failing.
            try {
                ((ReviewHolder) holder).bind(mReviewData.getJSONObject(position - 1), mStyles);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the write cell, so an empty review array still yields a single row.
        return mReviewData.length() + 1;
    }

    /** Rating, name and text of a new review, and the button that posts it. */
    class WriteHolder extends RecyclerView.ViewHolder {
        WriteHolder(View itemView) {
            super(itemView);
            // Final so that the click listener and the network callback below can read these
            // views.
            final RatingBar rating = itemView.findViewById(R.id.writeRating);
            final EditText name = itemView.findViewById(R.id.writeName);
            final EditText text = itemView.findViewById(R.id.writeReview);
            Button post = itemView.findViewById(R.id.postReview);
            name.setHint(Utils.localizeString("Your name"));
            text.setHint(Utils.localizeString("Write your review"));
            post.setText(Utils.localizeString("POST REVIEW"));
            Utils.styleCartButton(post);
            post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The review text is checked before the name, so with both empty only the text
                    // message shows; input of only whitespace counts as empty.
                    if (text.getText().toString().trim().equals("")) {
                        Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("You must write a review"), mActivity);
                    } else if (name.getText().toString().trim().equals("")) {
                        Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("You must enter your name"), mActivity);
                    } else {
                        // The keyboard is hidden and the posting indicator shown before the
                        // request; the callback turns the indicator off first, whatever the
                        // result.
                        Utils.hideKeyboard(mActivity);
                        mActivity.showPostingReviewIndicator(true);
                        // The star rating is truncated to an int, so 3.5 stars is sent as "3";
                        // text and name are trimmed again for the request.
                        NetworkManager.sharedManager().postReview(mActivity, mActivity.mProductID, String.valueOf((int) rating.getRating()),
                                text.getText().toString().trim(), name.getText().toString().trim(), new NetworkManager.APICallbackCollectionTheme() {
                                    @Override
                                    public void onResponse(String result, JSONArray arr, JSONObject review) {
                                        mActivity.showPostingReviewIndicator(false);
                                        // Any result other than a case-insensitive "Success" shows
                                        // an error and leaves the typed text in place, so the user
                                        // can post again.
                                        if (!result.equalsIgnoreCase("Success")) {
                                            Utils.showSweetAlertError(Utils.localizeString("Oops!"), Utils.localizeString("Your review could not be posted."), mActivity);
                                            return;
                                        }
                                        // Only the review text is cleared; the name and the rating
                                        // stay filled in.
                                        text.setText("");
                                        try {
                                            // The review object from the callback goes to the
                                            // activity; a JSONException there is only logged.
                                            mActivity.updateReviews(review);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }
}
