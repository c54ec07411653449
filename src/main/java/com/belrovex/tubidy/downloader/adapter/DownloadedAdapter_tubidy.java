/*
 * Backs a list of downloaded media files: each row shows a file's name and path with an icon
 * picked from its extension, and a "more" icon opens a dialog whose first item deletes the file
 * after a confirmation and whose second shares it through FileUtils. The adapter owns a mutable
 * list of Music entries, and addAll and both remove overloads refresh the view through
 * notifyDataSetChanged. Rows are recycled, with a ViewHolder stored as each row view's tag so
 * rebinding skips the view lookups.
 */
package com.belrovex.tubidy.downloader.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovex.tubidy.downloader.R;
import com.belrovex.tubidy.downloader.bean.Music;
import com.belrovex.tubidy.downloader.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Music Adapter
 */

public class DownloadedAdapter_tubidy extends BaseAdapter {
    private Context context;
    /**
     * getMusics hands out this same list, so callers that change it directly bypass
     * notifyDataSetChanged.
     */
    private List<Music> musics = new ArrayList<Music>();

    public DownloadedAdapter_tubidy(Context context) {
        this.context = context;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public void addAll(List<Music> list) {
        musics.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify by itself; the next addAll or remove call triggers the refresh.
     */
    public void clear() {
        musics.clear();
    }

    /**
     * Removes the first entry equal to music; if there is none the list is unchanged but the view
     * is still notified.
     */
    public void remove(Music music) {
        musics.remove(music);
        notifyDataSetChanged();
    }

    /**
     * Index-based overload used by deleteMusic; a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        musics.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return musics.size();
    }

    @Override
    public Music getItem(int position) {
        return musics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids of later rows shift by one whenever a row above them
        // is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Music music = musics.get(position);
        final ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout parameters on the layout's root are not
            // applied from a parent.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_my_download_tubidy, null);
            viewHolder.tvTitleBidy = view.findViewById(R.id.tv_title_bidy);
            viewHolder.ivMoreBidy = view.findViewById(R.id.iv_more_bidy);
            viewHolder.tvPathBidy = view.findViewById(R.id.tv_path);
            viewHolder.ivPic= view.findViewById(R.id.iv_pic);
            view.setTag(viewHolder);
        } else {
            // A recycled row was built by the branch above, so its tag holds that ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        viewHolder.tvTitleBidy.setText(music.getFileName());
        viewHolder.tvPathBidy.setText(music.getPath());

        // The suffix test is case-sensitive: "song.mp3" gets the mp3 icon, while "SONG.MP3" falls
        // through to the unknown icon.
        if (music.getFileName().endsWith(".mp3")){
            viewHolder.ivPic.setImageResource(R.mipmap.mp3);
        }else if (music.getFileName().endsWith(".mp4")){
            viewHolder.ivPic.setImageResource(R.mipmap.mp4);
        }else if (music.getFileName().endsWith(".m4a")){
            viewHolder.ivPic.setImageResource(R.mipmap.m4a);
        }else if (music.getFileName().endsWith(".3gp")){
            viewHolder.ivPic.setImageResource(R.mipmap.gp3);
        }else {
            viewHolder.ivPic.setImageResource(R.mipmap.unkown);
        }
        // The listener is set again on every bind so that a recycled row acts on the music and
        // position it now displays.
        viewHolder.ivMoreBidy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_more_bidy) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(music.getTitle());
                    // Item indices follow the order of the download_music_dialog array: 0 deletes,
                    // 1 shares, and any other index does nothing.
                    builder.setItems(R.array.download_music_dialog, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // Opens a second, confirming dialog rather than deleting right
                                    // away.
                                    deleteMusic(music, position);
                                    break;
                                case 1:
                                    FileUtils.shareFile(context, new File(music.getPath()));
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
            }
        });
        return view;
    }

    private void deleteMusic(final Music music, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String musicName = music.getFileName();
        // The file name is formatted into the delete_music string; only the positive button
        // deletes, and the negative one just dismisses.
        builder.setMessage(context.getString(R.string.delete_music, musicName)).setPositiveButton("delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(music.getPath());
                // The row is removed only when the file is present and deleted; a missing file, or
                // one that can't be deleted, leaves the entry in the list.
                if (file.exists() && file.delete()) {
                    // Uses the position captured when this row was bound.
                    remove(position);
                }
            }
        }).setNegativeButton("Cannel", null).show();
    }

    class ViewHolder {
        TextView tvTitleBidy;
        ImageView ivMoreBidy;
        TextView tvPathBidy;
        ImageView ivPic;
    }
}
