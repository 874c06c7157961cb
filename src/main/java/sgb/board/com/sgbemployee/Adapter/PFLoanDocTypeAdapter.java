/*
 * Supplies spinner rows that show the document name of each PFLoanDocTypeDAO. A row view is
 * inflated only when none is recycled and is refilled through a ViewHolder kept in its tag. Item
 * ids are the list positions.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.PFLoanDocTypeDAO;
import sgb.board.com.sgbemployee.R;

public class PFLoanDocTypeAdapter extends BaseAdapter {

    private ArrayList<PFLoanDocTypeDAO> docTypeDAOS;
    /**
     * Set in getView to the item bound most recently.
     */
    private PFLoanDocTypeDAO docTypeDAO;
    private Context context;
    LayoutInflater inflater;

    /**
     * Takes an Activity and stores it as the Context used to get the inflation service in getView.
     */
    public PFLoanDocTypeAdapter(Activity context, ArrayList<PFLoanDocTypeDAO> docTypeDAOS) {
        this.context = context;
        this.docTypeDAOS = docTypeDAOS;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return docTypeDAOS.size();
    }

    @Override
    public Object getItem(int pos) {
        return docTypeDAOS.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id equals the position, so a selected id indexes the list directly.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated; a recycled row brings back its holder through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.leave_spinner, null);
            holder = new ViewHolder();
            holder.profile_text = (TextView) convertView.findViewById(R.id.class_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            docTypeDAO = docTypeDAOS.get(position);
            // Any exception while reading the item is caught, and the row is returned with its
            // previous text.
            holder.profile_text.setText(docTypeDAO.getDocument_name());
        } catch (Exception e) {

        }
        return convertView;
    }
    private static class ViewHolder {
        private TextView id_text;
        private TextView profile_text;
    }

}
