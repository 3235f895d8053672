package gartaren.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base dos testes: prepara a pasta do banco como o aparelho faz e percorre o app como uma pessoa,
 * a partir do lançador que o manifesto indica.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
	public static final String PASTA_BANCO = "/data/data/gartaren.android/databases/";

	/** Cria a pasta do banco, que o Android faria ao instalar o app, e apaga a cópia anterior. */
	public static void prepararPastaBanco() {
		File pasta = new File(PASTA_BANCO);
		pasta.mkdirs();
		new File(pasta, "guiadesaude.sqlite").delete();
	}

	@Before
	public void prepararBanco() {
		prepararPastaBanco();
	}

	/** Inicia o app pelo lançador do manifesto. */
	public static ActivityController<? extends Activity> iniciar() throws ClassNotFoundException {
		Intent lancador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("gartaren.android");
		Class<? extends Activity> classe = Class.forName(lancador.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(classe, lancador).setup();
	}

	/** Toca na view e abre a activity que o app pediu, como o Android faria. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T tocar(Activity origem, View v, Class<T> esperada) {
		assertEquals(true, v.performClick());
		return abrirProxima(origem, esperada);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T abrirProxima(Activity origem, Class<T> esperada) {
		ShadowLooper.idleMainLooper();
		Intent it = shadowOf(origem).getNextStartedActivity();
		assertEquals(esperada.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(esperada, it).setup().get();
	}

	/** Da dica de saúde ao menu principal. */
	protected static GuiaDeSaude abrirMenu() throws ClassNotFoundException {
		Activity dica = iniciar().get();
		return tocar(dica, dica.findViewById(R.id.btContinuar), GuiaDeSaude.class);
	}
}
