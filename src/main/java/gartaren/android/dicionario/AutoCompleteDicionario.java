/*
 * Adapter for an auto-complete field that matches dictionary terms while ignoring accents, cedilla
 * and case. The full list given to the constructor is kept while a second reference holds the
 * current matches, and getCount and getItem read only the matches. When the user types, the Filter
 * builds a new match list off the UI thread and publishResults swaps it in and refreshes the view.
 * The static helpers normalize the typed text and each term the same way before comparing.
 */
package gartaren.android.dicionario;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoCompleteDicionario extends ArrayAdapter<String> implements Filterable{
	// Array que guarda a lista completa do Dicionário
	private List<String> listaDicionarioCompleta; 
	//Array que contem a lista que vai ser exibida na lista
	private List<String> resultadoDicionario;
	//Filtro
	private Filter meuFiltroDicionario;


    /**
     * REPLACES[i] is the plain letter written over every match of PATTERNS[i], so both arrays must
     * keep the same length and order.
     */
    public  static String[] REPLACES = {"a","e","i","o","u","c"};
    /**
     * Stays null until the first removeAcentos call compiles it.
     */
    public static Pattern[] PATTERNS = null;

	public static void compilePatterns() {
        PATTERNS = new Pattern[AutoCompleteDicionario.REPLACES.length];
        //Removendo acentos do A
        AutoCompleteDicionario.PATTERNS[0] = Pattern.compile("[âãáàä]", Pattern.CASE_INSENSITIVE);
        //Removendo acentos do E
        AutoCompleteDicionario.PATTERNS[1] = Pattern.compile("[éèêë]", Pattern.CASE_INSENSITIVE);
        //Removendo acentos do I
        AutoCompleteDicionario.PATTERNS[2] = Pattern.compile("[íìîï]", Pattern.CASE_INSENSITIVE);
        //Removendo acentos do O
        AutoCompleteDicionario.PATTERNS[3] = Pattern.compile("[óòôõö]", Pattern.CASE_INSENSITIVE);
        //Removendo acentos do U
        AutoCompleteDicionario.PATTERNS[4] = Pattern.compile("[úùûü]", Pattern.CASE_INSENSITIVE);
        //Removendo a letra cedilha
        AutoCompleteDicionario.PATTERNS[5] = Pattern.compile("[ç]", Pattern.CASE_INSENSITIVE);
    }

    /**
     * Example: "Açúcar" becomes "Acucar" after the six replacements and "ACUCAR" after
     * upper-casing.
     */
    public static String removeAcentos(String s) {

        if (AutoCompleteDicionario.PATTERNS == null) {

            AutoCompleteDicionario.compilePatterns();
        }

        Matcher matcher;//Remove caracteres acentuados
        String resultado = s;

        for (int i = 0; i < AutoCompleteDicionario.PATTERNS.length; i++) {

            matcher = AutoCompleteDicionario.PATTERNS[i].
                    matcher(resultado);
            resultado = matcher.replaceAll(
                    AutoCompleteDicionario.REPLACES[i]);
        }
        return resultado.toUpperCase(); //Transforma a string para caixa alta
	}

	public AutoCompleteDicionario(Context ctx, int idLayoutTextView,List<String> items) {
		super(ctx, idLayoutTextView, items);
		this.listaDicionarioCompleta = items;
		// Both fields start as the same list, so before any filtering every item is shown.
		this.resultadoDicionario = this.listaDicionarioCompleta;
		this.meuFiltroDicionario = new MeuFiltro();
	}
	
	@Override
	public int getCount() {
		return resultadoDicionario.size();
	}
	
	@Override
	public String getItem(int posicao) {
		// Out-of-range positions or empty results give null instead of throwing.
		return (resultadoDicionario != null && resultadoDicionario.size() > 0 && posicao < resultadoDicionario.size()) ? resultadoDicionario.get(posicao) : null;
	}

	@Override
	public Filter getFilter() {
		return meuFiltroDicionario;
	}
	
	//Quando o usuário digita alguma coisa no componente a performFiltering é chamado
	private class MeuFiltro extends Filter{	
		
		@Override
	      protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filtroResultado = new FilterResults();
            ArrayList<String> temp = new ArrayList<String>();

            if(constraint != null){

                // Input that is blank after trimming normalizes to the empty string, and
                // indexOf("") is 0, so every term matches; a null constraint leaves the result
                // empty.
                String term = AutoCompleteDicionario.removeAcentos(constraint.toString().trim().toLowerCase());

                for (String p : listaDicionarioCompleta) {
                    String strAcentos =  AutoCompleteDicionario.removeAcentos(p.toLowerCase());
                    // Substring match, not prefix: typing "acao" finds "Ação" and also "Relação".
                    if(strAcentos.indexOf(term)>-1)
                        temp.add(p);
                }
            }
            filtroResultado.values = temp;
            filtroResultado.count = temp.size();

            return filtroResultado;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence contraint, FilterResults filtroResultados) {
            resultadoDicionario = (ArrayList<String>) filtroResultados.values;
			notifyDataSetChanged();
		}
	}	
}
