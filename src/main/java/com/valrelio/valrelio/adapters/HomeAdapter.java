/*
 * Maps each home block's "type" string to one of five view types, creates a holder and layout for
 * that type, and binds the block by checking the holder's class. Four type strings are matched by
 * name; every other string, including an absent type, becomes HORIZONTAL. HORIZONTAL and
 * PICTURE_COLLECTION both use HorizonalHolder, with different layouts, so the last bind branch
 * serves both.
 */
package com.valrelio.valrelio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.cellHolders.FourGridHolder;
import com.valrelio.valrelio.cellHolders.HorizonalHolder;
import com.valrelio.valrelio.cellHolders.QuadHolder;
import com.valrelio.valrelio.cellHolders.RotatingBanner.RotatingHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page's blocks, each shown by the holder of its type. Horizontal lists of any other
 * type are shown by HorizonalHolder, which reads them as round lists.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes used only inside this adapter; each code has its own layout, and
     * RecyclerView recycles a holder only into rows of the same type.
     */
    private static final int FOUR_GRID = 0;
    private static final int HORIZONTAL = 1;
    private static final int PICTURE_COLLECTION = 2;
    private static final int QUAD = 3;
    private static final int ROTATING = 4;

    /**
     * Holds the array it was given, not a copy.
     */
    private final JSONArray mBlocks;
    private final Context mContext;

    public HomeAdapter(JSONArray blocks, Context context) {
        mBlocks = blocks;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // optString gives "" for a missing type, which falls to HORIZONTAL. Example:
        // "quadCollectionDD" gives 3, which creates a QuadHolder on quad_cell.
        switch (mBlocks.optJSONObject(position).optString("type")) {
            case "fourGridDD":
                return FOUR_GRID;
            case "pictureCollectionDD":
                return PICTURE_COLLECTION;
            case "quadCollectionDD":
                return QUAD;
            case "rotatingBannerDD":
                return ROTATING;
            default:
                return HORIZONTAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case FOUR_GRID:
                return new FourGridHolder(inflater.inflate(R.layout.four_grid_cell, parent, false));
            // Picture collections share HorizonalHolder but keep their own view type, so these
            // rows are never recycled into horizontal_cell rows.
            case PICTURE_COLLECTION:
                return new HorizonalHolder(inflater.inflate(R.layout.picture_collection_cell, parent, false));
            case QUAD:
                return new QuadHolder(inflater.inflate(R.layout.quad_cell, parent, false));
            case ROTATING:
                return new RotatingHolder(inflater.inflate(R.layout.rotating_cell, parent, false));
            default:
                return new HorizonalHolder(inflater.inflate(R.layout.horizontal_cell, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject block = mBlocks.optJSONObject(position);
        try {
            // HorizonalHolder is the final else, covering both view types 1 and 2.
            if (holder instanceof FourGridHolder) {
                ((FourGridHolder) holder).bind(block);
            } else if (holder instanceof QuadHolder) {
                ((QuadHolder) holder).bind(block);
            } else if (holder instanceof RotatingHolder) {
                ((RotatingHolder) holder).bind(block);
            } else {
                ((HorizonalHolder) holder).bind(block);
            }
        } catch (JSONException e) {
            // A bind failure is only logged; the row keeps whatever the holder last showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the array's current length.
        return mBlocks.length();
    }
}
