/*
 * Detail screen that shows one dictionary term and its meaning. The term arrives as the "termo"
 * extra of the starting Intent; only when extras are present is the database helper created,
 * opened and queried, which is why each later close first checks it for null. Closing and
 * finishing happen on the close button and the back key, and onDestroy closes again.
 */
package gartaren.android.dicionario;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import gartaren.android.R;

public class DescricaoDicionario extends Activity
{
	private static final String TAG = "parametro";
	private ConsultaBancoDicionario dbHelperDicionario;
	
	/** Chamado quando a activity e criada pela primeira vez*/
	@Override
    protected void onCreate(Bundle icicle) 
	{
        super.onCreate(icicle);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The title feature must be requested before setContentView, or Android throws when the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.descricao_dicionario);
        
        Intent ittParametro = getIntent();
        if(ittParametro != null){
        	Bundle prmDicionario = ittParametro.getExtras();
            if(prmDicionario != null){
            	Log.i(TAG, "Cheguei ate aqui");
            	// Lookup is an exact match on this string, so it must be passed exactly as stored
            	// in the table.
            	String termo = prmDicionario.getString("termo");
            	Log.i(TAG, termo);
            	
            	TextView titulo = (TextView) findViewById(R.id.txtTermo);
            	titulo.setText(termo);
            	
            	dbHelperDicionario =  new ConsultaBancoDicionario(this);
            	
            	try {	
            		dbHelperDicionario.openDataBase();
            	}catch(SQLException sqle){
            		// Rethrowing lets an open failure end onCreate before buscaSignificado runs.
            		throw sqle;
            	}
            	String resultadoSignificado = dbHelperDicionario.buscaSignificado(termo);
            	
            	TextView significado = (TextView) findViewById(R.id.txtSignificado);
            	// buscaSignificado gives null when no row matches the term.
            	significado.setText(resultadoSignificado);
            }
        }
        
        Button fecharBotao = (Button) findViewById(R.id.btfechar_sign);
        fecharBotao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
        		//Fecha a conexao com o bando de Dados
				if (dbHelperDicionario != null)
					dbHelperDicionario.close();
				finish();
			}	
		});
    }

	@Override
	protected void onDestroy() 
	{
        //Fecha a conexao com a base de dados
	    if (dbHelperDicionario != null)
	    	dbHelperDicionario.close();
        super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// Only delegates to the superclass; nothing on the screen is updated for the new
		// configuration.
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean r = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//Fecha a conexao com a base de dados
			if (dbHelperDicionario != null)
				dbHelperDicionario.close();
			finish();
			r=true;		
		}else
			r=super.onKeyDown(keyCode, event);
		
		return r;
	}
}
