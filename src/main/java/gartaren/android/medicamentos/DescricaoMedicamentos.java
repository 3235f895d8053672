/*
 * Shows one medication's details as an expandable list of nine labelled groups, each with a single
 * child that holds the matching text. onCreate reads the medication name from the "termo" extra,
 * shows a warning toast for five seconds, and builds the adapter from createGroupList and
 * createChildList. createChildList opens ConsultaBancoMedicamentos and calls buscaDescricao,
 * buscaUso and buscaApresentacao. Tapping the child of the Princípio Ativo group opens
 * DescricaoPrincipioAtivo with that name. The database helper is closed on back press and in
 * onDestroy.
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

public class DescricaoMedicamentos extends ExpandableListActivity {
	String termo = null;
	private ConsultaBancoMedicamentos dbHelperMedicamentos;

	private static final String TAG = "log_desc_med";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.expandable_descricao_medicamentos_doencas);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			//Mensagem Propaganda Uso de Medicamentos
			final Toast advToast = Toast.makeText(getApplicationContext(),"O uso de qualquer remédio só deve ser feito sob recomendação médica. Não aceite, não tome, não recomende medicamentos sem prescrição médica.", Toast.LENGTH_LONG);
	       	advToast.setGravity(Gravity.CENTER, 0, 0);
	       	advToast.show();	
	       	// Cancels the toast 5000 ms after it is shown.
	       	final Handler handler = new Handler();
	    	handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					advToast.cancel();
					
				}
			}, 5000);
		   	
			// termo stays null when no extras arrive, and the lookups then bind the text "null".
			Intent ittParametro = getIntent();
			if (ittParametro != null) {
				Bundle prmMedicamentos = ittParametro.getExtras();
				if (prmMedicamentos != null) {
					Log.i(TAG, "Cheguei ate aqui Descricao Medicamento");
					termo = prmMedicamentos.getString("termo");
					Log.i(TAG, "TERMO: " + termo);
					TextView titulo = (TextView) findViewById(R.id.medicamento);
					titulo.setText(termo);
				}
			}

			SimpleExpandableListAdapter expListAdapter = new SimpleExpandableListAdapter
					(this, createGroupList(),
					R.layout.group_row_expandable_medicamentos_doencas,
					new String[] { "Group Item" }, new int[] { R.id.row_name },
					createChildList(),
					R.layout.child_row_expandable_medicamentos,
					new String[] { "Sub Item" }, new int[] { R.id.grp_child });

			// Set the adapter to the ListView.
			setListAdapter(expListAdapter);

		} catch (Exception e) {
			// Any exception while building the screen is only logged, and the list is left without
			// an adapter.
			Log.i(TAG, "Erro Expandable List " + e.getMessage());
		}
	}// onCreate

	/**
	 * The nine labels follow the slot order of the array from buscaDescricao, so group i shows
	 * resultadoMed[i]. The loop bound 9 must match both.
	 */
	private List<HashMap<String, ?>> createGroupList() {
		String[] grupos = { "Uso", "Apresentação", "Princípio Ativo",
				"Descrição", "Indicação", "Contraindicação", "Precaução", "Reação Adversa", "Posologia" };

		ArrayList<HashMap<String, ?>> result = new ArrayList<HashMap<String, ?>>();
		for (int i = 0; i < 9; ++i) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("Group Item", grupos[i]);
			result.add(m);

		}
		return result;
	}

	private List<ArrayList<HashMap<String, ?>>> createChildList() {

		// Abrindo a conexao com o Banco para buscar os "filhos"
		dbHelperMedicamentos = new ConsultaBancoMedicamentos(this);
		try {
			dbHelperMedicamentos.openDataBase();
		} 
		catch (SQLException sqle) 
		{
			throw sqle;
		}
		
		// This must run after onCreate has read termo. resultadoMed is the helper's own med array,
		// so writing slots 0 and 1 fills that array in place.
		String[] resultadoMed = dbHelperMedicamentos.buscaDescricao(termo);
		String resultadoMed_Uso = dbHelperMedicamentos.buscaUso(termo);
		Log.i(TAG, "String resultadoMed_uso " + resultadoMed_Uso);
		String resultadoMed_Apr = dbHelperMedicamentos.buscaApresentacao(termo);
		Log.i(TAG, "String resultadoMed_uso " + resultadoMed_Apr);

		// Limpando espaço e vírgulas do final String
		if (!resultadoMed_Uso.equals("")) {
			Log.i(TAG, "IF resultadoMed_uso");
			resultadoMed[0] = resultadoMed_Uso.substring(0, resultadoMed_Uso
					.length() - 2);
		}

		if (!resultadoMed_Apr.equals("")) {
			Log.i(TAG, "IF resultadoMed_apr");
			resultadoMed[1] = resultadoMed_Apr.substring(0, resultadoMed_Apr
					.length() - 2);
		}

		ArrayList<ArrayList<HashMap<String, ?>>> result = new ArrayList<ArrayList<HashMap<String, ?>>>();

		for (int i = 0; i < 9; ++i) {
			// Second-level lists
			ArrayList<HashMap<String, ?>> secList = new ArrayList<HashMap<String, ?>>();
			// Runs once, so each group has exactly one child, holding the text or null.
			for (int n = 0; n < 1; ++n) {
				HashMap<String, String> child = new HashMap<String, String>();
				child.put("Sub Item", resultadoMed[i]);
				secList.add(child);
			}
			result.add(secList);
		}

		return result;
	}

	public void onContentChanged() {
		System.out.println("onContentChanged");
		super.onContentChanged();

	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		Log.i(TAG, "Inside onChildClick at groupPosition = " + groupPosition
				+ " Child clicked at position " + childPosition);

		String nomePA = null;

		// Grupo "Princípio Ativo": abre a descrição do princípio ativo
		if (groupPosition == 2) {
			// Group 2 is Princípio Ativo. The child is a HashMap, whose toString gives "{Sub
			// Item=Paracetamol}". Cutting from after "=" to before the final brace yields
			// "Paracetamol". A null value yields the text "null", and that case is skipped.
			Object child = getExpandableListAdapter().getChild(groupPosition,
					childPosition);
			nomePA = child.toString();
			Log.i(TAG, "Valor nomePA: " + nomePA);

			// Extrai o valor do texto "{Sub Item=valor}"
			nomePA = nomePA.substring(nomePA.indexOf("=") + 1,
					nomePA.length() - 1);

			if (!nomePA.equals("null")) {
				Intent ittDescPA = new Intent(DescricaoMedicamentos.this,
						DescricaoPrincipioAtivo.class);
				Bundle prmPA = new Bundle();
				prmPA.putString("termo", nomePA);
				ittDescPA.putExtras(prmPA);
				startActivity(ittDescPA);
			}
		}

		// Returns true for every child, so the click is always treated as handled.
		return true;
	}

	public void onGroupExpand(int groupPosition) {

		try {
			Log.i(TAG, "Group exapanding Listener => groupPosition = "
					+ groupPosition);
		} catch (Exception e) {
			Log.i(TAG, " groupPosition Errrr +++ " + e.getMessage());
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// dbHelperMedicamentos is created in createChildList. The back-key path closes it before
		// finish() as well.
		dbHelperMedicamentos.close();
		Log.i(TAG, "Banco Descricao Medicamentos Fechado Destroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Back closes the database before finish(), and every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dbHelperMedicamentos.close();
			Log.i(TAG, "Banco Descricao Medicamentos Fechado BackPressed");
			finish();
			handled = true;

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
