package com.calvaro.cakephp;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The lessons from res/values, a row each with its serial number and title. */
public class MenuAdapter extends ArrayAdapter<MenuEntry> {
    public MenuAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        String[] titles = context.getResources().getStringArray(R.array.lesson_titles);
        String[] urls = context.getResources().getStringArray(R.array.lesson_urls);
        for (int i = 0; i < titles.length; i++) {
            add(new MenuEntry(titles[i], urls[i], i + 1));
        }
    }
}
