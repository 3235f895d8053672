/*
 * Shows an expandable list of ten fixed section headings for the term passed in the launching
 * Intent's "termo" extra, each with one child holding text fetched through
 * ConsultaBancoMedicamentos. onCreate reads the term before building the adapter, because
 * createChildList queries with termo and also opens the helper that onDestroy and the back-key
 * handler close. An advice toast is shown and cancelled five seconds later by a posted Runnable.
 * Any exception during setup is only logged, leaving the screen without a list.
 */
package gartaren.android.medicamentos;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DescricaoPrincipioAtivo extends ExpandableListActivity {

	private ConsultaBancoMedicamentos dbHelperMedicamentos;
	String termo  = null;
	private static final String TAG = "log_desc_med";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.expandable_descricao_medicamentos_doencas);	 
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
			
			final Toast advToast = Toast.makeText(getApplicationContext(),"Não tome nenhum medicamento sem o conhecimento do seu médico. Siga atentamente as orientações médicas, respeitando horários, doses e duração do tratamento.",Toast.LENGTH_SHORT);
			advToast.setGravity(Gravity.CENTER, 0, 0);
			advToast.show();
			
			final Handler handler = new Handler();
		    final Runnable runnable = new Runnable() {
		        @Override
		        public void run() {
		        	advToast.cancel();
		        }
		    };
		    // The Handler is created on the UI thread, so the cancel runs there 5000 ms later.
		    handler.postDelayed(runnable, 5000);//5000 = 5 segundos
		
			
			Intent ittParametro = getIntent();			
			// Intencao para pegar os dados da activity anterior  
			if(ittParametro!=null){				
				Bundle prmMedicamentos = ittParametro.getExtras();	
				   if(prmMedicamentos!=null){
				        Log.i(TAG,"Cheguei ate aqui Descricao Medicamento");
				        // termo stays null when the Intent has no extras, and that null is still
				        // passed to every query in createChildList.
				        termo = prmMedicamentos.getString("termo");	
						Log.i(TAG,"TERMO: "+termo);
												
						TextView titulo = (TextView) findViewById(R.id.medicamento);
						titulo.setText(termo);
						
				   }
			   }
						
			SimpleExpandableListAdapter expListAdapter;
			
			// Groups and children are matched by index; the keys "Group Item" and "Sub Item"
			// select the value shown in each row's TextView.
			expListAdapter = new SimpleExpandableListAdapter(this, 
				
				createGroupList(), R.layout.group_row_expandable_medicamentos_doencas, new String[] { 
					"Group Item" },new int[] { R.id.row_name },
					
					createChildList(), R.layout.child_row_expandable_medicamentos,new String[] { 
					"Sub Item" },new int[] { R.id.grp_child });
									
				setListAdapter(expListAdapter);
		} catch (Exception e) {
			Log.i(TAG,"Erro Expandable List "+e.getMessage());					
		}
		
	}
	
	// Cria a lista de grupo
	private List<HashMap<String, ?>> createGroupList() {
		
			// Order matters: indexes 0, 1 and 9 receive the reference, therapeutic action and
			// medicines results in createChildList.
			String[] vetorMenuMedicamento = {"Referência","Ação Terapêutica",
                                         	"Descrição",
				 							"Informações Técnicas",
				 							"Indicação",
				 							"Contraindicação",
				 							"Precaução",
				 							"Reação Adversa",
				 							"Posologia",
				 							"Medicamentos"};
			 					 
		ArrayList<HashMap<String, ?>> result = new ArrayList<HashMap<String, ?>>();
		
		// The bound 10 must not exceed this array's length or the length of the array from
		// buscaPrincipio.
		for (int i = 0; i < 10; ++i) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("Group Item",vetorMenuMedicamento[i] );
			
			result.add(m);
		}
	 
		
		return result;
	}
	
	// Cria a lista de filhos
	private List<ArrayList<HashMap<String, ?>>> createChildList() {
				
		// The helper is only assigned here, so the close calls in onDestroy and onKeyDown depend
		// on this method having run.
		dbHelperMedicamentos = new ConsultaBancoMedicamentos(this);
		
		// Open Database
		try {
	    	  dbHelperMedicamentos.openDataBase();	
			} catch (SQLException sqle) {
				// The rethrown exception reaches onCreate's catch, which logs it, so no adapter is
				// set.
				throw sqle; 
			}
		
		
		// Supplies the default child text for all ten groups; indexes 0, 1 and 9 are replaced
		// below when their own queries return non-empty text.
		String[] resultadoPA = dbHelperMedicamentos.buscaPrincipio(termo);
		
		String resultadoPA_Referencia = dbHelperMedicamentos.buscaReferencia(termo);
		Log.i(TAG,"String resultadoPA_Referencia "+resultadoPA_Referencia);
		
		String resultadoPA_AcaoT = dbHelperMedicamentos.buscaAcaoTerapeutica(termo);
		Log.i(TAG,"String resultadoPA_AcaoT "+resultadoPA_AcaoT);
		
		String resultadoPA_Med = dbHelperMedicamentos.buscaPrincipio_Medicamentos(termo);
		Log.i(TAG,"String resultadoPA_Med "+resultadoPA_Med);
		

		if(!resultadoPA_Referencia.equals("")){
			Log.i(TAG,"IF resultadoPA_Referencia");
			// The last two characters are dropped, e.g. a 10-character result keeps its first 8.
			resultadoPA[0] = resultadoPA_Referencia.substring(0,resultadoPA_Referencia.length()-2);
		}
			
		if(!resultadoPA_AcaoT.equals("")){
			Log.i(TAG,"IF resultadoPA_AcaoT");
			resultadoPA[1] = resultadoPA_AcaoT.substring(0,resultadoPA_AcaoT.length()-2);
		}
			
		if(!resultadoPA_Med.equals("")){
			Log.i(TAG,"IF resultadoPA_Med");
			resultadoPA[9] = resultadoPA_Med.substring(0,resultadoPA_Med.length()-2);
		}
			
		
		ArrayList<ArrayList<HashMap<String, ?>>> result = new ArrayList<ArrayList<HashMap<String, ?>>>();

		// One child list per group, in the same order as createGroupList.
		for (int i = 0; i < 10; ++i) 
		{   
			ArrayList<HashMap<String, ?>> secList = new ArrayList<HashMap<String, ?>>();
						
			// Each group gets exactly one child holding the whole text.
			for (int n = 0; n < 1; n++) 
			{   
				HashMap<String, String> child = new HashMap<String, String>();
				child.put("Sub Item", resultadoPA[i] );
				secList.add(child);
			}

			result.add(secList);
		}
	
			return result;
		}

	
	
	// onContentChanged
	public void onContentChanged() {
		System.out.println("onContentChanged");
		super.onContentChanged();
	}

	//onChildClick
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {

		Log.i(TAG,"Inside onChildClick at groupPosition = " + groupPosition + " Child clicked at position " + childPosition);
		
		// Returning true marks the click as handled; nothing happens beyond the log line.
		return true;
	}
	
	
	// onGroupExpand
	public void onGroupExpand(int groupPosition) {
	
		try {
			Log.i(TAG,"Group exapanding Listener => groupPosition = " + groupPosition);
		} catch (Exception e) {
			Log.i(TAG," groupPosition Errrr +++ " + e.getMessage());
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	
	@Override
    protected void onDestroy() {
		// Fecha o Banco de Dados
		dbHelperMedicamentos.close();
        // onDestroy also runs after the back-key path below, so close is called a second time
        // there.
        Log.i(TAG,"Banco Descricao Principio Ativo Fechado Destroy");
        super.onDestroy();
		};	
        
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean boRet = false;
        // Back closes the database and finishes directly, returning true so the default back
        // handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK){ 

        	// Fecha o Banco de Dados
        	dbHelperMedicamentos.close();
            Log.i(TAG,"Banco Descricao Principio Ativo Fechado BackPressed");
            finish();
            boRet = true;
        	}
        else
            boRet = super.onKeyDown(keyCode, event);
        return boRet;
        }
	
}
