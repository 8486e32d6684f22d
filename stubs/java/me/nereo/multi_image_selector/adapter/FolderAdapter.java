/*
 * Stand-in for the app's local fork of MultiImageSelector (me.nereo.multi_image_selector, a module
 * not published): the rows of the folder list: each folder's cover (its first image) and name, the
 * selected folder marked with a tick.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvozo.LocalImageFolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds each folder row in code, not from a layout, and reuses a recycled view only when it is a
 * Row. setData copies the list, treating null as empty, and setSelectIndex redraws only when the
 * index changes. The row at that index shows the tick. A folder with no first image gets its cover
 * cleared, so a recycled row keeps no stale picture.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<LocalImageFolderBean> folders = new ArrayList<>();
    private int selectIndex;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LocalImageFolderBean> folders) {
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        if (selectIndex == index) {
            return;
        }
        selectIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public LocalImageFolderBean getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView instanceof Row ? (Row) convertView : new Row(context);
        LocalImageFolderBean folder = getItem(position);
        row.name.setText(folder.getName());
        row.indicator.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        String cover = folder.getFirstImagePath();
        if (cover != null) {
            Glide.with(context).load(new File(cover)).centerCrop().into(row.cover);
        } else {
            row.cover.setImageDrawable(null);
        }
        return row;
    }

    private static final class Row extends LinearLayout {
        final ImageView cover;
        final TextView name;
        final TextView indicator;

        Row(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            int size = (int) (72 * density);
            int padding = (int) (12 * density);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(padding, padding / 2, padding, padding / 2);
            cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(0xFFEEEEEE);
            addView(cover, new LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(0xFF323232);
            name.setPadding(padding, 0, padding, 0);
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            indicator = new TextView(context);
            indicator.setText("✓");
            indicator.setTextSize(18);
            indicator.setTextColor(Color.parseColor("#11DD5D"));
            addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
