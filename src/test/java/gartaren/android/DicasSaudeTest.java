/*
 * Checks the launcher screen. It must be DicasSaude, show a tip read from the copied database and
 * hand over to the main menu, whose buttons and animation are then checked. The back key must
 * close it.
 */
package gartaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import gartaren.android.dicas.DicasSaude;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DicasSaudeTest extends Base {

	@Test
	public void inicioMostraDicaDoBancoEContinuarAbreOMenu() throws Exception {
		Activity dica = iniciar();
		assertTrue(dica instanceof DicasSaude);

		List<String> dicas = new ArrayList<String>();
		// The file is opened read-only straight from PASTA_BANCO, where the launch put it, to
		// collect every tip the screen could show.
		SQLiteDatabase banco = SQLiteDatabase.openDatabase(PASTA_BANCO + "guiadesaude.sqlite", null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = banco.rawQuery("SELECT descricao FROM tbl_dicas_saude", null);
		while (c.moveToNext())
			dicas.add(c.getString(0));
		c.close();
		banco.close();
		assertTrue(dicas.size() > 1);
		String texto = ((TextView) dica.findViewById(R.id.dica_saude)).getText().toString();
		// Only membership is checked, so the test holds for whichever row the screen shows, and
		// passing texto as the message shows it on failure.
		assertTrue(texto, dicas.contains(texto));

		GuiaDeSaude menu = tocar(dica, dica.findViewById(R.id.btContinuar), GuiaDeSaude.class);
		// Continue both opens the menu and finishes the tip screen.
		assertTrue(dica.isFinishing());
		assertEquals("Doenças", ((Button) menu.findViewById(R.id.btDoencas)).getText().toString());
		assertEquals("Medicamentos", ((Button) menu.findViewById(R.id.btMedicamentos)).getText().toString());
		assertEquals("Especialidades", ((Button) menu.findViewById(R.id.btEspecialidades)).getText().toString());
		assertEquals("Dicionário", ((Button) menu.findViewById(R.id.btDicionario)).getText().toString());

		AnimationDrawable animacao = (AnimationDrawable) menu.findViewById(R.id.imgAndroid).getBackground();
		// The menu's animation follows window focus: it runs once focus is gained and stops when
		// focus is lost.
		menu.onWindowFocusChanged(true);
		assertTrue(animacao.isRunning());
		menu.onWindowFocusChanged(false);
		assertFalse(animacao.isRunning());
	}

	@Test
	public void voltarFechaADica() throws Exception {
		Activity dica = iniciar();
		dica.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dica.isFinishing());
	}
}
