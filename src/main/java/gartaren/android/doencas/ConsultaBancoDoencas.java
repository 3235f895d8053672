/*
 * Runs SQLite queries about diseases through the handle and table names inherited from
 * DataBaseHelper. listTermosDoencas lists diseases starting with any of three letters;
 * buscaDescricaoDoenca fills the shared doenca array with one disease's details; buscaDoenca_PA
 * joins the names linked to a disease through the doenca-principio table into one string;
 * getDoencas returns every disease name. Each method copies its cursor into Java objects before
 * closing it. DescricaoDoencas calls openDataBase on a new instance before running its queries.
 */
package gartaren.android.doencas;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import gartaren.android.banco.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ConsultaBancoDoencas extends DataBaseHelper {
	
	private static final String TAG = "log";
	
	/**
	 * The array persists between calls on the same instance; slot 8 is never filled here and is
	 * left for the caller.
	 */
	String[] doenca = new String[9];
	/**
	 * Rebuilt by each buscaDoenca_PA call and kept as a field, so the last result also stays on
	 * the instance.
	 */
	String parametro_pesq_one = "";

	public ConsultaBancoDoencas(Context context) {
		super(context);
	}
	
	/**
	* Retrieve all of the Doenças that match the search criterion.
	*/
	public List<Doencas> listTermosDoencas(String letraPesquisa){
		
		// Needs at least two characters, since substring(2, 3) must fit after the first letter is
		// appended; shorter input throws StringIndexOutOfBoundsException. With "abc" the LIKE
		// patterns are "a%", "b%" and "c%"; with "ab" they are "a%", "b%" and "a%".
		letraPesquisa = letraPesquisa+letraPesquisa.substring(0, 1);
		Log.i(TAG, "Letra Pesquisa-D: "+letraPesquisa);
		Log.i(TAG, "Letra Pesquisa1-D: "+letraPesquisa.substring(0, 1));
		Log.i(TAG, "Letra Pesquisa2-D: "+letraPesquisa.substring(1, 2));
		Log.i(TAG, "Letra Pesquisa3-D: "+letraPesquisa.substring(2, 3));
		
		String param_like1 = letraPesquisa.substring(0, 1)+"%";
		String param_like2 = letraPesquisa.substring(1, 2)+"%";
		String param_like3 = letraPesquisa.substring(2, 3)+"%";
		// Each sort key replaces every occurrence, not only the first letter, of the second or
		// third letter with the first. With "abc" the primary key reads "bola" as "aola", placing
		// b-words among the a-words, and the second key treats c the same way to break ties.
		String param_order1 = letraPesquisa.substring(0, 1);
		String param_order2 = letraPesquisa.substring(1, 2);
		String param_order3 = letraPesquisa.substring(2, 3);
		
		Cursor csrResultado = null;
		List<Doencas> lista = new ArrayList<Doencas>();
		
		// The table name is concatenated, while the letters are bound to the ? placeholders in the
		// order they appear: three LIKE patterns, then the two REPLACE pairs.
		csrResultado = getDbHandle().rawQuery("SELECT id_doenca, doenca FROM "+getTabelaDoenca()+ 
				" WHERE doenca LIKE ? OR doenca LIKE ? OR doenca LIKE ? " +
				"ORDER BY REPLACE(doenca,?,?), REPLACE(doenca,?,?)",
				new String[] { param_like1, param_like2, param_like3, param_order2, param_order1, param_order3, param_order1 });
		
		try{
			// moveToFirst returns false on an empty result, leaving lista empty.
			if (csrResultado.moveToFirst() ) {
		        while (!csrResultado.isAfterLast()) {
		        	// Column 0 is id_doenca and column 1 is doenca, as in the SELECT.
		        	Doencas palavra = new Doencas(csrResultado.getInt(0), csrResultado.getString(1));
		        	lista.add(palavra);
		        	csrResultado.moveToNext();
		        }
			}
			if(csrResultado != null && !csrResultado.isClosed()){
				csrResultado.close();
			}
		}catch(SQLException e){
			csrResultado.close();
			e.printStackTrace();
			Log.i(TAG, "Erro ao buscar a doença Catch: "+e.toString());
		}finally {
	    	csrResultado.close();
	    }
		return lista;
	}
	
	public String[] buscaDescricaoDoenca(String p_doenca){
		
		Log.i(TAG, "Método Busca Descricao Doença");
		
		Cursor csrResultado = null;
		// The LEFT JOIN keeps a disease that has no matching especialidade and leaves column 7
		// null.
		csrResultado = getDbHandle().rawQuery("SELECT UPPER(d.cid), d.descricao, d.transmisao, d.diagnostico, d.tratamento, d.sintomas, d.prevencao, e.especialidade FROM "+getTabelaDoenca()+" d " +
				"LEFT JOIN "+getTabelaEspecialidades()+" e ON d.id_especialidade=e.id_especialidade "+
				"WHERE doenca=?", new String[] { p_doenca });
		try{
			// With no match the array is returned as it was: null slots on a new instance, or the
			// previous disease's values on a reused one. If several rows share the name, only the
			// first is read.
			if (csrResultado.getCount() > 0){
			    Log.i(TAG, "Entrada IF Busca Descrição DOença");
			    csrResultado.moveToFirst();
			    // Slots 0 to 7 follow the SELECT columns, from the upper-cased cid through
			    // especialidade.
			    doenca [0] = csrResultado.getString(0);
			    doenca [1] = csrResultado.getString(1);
			    doenca [2] = csrResultado.getString(2);
			    doenca [3] = csrResultado.getString(3);
			    doenca [4] = csrResultado.getString(4);
			    doenca [5] = csrResultado.getString(5);
			    doenca [6] = csrResultado.getString(6);
			    doenca [7] = csrResultado.getString(7);
			}else{
				if(csrResultado != null && !csrResultado.isClosed()){
					Log.i(TAG, "Cursor Doenças Fechado");
					csrResultado.close();
				}
			}
		}catch(SQLException e){
			Log.i(TAG, "Cursor Doencas Fechado pelo Catch");
			csrResultado.close();
			e.printStackTrace();
		}finally {
		    csrResultado.close();
		}
		return doenca;
	}
	
	public String buscaDoenca_PA(String p_doenca){
		
		Log.i(TAG, "Método Busca Doenca Principio Ativo");
		// Reset so names from an earlier call do not carry over.
		parametro_pesq_one = "";
		
		Cursor csrResultado = null;
		// The two inner joins through the link table keep only names linked to the disease; a
		// disease with none returns "".
		csrResultado =  getDbHandle().rawQuery("SELECT pa.nome FROM "+getTabelaPrincipioAtivo()+" pa " +
				"INNER JOIN "+getTabelaDoencaPrincipio()+" dp ON dp.id_pa=pa.id_pa "+
				"INNER JOIN "+getTabelaDoenca()+" d ON d.id_doenca=dp.id_doenca "+
				"WHERE doenca=?", new String[] { p_doenca });
		try{
			if (csrResultado.getCount() > 0){
				csrResultado.moveToFirst();
				while (!csrResultado.isAfterLast()) {
			        // Each name followed by ", ", giving for example "A, B, ".
			        parametro_pesq_one += csrResultado.getString(0)+", ";
			        csrResultado.moveToNext();
				}
			}else{
				if(csrResultado != null && !csrResultado.isClosed()){
					Log.i(TAG, "Cursor Medicamentos_Uso Fechado");
					csrResultado.close();
				}
			}
		}catch(SQLException e){
			Log.i(TAG, "Erro ao buscar o uso: "+e.toString());
			csrResultado.close();
		}finally {
		    csrResultado.close();
		}
		return parametro_pesq_one;
	}
	
	/**Método para retornar a lista de doenças*/
	public List<String> getDoencas(){
		
		Cursor csrResultado;
		// With no selection or ORDER BY, every row comes back in whatever order SQLite returns.
		csrResultado = getDbHandle().query(getTabelaDoenca(), new String[] { "doenca" }, null, null, null, null, null);
		List<String> tlista = new ArrayList<String>();
		
		try{
			// On an empty table moveToFirst fails and isAfterLast is true at once, so an empty
			// list is returned.
			csrResultado.moveToFirst();
		    while (csrResultado.isAfterLast() == false) {
		    	String termos = csrResultado.getString(0);
		    	tlista.add(termos);
		    	csrResultado.moveToNext();
		    }
		    if(csrResultado != null && !csrResultado.isClosed()){
				Log.i(TAG, "Cursor Fechado");
				csrResultado.close();
			}
		}catch(SQLException e){
			e.printStackTrace();
			csrResultado.close();
		}finally {
		    csrResultado.close();
		}
		return tlista;
	}
}
