/*
 * Binds notices to cards in a RecyclerView and opens NoticeDetailActivity for a tapped card.
 * onCreateViewHolder inflates a card and MyViewHolder looks up its views once. onBindViewHolder
 * fills in the id, title and message and installs a click listener that passes the message and id
 * as the extras "message" and "id".
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sgb.board.com.sgbemployee.Activity.NoticeDetailActivity;
import sgb.board.com.sgbemployee.Dao.NoticeListDAO;
import sgb.board.com.sgbemployee.R;

/**
 * NoticeListAdapter
 */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.MyViewHolder> {
    /**
     * The caller's list; it is read both at bind time and again when a card is tapped.
     */
    private List<NoticeListDAO> noticeListDAOS;
    private Context context;

    /**
     * Caches the card's text views and clickable layout so that binding needs no further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_id, tv_message, tv_title;
        public LinearLayout lay_noticedetail;

        public MyViewHolder(View view) {
            super(view);

            tv_id = (TextView) view.findViewById(R.id.tv_id);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            lay_noticedetail = (LinearLayout) view.findViewById(R.id.lay_noticedetail);

        }
    }


    public NoticeListAdapter(Context context, List<NoticeListDAO> noticeListDAOS) {
        this.context = context;
        this.noticeListDAOS = noticeListDAOS;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the card the RecyclerView's layout
        // params; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_list_cardview, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        NoticeListDAO listDAO = noticeListDAOS.get(position);
        holder.tv_id.setText(listDAO.getId());
        holder.tv_title.setText((listDAO.getTitle()));
        holder.tv_message.setText((listDAO.getMessage()));
        // A new listener is set on every bind, replacing the one left on a recycled holder by its
        // previous item.
        holder.lay_noticedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed at bind time, so the tap reads whatever item is at that index
                // when the user taps.
                Intent i = new Intent(context, NoticeDetailActivity.class);
                i.putExtra("message", noticeListDAOS.get(position).getMessage());
                i.putExtra("id", noticeListDAOS.get(position).getId());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return noticeListDAOS.size();
    }

}
