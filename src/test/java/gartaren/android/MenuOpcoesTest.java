/*
 * Drives the options menu of the main screen. Sobre and Ajuda open their own screens. Both the
 * Sair item and the back key ask for confirmation before the process is killed.
 */
package gartaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

public class MenuOpcoesTest extends Base {

	@Test
	public void sobreAbreEOBotaoFecha() throws Exception {
		GuiaDeSaude menu = abrirMenu();
		// The menu must report the item as handled before the started screen is built.
		assertTrue(shadowOf(menu).clickMenuItem(R.id.mn_sobre));
		Sobre sobre = abrirProxima(menu, Sobre.class);
		assertTrue(((TextView) sobre.findViewById(R.id.about_content)).getText().toString().contains("Guia de Saúde"));
		sobre.findViewById(R.id.btfechar_sobre).performClick();
		assertTrue(sobre.isFinishing());
	}

	@Test
	public void ajudaAbreComOTexto() throws Exception {
		GuiaDeSaude menu = abrirMenu();
		assertTrue(shadowOf(menu).clickMenuItem(R.id.mn_ajuda));
		Ajuda ajuda = abrirProxima(menu, Ajuda.class);
		assertTrue(((TextView) ajuda.findViewById(R.id.ajuda)).getText().toString().contains("Continuar"));
	}

	@Test
	public void sairPerguntaNaoFicaSimEncerra() throws Exception {
		GuiaDeSaude menu = abrirMenu();
		shadowOf(menu).clickMenuItem(R.id.mn_sair);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tem certeza que deseja sair?", shadowOf(dialogo).getMessage().toString());
		// After the negative button is clicked and the queued work runs, the dialog is gone, the
		// menu stays open and the process is still alive.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialogo.isShowing());
		assertFalse(menu.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// The back key asks again with a new dialog and does not reuse the dismissed one.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog deNovo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(deNovo != dialogo && deNovo.isShowing());
		assertEquals("Tem certeza que deseja sair?", shadowOf(deNovo).getMessage().toString());
		assertFalse(menu.isFinishing());
		// Only the positive button leads to the process being killed, as ShadowProcess records.
		deNovo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
