/*
 * Adapts a list of specialty names for an auto-complete field, filtering it by a typed substring
 * regardless of accents and case. The constructor keeps the full list and starts with it as the
 * visible result. getFilter hands out one MeuFiltro: performFiltering builds a new list from the
 * full one, and publishResults swaps that list in as the visible one and notifies listeners.
 * getCount and getItem read only the visible list, so the entries shown follow the last published
 * filter. removeAcentos normalises the typed term and each entry the same way before they are
 * compared.
 */
package gartaren.android.especialidades;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCompleteEspecialidades extends ArrayAdapter<String> implements
		Filterable {
	private List<String> listaEspecialidadesCompleta;
	private List<String> resultadoEspecialidades;
	/**
	 * Replacement letters, index-aligned with PATTERNS: matches of PATTERNS[i] are replaced by
	 * REPLACES[i].
	 */
	public static String[] REPLACES = new String[] { "a", "e", "i", "o", "u",
			"c" };

	/**
	 * Built lazily by removeAcentos on first use.
	 */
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

	/**
	 * Replaces each accented vowel or cedilla with its plain letter, then upper-cases, so "Ação"
	 * becomes "ACAO". Because the term and each entry both pass through here, a typed "cao"
	 * becomes "CAO" and matches "Ação".
	 */
	public static String removeAcentos(String texto) {
		if (PATTERNS == null) {
			compilePatterns();
		}

		String resultado = texto;
		for (int i = 0; i < PATTERNS.length; i++) {
			Matcher matcher = PATTERNS[i].matcher(resultado);
			resultado = matcher.replaceAll(REPLACES[i]);
		}
		return resultado.toUpperCase();
	}

	private Filter meuFiltroEspecialidades;

	public AutoCompleteEspecialidades(Context ctx, int layout,
			List<String> textos) {
		super(ctx, layout, textos);
		this.listaEspecialidadesCompleta = textos;
		this.resultadoEspecialidades = this.listaEspecialidadesCompleta;
		this.meuFiltroEspecialidades = new MeuFiltro();
	}

	@Override
	public int getCount() {
		return this.resultadoEspecialidades.size();
	}

	@Override
	public String getItem(int posicao) {
		return (this.resultadoEspecialidades != null
				&& this.resultadoEspecialidades.size() > 0 && posicao < this.resultadoEspecialidades
				.size()) ? this.resultadoEspecialidades.get(posicao) : null;
	}

	@Override
	public Filter getFilter() {
		return this.meuFiltroEspecialidades;
	}

	private class MeuFiltro extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filtroResultado = new FilterResults();

			ArrayList<String> temp = new ArrayList<String>();

			// A null constraint yields an empty list, not the full one.
			if (constraint != null) {
				final String term = AutoCompleteEspecialidades
						.removeAcentos(constraint.toString().trim().toLowerCase());

				for (String p : listaEspecialidadesCompleta) {
					final String strAcentos = AutoCompleteEspecialidades
							.removeAcentos(p.toLowerCase());
					if (strAcentos.indexOf(term) > -1) {
						temp.add(p);
					}

				}
			}

			filtroResultado.values = temp;
			filtroResultado.count = temp.size();

			return filtroResultado;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence contraint,
				FilterResults filtroResultados) {

			resultadoEspecialidades = (ArrayList<String>) filtroResultados.values;
			notifyDataSetChanged();
		}
	}
}
