/*
 * Holds its own copy of the rounds and the selected index, which the built-in adapter reads, so
 * setRounds and selectRound each rebind every item. A tap does not move the mark by itself: it
 * only reports the position, and the listener must call selectRound.
 */
package com.jalviro.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.RushBuyRoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of rush-buy rounds, each with its time and status; the selected round is marked and a tap
 * on a round tells the listener.
 */
public class RecyclerIndicatorView extends RecyclerView {
    /**
     * Indexed by a round's status: 0 ended, 1 on, 2 upcoming; any other status throws
     * ArrayIndexOutOfBoundsException when bound.
     */
    private static final int[] STATUS = {R.string.ddq_status_ended, R.string.ddq_status_on, R.string.ddq_status_upcoming};
    private final List<RushBuyRoundBean> rounds = new ArrayList<>();
    /**
     * Starts at 0, so the first round is marked until selectRound is called.
     */
    private int selected;
    private OnRoundClickListener listener;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddq_round, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                RushBuyRoundBean round = rounds.get(position);
                TextView time = (TextView) holder.itemView.findViewById(R.id.tv_ddq_round_time);
                TextView status = (TextView) holder.itemView.findViewById(R.id.tv_ddq_round_status);
                time.setText(round.getRound_show());
                status.setText(STATUS[round.getStatus()]);
                boolean isSelected = position == selected;
                // Both states set every colour, because a reused holder may still carry the
                // colours of the other state.
                holder.itemView.setBackgroundColor(isSelected ? Color.parseColor("#E53935") : Color.WHITE);
                time.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#333333"));
                status.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#888888"));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener must be set before the first tap, or this call throws
                        // NullPointerException.
                        listener.onRoundClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rounds.size();
            }
        });
    }

    public void setRounds(List<RushBuyRoundBean> rounds) {
        this.rounds.clear();
        // Copies the rounds, so later changes to the caller's list are not shown until setRounds
        // is called again.
        this.rounds.addAll(rounds);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Marks the round at position and scrolls it into view.
     */
    public void selectRound(int position) {
        selected = position;
        getAdapter().notifyDataSetChanged();
        // Jumps without animation so that the marked round is visible.
        scrollToPosition(position);
    }

    public void setOnRoundClickListener(OnRoundClickListener listener) {
        this.listener = listener;
    }

    public interface OnRoundClickListener {
        void onRoundClick(int position);
    }
}
