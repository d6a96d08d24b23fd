/*
 * Shows saved photos from a list of absolute file paths, each cell a square image loaded with
 * Picasso plus a delete button. Tapping a cell reports its current position to
 * OnItemClickListener. Tapping delete opens a confirm dialog whose positive button removes the
 * file's MediaStore row, drops the path from the list, refreshes every cell and then calls
 * OnPhotoDeleteListener. The adapter keeps the caller's list rather than a copy, so removals are
 * seen by whoever passed it in.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CutOutPicAdapter extends RecyclerView.Adapter<CutOutPicAdapter.CutOutPicHolder> {
    Context context;

    //absolute paths
    ArrayList<String>photoPaths;
    /**
     * itemClickListener receives taps on whole cells; deleteListener is told only after a path has
     * been removed.
     */
    OnItemClickListener itemClickListener;
    OnPhotoDeleteListener deleteListener;

    public CutOutPicAdapter(Context context, ArrayList<String> photoPaths, OnPhotoDeleteListener deleteListener, OnItemClickListener itemClickListener) {
        this.context = context;
        this.photoPaths = photoPaths;
        this.itemClickListener = itemClickListener;
        this.deleteListener = deleteListener;
    }


    @Override
    public CutOutPicHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cutoutpicadapter, parent, false);
        final CutOutPicHolder holder = new CutOutPicHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when tapped, not when it was created, so a
                // recycled holder reports the row it shows now.
                itemClickListener.onItemClick(view, holder.getPosition());
            }
        });
        return holder;

    }

    /**
     * Removes the MediaStore row whose DATA column equals the file's path. It tries the canonical
     * path first and falls back to the absolute one when resolving fails.
     */
    public void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        // MediaStore.Files on the external volume holds rows for files of any media type, so the
        // match rests on the DATA path alone.
        Uri uri = MediaStore.Files.getContentUri("external");
        int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
        // A second try is made only when nothing matched and the two paths differ. For example, if
        // /sdcard/a.jpg canonically resolves elsewhere and no row holds that form, the row stored
        // as /sdcard/a.jpg is deleted instead.
        if (result == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[] {absolutePath});
            }
        }
    }
    @Override
    public void onBindViewHolder(CutOutPicHolder holder, final int position) {
        // Integer half of AppUtils.getScreenWidth, applied to both sides so cells are square: 1080
        // gives 540 by 540, and 1081 also gives 540.
        int cellSize = AppUtils.getScreenWidth(context)/2;
        holder.photoView.getLayoutParams().width = cellSize;
        holder.photoView.getLayoutParams().height = cellSize;

        Picasso.with(context).load(new File(photoPaths.get(position)))
                .into(holder.photoView);
        // The listener captures position at bind time; it stays correct only because every
        // deletion calls notifyDataSetChanged, which rebinds all cells with fresh positions.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("You Want to Delete ?");
                builder.setCancelable(true);
                builder.setPositiveButton(context.getString(R.string.positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // deleteFromMediaStore runs only when the file is still on disk.
                            if (new File(photoPaths.get(position)).exists()) {
                                try {
                                    deleteFromMediaStore(context.getContentResolver(), new File(photoPaths.get(position)));
                                } catch (SecurityException e) {
                                    // MediaStore throws instead of returning 0 when it holds no row for the file.
                                }
                            }
                            Toast.makeText(context,
                                    "Photo deleted",
                                    Toast.LENGTH_SHORT)
                                    .show();
                            // Removed from the list even when the file was already removed
                            // elsewhere, so its broken cell goes too.
                            photoPaths.remove(position);
                            // A full refresh rebinds every cell, so each delete button's captured
                            // position matches the shortened list.
                            notifyDataSetChanged();
                            // Any exception in this block skips the rest of it, including this
                            // callback, and is only printed; the dialog is dismissed either way.
                            deleteListener.onPhotoDeleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialogInterface.dismiss();
                    }
                });

                builder.setNegativeButton(context.getString(R.string.negative), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }
    /**
     * Fired once per confirmed deletion, after the adapter has already updated its list and views.
     */
    public interface OnPhotoDeleteListener {
        public void onPhotoDeleted();
    }

    /**
     * Looks up the photo and delete views once per inflated cell so binding does not search the
     * view tree again.
     */
    public static  class CutOutPicHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView deleteButton;
        public CutOutPicHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.selectParticularyPic);
            deleteButton = itemView.findViewById(R.id.deleteparticularitem);

        }

    }
}
