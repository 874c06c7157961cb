/*
 * Spinner rows for Spinner_4_DAO items, each labelled by getName_spinner_4(). Inflation and reuse
 * come from SpinnerNameAdapter.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.Spinner_4_DAO;

public class Spinner_4_Adapter extends SpinnerNameAdapter<Spinner_4_DAO> {

    public Spinner_4_Adapter(Context context, ArrayList<Spinner_4_DAO> spinnerdaos) {
        super(context, spinnerdaos);
    }

    @Override
    String getName(Spinner_4_DAO spinnerdao) {
        return spinnerdao.getName_spinner_4();
    }
}
