package gartaren.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import gartaren.android.abas.AbasController;
import gartaren.android.abas.ListaController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

/**
 * Base dos testes: prepara a pasta do banco como o aparelho faz e percorre o app como uma pessoa,
 * a partir do lançador que o manifesto indica.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
	public static final String PASTA_BANCO = "/data/data/gartaren.android/databases/";

	/** Cria a pasta do banco, que o Android faria ao instalar o app, e apaga a cópia anterior. */
	@Before
	public void prepararPastaBanco() {
		File pasta = new File(PASTA_BANCO);
		pasta.mkdirs();
		new File(pasta, "guiadesaude.sqlite").delete();
	}

	/** Inicia o app pelo lançador do manifesto. */
	public static Activity iniciar() throws ClassNotFoundException {
		Intent lancador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("gartaren.android");
		Class<? extends Activity> classe = Class.forName(lancador.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(classe, lancador).setup().get();
	}

	/** Toca na view e abre a activity que o app pediu, como o Android faria. */
	protected static <T extends Activity> T tocar(Activity origem, View v, Class<T> esperada) {
		assertEquals(true, v.performClick());
		return abrirProxima(origem, esperada);
	}

	protected static <T extends Activity> T abrirProxima(Activity origem, Class<T> esperada) {
		ShadowLooper.idleMainLooper();
		Intent it = shadowOf(origem).getNextStartedActivity();
		assertEquals(esperada.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(esperada, it).setup().get();
	}

	/** Da dica de saúde ao menu principal. */
	protected static GuiaDeSaude abrirMenu() throws ClassNotFoundException {
		Activity dica = iniciar();
		return tocar(dica, dica.findViewById(R.id.btContinuar), GuiaDeSaude.class);
	}

	/** Abre uma seção pelo seu botão no menu principal. */
	protected static AbasController abrirSecao(int botao) throws ClassNotFoundException {
		GuiaDeSaude menu = abrirMenu();
		return tocar(menu, menu.findViewById(botao), AbasController.class);
	}

	/**
	 * Escolhe a aba da letra e inicia a sua lista pela intent que AbasController deu à aba: o
	 * TabHost do Robolectric não inicia a activity da aba, e aqui o teste faz o papel do hospedeiro.
	 */
	protected static ListaController aba(AbasController abas, char letra) {
		TabHost tabHost = (TabHost) abas.findViewById(android.R.id.tabhost);
		tabHost.setCurrentTab(letra - 'A');
		ShadowTabSpec aba = Shadow.extract(shadowOf(tabHost).getCurrentTabSpec());
		return Robolectric.buildActivity(ListaController.class, aba.getContentAsIntent()).setup().get();
	}

	protected static List<String> itens(Adapter adaptador) {
		List<String> itens = new ArrayList<String>();
		for (int i = 0; i < adaptador.getCount(); i++)
			itens.add(adaptador.getItem(i).toString());
		return itens;
	}

	/** Toca no item da lista e abre a descrição que ele pede. */
	protected static <T extends Activity> T tocarItem(ListaController lista, int posicao, Class<T> descricao) {
		ListView lv = lista.getListView();
		lv.performItemClick(lv.getAdapter().getView(posicao, null, lv), posicao, posicao);
		return abrirProxima(lista, descricao);
	}

	/** Digita no campo de pesquisa e devolve o que ele oferece. */
	protected static List<String> pesquisar(AbasController abas, String texto) {
		AutoCompleteTextView campo = (AutoCompleteTextView) abas.findViewById(R.id.cptauto);
		campo.setText(texto);
		ShadowLooper.idleMainLooper();
		return itens(campo.getAdapter());
	}

	/** Escolhe uma das ofertas da pesquisa, confere que o campo ficou vazio e abre a descrição. */
	protected static <T extends Activity> T escolher(AbasController abas, int posicao, Class<T> descricao) {
		AutoCompleteTextView campo = (AutoCompleteTextView) abas.findViewById(R.id.cptauto);
		campo.showDropDown();
		ShadowLooper.idleMainLooper();
		ListView lv = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
		lv.performItemClick(lv.getAdapter().getView(posicao, null, lv), posicao, posicao);
		assertEquals("", campo.getText().toString());
		return abrirProxima(abas, descricao);
	}

	/** As seções de uma descrição como a tela as mostra: "Título: texto". */
	protected static List<String> secoes(ExpandableListActivity descricao) {
		ExpandableListView lv = descricao.getExpandableListView();
		ExpandableListAdapter adaptador = descricao.getExpandableListAdapter();
		List<String> secoes = new ArrayList<String>();
		for (int g = 0; g < adaptador.getGroupCount(); g++) {
			TextView grupo = (TextView) adaptador.getGroupView(g, true, null, lv).findViewById(R.id.row_name);
			TextView filho = (TextView) adaptador.getChildView(g, 0, true, null, lv).findViewById(R.id.grp_child);
			secoes.add(grupo.getText() + ": " + filho.getText());
		}
		return secoes;
	}

	/** Abre a seção e toca no seu texto. */
	protected static void tocarSecao(ExpandableListActivity descricao, int grupo) {
		ExpandableListView lv = descricao.getExpandableListView();
		lv.expandGroup(grupo);
		ShadowLooper.idleMainLooper();
		lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(grupo, 0)), 0);
	}
}
