/*
 * Runs SQLite queries against the specialty and disease tables named by DataBaseHelper. Each
 * method opens a cursor from getDbHandle(), copies rows into a list or string, and closes the
 * cursor in finally, so the caller must open the database first, as DescricaoEspecialidades does
 * through openDataBase. listEspecialidades returns Especialidades objects matched by initial
 * letters. buscaDescricao returns one specialty's description, buscaDoenca_Espec a comma-joined
 * list of its diseases, and getEspecialidades the name from each row.
 */
package gartaren.android.especialidades;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import gartaren.android.banco.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ConsultaBancoEspecialidades extends DataBaseHelper {
	private static final String TAG = "log";

	public ConsultaBancoEspecialidades(Context context) {
		super(context);
	}

	/**
	 * Needs at least two characters in letraPesquisa, or substring(2, 3) throws. Rows starting
	 * with any of the first three characters of the input match. For "abc" the LIKE arguments are
	 * "a%", "b%", "c%"; for "ab" the first letter stands in for the third, giving "a%", "b%",
	 * "a%". Rows are then sorted by the name with 'b' replaced by 'a', then with 'c'
	 * replaced by 'a'.
	 */
	public List<Especialidades> listEspecialidades(String letraPesquisa) {
		String like;
		String param_like1;
		String param_like2;
		String param_like3;
		String param_order1;
		String param_order2;
		String param_order3;

		like = letraPesquisa + letraPesquisa.substring(0, 1);

		Log.i(TAG, "Letra Pesquisa-E: " + like);
		Log.i(TAG, "Letra Pesquisa1-E: " + like.substring(0, 1));
		Log.i(TAG, "Letra Pesquisa2-E: " + like.substring(1, 2));

		param_like1 = like.substring(0, 1) + "%";
		param_like2 = like.substring(1, 2) + "%";
		param_like3 = like.substring(2, 3) + "%";

		param_order1 = like.substring(0, 1);
		param_order2 = like.substring(1, 2);
		param_order3 = like.substring(2, 3);

		String strSQL = "SELECT id_especialidade, especialidade "
				+ "FROM " + getTabelaEspecialidades() + " WHERE "
				+ "especialidade LIKE ? OR "
				+ "especialidade LIKE ? OR "
				+ "especialidade LIKE ? ORDER BY "
				+ "REPLACE(especialidade,?,?), "
				+ "REPLACE(especialidade,?,?)";

		// Arguments follow the placeholders in order: the three LIKE patterns, then the (search,
		// replacement) pair for each of the two REPLACE calls.
		Cursor csrResultado = getDbHandle().rawQuery(strSQL,
				new String[] { param_like1, param_like2, param_like3,
						param_order2, param_order1, param_order3,
						param_order1 });
		List<Especialidades> lista = new ArrayList<Especialidades>();

		try {

			// moveToFirst returns false on an empty result, so no matching rows gives an empty
			// list.
			if (csrResultado.moveToFirst()) {
				do {
					Especialidades palavra = new Especialidades(
							csrResultado.getInt(0), csrResultado.getString(1));
					lista.add(palavra);
				} while (csrResultado.moveToNext());
			}
			if ((csrResultado != null) && (!csrResultado.isClosed())) {
				csrResultado.close();
			}

		} catch (SQLException e) {
			// A SQLException is only logged; the method then returns the rows read before it was
			// thrown.
			Log.i(TAG, "Erro ao buscar lista especialidade: " + e.toString());

		} finally {
			csrResultado.close();
		}

		return lista;
	}

	/**
	 * Returns the descricao of the first row whose especialidade equals the argument exactly, or
	 * null when no row matches or the query fails.
	 */
	public String buscaDescricao(String especialidade) {
		String descricao = null;

		String strSQL =
				"SELECT descricao FROM " + getTabelaEspecialidades()
						+ " WHERE especialidade=?";

		Cursor csrResultado = getDbHandle().rawQuery(strSQL,
				new String[] { especialidade });

		try {
			if (csrResultado.getCount() > 0) {
				csrResultado.moveToFirst();
				descricao = csrResultado.getString(0);

			} else if ((csrResultado != null) && (!csrResultado.isClosed())) {
				Log.i(TAG, "Cursor Especialidade Fechado");
				csrResultado.close();
			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar a descricao da especialidade: "
					+ e.toString());
		} finally {
			csrResultado.close();
		}

		return descricao;
	}

	/**
	 * Concatenates, in alphabetical order, the names of the diseases joined through
	 * id_especialidade, each followed by a comma, so diseases "A" and "B" give "A,B,". Returns ""
	 * when there are none; DescricaoEspecialidades strips the trailing comma.
	 */
	public String buscaDoenca_Espec(String especialidade) {
		String doenca_espec = "";

		String strSQL = "SELECT d.doenca " + "FROM "
				+ getTabelaDoenca() + " d INNER JOIN "
				+ getTabelaEspecialidades()
				+ " e ON e.id_especialidade=d.id_especialidade "
				+ "WHERE e.especialidade=? "
				+ "ORDER BY d.doenca";
		Cursor csrResultado = getDbHandle().rawQuery(strSQL,
				new String[] { especialidade });

		try {

			if (csrResultado.getCount() > 0) {

				csrResultado.moveToFirst();

				while (!csrResultado.isAfterLast()) {
					doenca_espec = doenca_espec + csrResultado.getString(0)
							+ ",";

					csrResultado.moveToNext();
				}

			} else if ((csrResultado != null) && (!csrResultado.isClosed())) {
				Log.i(TAG, "Cursor Especialidade Fechado");
				csrResultado.close();
			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar Doença_Espec: " + e.toString());
		} finally {
			csrResultado.close();
		}
		return doenca_espec;
	}

	/**
	 * Collects the especialidade column of every row, in whatever order the database returns them,
	 * since no ORDER BY is given.
	 */
	public List<String> getEspecialidades() {
		List<String> arlDescEspec = new ArrayList<String>();
		String desc_Especialidade;
		Cursor csrDescEspec = getDbHandle().query(getTabelaEspecialidades(),
				new String[] { "especialidade" }, null,
				null, null, null, null);

		try {
			csrDescEspec.moveToFirst();

			// After moveToFirst, isAfterLast is true only for an empty cursor, and then the loop
			// is skipped.
			if (!csrDescEspec.isAfterLast()) {
				do {
					desc_Especialidade = csrDescEspec.getString(0);
					arlDescEspec.add(desc_Especialidade);

				} while (csrDescEspec.moveToNext());
			}
			if ((csrDescEspec != null) && (!csrDescEspec.isClosed())) {
				Log.i(TAG, "Cursor Espec Fechado");
				csrDescEspec.close();
			}
		} catch (SQLException e) {
			csrDescEspec.close();
			e.printStackTrace();
		} finally {
			csrDescEspec.close();
		}
		return arlDescEspec;
	}
}
