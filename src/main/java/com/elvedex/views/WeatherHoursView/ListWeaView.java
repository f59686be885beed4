/*
 * Builds its rows as plain child views straight from a WeaAdapter, without recycling them. Each
 * setAdapter call therefore throws away the old rows and asks the adapter again for every
 * position. Row taps go to whichever listener is set at the moment of the tap.
 */
package com.elvedex.views.WeatherHoursView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listadapter.WeaAdapter;

/**
 * Vertical day list of the days card: one row per adapter position (date, icon, weather, temperature
 * range, extra text), highlighted rows in blue, faded when the data is not current. A tap on a row
 * reports its position.
 */
public class ListWeaView extends LinearLayout {

    public interface ItemSelectedListener {
        void onItemSelected(int pos);
    }

    /**
     * Blue is used for highlighted rows; all other rows are dark grey.
     */
    private static final int HIGHLIGHT_COLOR = Color.rgb(71, 145, 255);

    private ItemSelectedListener selectedListener;

    public ListWeaView(Context context) {
        this(context, null);
    }

    public ListWeaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSelectedListener(ItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    /** Rebuilds the rows from adapter; null leaves the list empty. */
    public void setAdapter(WeaAdapter adapter) {
        // Clearing first keeps repeated calls from stacking a second set of rows under the first.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Read once for the whole list, so all rows get full opacity or half opacity together.
        boolean available = adapter.isAvailable();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the index for each row, so each click listener reports its own
            // position.
            final int pos = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, (int) (10 * density), 0, (int) (10 * density));
            row.setAlpha(available ? 1f : 0.5f);
            int color = adapter.isHighlighted(pos) ? HIGHLIGHT_COLOR : Color.DKGRAY;
            // Text cells share the width by weight, 1.2 : 1.2 : 1 : 1 for date, weather,
            // temperature and extra, around the icon's fixed 24 dp square.
            row.addView(cell(adapter.getDateText(pos), color), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.2f));
            ImageView icon = new ImageView(getContext());
            // A resource id of 0 leaves the icon empty but still keeps its place, so the columns
            // stay aligned.
            if (adapter.getIconRes(pos) != 0) {
                icon.setImageResource(adapter.getIconRes(pos));
            }
            row.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            row.addView(cell(adapter.getWeatherText(pos), color), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.2f));
            row.addView(cell(adapter.getTempText(pos), color), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            row.addView(cell(adapter.getExtraText(pos), color), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedListener != null) {
                        selectedListener.onItemSelected(pos);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView cell(String text, int color) {
        TextView view = new TextView(getContext());
        // Null text shows as empty.
        view.setText(text == null ? "" : text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
