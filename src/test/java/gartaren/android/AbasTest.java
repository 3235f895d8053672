package gartaren.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import gartaren.android.abas.AbasController;
import gartaren.android.abas.ListaController;
import gartaren.android.dicionario.DescricaoDicionario;
import gartaren.android.doencas.DescricaoDoencas;
import gartaren.android.especialidades.DescricaoEspecialidades;
import gartaren.android.medicamentos.DescricaoMedicamentos;
import gartaren.android.medicamentos.DescricaoPrincipioAtivo;

import org.junit.Test;

/** Cada seção aberta pelo seu botão: as abas de letras, o toque num item e a pesquisa. */
public class AbasTest extends Base {

	private static String termo(Activity descricao) {
		return descricao.getIntent().getStringExtra("termo");
	}

	@Test
	public void dicionarioVogalTomaAcentosOutraLetraNaoEPesquisaIgnoraAcentoECaixa() throws Exception {
		AbasController abas = abrirSecao(R.id.btDicionario);
		ListaController a = aba(abas, 'A');
		assertEquals(asList("Abdome", "Ácido úrico", "Anemia"), itens(a.getListAdapter()));
		assertEquals(asList("Bradicardia"), itens(aba(abas, 'B').getListAdapter()));
		assertEquals("Ácido úrico", termo(tocarItem(a, 1, DescricaoDicionario.class)));

		assertEquals(asList("Ácido úrico"), pesquisar(abas, "URICO"));
		assertEquals("Ácido úrico", termo(escolher(abas, 0, DescricaoDicionario.class)));
	}

	@Test
	public void doencas() throws Exception {
		AbasController abas = abrirSecao(R.id.btDoencas);
		ListaController u = aba(abas, 'U');
		assertEquals(asList("Úlcera gástrica"), itens(u.getListAdapter()));
		assertEquals("Úlcera gástrica", termo(tocarItem(u, 0, DescricaoDoencas.class)));

		assertEquals(asList("Úlcera gástrica"), pesquisar(abas, "GASTR"));
		assertEquals("Úlcera gástrica", termo(escolher(abas, 0, DescricaoDoencas.class)));
	}

	@Test
	public void especialidades() throws Exception {
		AbasController abas = abrirSecao(R.id.btEspecialidades);
		ListaController e = aba(abas, 'E');
		assertEquals(asList("Ética Médica"), itens(e.getListAdapter()));
		assertEquals("Ética Médica", termo(tocarItem(e, 0, DescricaoEspecialidades.class)));

		assertEquals(asList("Ética Médica"), pesquisar(abas, "medica"));
		assertEquals("Ética Médica", termo(escolher(abas, 0, DescricaoEspecialidades.class)));
	}

	@Test
	public void medicamentosListaRemediosEPesquisaPrincipiosAtivos() throws Exception {
		AbasController abas = abrirSecao(R.id.btMedicamentos);
		ListaController s = aba(abas, 'S');
		assertEquals(asList("Salbutamol Spray", "Salbutamol Xarope"), itens(s.getListAdapter()));
		assertEquals("Salbutamol Xarope", termo(tocarItem(s, 1, DescricaoMedicamentos.class)));

		assertEquals(asList("Ácido acetilsalicílico"), pesquisar(abas, "SALICILICO"));
		assertEquals("Ácido acetilsalicílico", termo(escolher(abas, 0, DescricaoPrincipioAtivo.class)));
	}
}
