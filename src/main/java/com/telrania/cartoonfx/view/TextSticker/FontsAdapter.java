/*
 * Shows the font names as recycled rows of the platform's simple list item layout, each row set in
 * its own typeface, which the font provider loads once and caches.
 */
package com.telrania.cartoonfx.view.TextSticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The font list of the font picker: each name written in its own font.
 */
public class FontsAdapter extends ArrayAdapter<String> {

    private final FontProvider fontProvider;
    private final LayoutInflater inflater;

    public FontsAdapter(Context context, List<String> fontNames, FontProvider fontProvider) {
        // Resource id 0, because getView inflates its own rows.
        super(context, 0, fontNames);
        this.fontProvider = fontProvider;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when possible; the cast relies on the root of simple_list_item_1 being a
        // TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        String name = getItem(position);
        textView.setText(name);
        textView.setTypeface(fontProvider.getTypeface(name));
        return textView;
    }
}
