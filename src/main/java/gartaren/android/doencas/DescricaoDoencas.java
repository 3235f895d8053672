package gartaren.android.doencas;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import gartaren.android.R;
import gartaren.android.abas.AbasController;
import gartaren.android.especialidades.DescricaoEspecialidades;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DescricaoDoencas extends ExpandableListActivity{
	
	private final static String TAG = "log_desc_med";
	
	private ConsultaBancoDoencas dbHelperDoencas;
	/**
	 * Set to 1 by createChildList when buscaDoenca_PA found names; onChildClick uses it to allow
	 * the medicines tap.
	 */
	private int boolMed = 0;
	String termo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup, including a failed database open rethrown from
		// createChildList, is only logged, and the screen is left without its list.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.expandable_descricao_medicamentos_doencas);	
			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
			final Toast advToast = Toast.makeText(getApplicationContext(), "Somente um médico pode diagnosticar doenças, "+
					"indicar tratamentos e receitar remédios. As informações disponíveis possuem apenas caráter educativo.", Toast.LENGTH_LONG);
	        advToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
	        advToast.show();
	        
	        final Handler handler = new Handler();
	        
	        // Cancels the toast after 5000 ms if it is still showing.
	        handler.postDelayed(new Runnable(){
	            @Override
	            public void run() {
	                advToast.cancel();
	            }
	        }, 5000);	
		
			// Lendo parâmetro
			Intent ittParametro = getIntent();
			
			if(ittParametro != null){
				Log.i(TAG, "Entrada primeiro IF");
	            Log.i(TAG, "Entrada IF Bundle");
	            Log.i(TAG, "Cheguei ate aqui Descricao Medicamento");
	            termo = ittParametro.getStringExtra("termo");
            	Log.i(TAG, "TERMO: "+termo);
    			if (termo == null && ittParametro.getData().toString().substring(0, ittParametro.getData().toString().indexOf("=")).equals("protocolo://termo")) {
    				Log.i(TAG, "Entrada IF URI");
    				termo = ittParametro.getData().toString().substring(ittParametro.getData().toString().indexOf("=") + 1, ittParametro.getData().toString().length());
					Log.i(TAG, "Teste URI: "+termo);
    			}
	            TextView titulo = (TextView) findViewById(R.id.medicamento);
	            titulo.setText(termo);
			}		
			
			// createGroupList and createChildList both produce nine entries in the same order, so
			// group i shows slot i of the array from buscaDescricaoDoenca.
			SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter(
					this,
					createGroupList(), 							// Creating group List.
					R.layout.group_row_expandable_medicamentos_doencas, 			// Group item layout XML.
					new String[] { "Group Item" },  			// the key of group item.
					new int[] { R.id.row_name },  				// ID of each group item. - Data under the key goes into this TextView.
					createChildList(), 							// childData describes second-level entries.
					R.layout.child_row_expandable_medicamentos,					// Layout for sub-level entries(second level).
					new String[] { "Sub Item" }, 				// Keys in childData maps to display.
					new int[] { R.id.grp_child }  				// Data under the keys above go into these TextViews.
				);
			setListAdapter( expListAdapter ); 				// setting the adapter in the list.
		}catch(Exception e){
			Log.i(TAG, "Erro Expandable List "+e.getMessage());
		}
	}
	
	private List<HashMap<String, ?>> createGroupList() {

		  // Order must match slots 0 to 7 filled by buscaDescricaoDoenca, with slot 8,
		  // Medicamentos, filled in createChildList.
		  String[] grupos = {"CID 10", "Descrição", "Transmissão", "Diagnóstico", "Tratamento", "Sintomas", "Prevenção", "Médico Especialista", "Medicamentos"};
		  ArrayList<HashMap<String, ?>> result = new ArrayList<HashMap<String, ?>>();
		  
		  for(int i=0; i < 9 ; ++i) {  // 9 Groups.
		   HashMap<String, String> m = new HashMap<String, String>();
		   m.put( "Group Item", grupos[i] ); // the key and it's value.
		   result.add( m );
		  }
		  return result;
	}
	  
	  /* creating the HashMap for the children */
	private List<ArrayList<HashMap<String, ?>>> createChildList() {
		 
		// Kept in a field so onDestroy and onKeyDown can close it.
		dbHelperDoencas = new ConsultaBancoDoencas(DescricaoDoencas.this);
		try{
			dbHelperDoencas.openDataBase();
		}catch (SQLException sqle){
			throw sqle;
		}

		// Both queries match the disease by its exact name, termo.
		String[] resultadoDoenca = dbHelperDoencas.buscaDescricaoDoenca(termo);
		String resultadoDoenca_PA = dbHelperDoencas.buscaDoenca_PA(termo);
		
		Log.i(TAG, "String resultadoDoenca_PA: "+resultadoDoenca_PA);
		// With no linked names, slot 8 of the fresh helper's array stays null and boolMed stays 0.
		if(!resultadoDoenca_PA.equals("")){
			Log.i(TAG, "IF resultadoDoenca_PA");
			boolMed = 1;
			// remove the trailing ", "
			resultadoDoenca[8] = resultadoDoenca_PA.substring(0, resultadoDoenca_PA.length()-2);
		} 
		
		  ArrayList< ArrayList<HashMap<String, ?>> > result = new ArrayList< ArrayList<HashMap<String, ?>> >();
		  
		  for( int i = 0; i < 9 ; ++i) {
		   ArrayList<HashMap<String, ?>> secList = new ArrayList<HashMap<String, ?>>();
		   // Runs once, giving each group exactly one child.
		   for( int n = 0 ; n < 1 ; ++n ) {
		    HashMap<String, String> child = new HashMap<String, String>();
		    child.put( "Sub Item", resultadoDoenca[i] ); // i here represent the group(parent) position.
		    secList.add( child );
		   }
		   result.add( secList );
		  }
		  return result;
	}
	
	 @Override
	 public void onContentChanged() {
	      System.out.println("onContentChanged");
	      super.onContentChanged();
	 }
	 
	 @Override
	 public boolean onChildClick( ExpandableListView parent, View v, int groupPosition,int childPosition, long id){
		 
		 Log.i(TAG, "Inside onChildClick at groupPosition = " + groupPosition +
                 " Child clicked at position " + childPosition);
		 if(groupPosition == 7){
			// Position 7 is Médico Especialista.
			Object o = this.getExpandableListAdapter().getChild(groupPosition, childPosition);
			String nomeEspec = o.toString();
			Log.i(TAG, "Valor nomeEspec: "+nomeEspec);
			
			// child is a map printed as "{Sub Item=value}"
			nomeEspec = nomeEspec.substring(nomeEspec.indexOf("=") + 1, nomeEspec.length()-1);
				
			// A null specialty prints as "Sub Item=null" in the map's text, so "null" here means
			// there is no specialty to open.
			if(!nomeEspec.equals("null")){
				Intent ittExibeSignificado = new Intent(DescricaoDoencas.this, DescricaoEspecialidades.class);
				Bundle prmSignificado = new Bundle();
				prmSignificado.putString("termo", nomeEspec);
				ittExibeSignificado.putExtras(prmSignificado);
				startActivity(ittExibeSignificado);
			}
		 }else if(groupPosition == 8 && boolMed == 1){
			 Intent ittListaMedicamentos = new Intent(DescricaoDoencas.this, AbasController.class);
			 Bundle params = new Bundle();
			 params.putString("tela2", "gartaren.android.medicamentos.DescricaoPrincipioAtivo");
			 params.putString("tela", "gartaren.android.medicamentos.DescricaoMedicamentos");
			 ittListaMedicamentos.putExtras(params);
			 startActivity(ittListaMedicamentos);
		 }
		 
		  // Returns true in every case, marking the click as handled even when nothing opens.
		  return true;
		 }
	 
	 @Override
	 public void onGroupExpand(int groupPosition){
		  try{
			  	Log.i(TAG, "Grupo Listener => groupPosition = " + groupPosition);
		  }catch(Exception e){
			  	Log.i(TAG, " Erro GrupoPosition "+e.getMessage());
		  }
	 }
	 
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
	 }
	 
	 @Override
	 protected void onDestroy(){
		 // Null when setup failed before createChildList created the helper.
		 if(dbHelperDoencas != null){
			 dbHelperDoencas.close();
		 }
		 Log.i(TAG, "Banco Descricao Medicamentos Fechado Destroy");
		 super.onDestroy();
	 }
	 
	 /**Define o botão voltar*/
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Closes the database and finishes directly instead of using the default back
		    // handling; onDestroy then runs its own close check.
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	if(dbHelperDoencas != null){
		    		dbHelperDoencas.close();
		    	}
		    	Log.i(TAG, "Banco Descricao Medicamentos Fechado BackPressed");
				finish();
		    	return true;
		    }
		    return super.onKeyDown(keyCode, event);
	 }
}
