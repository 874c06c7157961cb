/*
 * Spinner rows for Spinner_3_DAO items, each labelled by getName_spinner_3(). Inflation and reuse
 * come from SpinnerNameAdapter.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.Spinner_3_DAO;

public class Spinner_3_Adapter extends SpinnerNameAdapter<Spinner_3_DAO> {

    public Spinner_3_Adapter(Context context, ArrayList<Spinner_3_DAO> spinnerdaos) {
        super(context, spinnerdaos);
    }

    @Override
    String getName(Spinner_3_DAO spinnerdao) {
        return spinnerdao.getName_spinner_3();
    }
}
