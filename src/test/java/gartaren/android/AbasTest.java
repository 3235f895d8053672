/*
 * Drives each of the four sections from its main menu button the way a user would, through the
 * helpers in Base. secao opens the section, picks a letter tab and taps an item, then types a
 * search and picks the first suggestion. At each step it checks that the opened description
 * receives the chosen name as the "termo" extra. The last test skips the screens and calls the
 * query classes directly on the database that the launch leaves in place.
 */
package gartaren.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import gartaren.android.abas.AbasController;
import gartaren.android.abas.ListaController;
import gartaren.android.dicionario.DescricaoDicionario;
import gartaren.android.doencas.ConsultaBancoDoencas;
import gartaren.android.doencas.DescricaoDoencas;
import gartaren.android.especialidades.ConsultaBancoEspecialidades;
import gartaren.android.especialidades.DescricaoEspecialidades;
import gartaren.android.medicamentos.ConsultaBancoMedicamentos;
import gartaren.android.medicamentos.DescricaoMedicamentos;
import gartaren.android.medicamentos.DescricaoPrincipioAtivo;

import java.util.List;

import org.junit.Test;

/** Cada seção aberta pelo seu botão: as abas de letras, o toque num item e a pesquisa. */
public class AbasTest extends Base {

	/**
	 * Abre a seção pelo botão, confere a lista da aba da letra e abre a descrição do item tocado;
	 * depois digita a busca, confere as ofertas e abre a descrição da primeira.
	 */
	private static AbasController secao(int botao, char letra, List<String> lista, int item,
			Class<? extends Activity> descricao, String busca, List<String> ofertas,
			Class<? extends Activity> descricaoBusca) throws Exception {
		AbasController abas = abrirSecao(botao);
		// The tab index is letra - 'A', so 'A' selects tab 0 and 'B' selects tab 1.
		ListaController aba = aba(abas, letra);
		assertEquals(lista, itens(aba.getListAdapter()));
		assertEquals(lista.get(item), tocarItem(aba, item, descricao).getIntent().getStringExtra("termo"));

		assertEquals(ofertas, pesquisar(abas, busca));
		// escolher also checks that the search field is empty after the choice, and the suggestion
		// at position 0 must reach the opened screen as its termo.
		assertEquals(ofertas.get(0), escolher(abas, 0, descricaoBusca).getIntent().getStringExtra("termo"));
		return abas;
	}

	@Test
	public void dicionarioVogalTomaAcentosOutraLetraNaoEPesquisaIgnoraAcentoECaixa() throws Exception {
		// Item 1 of tab A is "Ácido úrico", so the accented name is what the description receives.
		AbasController abas = secao(R.id.btDicionario, 'A', asList("Abdome", "Ácido úrico", "Anemia"), 1,
				DescricaoDicionario.class, "URICO", asList("Ácido úrico"), DescricaoDicionario.class);
		assertEquals(asList("Bradicardia"), itens(aba(abas, 'B').getListAdapter()));
	}

	@Test
	public void doencas() throws Exception {
		secao(R.id.btDoencas, 'U', asList("Úlcera gástrica"), 0, DescricaoDoencas.class,
				"GASTR", asList("Úlcera gástrica"), DescricaoDoencas.class);
	}

	@Test
	public void especialidades() throws Exception {
		secao(R.id.btEspecialidades, 'E', asList("Ética Médica"), 0, DescricaoEspecialidades.class,
				"medica", asList("Ética Médica"), DescricaoEspecialidades.class);
	}

	@Test
	public void medicamentosListaRemediosEPesquisaPrincipiosAtivos() throws Exception {
		// Here the two descriptions differ: a list item opens DescricaoMedicamentos, while a
		// search result is an active ingredient and opens DescricaoPrincipioAtivo.
		secao(R.id.btMedicamentos, 'S', asList("Salbutamol Spray", "Salbutamol Xarope"), 1,
				DescricaoMedicamentos.class, "SALICILICO", asList("Ácido acetilsalicílico"),
				DescricaoPrincipioAtivo.class);
	}

	/** Com só duas letras, a terceira procura não pode virar "%%" e trazer a tabela inteira. */
	@Test
	public void listasComDuasLetrasTomamSoOsNomesQueComecamPorElas() throws Exception {
		// Starting the app is enough here, because the query classes only need a Context and the
		// database copy that the launch leaves behind.
		Activity dica = iniciar();
		ConsultaBancoEspecialidades especialidades = new ConsultaBancoEspecialidades(dica);
		especialidades.openDataBase();
		assertEquals("[Ética Médica]", especialidades.listEspecialidades("EÉ").toString());
		ConsultaBancoDoencas doencas = new ConsultaBancoDoencas(dica);
		doencas.openDataBase();
		assertEquals("[Úlcera gástrica]", doencas.listTermosDoencas("UÚ").toString());
		ConsultaBancoMedicamentos medicamentos = new ConsultaBancoMedicamentos(dica);
		medicamentos.openDataBase();
		assertEquals("[Salbutamol Spray, Salbutamol Xarope]", medicamentos.listaMedicamentos("SS").toString());
	}
}
