/*
 * Builds a two-pane channel picker added over the activity's content. The left list holds a
 * favourites row followed by one row per class of ChannelManager. The right list holds the
 * channels of the selected row, numbered by their place in the whole list. Selecting or clicking a
 * class row refills the right side through showClass. Clicking a channel finds it in
 * ChannelManager, sets the class and channel indexes, hides the picker and plays it. Key events on
 * both lists go through onKey, which keeps arrow movement inside the picker.
 */
package com.caltevel.live.ui.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltevel.live.R;
import com.caltevel.live.channel.ChannelClass;
import com.caltevel.live.channel.ChannelManager;
import com.caltevel.live.util.ChannelInfo;

import java.util.ArrayList;

/**
 * The channel list (layout channel_list) over the left of MainActivity: the favourites and then
 * the classes of ChannelManager on the left, the channels of the chosen one on the right.
 * Picking a channel plays it; BACK closes the list.
 */
public final class ChannelPopup implements View.OnKeyListener {
    /**
     * One instance, replaced by each init call; getInstance returns null before the first init.
     */
    private static ChannelPopup instance;
    private final Activity activity;
    private final View root;
    private final ListView classList;
    private final ListView channelList;
    private final View favError;
    /**
     * One adapter type serves both sides; each row is a number and a name, with the number left
     * empty on the class side.
     */
    private final Adapter classAdapter = new Adapter();
    private final Adapter channelAdapter = new Adapter();
    /** The channels that channelList shows. */
    private final ArrayList<ChannelInfo> shown = new ArrayList<ChannelInfo>();

    private ChannelPopup(Activity activity) {
        this.activity = activity;
        root = activity.getLayoutInflater().inflate(R.layout.channel_list, null);
        classList = root.findViewById(R.id.classlist);
        channelList = root.findViewById(R.id.channellist);
        favError = root.findViewById(R.id.FavError);
        classList.setAdapter(classAdapter);
        channelList.setAdapter(channelAdapter);
        // The same key listener serves both lists, which is why onKey casts v to ListView.
        classList.setOnKeyListener(this);
        channelList.setOnKeyListener(this);
        // Moving the selection with the arrows already swaps the channel side, without a click.
        classList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showClass(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showClass(position);
                // Focus moves right only when there is something to pick, so an empty favourites
                // row keeps focus on the classes.
                if (!shown.isEmpty()) {
                    channelList.requestFocus();
                }
            }
        });
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shown and the channel adapter are filled in the same order, so a row position
                // indexes shown directly.
                play(shown.get(position));
            }
        });
        root.setVisibility(View.GONE);
        // Added once, hidden, and pinned to the left at full height; show and hide only toggle its
        // visibility.
        activity.addContentView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.LEFT));
    }

    public static void init(Activity activity) {
        instance = new ChannelPopup(activity);
    }

    public static ChannelPopup getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return root.getVisibility() == View.VISIBLE;
    }

    /** Opens the list at the current channel. */
    public void show() {
        ChannelManager cm = ChannelManager.getInstance();
        classAdapter.clear();
        // Row 0 is always the favourites, so class i of ChannelManager sits at row i+1.
        classAdapter.add("", activity.getString(R.string.fav));
        for (ChannelClass cc : cm.channelClasses) {
            classAdapter.add("", cc.name);
        }
        classAdapter.notifyDataSetChanged();
        root.setVisibility(View.VISIBLE);
        // Example: classIndex 2 selects row 3; with no classes, row 0 (the favourites) is chosen.
        int position = cm.channelClasses.isEmpty() ? 0 : cm.classIndex + 1;
        classList.setSelection(position);
        showClass(position);
        if (position > 0) {
            // On a class row the right side lists just that class in order, so channelIndex is
            // also its row there.
            channelList.requestFocusFromTouch();
            channelList.setSelection(cm.channelIndex);
        } else {
            classList.requestFocusFromTouch();
        }
    }

    /** Fills the channel side with class position-1, or with the favourites for position 0. */
    private void showClass(int position) {
        ChannelManager cm = ChannelManager.getInstance();
        shown.clear();
        channelAdapter.clear();
        int number = 0;
        // Every channel is counted, shown or not, so numbers match the banner's. Example: with 3
        // channels in class 0, the first channel of class 1 is number 4.
        for (int i = 0; i < cm.channelClasses.size(); i++) {
            for (ChannelInfo ci : cm.channelClasses.get(i).channels) {
                number++;
                // Row 0 asks the favourite database about each channel id, one query per channel;
                // other rows keep only class position-1.
                if (position == 0 ? cm.favDb.isFavorite(ci.id) : i == position - 1) {
                    shown.add(ci);
                    channelAdapter.add(String.valueOf(number), ci.name);
                }
            }
        }
        channelAdapter.notifyDataSetChanged();
        // Only an empty favourites row swaps the list for the FavError view; ChannelManager.load
        // drops classes left without channels, so a class row is not empty.
        boolean empty = position == 0 && shown.isEmpty();
        favError.setVisibility(empty ? View.VISIBLE : View.GONE);
        channelList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void play(ChannelInfo channel) {
        ChannelManager cm = ChannelManager.getInstance();
        for (int i = 0; i < cm.channelClasses.size(); i++) {
            // When no class holds the channel, the indexes stay as they were and the current
            // channel is replayed.
            int j = cm.channelClasses.get(i).channels.indexOf(channel);
            if (j >= 0) {
                cm.classIndex = i;
                cm.channelIndex = j;
            }
        }
        hide();
        // Step 0 plays the indexes set above; 10 is the delay, and 1 asks for the banner.
        cm.switchChannel(0, 10, 1);
    }

    private void hide() {
        root.setVisibility(View.GONE);
    }

    /** Keeps the arrows and BACK in the list: UP/DOWN move in a list, LEFT/RIGHT between them. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handled keys are consumed on both down and up, but they act only on down, so each press
        // acts once.
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        ListView list = (ListView) v;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (down) {
                    hide();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Example: UP on row 0 gives -1, which is ignored, so the selection stops at
                // either end instead of wrapping.
                int position = list.getSelectedItemPosition() + (keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
                if (down && position >= 0 && position < list.getCount()) {
                    list.setSelection(position);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (down) {
                    classList.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // RIGHT moves to the channels only while they are shown, never over an empty
                // favourites row.
                if (down && channelList.getVisibility() == View.VISIBLE) {
                    channelList.requestFocus();
                }
                return true;
            default:
                // Any other key is left to the list's own handling.
                return false;
        }
    }

    /** Rows of channel_list_item: a number and a name. */
    private final class Adapter extends BaseAdapter {
        private final ArrayList<String[]> rows = new ArrayList<String[]>();

        void clear() {
            rows.clear();
        }

        void add(String number, String name) {
            rows.add(new String[] {number, name});
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row view is reused, and both texts are set again for the new position.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.channel_list_item, parent, false);
            }
            ((TextView) view.findViewById(R.id.tvno)).setText(rows.get(position)[0]);
            ((TextView) view.findViewById(R.id.name)).setText(rows.get(position)[1]);
            return view;
        }
    }
}
