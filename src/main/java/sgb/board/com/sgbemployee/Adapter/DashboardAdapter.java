/*
 * Feeds a grid with one cell per DashboardDAO, each showing an icon with a badge count and a text
 * label. getView reuses recycled cells through a ViewHolder kept in the view's tag and fills them
 * from the item at the position. The list is stored as passed, so changes the caller makes to it
 * appear after the grid is refreshed.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.nikartm.support.ImageBadgeView;

import sgb.board.com.sgbemployee.Dao.DashboardDAO;
import sgb.board.com.sgbemployee.R;

/**
 * DashboardAdapter
 */
public class DashboardAdapter extends BaseAdapter {

    /**
     * The caller's list itself; count, items and ids all read from it.
     */
    private ArrayList<DashboardDAO> homeGridDAOS;
    /**
     * Set in getView to the item bound most recently.
     */
    private DashboardDAO homeGridDAO;
    private Context context;
    LayoutInflater inflater;

    public DashboardAdapter(Context context, ArrayList<DashboardDAO> homeGridDAOS) {
        this.context = context;
        this.homeGridDAOS = homeGridDAOS;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return homeGridDAOS.size();
    }

    @Override
    public Object getItem(int pos) {
        return homeGridDAOS.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // indexOf returns the first matching index, so an object stored at both positions 3 and 5
        // gets id 3 for both.
        return homeGridDAOS.indexOf(getItem(pos));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up child views only for a new cell; a recycled cell brings its holder
        // back through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.home_grid_custom, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.gridview_image);
            holder.engNameTv = convertView.findViewById(R.id.gridview_text);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            homeGridDAO = homeGridDAOS.get(position);
            // getImage must hold a drawable resource id and getCount a badge number, both as
            // decimal strings parsed here. Any exception is caught, so the fields not yet set keep
            // what the cell showed before.
            holder.imageView.setImageResource((Integer.parseInt(homeGridDAOS.get(position).getImage())));
            holder.engNameTv.setText(homeGridDAOS.get(position).getEngName());
            holder.imageView.setBadgeValue((Integer.parseInt(homeGridDAOS.get(position).getCount())));

        } catch (Exception e) {

        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageBadgeView imageView;
        private TextView engNameTv;

    }

}
