/*
 * Fills one customer review row: stars, date, author, text that starts collapsed to three lines,
 * and a photos button shown only when the review has images. bind first undoes any expansion left
 * by a recycled row, then sets text from the review object and colors from the cell object.
 * readMoreContent, reached through the readMore click binding, expands the text. The photos button
 * opens ImageDetailsActivity with the review's index.
 */
package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valrelio.valrelio.activities.ImageDetailsActivity;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.UserManager;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewHolder extends RecyclerView.ViewHolder {
    SimpleRatingBar ratingBar;
    TextView date;
    RelativeLayout reviewCell;
    TextView reviewMessage;
    TextView readMore;
    TextView postedBy;
    View lineSep;

    Button viewPhotos;
    Context mContext;

    public ReviewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this,itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView, UserManager.sharedManager().fontPath);
    }
    /**
     * Expanding: 10000 lines lifts the limit in practice. The link goes INVISIBLE, so it still
     * takes space, and its height is halved, for example from 60px to 30px. bind undoes all three.
     */
    public void readMoreContent(){
        reviewMessage.setMaxLines(10000);
        readMore.setVisibility(View.INVISIBLE);
        readMore.setClickable(false);
        readMore.getLayoutParams().height = readMore.getLayoutParams().height/2;

    }

    public void bind(JSONObject reviewObject,JSONObject cellObject) throws JSONException {
        // A recycled row starts collapsed again, as the layout has it (3 lines, a 30dp link).
        reviewMessage.setMaxLines(3);
        readMore.setVisibility(View.VISIBLE);
        readMore.setClickable(true);
        readMore.getLayoutParams().height = Utils.getPixelsFromDP(30, mContext);
        // Each getString throws JSONException when the key is missing, leaving the row partly
        // updated.
        String review_text = reviewObject.getString("review_text");
        reviewMessage.setText(review_text);
        String user = reviewObject.getString("user");
        postedBy.setText(Utils.localizeString("Posted by") + " " + user);

        String timestamp = reviewObject.getString("timestamp");
        date.setText(timestamp);

        String userRating = reviewObject.getString("rating");
        // A rating such as "4.5" fills four and a half stars; a non-numeric value throws
        // NumberFormatException.
        float rating = Float.parseFloat(userRating);
        ratingBar.setRating(rating);


        String review_cellBackgroundColor = cellObject.getString("review_cellBackgroundColor");
        // Every color string goes through Color.parseColor, which throws IllegalArgumentException
        // on a format it can't read.
        reviewCell.setBackgroundColor(Color.parseColor(review_cellBackgroundColor));

        String review_cellSeparatorColor = cellObject.getString("review_cellSeparatorColor");
        lineSep.setBackgroundColor(Color.parseColor(review_cellSeparatorColor));

        String review_postedByColor = cellObject.getString("review_postedByColor");
        postedBy.setTextColor(Color.parseColor(review_postedByColor));

        String review_dateAndVerifiedColor = cellObject.getString("review_dateAndVerifiedColor");
        date.setTextColor(Color.parseColor(review_dateAndVerifiedColor));

        String review_textColor = cellObject.getString("review_textColor");
        reviewMessage.setTextColor(Color.parseColor(review_textColor));

        String review_readMoreLinkColor = cellObject.getString("review_readMoreLinkColor");
        readMore.setTextColor(Color.parseColor(review_readMoreLinkColor));

        String review_ratingColor = cellObject.getString("review_ratingColor");
        ratingBar.setFillColor(Color.parseColor(review_ratingColor));
        ratingBar.setBorderColor(Color.parseColor(review_ratingColor));
        ratingBar.setStarBorderWidth(2);
        ratingBar.setClickable(false);

        // Localizes the text the link currently holds; on a recycled row that is the previous
        // bind's result.
        readMore.setText(Utils.localizeString(readMore.getText().toString()));


        Log.d("qoweiqpoweipqiwe","" +reviewObject.opt("body_images"));

        // The photos button shows only for a non-empty JSONArray. Any other value hides it.
        if(reviewObject.has("body_images")){


            // The instanceof test keeps getJSONArray from throwing when body_images holds a string
            // or JSON null.
            if(reviewObject.get("body_images") instanceof JSONArray){
                JSONArray body_images = reviewObject.getJSONArray("body_images");
                if(body_images != null){
                    if(body_images.length() == 0)
                    {
                        viewPhotos.setVisibility(View.GONE);
                    }
                    else
                    {
                        viewPhotos.setVisibility(View.VISIBLE);
                        // Setting a new listener on each bind replaces the one from the row's
                        // previous review.
                        viewPhotos.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Read at click time, so the index follows the row's current place
                                // in the adapter.
                                int pos = getAdapterPosition();
                                // index of the review, one row before the adapter position
                                if(pos != 0) pos = pos -1;
                                Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                                // The index is sent as a string: a row at adapter position 3 sends
                                // "2", and positions 0 and 1 both send "0".
                                intent.putExtra("is_review", ""+pos);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                else
                {
                    viewPhotos.setVisibility(View.GONE);
                }
            }
            else
            {
                viewPhotos.setVisibility(View.GONE);
            }
        }
        else
        {
            viewPhotos.setVisibility(View.GONE);
        }



    }
}
