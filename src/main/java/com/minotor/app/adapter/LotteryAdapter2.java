/*
 * Drives a nine-cell RecyclerView grid for the lucky draw. Positions 0 to 8 are grid cells, RING
 * maps the eight ring places to grid positions, and BUTTON is the centre. Callers load prizes with
 * setPrizes, set the per-draw cost with setLuckNumber and move the highlight with setLitPlace.
 * setPrizes redraws the whole grid, while the other two setters notify only the cells they change.
 * onBindViewHolder rebuilds a cell from prizes, luckNumber and litPlace, and tapping the centre
 * cell calls the listener's onRefresh.
 */
package com.minotor.app.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotor.app.R;
import com.minotor.app.bean.LuckDrawListBean;
import com.minotor.app.util.ImageLoadUtils;
import com.minotor.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine cells of the lucky draw board, three by three: the prizes run clockwise round the edge
 * from the top left, and the middle cell is the draw button with the points one draw costs. One
 * prize cell at a time can be lit.
 */
public class LotteryAdapter2 extends RecyclerView.Adapter<LotteryAdapter2.CellHolder> {
    /** The grid positions of ring places 0 to 7, clockwise from the top left. */
    static final int[] RING = {0, 1, 2, 5, 8, 7, 6, 3};
    /**
     * PLACES is 8. RING's entries plus BUTTON cover grid positions 0 to 8 exactly once each.
     */
    public static final int PLACES = RING.length;
    /**
     * When positions are counted row by row, 4 is the middle cell, which is the one position RING
     * leaves out.
     */
    static final int BUTTON = 4;
    /**
     * A ring cell gets LIT when its place equals litPlace and NORMAL otherwise; BUTTON_COLOR is
     * used only for the centre.
     */
    private static final int NORMAL = Color.parseColor("#FFF8E1"), LIT = Color.parseColor("#FFC107"),
            BUTTON_COLOR = Color.parseColor("#FF9800");

    /**
     * Holds at most eight entries; index i is shown at ring place i, so the first prize goes in
     * the top-left cell.
     */
    private final List<LuckDrawListBean.LuckDrawList> prizes = new ArrayList<>();
    private String luckNumber = "";
    /**
     * -1 means no cell is lit; any other value is a ring place, not a grid position.
     */
    private int litPlace = -1;
    private OnBtnClickListener listener;

    public void setPrizes(List<LuckDrawListBean.LuckDrawList> list) {
        prizes.clear();
        if (list != null) {
            // Only the first RING.length prizes are kept. For example, a list of 10 keeps items 0
            // to 7, and a list of 5 leaves places 5 to 7 blank. addAll copies the references, so
            // later size changes to the caller's list do not reach this adapter.
            prizes.addAll(list.subList(0, Math.min(RING.length, list.size())));
        }
        notifyDataSetChanged();
    }

    public List<LuckDrawListBean.LuckDrawList> getPrizes() {
        return prizes;
    }

    public void setLuckNumber(String luckNumber) {
        // null is stored as empty text, so the button label never reads null.
        this.luckNumber = luckNumber == null ? "" : luckNumber;
        // Only the centre cell's text depends on luckNumber, so only that cell is redrawn.
        notifyItemChanged(BUTTON);
    }

    /** Lights ring place (0 to 7); -1 lights none. */
    public void setLitPlace(int place) {
        // Both the old and the new cell are redrawn, so the highlight moves instead of leaving a
        // trail. For example, going from place 2 to place 3 redraws grid positions 2 and 5. The
        // place must be -1 or 0 to 7, because a larger value indexes past RING.
        int old = litPlace;
        litPlace = place;
        if (old >= 0) {
            notifyItemChanged(RING[old]);
        }
        if (place >= 0) {
            notifyItemChanged(RING[place]);
        }
    }

    public int getLitPlace() {
        return litPlace;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Always 9, eight ring cells plus the button, however many prizes are loaded.
        return RING.length + 1;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell inflates item_lottery; the button differs from prize cells only in how it is
        // bound.
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        if (position == BUTTON) {
            // The button reuses the cell layout: the image is hidden, and the two-line label
            // carries the cost from luckNumber in white on BUTTON_COLOR.
            holder.image.setVisibility(View.GONE);
            holder.title.setText("立即抽奖\n" + luckNumber + "积分/次");
            holder.title.setTextColor(Color.WHITE);
            holder.itemView.setBackgroundColor(BUTTON_COLOR);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener is set, a tap on the button does nothing.
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
            // Returning here stops the prize-cell styling below from overwriting the button.
            return;
        }
        // Holders are recycled, so a holder that last showed the button must drop its click
        // listener and clickability before it shows a prize.
        holder.itemView.setOnClickListener(null);
        holder.itemView.setClickable(false);
        // Maps the grid position back to a ring place; for example, position 3 gives place 7.
        int place = placeOf(position);
        // Background, text colour and image visibility are all reset on every bind, for the same
        // recycling reason.
        holder.itemView.setBackgroundColor(place == litPlace ? LIT : NORMAL);
        holder.title.setTextColor(Color.parseColor("#333333"));
        holder.image.setVisibility(View.VISIBLE);
        // Places beyond the loaded prizes are blanked, image included, so a recycled cell does not
        // keep showing an old prize.
        if (place < prizes.size()) {
            LuckDrawListBean.LuckDrawList prize = prizes.get(place);
            holder.title.setText(prize.getTitle());
            ImageLoadUtils.loadDefaultImage(holder.itemView.getContext(), StringUtils.toAbsoluteUrl(prize.getImage()), holder.image);
        } else {
            holder.title.setText("");
            holder.image.setImageDrawable(null);
        }
    }

    /**
     * A linear search over eight entries. It returns -1 for position 4, which onBindViewHolder
     * never passes here because it returns earlier.
     */
    private static int placeOf(int position) {
        for (int i = 0; i < RING.length; i++) {
            if (RING[i] == position) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up the image and title views once for each inflated cell, so binding does not search
     * the view tree every time.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        CellHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_lottery_image);
            title = itemView.findViewById(R.id.item_lottery_title);
        }
    }

    /** onRefresh: the draw button was tapped; onDraw: the board stopped on the prize drawn. */
    public interface OnBtnClickListener {
        void onRefresh();

        void onDraw(Object data);
    }
}
