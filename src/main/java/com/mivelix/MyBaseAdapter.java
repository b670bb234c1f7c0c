/*
 * Adapts a list of ListData to the row layout. The count and the items come straight from the
 * list, and the position serves as the id. getView builds a new row on each call, fills seven text
 * fields from the item's getters, then tries to load the photo. Failure to load the photo never
 * fails the row.
 */
package com.mivelix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows one row per ListData of the result lists. The photo is downloaded from the row's image
 * URL on the calling thread, which the list screens permit; one that can't be loaded leaves the
 * placeholder.
 */
public class MyBaseAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so the adapter sees the caller's list as it is at each call.
     */
    ArrayList<ListData> myList;
    LayoutInflater inflater;

    public MyBaseAdapter(Context context, ArrayList<ListData> myList) {
        this.myList = myList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public ListData getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a fresh row. attachToRoot is false
        // because the ListView adds the returned row itself.
        View row = inflater.inflate(R.layout.row, parent, false);
        ListData item = getItem(position);
        ((TextView) row.findViewById(R.id.firstlast)).setText(item.getFirstlast());
        ((TextView) row.findViewById(R.id.dob)).setText(item.getDob());
        ((TextView) row.findViewById(R.id.height)).setText(item.getHeight());
        ((TextView) row.findViewById(R.id.occupation)).setText(item.getOccupation());
        ((TextView) row.findViewById(R.id.religion)).setText(item.getReligion());
        ((TextView) row.findViewById(R.id.community)).setText(item.getCommunity());
        ((TextView) row.findViewById(R.id.city)).setText(item.getCity());
        // A null or malformed image address throws here, as does a failed download, and the catch
        // below takes both. The try-with-resources closes the stream in every case.
        try (InputStream in = new URL(item.getImage()).openStream()) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            // decodeStream gives null when the bytes are not a decodable image; the layout's
            // placeholder then stays.
            if (photo != null) {
                ((ImageView) row.findViewById(R.id.image)).setImageBitmap(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }
}
