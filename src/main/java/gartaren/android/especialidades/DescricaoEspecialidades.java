/*
 * Shows one specialty's details in an activity with no title bar that keeps the screen on.
 * onCreate reads the "termo" extra, opens the database through ConsultaBancoEspecialidades, and
 * fills in the term, its description and its diseases, making each disease name a link. The helper
 * is kept in a field so the close button, the back key and onDestroy can each close it. The null
 * checks cover launches without extras, where no helper is created.
 */
package gartaren.android.especialidades;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import gartaren.android.R;

import java.util.regex.Pattern;

public class DescricaoEspecialidades extends Activity {

	private static final String TAG = "parametro";
	private ConsultaBancoEspecialidades dbHelperEspecialidades;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.descricao_especialidades);

		// Recupera o parâmetro passado
		Intent ittParametro = getIntent();

		if (ittParametro != null) {
			// Recebe os valores enviados na Intent
			Bundle prmEspecialidades = ittParametro.getExtras();

			if (prmEspecialidades != null) {
				Log.i(TAG, "Cheguei ate aqui");
				String termo = prmEspecialidades.getString("termo");
				Log.i(TAG, termo);

				TextView titulo = (TextView) findViewById(R.id.txtTermo);
				titulo.setText(termo);

				dbHelperEspecialidades = new ConsultaBancoEspecialidades(this);

				try {
					dbHelperEspecialidades.openDataBase();

				} catch (SQLException sqle) {
					// An open failure is rethrown, so no query runs against an unopened database.
					throw sqle;

				}

				String resultadoDescricao = dbHelperEspecialidades
						.buscaDescricao(termo);
				TextView descricao = (TextView) findViewById(R.id.txtSignificado);
				descricao.setText(resultadoDescricao);

				String resultadoDoencaEspec = dbHelperEspecialidades
						.buscaDoenca_Espec(termo);
				final TextView doenca_espec = (TextView) findViewById(R.id.txtDoenca_Espec);

				// buscaDoenca_Espec returns "" when there are no diseases; otherwise the trailing
				// comma is cut, so "A,B," becomes "A,B".
				if (!resultadoDoencaEspec.equals("")) {
					resultadoDoencaEspec = resultadoDoencaEspec.substring(0,
							resultadoDoencaEspec.length() - 1);

					// The class covers letters, the listed accented letters, whitespace and
					// hyphen, but not the comma, so each comma-separated disease name is matched
					// as its own link.
					Pattern pattern = Pattern
							.compile("[a-zA-ZãõêâôáéíàçóúÃÕÊÂÔÁÉÍÀÓÚ[\\s][-]]+");
					doenca_espec.setText(resultadoDoencaEspec);

					String scheme = "protocolo://termo=";

					Linkify.addLinks(doenca_espec, pattern, scheme);
					Log.i(TAG, "Teste scheme: " + scheme);

				} else {
					// With no diseases, the list, its heading and the separator view are all
					// hidden.
					doenca_espec.setVisibility(View.GONE);

					TextView txtTituloDoenca = (TextView) findViewById(R.id.txtTituloDoenca);
					txtTituloDoenca.setVisibility(View.GONE);

					View separador = findViewById(R.id.view_sep4);
					separador.setVisibility(View.GONE);

				}
			}
		}

		Button fecharBotao = (Button) findViewById(R.id.btfechar_sign);
		fecharBotao.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (dbHelperEspecialidades != null) {
					dbHelperEspecialidades.close();
				}
				DescricaoEspecialidades.this.finish();

			}
		});
	}

	protected void onDestroy() {
		if (dbHelperEspecialidades != null) {
			dbHelperEspecialidades.close();
		}
		super.onDestroy();

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Back closes the database before finishing and consumes the event; other keys keep the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dbHelperEspecialidades != null) {
				dbHelperEspecialidades.close();
			}

			this.finish();

			retValue = true;

		} else {
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}
}
