/*
 * Supplies spinner rows that show the description of each FormNo16SpinnerDAO, inflating the row
 * layout once per row view and reusing it through a tag-held ViewHolder. Item ids are the list
 * positions.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.FormNo16SpinnerDAO;
import sgb.board.com.sgbemployee.R;

/**
 * FormNo16SpinnerAdapter
 */

public class FormNo16SpinnerAdapter extends BaseAdapter {
    /**
     * The caller's list, stored without copying; later changes to it show after the spinner
     * refreshes.
     */
    ArrayList<FormNo16SpinnerDAO> spinnerdaos;
    private FormNo16SpinnerDAO spinnerdao;
    private Context context;
    private LayoutInflater inflater;

    public FormNo16SpinnerAdapter(Context context, ArrayList<FormNo16SpinnerDAO> spinnerdaos) {
        this.context = context;
        this.spinnerdaos = spinnerdaos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return spinnerdaos.size();
    }

    @Override
    public Object getItem(int pos) {
        return spinnerdaos.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id equals the position, so a selected id maps straight back to the list index.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated; a recycled row returns its holder through the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner, null);
            holder = new ViewHolder();
            holder.profile_text = (TextView) convertView.findViewById(R.id.class_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            spinnerdao = spinnerdaos.get(position);
            // Any exception from reading the item is caught, and the row is returned with whatever
            // text it held before.
            holder.profile_text.setText(spinnerdaos.get(position).getDescription());
        } catch (Exception e) {

        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView id_text;
        private TextView profile_text;
    }

}
