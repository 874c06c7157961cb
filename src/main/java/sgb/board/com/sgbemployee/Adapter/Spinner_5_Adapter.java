/*
 * Spinner rows for Spinner_5_DAO items, each labelled by getName_spinner_5(). Inflation and reuse
 * come from SpinnerNameAdapter.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.Spinner_5_DAO;

public class Spinner_5_Adapter extends SpinnerNameAdapter<Spinner_5_DAO> {

    public Spinner_5_Adapter(Context context, ArrayList<Spinner_5_DAO> spinnerdaos) {
        super(context, spinnerdaos);
    }

    @Override
    String getName(Spinner_5_DAO spinnerdao) {
        return spinnerdao.getName_spinner_5();
    }
}
