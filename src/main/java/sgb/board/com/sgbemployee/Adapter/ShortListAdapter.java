/*
 * Lists employee codes, one row per ShortListDAO, inflating a card layout only when no recycled
 * view is given and reusing it through a ViewHolder stored in the tag. The list is kept as passed,
 * so the caller's changes appear after a refresh.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.ShortListDAO;
import sgb.board.com.sgbemployee.R;

public class ShortListAdapter extends BaseAdapter {

    /**
     * The caller's list; count, items and ids come from it.
     */
    private ArrayList<ShortListDAO> shortListDAOS;
    /**
     * Set in getView to the item bound most recently.
     */
    private ShortListDAO shortListDAO;
    private Context context;
    LayoutInflater inflater;

    public ShortListAdapter(Context context, ArrayList<ShortListDAO> shortListDAOS) {
        this.context = context;
        this.shortListDAOS = shortListDAOS;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shortListDAOS.size();
    }

    @Override
    public Object getItem(int pos) {
        return shortListDAOS.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // indexOf gives the first matching index, so an object stored at both positions 2 and 4
        // gets id 2 for both.
        return shortListDAOS.indexOf(getItem(pos));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new card is inflated and its text view looked up once; recycled cards reuse the tagged
        // holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shortlist_cardview, null);
            holder = new ViewHolder();
            holder.empcode_Txt = convertView.findViewById(R.id.empcode_Txt);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            shortListDAO = shortListDAOS.get(position);
            // Any exception while reading the code is caught, and the card keeps its earlier text.
            holder.empcode_Txt.setText(shortListDAOS.get(position).getEmp_code());

        } catch (Exception e) {

        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView empcode_Txt;

    }

}
