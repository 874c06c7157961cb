/*
 * Base for spinner adapters whose subclasses differ only in which getter supplies a row's text.
 * getView inflates a row or reuses one and puts getName of the item at that position into
 * class_text.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.R;

/**
 * Shows one name per row of a Spinner_N_DAO list in R.layout.spinner, like FormNo16SpinnerAdapter.
 * The list is held by reference: callers index the same list by position and may refill it.
 */
public abstract class SpinnerNameAdapter<T> extends BaseAdapter {
    ArrayList<T> spinnerdaos;
    private Context context;

    public SpinnerNameAdapter(Context context, ArrayList<T> spinnerdaos) {
        this.context = context;
        this.spinnerdaos = spinnerdaos;
    }

    /**
     * Package-private, so only subclasses in this package can supply the row text.
     */
    abstract String getName(T spinnerdao);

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
        // Item ids equal positions, so an id can index the shared list directly.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner, null);
        }
        TextView profile_text = (TextView) convertView.findViewById(R.id.class_text);
        profile_text.setText(getName(spinnerdaos.get(position)));
        return convertView;
    }
}
