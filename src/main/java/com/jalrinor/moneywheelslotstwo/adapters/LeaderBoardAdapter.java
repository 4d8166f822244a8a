/*
 * Backs a ListView of leaderboard rows. The constructor prepares the given players once: it sorts
 * the list in place by score, highest first, and ranks them so equal scores share a rank. It also
 * URL-decodes each name and writes the signed-in player's rank into the dialog's rank text.
 * getView only reads these prepared players and recycles rows through ViewHolder.
 */
package com.jalrinor.moneywheelslotstwo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrinor.moneywheelslotstwo.R;
import com.jalrinor.moneywheelslotstwo.sync.Player;
import com.jalrinor.moneywheelslotstwo.utils.Dialog;
import com.jalrinor.moneywheelslotstwo.utils.Session;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LeaderBoardAdapter extends BaseAdapter {

    /**
     * The caller's own list, so the caller also sees the new order, the ranks and the decoded
     * names.
     */
    private List<Player> mPlayers;
    private LayoutInflater mInflater;
    private Resources mRes;

    private NumberFormat mFormat;

    public LeaderBoardAdapter(Activity activity, List<Player> players) {

        mPlayers = players;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRes = activity.getResources();

        // A fixed US locale makes 1234567 show as "1,234,567" on any device.
        mFormat = NumberFormat.getInstance(Locale.US);


        // Highest score first
        Collections.sort(mPlayers, new Comparator<Player>() {
            @Override
            public int compare(Player lhs, Player rhs) {

                return Long.compare(rhs.score, lhs.score);
            }
        });
        // rank stays 0 unless the session's name matches a row, and ranks start at 1, so 0 means
        // no match.
        long predecessor = 0, rank = 0;

        for (int i = 0; i < mPlayers.size(); i++) {
            Player player = mPlayers.get(i);
            Player predecessorPlayer = null;
            try {
                // On the first row get(-1) throws, and predecessorPlayer stays null.
                predecessorPlayer = mPlayers.get(i - 1);
            } catch (Exception e) {
            }
            long newPredecessor = player.score;
            try {
                // With no predecessor, predecessor keeps its value, 0 on the first row; the first
                // row takes rank 1 whatever its score.
                predecessor = predecessorPlayer.score;
            } catch (Exception e) {
            }
            // Equal scores copy the rank above and other scores take their 1-based position.
            // Scores 900, 700, 700, 500 get ranks 1, 2, 2, 4: the second 700 copies 2, and 500
            // takes 3 + 1.
            if (predecessorPlayer != null && predecessor == newPredecessor) {
                try {
                    mPlayers.get(i).rank = predecessorPlayer.rank;
                } catch (Exception e) {
                }
            } else {
                mPlayers.get(i).rank = i + 1;
            }
            try {
                mPlayers.get(i).name = URLDecoder.decode(mPlayers.get(i).name, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }
            // The match ignores case and uses the decoded name; if several rows match, the last
            // one's rank is kept.
            if (mPlayers.get(i).name.equalsIgnoreCase(Session.getName())) {

                rank = mPlayers.get(i).rank;
            }

        }
        if (rank != 0) {
            Dialog.mTxtRank.setText("" + rank);
        }
    }

    @Override
    public int getCount() {

        return mPlayers.size();
    }

    @Override
    public Object getItem(int position) {

        return mPlayers.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_player, null);

            holder = new ViewHolder();
            holder.txtName = (TextView) convertView
                    .findViewById(R.id.txt_name);
            holder.txtScore = (TextView) convertView
                    .findViewById(R.id.txt_score);
            holder.txtRank = (TextView) convertView
                    .findViewById(R.id.txt_rank);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        Player player = mPlayers.get(position);

        holder.txtName.setText(player.name);
        holder.txtScore.setText(mFormat.format(player.score));
        holder.txtRank.setText("" + player.rank);

        // Each branch sets all three colours and the background, because a recycled row keeps the
        // look of its earlier position. Even positions get blue text on light blue, and odd ones
        // get white text on dark blue.
        if (position % 2 == 0) {

            holder.txtName.setTextColor(mRes.getColor(R.color.blue));
            holder.txtScore.setTextColor(mRes.getColor(R.color.blue));
            holder.txtRank.setTextColor(mRes.getColor(R.color.blue));

            convertView.setBackgroundResource(R.drawable.list_lightblue);
        } else {

            holder.txtName.setTextColor(mRes.getColor(R.color.white));
            holder.txtScore.setTextColor(mRes.getColor(R.color.white));
            holder.txtRank.setTextColor(mRes.getColor(R.color.white));
            convertView.setBackgroundResource(R.drawable.list_darkblue);
        }
        return convertView;
    }

    static class ViewHolder {

        TextView txtName, txtScore, txtRank;
    }
}
