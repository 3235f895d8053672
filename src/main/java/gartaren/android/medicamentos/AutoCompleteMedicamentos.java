package gartaren.android.medicamentos;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classe Auto Completar, é um adapter diferente pois herda de um ArrayAdapter,
 * sendo assim precisa implementar a interface Filterable que possibilita a
 * aplicação de um filtro por em cima do ArrayAdapter, iterando a lista de forma
 * "invisível"
 **/
public class AutoCompleteMedicamentos extends ArrayAdapter<String> implements Filterable {
	private List<String> listaMedicamentosCompleta;
	private List<String> resultadoMedicamentos;
	private Filter meuFiltroMedicamentos;

	/**
	 * Farei o processo de remover os acentos dos caracteres usando Regular
	 * Expression, Matcher e Pattern
	 *
	 */
	public static String[] REPLACES = { "a", "e", "i", "o", "u", "c" };
	public static Pattern[] PATTERNS = null;

	public static void compilePatterns() {
		PATTERNS = new Pattern[REPLACES.length];
		PATTERNS[0] = Pattern.compile("[âãáàä]", Pattern.CASE_INSENSITIVE);

		PATTERNS[1] = Pattern.compile("[éèêë]", Pattern.CASE_INSENSITIVE);

		PATTERNS[2] = Pattern.compile("[íìîï]", Pattern.CASE_INSENSITIVE);

		PATTERNS[3] = Pattern.compile("[óòôõö]", Pattern.CASE_INSENSITIVE);

		PATTERNS[4] = Pattern.compile("[úùûü]", Pattern.CASE_INSENSITIVE);

		PATTERNS[5] = Pattern.compile("[ç]", Pattern.CASE_INSENSITIVE);
	}

	public static String removeAcentos(String texto) {

		if (PATTERNS == null) {
			compilePatterns();
		}

		String resultado = texto;

		// Each pattern is replaced by the letter at the same index in REPLACES, so both arrays
		// must keep the same order and length. Example: "ação" becomes "acao", then "ACAO".
		for (int i = 0; i < PATTERNS.length; i++) {
			Matcher matcher = PATTERNS[i].matcher(resultado);
			resultado = matcher.replaceAll(REPLACES[i]);
		}

		return resultado.toUpperCase();
	}

	public AutoCompleteMedicamentos(Context ctx, int layout, List<String> textos) {
		super(ctx, layout, textos);
		listaMedicamentosCompleta = textos;
		// Until the first filtering, the adapter shows the whole list.
		resultadoMedicamentos = listaMedicamentosCompleta;
		meuFiltroMedicamentos = new MeuFiltro();
	}

	@Override
	public int getCount() {
		return resultadoMedicamentos.size();
	}

	@Override
	public String getItem(int posicao) {
		// Returns null for an empty result or for a position past its end.
		return resultadoMedicamentos != null && resultadoMedicamentos.size() > 0
				&& posicao < resultadoMedicamentos.size()
				? resultadoMedicamentos.get(posicao) : null;
	}

	@Override
	public Filter getFilter() {
		return meuFiltroMedicamentos;
	}

	/**
	 * Responsável por criar os filtros de iteração da lista no método onde o
	 * usuário vai passar o texto passado como parâmetro, fazendo a iteração
	 * da lista de medicamentos e dos filtros
	 * 
	 *
	 */
	private class MeuFiltro extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filtroResultado = new FilterResults();

			ArrayList<String> temp = new ArrayList<String>();

			if (constraint != null) {
				// The term and each item are lowercased before accent removal because the patterns
				// list only lowercase accented letters. Both sides end up uppercase, so this is a
				// case- and accent-insensitive substring test. An empty term after trim matches
				// every item, and a null constraint gives an empty list.
				String term = removeAcentos(constraint.toString().trim().toLowerCase());
				for (String p : listaMedicamentosCompleta) {
					String strAcentos = removeAcentos(p.toLowerCase());
					if (strAcentos.indexOf(term) > -1) {
						temp.add(p);
					}
				}
			}

			filtroResultado.values = temp;
			filtroResultado.count = temp.size();
			return filtroResultado;
		}

		@Override
		protected void publishResults(CharSequence contraint,
				FilterResults filtroResultados) {
			// Swaps in the new result and redraws the list.
			resultadoMedicamentos = (ArrayList<String>) filtroResultados.values;
			notifyDataSetChanged();
		}
	}
}
