/*
 * Adapts a list of disease names for an auto-complete field, matching typed text as a substring
 * while ignoring accents and case. The constructor shows the full list. When the widget filters,
 * MeuFiltro.performFiltering builds a new list from the full one on the filter's worker thread,
 * and publishResults swaps it into resultadoDoencas and refreshes the view. getCount and getItem
 * read only resultadoDoencas, so the rows shown follow the last published filter. removeAcentos,
 * used by the filter, compiles PATTERNS on first use and pairs each pattern with the REPLACES
 * entry at the same index.
 */
package gartaren.android.doencas;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCompleteDoencas extends ArrayAdapter<String> implements Filterable{
	
	private Filter meuFiltroDoencas; 
	private List<String> listaDoencasCompleta;
	/**
	 * Rows currently shown; starts as the same list object as listaDoencasCompleta and is
	 * replaced, not edited, by each filter run.
	 */
	private List<String> resultadoDoencas;
	
	/**
	 * Define as letras que serao substituidas
	 * Array Size must be equal PATTERNS Size
	 */
	public static String[] REPLACES = {"a", "e", "i", "o", "u", "c"};
	
	/**
	 * Stays null until compilePatterns runs; entry i is replaced by REPLACES[i], so both arrays
	 * must keep the same order.
	 */
	public static Pattern[] PATTERNS = null;
	
	public static void compilePatterns(){
		PATTERNS = new Pattern[REPLACES.length];

		PATTERNS[0] = Pattern.compile("[âãáàä]", Pattern.CASE_INSENSITIVE);
		PATTERNS[1] = Pattern.compile("[éèêë]", Pattern.CASE_INSENSITIVE);
		PATTERNS[2] = Pattern.compile("[íìîï]", Pattern.CASE_INSENSITIVE);
		PATTERNS[3] = Pattern.compile("[óòôõö]", Pattern.CASE_INSENSITIVE);
		PATTERNS[4] = Pattern.compile("[úùûü]", Pattern.CASE_INSENSITIVE);
		PATTERNS[5] = Pattern.compile("[ç]", Pattern.CASE_INSENSITIVE);
	}
	
	/**
	 * Retorna a string sem acentos, em maiusculas
	 * @param str string a ser tratada
	 * @return String string tratada
	 * @see PATTERNS, REPLACES
	 */
	public static String removeAcentos(String str) {
		if(PATTERNS == null)
			compilePatterns();
		
		String dest = str;
		for (int i = 0; i < PATTERNS.length; i++) {
			Matcher matcher = PATTERNS[i].matcher(dest);
			dest = matcher.replaceAll(REPLACES[i]);
		}
		// Example: "ácido" becomes "acido" through the first pattern, then "ACIDO"; the filter
		// lower-cases its input before calling this.
		return dest.toUpperCase();
	}
	
	public AutoCompleteDoencas(Context ctx, int txvResId, List<String> objects) {
		super(ctx, txvResId, objects);
		this.listaDoencasCompleta = objects;
		this.resultadoDoencas = this.listaDoencasCompleta;
		meuFiltroDoencas = new MeuFiltro();
	}
	
	@Override
	public int getCount(){
		return resultadoDoencas.size();
	}
	
	@Override
	public String getItem(int posicao){
		// Returns null for any position past the filtered list instead of throwing.
		return (resultadoDoencas!=null 
	        && resultadoDoencas.size()>0 
	          &&  posicao<resultadoDoencas.size()) ?
	                resultadoDoencas.get(posicao) : null; 
	}
	
	@Override
	public Filter getFilter(){
		return meuFiltroDoencas;
	}
	
	private class MeuFiltro extends Filter{
		
		protected Filter.FilterResults performFiltering(CharSequence constraint) {
			
			FilterResults filtroResultado = new FilterResults();
			ArrayList<String> temp = new ArrayList<String>();
				
			// A null constraint yields an empty result, not the full list.
			if (constraint != null) {
				String term = constraint.toString().trim().toLowerCase();
	        	term = removeAcentos(term);
				// Both the term and each item are lower-cased and passed through removeAcentos, so
				// "cafe" matches "Café"; a term that is empty after trimming matches every item,
				// since indexOf("") is 0.
				for (String item: listaDoencasCompleta)
					if (removeAcentos(item.toLowerCase()).indexOf(term) > -1)
						temp.add(item);
			}
	        
			filtroResultado.values = temp;
			filtroResultado.count = temp.size();
			
			return filtroResultado;
		}
		
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence contraint, Filter.FilterResults filtroResultados) {
			// Runs on the UI thread; the cast holds because performFiltering always stores an
			// ArrayList in values.
			AutoCompleteDoencas.this.resultadoDoencas = (ArrayList<String>) filtroResultados.values;
			AutoCompleteDoencas.this.notifyDataSetChanged();
		}
	}
}
