/*
 * Spinner rows for Spinner_2_DAO items, each labelled by getName_spinner_2(). Inflation and reuse
 * come from SpinnerNameAdapter.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.Spinner_2_DAO;

public class Spinner_2_Adapter extends SpinnerNameAdapter<Spinner_2_DAO> {

    public Spinner_2_Adapter(Context context, ArrayList<Spinner_2_DAO> spinnerdaos) {
        super(context, spinnerdaos);
    }

    @Override
    String getName(Spinner_2_DAO spinnerdao) {
        return spinnerdao.getName_spinner_2();
    }
}
