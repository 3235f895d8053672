package gartaren.android.abas;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import gartaren.android.R;
import gartaren.android.dicionario.ConsultaBancoDicionario;
import gartaren.android.dicionario.Dicionario;
import gartaren.android.doencas.ConsultaBancoDoencas;
import gartaren.android.doencas.Doencas;
import gartaren.android.especialidades.ConsultaBancoEspecialidades;
import gartaren.android.especialidades.Especialidades;
import gartaren.android.medicamentos.ConsultaBancoMedicamentos;
import gartaren.android.medicamentos.MedicamentosListView;

import java.util.List;

/**
 * ListaController: classe que serve de intermédio entre as classes de visualização
 * e as classes de acesso ao banco de dados.
 */
public class ListaController extends ListActivity{
	private ConsultaBancoDicionario 		dbConsultaDicionario;
	private ConsultaBancoDoencas 			dbConsultaDoencas;
	private ConsultaBancoMedicamentos 	    dbConsultaMedicamentos;
	private ConsultaBancoEspecialidades 	dbConsultaEspecialidades;
	/**
	 * Fully qualified class name of the activity that shows an item's description. It selects both
	 * the query run in onCreate and the database closed in fecharConexao.
	 */
	private String 				    		telaCorrente = null;
	private Character			    		chrAlfabeto  = null;			
	private String  			    		letraPesquisa = null;
	private static String TAG        = "parametro";

	/** chamado quando de criação da activity */ 
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        setContentView(R.layout.conteudo_view);
        
        /** pega o parâmetro "interface" passado para a activity */
        telaCorrente = getIntent().getStringExtra("interface"); Log.i(TAG,"Proxima Tela: "+telaCorrente);
        
        /** Obtem o parâmetro chamado "i" passado de uma activity para a outra*/
        chrAlfabeto = getIntent().getCharExtra("i",'0'); 
        // The letter arrives as the char extra "i". When it is absent the default '0' is used, so
        // letraPesquisa is always one character before verificaLetraPesquisa widens it.
        letraPesquisa = chrAlfabeto.toString();

        // Must run before any list query, since every branch below passes the widened
        // letraPesquisa.
        verificaLetraPesquisa();
        
        // The intent must carry the "interface" extra. Any value other than the three names tested
        // here falls through to the Doencas list.
        if (telaCorrente.equals("gartaren.android.dicionario.DescricaoDicionario")){
        	/** instancia o banco para a interface "Dicionario" */
	        dbConsultaDicionario = new ConsultaBancoDicionario(this);
	        
	        try {
	        	/** abre o banco de dados */
	        	dbConsultaDicionario.openDataBase();
	        	Log.i(TAG,"Banco aberto para a activity Dicionário no ListaController");
        	}catch(SQLException sqle){
        		// An open failure is rethrown, so onCreate ends before any adapter is set.
        		throw sqle;
	        }
	        
            List<Dicionario> lista = dbConsultaDicionario.listTermosDicionario(letraPesquisa);
	            
            /** a array adapter with the list of term expressions  */
            setListAdapter(new ArrayAdapter<Dicionario>(this,R.layout.simple_list_item_1, lista));
        
        }else if (telaCorrente.equals("gartaren.android.medicamentos.DescricaoPrincipioAtivo")){
        	
        	// Rewritten so exibeSignificado starts DescricaoMedicamentos for a clicked item.
        	// fecharConexao then closes dbConsultaMedicamentos through that name's branch.
        	telaCorrente = "gartaren.android.medicamentos.DescricaoMedicamentos";
        	/** instancia o banco para a interface "Medicamentos" */
	        dbConsultaMedicamentos = new ConsultaBancoMedicamentos(this);
	        
	        try {
	        	/** abre o banco de dados */
	        	dbConsultaMedicamentos.openDataBase();
	        	Log.i(TAG,"Banco aberto para a activity Medicamentos");
        	}catch(SQLException sqle){
        		throw sqle;
	        }
	        
            List<MedicamentosListView> lista = dbConsultaMedicamentos.listaMedicamentos(letraPesquisa);
	            
            /** a array adapter with the list of term expressions  */
            setListAdapter(new ArrayAdapter<MedicamentosListView>(this,R.layout.simple_list_item_1, lista));
        
        }else if (telaCorrente.equals("gartaren.android.especialidades.DescricaoEspecialidades")){
        	/** instancia o banco para a interface "Especialidades" */
	        dbConsultaEspecialidades = new ConsultaBancoEspecialidades(this);
	        
	        try {
	        	/** abre o banco de dados */
	        	dbConsultaEspecialidades.openDataBase();
	        	Log.i(TAG,"Banco aberto para a activity Especialidades");
        	}catch(SQLException sqle){
        		throw sqle;
	        }
	        
            List<Especialidades> lista = dbConsultaEspecialidades.listEspecialidades(letraPesquisa);
	            
            /** a array adapter with the list of term expressions  */
            setListAdapter(new ArrayAdapter<Especialidades>(this,R.layout.simple_list_item_1, lista));
        
        }else{       	
        	/** instancia o banco para a interface "Doencas" */
        	dbConsultaDoencas = new ConsultaBancoDoencas(this);
	        
	        try {
	        	/** abre o banco de dados */
	        	dbConsultaDoencas.openDataBase();
	        	Log.i(TAG,"Banco aberto para a activity Doenças");
        	}catch(SQLException sqle){
        		throw sqle;
	        }
	        
        List<Doencas> lista = dbConsultaDoencas .listTermosDoencas(letraPesquisa);
            
        /** a array adapter with the list of term expressions  */
        setListAdapter(new ArrayAdapter<Doencas>(this,R.layout.simple_list_item_1, lista));
        }   
    }
	
	/**
	 * Define a ação para o cliqueem um item da lista
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id){
		super.onListItemClick(l, v, position, id);
		
		Object o = this.getListAdapter().getItem(position);
		// The element's toString() is both the text shown in the row and the value passed on as
		// "termo".
		String item = o.toString();
		
		try {
			// If telaCorrente names no loadable class, the trace is printed and no activity
			// starts.
			exibeSignificado(item);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/** 
	 * Exibe a descrição (significado) de um determinado item de uma lista.
	 * Método genérico para todas as activities.
	 * @param item (String) item selecionado de uma lista.
	 * @throws ClassNotFoundException
	 */
	protected void exibeSignificado(String item) throws ClassNotFoundException{
	
		/** chama a classe que fará a exibição da descrição de cada item clicado */ 
    	Class c = Class.forName(telaCorrente);
        
        // Class.forName needs telaCorrente to be a fully qualified activity class name; it is
        // resolved only at click time.
        Intent ittExibeSignificado = new Intent(this,c);

        /** cria o parâmetro que receberá a descrição do item clicado */
        Bundle prmSignificado = new Bundle();
        // The description activity reads the clicked item under the key "termo".
        prmSignificado.putString("termo",item);

        /**liga o Bundle */
        ittExibeSignificado.putExtras(prmSignificado);
        startActivity(ittExibeSignificado);
	}
	
	/**
	 * Verifica a letra selecionada do diginário. Serve para alimentar uma 
	 * consulta SQL com Like
	 */
	private void verificaLetraPesquisa(){
		
		// Vowels widen to the letter plus its acute and circumflex forms. For example, "A" becomes
		// "AÁÂ", which is three characters.
		if (letraPesquisa.equals("A")){
			letraPesquisa = "AÁÂ";
			Log.i(TAG,"Consulta com Like incrementada: "+letraPesquisa);
		}else if (letraPesquisa.equals("E")){
			letraPesquisa = "EÉÊ";
			Log.i(TAG,"Consulta com Like incrementada: "+letraPesquisa);
		}else if (letraPesquisa.equals("I")){
			letraPesquisa = "IÍÎ";
			Log.i(TAG,"Consulta com Like incrementada: "+letraPesquisa);
		}else if (letraPesquisa.equals("O")){
			letraPesquisa = "OÓÔ";
			Log.i(TAG,"Consulta com Like incrementada: "+letraPesquisa);
		}else if (letraPesquisa.equals("U")){
			letraPesquisa = "UÚÛ";
			Log.i(TAG,"Consulta com Like incrementada: "+letraPesquisa);
		}else{
			// Any other character is doubled twice: "B" becomes "BB", then "BBBB". The
			// missing-extra default '0' becomes "0000".
			letraPesquisa = letraPesquisa+letraPesquisa;
			letraPesquisa = letraPesquisa+letraPesquisa;
			Log.i(TAG,"Consulta com Like incrementada: "+letraPesquisa);
		}
	}
	
	/**
     * Serve para fechar as conexões com o banco de dados.
     * É chamado nos métodos onStop() e onDestroy() da activity e na tecla
     * KeyEvent.KEYCODE_BACK
     * 
     * @param prmTela nome da activity que está realizando a chamada 
     */
    private void fecharConexao(String prmTela){
    	
    	/** no caso de uma activity que tenha mais de um parâmetro para 
    	 * fechar o banco de dados */
        if (prmTela.equals("gartaren.android.dicionario.DescricaoDicionario")){
        	// Each branch must match the helper onCreate created. Both key on telaCorrente after
        	// its rewrite, and any unlisted name closes dbConsultaDoencas here just as it was
        	// opened there.
        	dbConsultaDicionario.close();
        	Log.i(TAG,"Banco Dicionario Fechado List");
        }else if (prmTela.equals("gartaren.android.medicamentos.DescricaoMedicamentos")){
           	dbConsultaMedicamentos.close();
        	Log.i(TAG,"Banco Medicamentos 1 Fechado List");
        }else if (prmTela.equals("gartaren.android.medicamentos.DescricaoPrincipioAtivo")){
           	dbConsultaMedicamentos.close();
        	Log.i(TAG,"Banco Medicamentos 2 Fechado List");
        }else if (prmTela.equals("gartaren.android.especialidades.DescricaoEspecialidades")){
           	dbConsultaEspecialidades.close();
        	Log.i(TAG,"Banco Especialidades Fechado List");
        }else{
        	dbConsultaDoencas.close();
        	Log.i(TAG,"Banco Doenças Fechado List");
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onDestroy(){
    	Log.i(TAG,"on destroy list");
    	fecharConexao(telaCorrente);
    	
    	super.onDestroy();
    }
	
    @Override
    protected void onStop(){
    	Log.i(TAG,"on stop list");
    	
    	// fecharConexao is reached from onStop, onDestroy and the back key, so one activity can
    	// call it more than once.
    	fecharConexao(telaCorrente);
    	
    	super.onStop();
    }
    
    @Override
    public void onResume(){
    	Log.i(TAG,"on resume list");
    	super.onResume();
    }
    
    @Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean retorno = false;  

		/** Seta a ação do botão: voltar */
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Log.i(TAG,"on backpressed list");
			// Back closes the database and finishes here. Returning true keeps the default back
			// handling from also running.
			fecharConexao(telaCorrente);
			finish();
			retorno = true;
			
		}else{
			retorno = super.onKeyDown(keyCode, event);
		}
		
		return retorno;
	}

}
