/*
 * Each audio bean carries its own play flag and elapsed-time string, and these two values drive
 * the row's play icon and time text. Taps on a row call into the shared controller. The
 * controller's callbacks write back into the bean of the current row and ask the RecyclerView's
 * adapter to redraw that row. The field current links the two directions and is the only row the
 * callbacks change.
 */
package com.misavo.introduction.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.AudioInfoBean;
import com.misavo.introduction.business.widget.media.AudioController;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of audio guides sharing one AudioController: tapping a row's button plays it (stopping the
 * row that played before) or pauses it. The controller reports with the row position as id. The
 * RecyclerView's own adapter (a wrapper) is the one notified, since this adapter is not attached.
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.ViewHolder> implements AudioController.AudioControlListener {
    private Context mContext;
    private int layoutId;
    private List<AudioInfoBean> mList;
    private AudioController control;
    private RecyclerView rv;
    /**
     * Row whose audio the controller holds, -1 for none.
     */
    private int current = -1;

    public AudioListAdapter(Context context, int layoutId, List<AudioInfoBean> list, AudioController control, RecyclerView rv) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mList = list;
        this.control = control;
        this.rv = rv;
        // This replaces any listener the controller already had, so one controller serves only one
        // adapter at a time.
        control.setOnAudioControlListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AudioInfoBean bean = mList.get(position);
        ImageLoader.getInstance().displayImage(bean.AudioPost, holder.ivPost, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        holder.tvName.setText(bean.AudioName);
        // The row shows elapsed time over duration, for example "01:05/03:20"; AudioDuration is
        // shown as given.
        holder.tvTime.setText(bean.getStartTime() + "/" + bean.AudioDuration);
        holder.ivPlay.setImageResource(bean.isPlayStatus() ? R.mipmap.img_pause_normal : R.mipmap.img_play_normal);
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is playing only pauses here; the controller's isPlay(false) callback
                // then clears the flag and redraws the row.
                if (bean.isPlayStatus()) {
                    control.onPause();
                    return;
                }
                // Tapping a different row resets the old row to stopped at "00:00" and loads the
                // new url. Tapping the same paused row skips loading and resumes from where it
                // stopped.
                if (current != position) {
                    // The bounds check covers a list that has shrunk since current was set.
                    if (current >= 0 && current < mList.size()) {
                        mList.get(current).setPlayStatus(false);
                        mList.get(current).setStartTime("00:00");
                        notifyRow(current);
                    }
                    current = position;
                    control.onPrepare(bean.AudioUrl);
                }
                // The position becomes the controller's id, so later callbacks name this row. If
                // the url is still preparing, playback starts once it is ready.
                control.onStart(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void notifyRow(int position) {
        // RecyclerView's notifyItemChanged goes through whatever adapter is attached. When nothing
        // is attached, no redraw is asked for.
        if (rv.getAdapter() != null) {
            rv.getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * These rows show only the time string and play state, so the raw millisecond values are
     * ignored.
     */
    @Override
    public void setCurPositionTime(int id, long curPositionTime) {
    }

    @Override
    public void setDurationTime(int id, long durationTime) {
    }

    @Override
    public void setBufferedPositionTime(int id, long bufferedPosition) {
    }

    @Override
    public void setCurTimeString(int id, String curTimeString) {
        // Time updates carrying another row's id are dropped, so a late tick cannot overwrite a
        // row that is no longer current.
        if (id == current && id < mList.size()) {
            mList.get(id).setStartTime(curTimeString);
            notifyRow(id);
        }
    }

    @Override
    public void setDurationTimeString(int id, String durationTimeString) {
    }

    @Override
    public void isPlay(int id, boolean isPlay) {
        // The id is not checked here; the play state always goes to the current row.
        if (current >= 0 && current < mList.size()) {
            mList.get(current).setPlayStatus(isPlay);
            notifyRow(current);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPost;
        TextView tvName;
        TextView tvTime;
        ImageView ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
            ivPost = (ImageView) itemView.findViewById(R.id.iv_post);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivPlay = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }
}
