/*
 * Intro screen that opens the bundled database, shows one random health tip and leads on to the
 * main menu. The helper is created and opened in onCreate before the tip is read. The back key and
 * onStop close the connection and finish the activity, so the screen is shown once and not
 * returned to; onDestroy closes it again.
 */
package gartaren.android.dicas;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import gartaren.android.GuiaDeSaude;
import gartaren.android.R;

public class DicasSaude extends Activity {	
	private String dicadesaude = "";
	private ConsultaBancoDicas dbDicasSaude;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        dbDicasSaude = new ConsultaBancoDicas(this);
 		
        try {
        		//Cria o banco de dados na primeira vez e abre ele.
        		dbDicasSaude.getDatabase();
        		
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		try {	
			// A failure to open is rethrown unhandled, so onCreate stops before buscaDicas queries
			// the handle.
			dbDicasSaude.openDataBase();
		}catch(SQLException sqle){
			throw sqle;
		}

        setContentView(R.layout.introducao);
        
        dicadesaude = dbDicasSaude.buscaDicas();
        
        TextView txtDicas = (TextView) findViewById(R.id.dica_saude);
        txtDicas.setText(dicadesaude);
        
        Button continuarBotao = (Button) findViewById(R.id.btContinuar);
        
        continuarBotao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ittMenuPrincipal = new Intent(DicasSaude.this,GuiaDeSaude.class);
	            startActivity(ittMenuPrincipal);  
	            finish();
			}
		});
    }

	@Override
	protected void onDestroy() {
		//Fecha a conexao com o banco de dados
	      dbDicasSaude.close();
	      
	      super.onDestroy();
	}

	@Override
   	protected void onStop() {

  	   	//Fecha a conexao com o banco de dados
 		dbDicasSaude.close();
 		
 		super.onStop();
 		// Finishing on stop removes the intro from the back stack once another screen, such as the
 		// main menu, covers it.
 		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean r = false;
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			//Fecha a conexao com o banco de dados
			dbDicasSaude.close();
			finish();
			r=true;		
		}else
			r=super.onKeyDown(keyCode, event);
		return r;	
	}
}
