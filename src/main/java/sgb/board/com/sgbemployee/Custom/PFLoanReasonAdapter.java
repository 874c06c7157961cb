/*
 * Feeds a list of PFLoanReasonDAO records to an Android adapter view, one row per record. getCount
 * and getItem read the constructor's list directly, and each item's id is its position. getView
 * inflates leave_spinner only when no recycled view is offered, caches its class_text TextView in
 * a ViewHolder tag, and sets that text to the record's name.
 */
package sgb.board.com.sgbemployee.Custom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.PFLoanReasonDAO;
import sgb.board.com.sgbemployee.R;

public class PFLoanReasonAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so rows the caller later adds or removes change what getCount and getItem
     * return.
     */
    private ArrayList<PFLoanReasonDAO> reasonDAOS;
    LayoutInflater inflater;

    private PFLoanReasonDAO reasonDAO;

    public PFLoanReasonAdapter(Activity context, ArrayList<PFLoanReasonDAO> reasonDAOS) {
        this.context = context;
        this.reasonDAOS = reasonDAOS;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reasonDAOS.size();
    }

    @Override
    public Object getItem(int position) {
        return reasonDAOS.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is its id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the parent's layout params are not applied to the
            // row root.
            convertView = inflater.inflate(R.layout.leave_spinner, null);

            holder = new ViewHolder();
            holder.profile_text = convertView.findViewById(R.id.class_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception here is swallowed, so a recycled row keeps the text from its previous
        // position.
        try {
            // The reasonDAO field is overwritten on each call and ends up holding the last row
            // drawn.
            reasonDAO = reasonDAOS.get(position);
            holder.profile_text.setText(reasonDAO.getName());
        } catch (Exception exception) {
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView id_text;
        private TextView profile_text;
    }
}
