/*
 * Spinner rows for Spinner_1_DAO items, each labelled by getName_spinner_1(). Row inflation and
 * reuse come from SpinnerNameAdapter.
 */
package sgb.board.com.sgbemployee.Adapter;

import android.content.Context;

import java.util.ArrayList;

import sgb.board.com.sgbemployee.Dao.Spinner_1_DAO;

public class Spinner_1_Adapter extends SpinnerNameAdapter<Spinner_1_DAO> {

    public Spinner_1_Adapter(Context context, ArrayList<Spinner_1_DAO> spinnerdaos) {
        super(context, spinnerdaos);
    }

    @Override
    String getName(Spinner_1_DAO spinnerdao) {
        return spinnerdao.getName_spinner_1();
    }
}
