/*
 * Turns a list of MunModel entries into menu rows, highlights one selected row and reports taps to
 * an OnMunClick listener. The selected position is stored in UserManager.currentMunItem rather
 * than in the adapter, so any other reader of that field sees it and a rebuilt adapter keeps it.
 * onClick and noneSelected change that field and mark the affected rows changed, so bind redraws
 * the highlight.
 */
package com.valrelio.valrelio.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrelio.valrelio.R;
import com.valrelio.valrelio.helpers.Utils;
import com.valrelio.valrelio.managers.NetworkManager;
import com.valrelio.valrelio.managers.UserManager;

import java.util.List;

public class MunAdapter extends RecyclerView.Adapter<MunAdapter.MunHolder> {
    public Context context;
    public List<MunModel> data;
    public OnMunClick onMunClick;
    public MunAdapter(Context context, List<MunModel> data, OnMunClick onMunClick) {
        this.context = context;
        this.data = data;
        this.onMunClick = onMunClick;
    }

    @Override
    public MunHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mun_menu, parent, false);
        return new MunHolder(view);
    }

    @Override
    public void onBindViewHolder(MunAdapter.MunHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {return data.size();}
    public class MunHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        RelativeLayout current ;
        public MunHolder(View itemView) {
            super(itemView);
            current = itemView.findViewById(R.id.mun_currentVisible);
            title = itemView.findViewById(R.id.mun_title);
            itemView.setOnClickListener(this);
            // The highlight background is picked once per holder from NetworkManager's
            // currentLanguage: "Arabic" in any letter case gets mun_item and any other value gets
            // the English drawable. A language change therefore reaches only holders created after
            // it.
            Drawable arabicDrawable =  context.getResources().getDrawable(R.drawable.mun_item);
            Drawable englishDrawable =  context.getResources().getDrawable(R.drawable.mun_item_english);
            if (NetworkManager.sharedManager().currentLanguage.equalsIgnoreCase("Arabic")){
                current.setBackground(arabicDrawable);
            }else {
                current.setBackground(englishDrawable);
            }
        }
        public void bind(MunModel munModel) {
            title.setText(Utils.localizeString(munModel.getTitle()));
            // Compared against the holder's current adapter position, so the highlight follows the
            // row if items shift.
            if (UserManager.sharedManager().currentMunItem == getAdapterPosition()){
                current.setVisibility(View.VISIBLE);
            }else{
                current.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The old and the new row are both marked changed so that on rebind the old one hides
            // its highlight and the tapped one shows it. Example: tapping row 3 while row 1 is
            // selected rebinds row 1 hidden and row 3 visible.
            notifyItemChanged(UserManager.sharedManager().currentMunItem);
            UserManager.sharedManager().currentMunItem = getAdapterPosition();
            // The listener receives the tapped position and the link of that row's model.
            onMunClick.position(getAdapterPosition(),data.get(getAdapterPosition()).getLink());
            notifyItemChanged(getAdapterPosition());
        }
    }
    public interface OnMunClick {
        void position(int position, String link);
    }

    /**
     * Clears the highlight by refreshing the current row and setting the index to -1, which no
     * adapter position equals.
     */
    public void noneSelected(){
        notifyItemChanged(UserManager.sharedManager().currentMunItem);
        UserManager.sharedManager().currentMunItem = -1;
    }
}
