/*
 * Picks one health tip at random from the tips table through the inherited database handle and
 * returns its text, or an empty string when the table has no rows or reading fails; the handle
 * must already be open.
 */
package gartaren.android.dicas;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import gartaren.android.banco.DataBaseHelper;

public class ConsultaBancoDicas extends DataBaseHelper{
	public ConsultaBancoDicas(Context context) {
		super(context);
	}
	
	public String buscaDicas() {
		String dicaSaude = "";
		
		// ORDER BY RANDOM() LIMIT 1 shuffles the rows and keeps one, so each call can return a
		// different tip.
		Cursor csrDicas = getDbHandle().rawQuery(
				"SELECT descricao FROM "+getTabelaDicasDeSaude()+" ORDER BY RANDOM() LIMIT 1", null);

		try{	
			if (null != csrDicas && csrDicas.getCount() > 0){//se o cursor nao for vazio
				csrDicas.moveToFirst();//vai para o primeiro registro	
				dicaSaude = (csrDicas.getString(0));//Coluna 1 da consulta dicas
			}else{
				if (csrDicas != null && !csrDicas.isClosed()){
		              Log.i("LOG_DICAS","Cursor Dicas Fechado");
		              csrDicas.close();
		        }		               
			}
		}catch (SQLException e) {
				Log.i("LOG_DICAS","Erro ao buscar a dica: " + e.toString());	

		}finally{
			csrDicas.close();
		}
		return dicaSaude;
	}	
}
