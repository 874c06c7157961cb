/*
 * Shows a paged list of notifications in a RecyclerView, with a spinner row at the end while the
 * next page loads. A null entry in the list marks that row: getItemViewType maps it to the loading
 * type, and the create and bind methods give it a progress bar. Other entries show an HTML
 * message, the send date and an "Unread" tag. A scroll listener added in the constructor calls the
 * OnLoadMoreListener once the last visible row is within visibleThreshold of the end, then sets
 * isLoading. The caller must call setLoaded after the next page arrives, or no further loads
 * start.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Activity.NotificationDetailActivity;
import sgb.board.com.sgbemployee.Dao.NotificationDAO;
import sgb.board.com.sgbemployee.Interface.OnLoadMoreListener;
import sgb.board.com.sgbemployee.R;

/**
 * NotificationAdapter
 */

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; VIEW_TYPE_LOADING marks a null entry.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private ArrayList<NotificationDAO> notificationDAOS;
    /**
     * With 20 rows, a load starts once the last visible position reaches 15, because 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set by the scroll listener and cleared only by setLoaded; while it is true, scrolling
     * requests nothing.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private Context context;

    public NotificationAdapter(RecyclerView recyclerView, ArrayList<NotificationDAO> notificationDAOS, Context context) {
        this.context = context;
        this.notificationDAOS = notificationDAOS;
        // The RecyclerView must already have a LinearLayoutManager, or a subclass of it, when the
        // adapter is built, since it is cast and kept here.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Counts every row the adapter reports, including a null loading entry.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();

                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();

                            }
                            // Set even when no listener is registered, so scrolling stays quiet
                            // until setLoaded is called.
                            isLoading = true;
                        }
                    }
                });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes the loading row; every other entry is a notification row.
        return notificationDAOS.get(position) == null ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.notification_list_cardview, viewGroup, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_loading, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        // getItemViewType returns only the two handled types, so this null is not reached for its
        // values.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof UserViewHolder) {
            NotificationDAO listDAO = notificationDAOS.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            // Html.fromHtml renders the message's markup, and LinkMovementMethod makes any links
            // in it respond to taps.
            userViewHolder.tv_message.setText(Html.fromHtml(listDAO.getMessage()));
            userViewHolder.tv_message.setMovementMethod(LinkMovementMethod.getInstance());

            userViewHolder.tv_msgdate.setText((listDAO.getSend_date()));

            // Only a type of "Unread", in any letter case, shows the tag. "All" and every other
            // value hide it, and the text is cleared so that a recycled row does not keep an old
            // label.
            if (notificationDAOS.get(position).getNotitype().equalsIgnoreCase("All")) {
                userViewHolder.tv_notitype.setVisibility(View.GONE);
                userViewHolder.tv_notitype.setText("");
            } else if (notificationDAOS.get(position).getNotitype().equalsIgnoreCase("Unread")) {
                userViewHolder.tv_notitype.setVisibility(View.VISIBLE);
                userViewHolder.tv_notitype.setText("Unread");
            } else {
                userViewHolder.tv_notitype.setVisibility(View.GONE);
                userViewHolder.tv_notitype.setText("");
            }
            // The tap reads receiver_id from the list at the bound position and passes it as the
            // extra "receiver_id".
            userViewHolder.lay_notidetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, NotificationDetailActivity.class);
                    i.putExtra("receiver_id", notificationDAOS.get(position).getReceiver_id());
                    context.startActivity(i);
                }
            });

        } else if (viewHolder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
            // Indeterminate mode makes the bar spin without a progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);

        }

    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return (notificationDAOS == null) ? 0 : notificationDAOS.size();
    }

    /**
     * Re-enables the scroll trigger; call it after the new page is added and the loading entry is
     * handled.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Caches the message, date and type views and the clickable layout of a notification card.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TextView tv_message, tv_msgdate, tv_notitype;
        LinearLayout lay_notidetail;

        public UserViewHolder(final View itemView) {
            super(itemView);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_msgdate = itemView.findViewById(R.id.tv_msgdate);
            tv_notitype = itemView.findViewById(R.id.tv_notitype);
            lay_notidetail = itemView.findViewById(R.id.lay_notidetail);
        }
    }

    /**
     * Holds the progress bar of the loading row, which is bound only for null entries.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }


}
