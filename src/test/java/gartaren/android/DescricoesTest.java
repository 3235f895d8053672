/*
 * Opens each description screen through the taps a user makes, or through a bare intent, and
 * checks the title, the sections read through Base.secoes as "Title: text", the warning toast some
 * screens show, and where each tappable section or link leads. Each chained screen is built from
 * the intent the previous one started, since Robolectric only records started activities. The last
 * test calls the query methods twice on one open database to show that results don't carry over.
 */
package gartaren.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import gartaren.android.abas.AbasController;
import gartaren.android.dicionario.DescricaoDicionario;
import gartaren.android.doencas.ConsultaBancoDoencas;
import gartaren.android.doencas.DescricaoDoencas;
import gartaren.android.especialidades.DescricaoEspecialidades;
import gartaren.android.medicamentos.ConsultaBancoMedicamentos;
import gartaren.android.medicamentos.DescricaoMedicamentos;
import gartaren.android.medicamentos.DescricaoPrincipioAtivo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** As telas de descrição, abertas como uma pessoa as abre, com os seus valores e as suas ligações. */
public class DescricoesTest extends Base {

	private static String texto(android.app.Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	@Test
	public void dicionarioMostraOSignificadoEFecha() throws Exception {
		// Item 1 of tab A is "Ácido úrico", the same pick AbasTest makes.
		DescricaoDicionario termo = tocarItem(aba(abrirSecao(R.id.btDicionario), 'A'), 1, DescricaoDicionario.class);
		assertEquals("Ácido úrico", texto(termo, R.id.txtTermo));
		assertTrue(texto(termo, R.id.txtSignificado).startsWith("Substância produzida na quebra das purinas"));
		// Pressing the close button is enough to mark the activity as finishing.
		termo.findViewById(R.id.btfechar_sign).performClick();
		assertTrue(termo.isFinishing());
	}

	@Test
	public void doencaMostraNoveSecoesEAbreEspecialidadeEMedicamentos() throws Exception {
		DescricaoDoencas gripe = tocarItem(aba(abrirSecao(R.id.btDoencas), 'G'), 0, DescricaoDoencas.class);
		// The warning toast appears as the screen opens, so it is the latest toast right after
		// setup.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Somente um médico pode diagnosticar doenças"));
		assertEquals("Gripe", texto(gripe, R.id.medicamento));
		assertEquals(asList("CID 10: J11",
				"Descrição: Infecção respiratória aguda causada pelo vírus influenza.",
				"Transmissão: Gotículas da tosse e do espirro e mãos contaminadas.",
				"Diagnóstico: Exame clínico.",
				"Tratamento: Repouso, hidratação e remédios para febre e dor.",
				"Sintomas: Febre, dor de cabeça, dores no corpo, tosse e coriza.",
				"Prevenção: Vacina anual e higiene das mãos.",
				"Médico Especialista: Infectologia"), secoes(gripe).subList(0, 8));
		// The two ingredient names may come back in either order, so both joins are accepted, and
		// the actual value is the failure message.
		String medicamentos = secoes(gripe).get(8);
		assertTrue(medicamentos, asList("Medicamentos: Paracetamol, Ibuprofeno",
				"Medicamentos: Ibuprofeno, Paracetamol").contains(medicamentos));

		// Counting from "CID 10" at 0, group 7 is "Médico Especialista" and group 8 is
		// "Medicamentos". Tapping a group's text starts the next screen, which abrirProxima then
		// builds.
		tocarSecao(gripe, 7);
		DescricaoEspecialidades especialidade = abrirProxima(gripe, DescricaoEspecialidades.class);
		assertEquals("Infectologia", texto(especialidade, R.id.txtTermo));
		tocarSecao(gripe, 8);
		AbasController abas = abrirProxima(gripe, AbasController.class);
		// The medicine section opens the tab screen in its active-ingredient search mode, which
		// shows here only through the field's hint.
		assertEquals("Pesquisar Princípio Ativo", ((TextView) abas.findViewById(R.id.cptauto)).getHint().toString());
	}

	@Test
	public void doencaSemEspecialidadeNemPrincipioAtivoNaoAbreNada() throws Exception {
		AbasController abas = abrirSecao(R.id.btDoencas);
		pesquisar(abas, "ulcera");
		DescricaoDoencas ulcera = escolher(abas, 0, DescricaoDoencas.class);
		// For a disease with no specialty and no ingredient, the last two sections have empty text
		// after the colon.
		assertEquals(asList("Médico Especialista: ", "Medicamentos: "), secoes(ulcera).subList(7, 9));
		tocarSecao(ulcera, 7);
		tocarSecao(ulcera, 8);
		// escolher already consumed the intent that opened this screen, so null proves that
		// neither tap started anything.
		assertNull(shadowOf(ulcera).getNextStartedActivity());
	}

	@Test
	public void doencaAbreDeEnderecoSemExtrasEFechaMesmoSemBanco() throws Exception {
		// The launch leaves the database file in PASTA_BANCO, which Base deletes before every
		// test. The returned activity itself is not needed.
		iniciar();
		Intent endereco = new Intent(Intent.ACTION_VIEW, Uri.parse("protocolo://termo=Asma"));
		DescricaoDoencas asma = Robolectric.buildActivity(DescricaoDoencas.class, endereco).setup().get();
		assertEquals("Asma", texto(asma, R.id.medicamento));
		assertEquals("CID 10: J45", secoes(asma).get(0));

		// With no extras and no data the screen has no term. The back key must still finish it,
		// and destroy must run its teardown without failing.
		ActivityController<DescricaoDoencas> semTermo = Robolectric.buildActivity(DescricaoDoencas.class, new Intent()).setup();
		semTermo.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(semTermo.get().isFinishing());
		semTermo.destroy();
	}

	@Test
	public void especialidadeLigaCadaDoencaASuaDescricao() throws Exception {
		DescricaoEspecialidades pneumo = tocarItem(aba(abrirSecao(R.id.btEspecialidades), 'P'), 0,
				DescricaoEspecialidades.class);
		assertEquals("Pneumologia", texto(pneumo, R.id.txtTermo));
		assertTrue(texto(pneumo, R.id.txtSignificado).startsWith("Especialidade que trata das doenças dos pulmões"));
		TextView doencas = (TextView) pneumo.findViewById(R.id.txtDoenca_Espec);
		assertEquals("Asma,Bronquite", doencas.getText().toString());
		// The text "Asma,Bronquite" carries one URLSpan per disease, so links[1] belongs to
		// Bronquite.
		URLSpan[] links = ((Spanned) doencas.getText()).getSpans(0, doencas.length(), URLSpan.class);
		assertEquals(2, links.length);

		links[1].onClick(doencas);
		Intent link = shadowOf(pneumo).getNextStartedActivity();
		assertEquals("protocolo://termo=Bronquite", link.getDataString());
		// Resolving the intent through the package manager checks that the manifest routes this
		// URI to DescricaoDoencas. The test then builds that activity itself from the same intent.
		ResolveInfo destino = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertEquals(DescricaoDoencas.class.getName(), destino.activityInfo.name);
		DescricaoDoencas bronquite = Robolectric.buildActivity(DescricaoDoencas.class, link).setup().get();
		assertEquals("Bronquite", texto(bronquite, R.id.medicamento));
		assertEquals("CID 10: J40", secoes(bronquite).get(0));

		pneumo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pneumo.isFinishing());
	}

	@Test
	public void especialidadeSemDoencasEscondeListaTituloESeparador() throws Exception {
		DescricaoEspecialidades etica = tocarItem(aba(abrirSecao(R.id.btEspecialidades), 'E'), 0,
				DescricaoEspecialidades.class);
		// When the specialty lists no disease, the list, its title and the separator view_sep4 are
		// all hidden.
		assertEquals(View.GONE, etica.findViewById(R.id.txtDoenca_Espec).getVisibility());
		assertEquals(View.GONE, etica.findViewById(R.id.txtTituloDoenca).getVisibility());
		assertEquals(View.GONE, etica.findViewById(R.id.view_sep4).getVisibility());
	}

	@Test
	public void medicamentoMostraNoveSecoesEAbreOPrincipioAtivo() throws Exception {
		// Item 0 of tab S is "Salbutamol Spray", per the list AbasTest checks.
		DescricaoMedicamentos spray = tocarItem(aba(abrirSecao(R.id.btMedicamentos), 'S'), 0, DescricaoMedicamentos.class);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("O uso de qualquer remédio só deve ser feito"));
		assertEquals("Salbutamol Spray", texto(spray, R.id.medicamento));
		assertEquals(asList("Uso: Adulto, Pediátrico", "Apresentação: Spray", "Princípio Ativo: Salbutamol",
				"Descrição: Broncodilatador de ação rápida.", "Indicação: Crise de asma e broncoespasmo.",
				"Contraindicação: Alergia ao salbutamol.", "Precaução: Usar com cuidado em doenças do coração.",
				"Reação Adversa: Tremor e palpitação.", "Posologia: Conforme orientação médica."), secoes(spray));

		// Group 2 is "Princípio Ativo", and tapping it opens the ingredient named there.
		tocarSecao(spray, 2);
		DescricaoPrincipioAtivo salbutamol = abrirProxima(spray, DescricaoPrincipioAtivo.class);
		assertEquals("Salbutamol", texto(salbutamol, R.id.medicamento));
	}

	@Test
	public void principioAtivoMostraDezSecoes() throws Exception {
		AbasController abas = abrirSecao(R.id.btMedicamentos);
		// The search in the medicines section offers active ingredients, so the first offer opens
		// DescricaoPrincipioAtivo.
		pesquisar(abas, "acido");
		DescricaoPrincipioAtivo aas = escolher(abas, 0, DescricaoPrincipioAtivo.class);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Não tome nenhum medicamento"));
		assertEquals("Ácido acetilsalicílico", texto(aas, R.id.medicamento));
		assertEquals(asList("Referência: Acetilin, Salicin",
				"Ação Terapêutica: Analgésico, Anti-inflamatório, Antiagregante plaquetário, Antitérmico",
				"Descrição: Anti-inflamatório não esteroide derivado do ácido salicílico.",
				"Informações Técnicas: Inibe a cicloxigenase e a agregação das plaquetas.",
				"Indicação: Dor, febre e prevenção de trombose.",
				"Contraindicação: Suspeita de dengue, úlcera gástrica e crianças com infecção viral.",
				"Precaução: Aumenta o risco de sangramento.", "Reação Adversa: Dor de estômago e sangramento.",
				"Posologia: Conforme orientação médica.",
				"Medicamentos: AAS Infantil, Ácido Acetilsalicílico 500 mg"), secoes(aas));
	}

	/** Cada consulta devolve só o seu resultado, mesmo chamada de novo no mesmo banco. */
	@Test
	public void consultasRepetidasNaoSomamOsResultadosAnteriores() throws Exception {
		ConsultaBancoMedicamentos medicamentos = new ConsultaBancoMedicamentos(iniciar());
		medicamentos.openDataBase();
		// The disease queries are built from the context held by the medicine queries, and both
		// databases are opened before the loop.
		ConsultaBancoDoencas doencas = new ConsultaBancoDoencas(medicamentos.getDbContext());
		doencas.openDataBase();
		// Each lookup joins its rows with ", ", trailing one included. If results were kept
		// between calls, the second pass would read "Spray, Spray, " instead of "Spray, ".
		for (int vez = 0; vez < 2; vez++) {
			assertEquals("Adulto, Pediátrico, ", medicamentos.buscaUso("Salbutamol Spray"));
			assertEquals("Spray, ", medicamentos.buscaApresentacao("Salbutamol Spray"));
			assertEquals("Aerosal, ", medicamentos.buscaReferencia("Salbutamol"));
			assertEquals("Broncodilatador, ", medicamentos.buscaAcaoTerapeutica("Salbutamol"));
			assertEquals("Salbutamol Spray, Salbutamol Xarope, ", medicamentos.buscaPrincipio_Medicamentos("Salbutamol"));
			assertEquals("Salbutamol, ", doencas.buscaDoenca_PA("Asma"));
		}
	}
}
