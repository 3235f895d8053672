/*
 * Dictionary queries on the inherited database handle, which must be opened before any method
 * runs. One method lists terms starting with any of three given letters, another fetches the
 * description stored for an exact term, and the last returns every term text, for example to feed
 * an auto-complete list. Each closes its cursor before returning; SQL errors raised while reading
 * the cursor are caught, and the method returns what it has so far.
 */
package gartaren.android.dicionario;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import gartaren.android.banco.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ConsultaBancoDicionario extends DataBaseHelper{
	private static final String TAG = "log"; //usado para mostrar mensagens no LogCat
	
	public ConsultaBancoDicionario(Context context) {
		super(context);
	}	
	
	/**
	 * letraPesquisa must hold at least three characters; each of the first three is one starting
	 * letter, and a shorter string makes substring throw StringIndexOutOfBoundsException.
	 */
	public List<Dicionario> listTermosDicionario(String letraPesquisa)
	{	
		Log.i(TAG, "Letra Pesquisa-I: " + letraPesquisa);
		Log.i(TAG, "Letra Pesquisa1-I: " + letraPesquisa.substring(0,1));
		Log.i(TAG, "Letra Pesquisa2-I: " + letraPesquisa.substring(1,2));
		Log.i(TAG, "Letra Pesquisa3-I: " + letraPesquisa.substring(2,3));

        String param_like1= letraPesquisa.substring(0,1) + "%";
        String param_like2= letraPesquisa.substring(1,2) + "%";
        String param_like3= letraPesquisa.substring(2,3) + "%";

        String param_order1 = letraPesquisa.substring(0,1);
        String param_order2 = letraPesquisa.substring(1,2);
        String param_order3 = letraPesquisa.substring(2,3);

		String sql = 	"SELECT id_termo, termo"
						+ " FROM "+getTabelaDicionario()
                + " WHERE termo LIKE ?"
                + " OR termo LIKE ?"
				+ " OR termo LIKE ?"
				+ " ORDER BY REPLACE(termo,?,?), REPLACE(termo,?,?)";
        Cursor csrResultado = getDbHandle().rawQuery(sql, new String[] {param_like1, param_like2, param_like3,
        		param_order2, param_order1, param_order3, param_order1});

		List<Dicionario> lista = new ArrayList<Dicionario>();

		try{
			if (csrResultado.moveToFirst()) {//vai para o primeiro registro
	    	    while (!csrResultado.isAfterLast()) {//se nao estiver no ultimo registro = pecorrer a lista de resultados
					Dicionario palavra = new Dicionario(csrResultado.getInt(0),
							csrResultado.getString(1));
				    lista.add(palavra);//Coluna 0 = id_termo e 1= termo
	            	csrResultado.moveToNext();//vai para o proximo registro	
	    	    }
	    	}
			if (csrResultado != null && !csrResultado.isClosed()){
		        csrResultado.close();
	    	}  
		} catch (SQLException e) {
				Log.i(TAG,"Erro ao buscar o termo: " + e.toString());
		}finally{
				csrResultado.close();
		}
	 return lista;
	}

	public String buscaSignificado(String termo) {

		// Stays null when no row holds exactly this term.
		String significado = null;
		
		Cursor csrResultado = getDbHandle().rawQuery(
				"SELECT descricao FROM "+getTabelaDicionario()+" WHERE termo=?", new String[] {termo});
		try{
			if (null != csrResultado && csrResultado.getCount() > 0){//se o cursor nao for vazio
				csrResultado.moveToFirst();
				significado = csrResultado.getString(0);
			}else{
				if (csrResultado != null && !csrResultado.isClosed()){
					Log.i(TAG,"Cursor Dicionario Fechado");
					csrResultado.close();
	            }		               
			}
		}catch (SQLException e){
				Log.i(TAG,"Erro ao buscar o termo: " + e.toString());	
		}finally{
				csrResultado.close();
		}
		return significado;
	}

    public List<String> getTermos()
    {

        List<String> tlista = new ArrayList<String>();

        // No ORDER BY is given, so terms come back in whatever order SQLite returns.
        Cursor cursor = getDbHandle().query(getTabelaDicionario(), new String[] {"termo"}, null, null, null, null, null);
        try{

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    String termos = cursor.getString(0);
                    tlista.add(termos);

                } while (cursor.moveToNext());

            }

            if( cursor != null && !cursor.isClosed() ){
                Log.i(TAG,"Cursor Dicionario AutoComplete Fechado");
                cursor.close();
            }

        } catch (SQLException e) {
            cursor.close();
            e.printStackTrace();
        } finally
        {
            cursor.close();
        }

        return tlista;
    }
}
