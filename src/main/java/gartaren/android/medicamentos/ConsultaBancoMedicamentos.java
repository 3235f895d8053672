/*
 * Runs read-only SQLite queries over the medication tables and returns the rows as lists, string
 * arrays or comma-joined strings for the description screens. Each method builds its SQL from
 * table names given by the inherited DataBaseHelper getters, binds the search term as a parameter,
 * walks the cursor and closes it in a finally block. The database must already be open before any
 * lookup, as DescricaoMedicamentos does by calling openDataBase first. The result arrays and
 * joined strings are instance fields, so successive calls on one instance write into the same
 * objects.
 */
package gartaren.android.medicamentos;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import gartaren.android.banco.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ConsultaBancoMedicamentos extends DataBaseHelper {
	/**
	 * Result array for buscaDescricao. Slots 2 to 8 receive the active principle's name and six
	 * text columns, and slots 0 and 1 are left for the caller, which puts the joined use and
	 * presentation lists there. The same array is returned on every call, so a lookup that finds
	 * no row returns whatever earlier calls stored.
	 */
	String[] med = new String[9];
	/**
	 * Result array for buscaPrincipio, filled only at slots 2 to 8; like med, it is reused across
	 * calls.
	 */
	String[] princ_at = new String[10];
	/**
	 * Accumulators for buscaUso, buscaApresentacao, buscaReferencia, buscaAcaoTerapeutica and
	 * buscaPrincipio_Medicamentos, in that order. Each method resets its own field to empty before
	 * it queries.
	 */
	String parametro_pesq_one = "";
	String parametro_pesq_two = "";
	String parametro_pesq_three = "";
	String parametro_pesq_four = "";
	String parametro_pesq_five = "";
	private static final String TAG = "log";

	public ConsultaBancoMedicamentos(Context context) {
		super(context);
	}

	public List<MedicamentosListView> listaMedicamentos(String letraPesquisa) {
		// The input must have at least two characters, because with the first letter appended
		// substring(2, 3) needs three. Example: "abc" gives the LIKE patterns "a%", "b%" and "c%",
		// and orders by REPLACE(nome,'b','a') and then REPLACE(nome,'c','a'); "ab" gives "a%",
		// "b%" and "a%".
		letraPesquisa = letraPesquisa + letraPesquisa.substring(0, 1);
		Log.i(TAG, "Letra Pesquisa-M: " + letraPesquisa);
		Log.i(TAG, "Letra Pesquisa1-M: " + letraPesquisa.substring(0, 1));
		Log.i(TAG, "Letra Pesquisa2-M: " + letraPesquisa.substring(1, 2));

		// pegando as letras para substituir os acentos
		// No WHERE
		String param_like1 = letraPesquisa.substring(0, 1) + "%";
		String param_like2 = letraPesquisa.substring(1, 2) + "%";
		String param_like3 = letraPesquisa.substring(2, 3) + "%";

		// No Order By com Replace
		String param_order1 = letraPesquisa.substring(0, 1);
		String param_order2 = letraPesquisa.substring(1, 2);
		String param_order3 = letraPesquisa.substring(2, 3);
		// REPLACE changes every occurrence of the letter, not only the first one. For "abc", the
		// name "bola" sorts as "aola", so names starting with the second or third letter are
		// placed among the names that start with the first.
		String sql = "SELECT id_medicamento, nome FROM " + getTabelaMedicamentos()
				+ " WHERE nome LIKE ? OR nome LIKE ? OR nome LIKE ? ORDER BY REPLACE(nome,?,?), REPLACE(nome,?,?)";
		List<MedicamentosListView> lista = new ArrayList<MedicamentosListView>();
		// The bind order follows the placeholders: first the three LIKE patterns, then the (from,
		// to) pair for each REPLACE.
		Cursor csrResultado = getDbHandle().rawQuery(sql, new String[] { param_like1, param_like2, param_like3,
				param_order2, param_order1, param_order3, param_order1 });

		try {
			// moveToFirst returns false on an empty result, and the list then comes back empty.
			if (csrResultado.moveToFirst()) {
				while (csrResultado.isAfterLast() == false) {
					MedicamentosListView palavra = new MedicamentosListView(csrResultado.getInt(0),
							csrResultado.getString(1));
					lista.add(palavra);
					csrResultado.moveToNext();
				}
			}
			if (csrResultado != null && !csrResultado.isClosed()) {
				csrResultado.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			csrResultado.close();
			Log.i(TAG, "Erro ao buscar o medicamento: " + e.toString());

		}

		finally {
			// This close runs both after a normal pass and after a caught SQLException.
			csrResultado.close();

		}

		return lista;
	}

	/**
	 * Copies the first row matching the exact medication name, joined to its active principle,
	 * into med[2..8]: the principle name, then the description, indication, contraindication,
	 * precaution, reaction and posology, in the group order used by DescricaoMedicamentos. A null
	 * argument is bound as the text "null" by String.valueOf.
	 */
	public String[] buscaDescricao(String medicamento) {
		Log.i(TAG, "Método Busca Descricao Medicamento");
		Cursor csrResultado = getDbHandle()
				.rawQuery("SELECT pa.nome, pa.descricao, pa.indicacao, pa.contraindicacao, "
						+ "pa.precaucao, pa.reacao, pa.posologia FROM " + getTabelaMedicamentos()
						+ " m INNER JOIN " + getTabelaPrincipioAtivo() + " pa ON pa.id_pa=m.id_pa WHERE m.nome=?"
						+ " LIMIT 1", new String[] { String.valueOf(medicamento) });
		try {
			// When no row is found, med is returned without changes.
			if (csrResultado.getCount() > 0) {
				Log.i(TAG, "Entrada IF");
				csrResultado.moveToFirst();

				med[2] = csrResultado.getString(0);
				med[3] = csrResultado.getString(1);
				med[4] = csrResultado.getString(2);
				med[5] = csrResultado.getString(3);
				med[6] = csrResultado.getString(4);
				med[7] = csrResultado.getString(5);
				med[8] = csrResultado.getString(6);

			} else {

				if (csrResultado != null && !csrResultado.isClosed()) {
					Log.i(TAG, "Cursor Medicamentos Fechado");
					csrResultado.close();
				}
			}

		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar o medicamento: " + e.toString());
			csrResultado.close();
		}

		finally {
			Log.i(TAG, "Cursor Medicamentos Fechado pelo Finally");
			csrResultado.close();
		}
		return med;
	}

	/**
	 * Returns the sorted use types linked to the medication through the link table, each followed
	 * by ", ". Types A and B give "A, B, ", and no types give "". GROUP BY u.id_uso lists each
	 * type once, even when several link rows point to it.
	 */
	public String buscaUso(String medicamento) {
		Log.i(TAG, "Método Busca Descricao Medicamento Uso");
		parametro_pesq_one = "";
		Cursor csrResultado = getDbHandle()
				.rawQuery("SELECT u.tipo FROM " + getTabelaUso() + " u INNER JOIN " + getTabelaMedicamentoUso()
						+ " mu ON mu.id_uso=u.id_uso INNER JOIN " + getTabelaMedicamentos()
						+ " m ON mu.id_medicamento=m.id_medicamento WHERE m.nome=?"
						+ " GROUP BY u.id_uso ORDER BY u.tipo", new String[] { String.valueOf(medicamento) });
		try {
			if (csrResultado.getCount() > 0) {
				csrResultado.moveToFirst();

				// Concatena os tipos separados por vírgula
				while (csrResultado.isAfterLast() == false) {
					parametro_pesq_one = parametro_pesq_one + csrResultado.getString(0) + ", ";
					csrResultado.moveToNext();
				}

			} else {
				if (csrResultado != null && !csrResultado.isClosed()) {
					Log.i(TAG, "Cursor Medicamentos_Uso Fechado");
					csrResultado.close();
				}
			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar o uso: " + e.toString());
			csrResultado.close();
		}

		finally {
			csrResultado.close();
		}

		return parametro_pesq_one;
	}

	/**
	 * Works like buscaUso, but for presentation types: one entry per presentation id, sorted by
	 * type, each followed by ", ".
	 */
	public String buscaApresentacao(String medicamento) {
		Log.i(TAG, "Método Busca Descricao Medicamento Apresentacao");
		parametro_pesq_two = "";
		Cursor csrResultado = getDbHandle()
				.rawQuery("SELECT a.tipo FROM " + getTabelaApresentacao() + " a INNER JOIN "
						+ getTabelaMedicamentoApresentacao()
						+ " ma ON ma.id_apresentacao=a.id_apresentacao  INNER JOIN " + getTabelaMedicamentos()
						+ " m ON ma.id_medicamento=m.id_medicamento WHERE m.nome=?"
						+ " GROUP BY a.id_apresentacao ORDER BY a.tipo", new String[] { String.valueOf(medicamento) });
		try {
			if (csrResultado.getCount() > 0) {
				csrResultado.moveToFirst();
				while (csrResultado.isAfterLast() == false) {
					parametro_pesq_two = parametro_pesq_two + csrResultado.getString(0) + ", ";
					csrResultado.moveToNext();
				}

			} else {
				if (csrResultado != null && !csrResultado.isClosed()) {
					Log.i(TAG, "Cursor Medicamentos_Apres Fechado");
					csrResultado.close();
				}
			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar a apresentacao: " + e.toString());
			csrResultado.close();
		}

		finally {
			csrResultado.close();
		}

		return parametro_pesq_two;
	}

	/**
	 * Exact-name lookup in the active principle table. The first row's seven text columns go to
	 * princ_at[2..8], starting with the description and the technical info. Only the first
	 * returned row is read.
	 */
	public String[] buscaPrincipio(String principio) {
		Log.i(TAG, "Método Busca Descricao Principio Ativo");
		Cursor csrResultado = getDbHandle()
				.rawQuery("SELECT pa.descricao, pa.info_tecnica, pa.indicacao, pa.contraindicacao, "
						+ "pa.precaucao, pa.reacao, pa.posologia FROM " + getTabelaPrincipioAtivo()
						+ " pa WHERE pa.nome=?", new String[] { String.valueOf(principio) });
		try {
			if (csrResultado.getCount() > 0) {
				Log.i(TAG, "Entrada IF");
				csrResultado.moveToFirst();

				princ_at[2] = csrResultado.getString(0);
				princ_at[3] = csrResultado.getString(1);
				princ_at[4] = csrResultado.getString(2);
				princ_at[5] = csrResultado.getString(3);
				princ_at[6] = csrResultado.getString(4);
				princ_at[7] = csrResultado.getString(5);
				princ_at[8] = csrResultado.getString(6);

			} else {
				if (csrResultado != null && !csrResultado.isClosed()) {
					Log.i(TAG, "Cursor Principio Ativo Fechado");
					csrResultado.close();
				}
			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar descricao PA: " + e.toString());
			csrResultado.close();
		}

		finally {
			Log.i(TAG, "Cursor Principio Ativo Fechado pelo Finally");
			csrResultado.close();
		}

		return princ_at;
	}

	/**
	 * Returns the sorted reference names for the active principle, each followed by ", ", or ""
	 * when there are none. There is no GROUP BY here, so repeated link rows repeat the name.
	 */
	public String buscaReferencia(String principio) {
		Log.i(TAG, "Método Busca Descricao Referencia Principio");
		parametro_pesq_three = "";

		Cursor csrResultado = getDbHandle()
				.rawQuery("SELECT r.nome FROM " + getTabelaPrincipioAtivo() + " pa INNER JOIN "
						+ getTabelaPrincipioReferencia()
						+ " pr ON pr.id_pa=pa.id_pa INNER JOIN " + getTabelaReferencia()
						+ " r ON r.id_ref=pr.id_ref" + " WHERE pa.nome=? ORDER BY r.nome",
						new String[] { String.valueOf(principio) });
		try {
			if (csrResultado.getCount() > 0) {
				csrResultado.moveToFirst();
				while (csrResultado.isAfterLast() == false) {
					parametro_pesq_three = parametro_pesq_three + csrResultado.getString(0) + ", ";
					csrResultado.moveToNext();
				}

			}

			else {
				if (csrResultado != null && !csrResultado.isClosed()) {
					Log.i(TAG, "Cursor PA_Referencia Fechado");
					csrResultado.close();
				}

			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar referencia: " + e.toString());
			csrResultado.close();
		}

		finally {
			csrResultado.close();
		}

		return parametro_pesq_three;
	}

	/**
	 * Same pattern for the therapeutic action names linked to the active principle, sorted by
	 * name.
	 */
	public String buscaAcaoTerapeutica(String principio) {
		Log.i(TAG, "Método Busca Descricao Ação Principio");
		parametro_pesq_four = "";
		Cursor csrResultado = getDbHandle()
				.rawQuery("SELECT a.nome FROM " + getTabelaPrincipioAtivo() + " pa INNER JOIN "
						+ getTabelaPrincipioAcao()
						+ " pac ON pa.id_pa=pac.id_pa INNER JOIN " + getTabelaAcaoTerapeutica()
						+ " a ON a.id_acao=pac.id_acao" + " WHERE pa.nome=? ORDER BY a.nome",
						new String[] { String.valueOf(principio) });
		try {
			if (csrResultado.getCount() > 0) {
				csrResultado.moveToFirst();

				while (csrResultado.isAfterLast() == false) {
					parametro_pesq_four = parametro_pesq_four + csrResultado.getString(0) + ", ";
					csrResultado.moveToNext();
				}
			} else {
				if (csrResultado != null && !csrResultado.isClosed()) {
					Log.i(TAG, "Cursor PA_Ação Fechado");
					csrResultado.close();
				}

			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar acao: " + e.toString());
			csrResultado.close();
		}

		finally {
			csrResultado.close();
		}

		return parametro_pesq_four;
	}

	/**
	 * Returns the names of the medications whose id_pa points to the given active principle,
	 * sorted and each followed by ", ".
	 */
	public String buscaPrincipio_Medicamentos(String principio) {
		Log.i(TAG, "Método Busca Descricao Principio_Medicamentos");
		parametro_pesq_five = "";
		Cursor csrResultado = getDbHandle()
				.rawQuery("SELECT m.nome FROM " + getTabelaPrincipioAtivo() + " pa INNER JOIN "
						+ getTabelaMedicamentos()
						+ " m ON pa.id_pa=m.id_pa" + " WHERE pa.nome=? ORDER BY m.nome",
						new String[] { String.valueOf(principio) });
		try {
			if (csrResultado.getCount() > 0) {
				csrResultado.moveToFirst();

				while (csrResultado.isAfterLast() == false) {
					parametro_pesq_five = parametro_pesq_five + csrResultado.getString(0) + ", ";
					csrResultado.moveToNext();
				}
			} else {
				if (csrResultado != null && !csrResultado.isClosed()) {
					Log.i(TAG, "Cursor PA_Medicamentos Fechado");
					csrResultado.close();
				}
			}
		} catch (SQLException e) {
			Log.i(TAG, "Erro ao buscar PA_MED: " + e.toString());
			csrResultado.close();
		}

		finally {
			csrResultado.close();
		}

		return parametro_pesq_five;
	}

	/**
	 * Returns the nome column of every row in the active principle table. With no ORDER BY, the
	 * rows come in whatever order SQLite yields them. Each call builds a new list.
	 */
	public List<String> getMedicamentos() {
		Cursor crsBuscaAutoComplete = getDbHandle().query(getTabelaPrincipioAtivo(), new String[] { "nome" }, null,
				null, null, null, null);
		List<String> tlista = new ArrayList<String>();

		try {
			String termos = null;
			// isAfterLast is true on an empty cursor, so the do-while is skipped and the list
			// stays empty.
			crsBuscaAutoComplete.moveToFirst();
			if (!crsBuscaAutoComplete.isAfterLast()) {
				do {
					termos = crsBuscaAutoComplete.getString(0);
					tlista.add(termos);
				} while (crsBuscaAutoComplete.moveToNext());
			}
			if (crsBuscaAutoComplete != null && !crsBuscaAutoComplete.isClosed()) {
				Log.i(TAG, "Cursor Medic Fechado");
				crsBuscaAutoComplete.close();
			}

		} catch (SQLException e) {
			crsBuscaAutoComplete.close();

			e.printStackTrace();

		} finally {
			crsBuscaAutoComplete.close();
		}

		return tlista;
	}
}
