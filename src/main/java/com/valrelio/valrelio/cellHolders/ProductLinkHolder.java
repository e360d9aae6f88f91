package com.valrelio.valrelio.cellHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import java.util.regex.Pattern;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three link slots are fixed. Slot n reads keys suffixed _n from the array entry at index n-1.
 */
public class ProductLinkHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.productCell) RelativeLayout productCell;
    @BindView(R.id.link1) TextView link1;
    @BindView(R.id.link2) TextView link2;
    @BindView(R.id.link3) TextView link3;
    @BindView(R.id.link1Image) ImageView link1Image;
    @BindView(R.id.link2Image) ImageView link2Image;
    @BindView(R.id.link3Image) ImageView link3Image;
    @BindView(R.id.linkHolder) LinearLayout linkHolder;
    @BindView(R.id.link1Btn) RelativeLayout link1Btn;
    @BindView(R.id.link2Btn) RelativeLayout link2Btn;
    @BindView(R.id.link3Btn) RelativeLayout link3Btn;
    /**
     * Empty until bind reaches that index. Tapping a slot that was never filled makes getString
     * throw JSONException, which the handler catches and prints.
     */
    JSONObject linkData1 = new JSONObject();
    JSONObject linkData2 = new JSONObject();
    JSONObject linkData3 = new JSONObject();





    Context mContext;
    /**
     * ButterKnife.bind must come before the font call so the bound fields exist.
     */
    public ProductLinkHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        Calligrapher calligrapher = new Calligrapher(mContext);
        calligrapher.setFont(itemView,UserManager.sharedManager().fontPath);
    }


    /**
     * productInfo is not read. The links, colors and icons all come from info, which must contain
     * the color keys and an externalLinks array, or JSONException is thrown.
     */
    public void bind(JSONObject productInfo, JSONObject info) throws JSONException {
        productCell.setBackgroundColor(Color.parseColor(info.getString("externalLinkCellBackground")));
        link1.setTextColor(Color.parseColor(info.getString("externalLinkTextColor")));
        link2.setTextColor(Color.parseColor(info.getString("externalLinkTextColor")));
        link3.setTextColor(Color.parseColor(info.getString("externalLinkTextColor")));

        link1Image.setColorFilter(Color.parseColor(info.getString("externalLinkIconColor")));
        link2Image.setColorFilter(Color.parseColor(info.getString("externalLinkIconColor")));
        link3Image.setColorFilter(Color.parseColor(info.getString("externalLinkIconColor")));

        JSONArray externalLinks = info.getJSONArray("externalLinks");

        Log.d("LINKS","inks count" + externalLinks.length());

        if (externalLinks.length() == 0){
            // A height of zero collapses the row when there are no links. The next branch restores
            // WRAP_CONTENT, which matters when this holder is reused for a product that has links.
            productCell.getLayoutParams().height = 0;
        } else {
            productCell.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int len = Math.min(externalLinks.length(), 3);
            // The weight sum equals the shown button count, so each button's share of the row is
            // its layout weight over that count.
            linkHolder.setWeightSum(len);
            // Visibility is set per index, so the last index reached decides the final state. One
            // link shows button 1, two show buttons 1–2, and three show all. Entries past the
            // third are ignored.
            for (int i = 0; i < externalLinks.length(); i++) {
                JSONObject object = externalLinks.getJSONObject(i);
                // Index 0 first hides slots 2 and 3, so a single link leaves only button 1
                // showing.
                if (i == 0) {
                    link2Btn.setVisibility(View.GONE);
                    link3Btn.setVisibility(View.GONE);
                    // An empty title is replaced by "Empty link" so the button never appears
                    // blank. The same fallback is used for slots 2 and 3.
                    String linkTitle = object.getString("externalLinkTitle_1");
                    if (linkTitle.equalsIgnoreCase("")){
                        linkTitle = "Empty link";
                    }
                    link1.setText(linkTitle);

                    linkData1 = object;

                    // The icon URL is built as the IMAGES base plus the icon name plus ".png".
                    String eImageURL = NetworkManager.sharedManager().IMAGES + object.getString("externalLinkPickerIcon_1") + ".png";
                    // Glide loads the icon as a bitmap, scaled with fitCenter, and setResource
                    // puts it directly into the slot's ImageView.
                    Glide.with(mContext).load(eImageURL).asBitmap().fitCenter().into(new BitmapImageViewTarget(link1Image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            link1Image.setImageBitmap(resource);
                        }
                    });


                } else if (i == 1) {
                    linkData2 = object;
                    String linkTitle = object.getString("externalLinkTitle_2");
                    if (linkTitle.equalsIgnoreCase("")){
                        linkTitle = "Empty link";
                    }
                    link2.setText(linkTitle);

                    String eImageURL = NetworkManager.sharedManager().IMAGES + object.getString("externalLinkPickerIcon_2") + ".png";
                    Glide.with(mContext).load(eImageURL).asBitmap().fitCenter().into(new BitmapImageViewTarget(link2Image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            link2Image.setImageBitmap(resource);
                        }
                    });
                    // Two links make buttons 1 and 2 visible and keep button 3 hidden.
                    link1Btn.setVisibility(View.VISIBLE); link2Btn.setVisibility(View.VISIBLE); link3Btn.setVisibility(View.GONE);

                } else if (i == 2) {
                    linkData3 = object;
                    String linkTitle = object.getString("externalLinkTitle_3");
                    if (linkTitle.equalsIgnoreCase("")){
                        linkTitle = "Empty link";
                    }
                    link3.setText(linkTitle);

                    String eImageURL = NetworkManager.sharedManager().IMAGES + object.getString("externalLinkPickerIcon_3") + ".png";
                    Glide.with(mContext).load(eImageURL).asBitmap().fitCenter().into(new BitmapImageViewTarget(link3Image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            link3Image.setImageBitmap(resource);
                        }
                    });
                    link1Btn.setVisibility(View.VISIBLE); link2Btn.setVisibility(View.VISIBLE); link3Btn.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    private void openLink(String linkURL){
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(linkURL).normalizeScheme());
        Boolean hasWWW = Pattern.compile(Pattern.quote("www"), Pattern.CASE_INSENSITIVE).matcher(linkURL).find();
        Boolean hasHTTP = Pattern.compile(Pattern.quote("http"), Pattern.CASE_INSENSITIVE).matcher(linkURL).find();
        Boolean hasCOM = Pattern.compile(Pattern.quote(".com"), Pattern.CASE_INSENSITIVE).matcher(linkURL).find();

        //ADD HTTP
        if (hasWWW && !hasHTTP) {
            viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://" + linkURL).normalizeScheme());
        } else if (!hasWWW && !hasHTTP && hasCOM){
            viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www." + linkURL).normalizeScheme());
        }
        // Checking for a matching activity first avoids the ActivityNotFoundException that
        // startActivity throws when no app handles the intent. In that case an alert is shown
        // instead.
        if (mContext.getPackageManager().queryIntentActivities(viewIntent,0).size()>0)
            mContext.startActivity(viewIntent);
        else {
            Utils.showSweetAlertError("Oops!","This link is in invalid format",mContext);
        }

    }

    /**
     * Reads the URL from the entry stored for slot 1. A missing key is caught and printed, and
     * nothing opens.
     */
    @OnClick(R.id.link1Btn) public void link1Clicked(){
        try {
            String url = linkData1.getString("externalLinkURL_1");
            openLink(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as slot 1, but reads externalLinkURL_2 from the second entry.
     */
    @OnClick(R.id.link2Btn) public void link2Clicked(){
        try {
            String url = linkData2.getString("externalLinkURL_2");
            openLink(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as slot 1, but reads externalLinkURL_3 from the third entry.
     */
    @OnClick(R.id.link3Btn) public void link3Clicked(){
        try {
            String url = linkData3.getString("externalLinkURL_3");
            openLink(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



}
