/*
 * Shows music player entries in a RecyclerView, each row with an icon, a name and a selection
 * mark. refresh replaces the whole list and redraws it. onBindViewHolder fills each row from the
 * list and, when a listener is set, reports row clicks with the row's position so that the owner
 * can look up the entry.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.MusicControlInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicControlAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Owned by the adapter: refresh copies the given entries into it rather than keeping the
     * caller's list, and getDataSet returns this same list.
     */
    private List<MusicControlInfo> mDataSet = new ArrayList<>();
    public MusicControlAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public List<MusicControlInfo> getDataSet() {
        return mDataSet;
    }

    public void refresh(List<MusicControlInfo> musics) {
        mDataSet.clear();
        mDataSet.addAll(musics);

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_music_control, parent, false);
        return new MusicControlViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MusicControlViewHolder mViewHolder = (MusicControlViewHolder) holder;
        MusicControlInfo music = mDataSet.get(position);
        // A null entry skips filling the row's views.
        if (music!=null){
            mViewHolder.iconImageView.setImageDrawable(music.getIcon());
            mViewHolder.textView.setText(music.getName());
            // The mark image's selected state follows isChoice, which the presenter flips when a
            // player is picked.
            mViewHolder.selectImageView.setSelected(music.isChoice());
        }

        // Without a listener the row gets no click handler, so the listener must be set before
        // rows are bound for clicks on them to register.
        if (onItemClickListener!=null){
            mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes back the row view and the position captured when the row was bound.
                    onItemClickListener.onClick(mViewHolder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Holds the three views, looked up once for each inflated row.
     */
    public class MusicControlViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView selectImageView;
        ImageView iconImageView;

        public MusicControlViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textName);
            selectImageView = itemView.findViewById(R.id.rb_item2);
            iconImageView = itemView.findViewById(R.id.iv_item);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
