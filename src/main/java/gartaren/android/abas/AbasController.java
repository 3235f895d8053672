/*
 * Tabbed search screen that lists the entries of one dataset (dictionary, active ingredients,
 * specialties or diseases) chosen by the screen class name passed in the launching Intent.
 * onCreate resolves that name, atcCarregaLista opens the matching database helper and fills the
 * autocomplete box, and atualizaAbas builds 26 letter tabs, each hosting a ListaController that
 * gets the letter and the screen name. Picking a suggestion starts the screen class named by
 * strTelaCorrente with the chosen term. The helper opened for the current screen is closed by
 * fecharConexao on back, stop and destroy.
 */
package gartaren.android.abas;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import gartaren.android.R;
import gartaren.android.dicionario.AutoCompleteDicionario;
import gartaren.android.dicionario.ConsultaBancoDicionario;
import gartaren.android.doencas.ConsultaBancoDoencas;
import gartaren.android.especialidades.ConsultaBancoEspecialidades;
import gartaren.android.medicamentos.ConsultaBancoMedicamentos;

import java.util.List;

public class AbasController extends TabActivity{

	private TabHost tbhAbas;
	private static String TAG = "parametro";
	private String itemPesquisa = null;
	private AutoCompleteTextView actPesquisa;
	/**
	 * Fully qualified class name of the description screen; it selects the database in
	 * atcCarregaLista and fecharConexao and is the class started by buscarPalavra.
	 */
	private String strTelaCorrente = null;
	private Intent ittParametro = null;
	private Bundle prmTelaPrincipal = null;
	private ConsultaBancoDicionario pesqDicionario;
	private ConsultaBancoMedicamentos pesqMedicamentos;
	private ConsultaBancoEspecialidades pesqEspecialidades;
	private ConsultaBancoDoencas pesqDoencas;

	/**
	 * Shared by every tab header, so a click on any letter rebuilds all the tabs.
	 */
	private OnClickListener tabListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			atualizaAbas();
		}
	};

	/** Abre a tela de descrição do item pesquisado. */
	public void buscarPalavra(String item) throws ClassNotFoundException{

		// Loads the target activity by name at run time; the name comes from the launching Intent,
		// so an unknown name ends in ClassNotFoundException for the caller.
		Class c = Class.forName(strTelaCorrente);
		ittParametro = new Intent(this, c);
		Bundle prmTelaSignificado = new Bundle();
		prmTelaSignificado.putString("termo", item);
		ittParametro.putExtras(prmTelaSignificado);
		startActivity(ittParametro);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conteudo_tab_view);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ittParametro = getIntent();

		if(ittParametro!=null){
			prmTelaPrincipal = ittParametro.getExtras();
			Log.i(TAG, "Qtd Bundle: "+ prmTelaPrincipal.size());

			if(prmTelaPrincipal != null){
				strTelaCorrente = prmTelaPrincipal.getString("tela");
				// Se for a Principal interface de Medicamentos manda para Principio ativo
				if (prmTelaPrincipal.size() > 1 ){
					// With more than one extra, "tela2" replaces "tela"; for the medicines button
					// this turns DescricaoMedicamentos into DescricaoPrincipioAtivo.
					strTelaCorrente = prmTelaPrincipal.getString("tela2");
					Log.i(TAG, "Tela requisitada Principio Ativo");
				}
				Log.i(TAG, "Tela requisitada: " + strTelaCorrente);
			}
		}
		// Must run before the tabs are built and before any close call, because it creates the
		// only helper instance that fecharConexao later closes.
		atcCarregaLista(strTelaCorrente);
		tbhAbas = (TabHost) findViewById(android.R.id.tabhost);
		tbhAbas.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
		atualizaAbas();

	}

	/**
	 * Matches the screen name against three fixed class names; any other name, including the
	 * diseases screen, falls to the final branch and uses the diseases database. An SQLException
	 * from opening is rethrown unchanged.
	 */
	public void atcCarregaLista(String prmTela){

		AutoCompleteTextView atcHint = (AutoCompleteTextView)findViewById(R.id.cptauto);
		List<String> tlista;

		if (prmTela.equals("gartaren.android.dicionario.DescricaoDicionario")){
			pesqDicionario = new ConsultaBancoDicionario(this);
			try {
				pesqDicionario.openDataBase();
				Log.i(TAG, "Banco aberto para a activity Dicionário no Abas Controller");
			} catch(SQLException sqle){
				throw sqle;
			}
			tlista = pesqDicionario.getTermos();			
			atcHint.setHint("Pesquisar Termo");
			atcHint.setCompletionHint("Digite o termo médico");
		}
		else if(prmTela.equals("gartaren.android.medicamentos.DescricaoPrincipioAtivo")){
			pesqMedicamentos = new ConsultaBancoMedicamentos(this);
			try {
				pesqMedicamentos.openDataBase();
			} catch(SQLException sqle){
				throw sqle;
			}
			tlista = pesqMedicamentos.getMedicamentos();
			atcHint.setHint("Pesquisar Princípio Ativo");
			atcHint.setCompletionHint("Digite o princípio ativo");
		}
		else if (prmTela.equals("gartaren.android.especialidades.DescricaoEspecialidades")){
			pesqEspecialidades = new ConsultaBancoEspecialidades(this);
			try {
				pesqEspecialidades.openDataBase();
			} catch(SQLException sqle){
				throw sqle;
			}
			tlista = pesqEspecialidades.getEspecialidades();
			atcHint.setHint("Pesquisar Especialidade");
			atcHint.setCompletionHint("Digite a especialidade médica");
		}
		else{
			pesqDoencas = new ConsultaBancoDoencas(this);
			try {
				pesqDoencas.openDataBase();
			} catch(SQLException sqle){
				throw sqle;
			}
			tlista = pesqDoencas.getDoencas();		
			atcHint.setHint("Pesquisar Doença");
			atcHint.setCompletionHint("Digite o nome da doença");
		}

		// The same adapter class serves all four datasets; only the list of strings differs.
		AutoCompleteDicionario adaptador = new AutoCompleteDicionario(this, R.layout.simple_list_item_1, tlista);	        		                                      	      

		actPesquisa = (AutoCompleteTextView)findViewById(R.id.cptauto);
		actPesquisa.setAdapter(adaptador);

		actPesquisa.setOnItemClickListener(new OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The item comes from the filtered adapter, so position refers to the visible
				// suggestion list, not the full list.
				Object o = parent.getItemAtPosition(position);
				itemPesquisa = o.toString();
				Log.i(TAG, itemPesquisa);
				// Clears the box before leaving so the suggestion list is empty when the user
				// comes back.
				actPesquisa.setText("");

				try {
					buscarPalavra(itemPesquisa);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Rebuilds every tab from scratch: saves the selected index, clears all tabs, adds A to Z
	 * again and reselects the saved index.
	 */
	private void atualizaAbas() {
		char alfa = 65;
		char aux;
		int index = tbhAbas.getCurrentTab();
		// Selection is moved to the first tab before the tabs are removed; the saved index is
		// restored after all 26 are added again.
		tbhAbas.setCurrentTab(0);
		tbhAbas.clearAllTabs();

		Intent intent = null;
		// Builds 26 tabs; for i = 3 the letter is 65 + 2 = 67, which is 'C', and its tag is "3".
		for (int i=1; i<=26; i++) {
			//pegando o caracter depois de 'A'
			aux = (char) (alfa + (i-1));
			//Intent destinada aos conteudos, que serão exibidos nas abas.
			intent = new Intent().setClass(this, ListaController.class);
			//Mandando para ListaController a letra
			intent.putExtra("i", aux);
			//Mandando para ListaController a tela corrente
			intent.putExtra("interface", strTelaCorrente);
			//Criando a Aba,com o titulo(tabview).
			View tabview =createTabView(tbhAbas.getContext(), "" + (char) (alfa + (i-1)));
			//Método Listener para pegar o clique de cada aba.
			tabview.setOnClickListener(tabListener);
			// Each tab runs its own ListaController, which receives the letter under "i" and the
			// screen name under "interface".
			TabSpec setContent = tbhAbas.newTabSpec("" + (i)).setIndicator(tabview).setContent(intent);			
			//Adicionando os titulos à aba
			tbhAbas.addTab(setContent);
		}
		//Voltando para a aba que estava selecionada.
		tbhAbas.setCurrentTab(index);
	}

	/**
	 * Inflates the custom tab header so the label layout comes from tabs_bg_view instead of the
	 * default indicator.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg_view, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);


	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);


	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void onDestroy(){
		// The size check mirrors onCreate, where more than one extra means the active-ingredient
		// screen was chosen.
		if (prmTelaPrincipal.size() > 1 ){
			fecharConexao(strTelaCorrente);
		}
		fecharConexao(strTelaCorrente);
		Log.i(TAG, "on destroy abas");
		super.onDestroy();

	}

	/**
	 * Closes the helper that atcCarregaLista opened for the same name; both medicines names map to
	 * pesqMedicamentos, and any unknown name falls to pesqDoencas.
	 */
	private void fecharConexao(String prmTela){

		if(prmTela.equals("gartaren.android.dicionario.DescricaoDicionario")){
			pesqDicionario.close();
			Log.i(TAG, "Banco Dicionario Fechado Abas");
		}
		else if(prmTela.equals("gartaren.android.medicamentos.DescricaoMedicamentos")){
			pesqMedicamentos.close();
			Log.i(TAG, "Banco Medicamentos 1 Fechado Abas");
		} 
		else if(prmTela.equals("gartaren.android.medicamentos.DescricaoPrincipioAtivo")){
			pesqMedicamentos.close();
			Log.i(TAG, "Banco Medicamentos 2 Fechado Abas");
		}
		else if(prmTela.equals("gartaren.android.especialidades.DescricaoEspecialidades")){
			pesqEspecialidades.close();
			Log.i(TAG, "Banco Especialidades Fechado Abas");
		}
		else {
			pesqDoencas.close();
			Log.i(TAG, "Banco Doenças Fechado Abas");
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onStop() {
		// Closes the database whenever the screen stops, so the connection is not kept while
		// another activity is in front.
		if (prmTelaPrincipal.size() > 1 ){
			fecharConexao(strTelaCorrente);
		}
		fecharConexao(strTelaCorrente);
		Log.i(TAG, "on stop abas");
		super.onStop();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retorno;
		//Captura o evento quando o botão back do aparelho é pressionado, fecha a conexão e encerra a tela.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the connection and then calls finish(), returning true so the default
			// back handling is skipped.
			if (prmTelaPrincipal.size() > 1 ){
				fecharConexao(strTelaCorrente);
			}
			fecharConexao(strTelaCorrente);
			Log.i(TAG, "on backpressed abas");			
			finish();
			retorno = true;
		}else{
			retorno=super.onKeyDown(keyCode, event);

		}
		return retorno;
	}

}
