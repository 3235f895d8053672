/*
 * Home screen of the app: four buttons each open AbasController with a "tela" extra holding the
 * fully qualified class name of the description screen to show, and the options menu and the back
 * key lead to the About, Help and exit flows. The animated image is bound to its drawable in
 * onResume and started or stopped in onWindowFocusChanged, so that focus callback relies on
 * onResume having run first. Exiting always goes through the confirmation dialog built in sair.
 */
package gartaren.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import gartaren.android.abas.AbasController;

public class GuiaDeSaude extends Activity {
	private AnimationDrawable mAnimation;
	private ImageView imgAndroid;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the display on for as long as this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.principal);	

		//Definiçao do botao e clique
		final Button doencasButton = (Button) findViewById(R.id.btDoencas);
		doencasButton.setOnClickListener(new OnClickListener() {

			//Método para controle do clique do botão.
			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuiaDeSaude.this, AbasController.class);
				Bundle params=new Bundle();
				// AbasController loads its list and later opens items through reflection on this
				// string, so it must match an existing class name exactly.
				params.putString("tela","gartaren.android.doencas.DescricaoDoencas");
				it.putExtras(params);
				startActivity(it);
			}

		});

		final Button medicamentosButton = (Button) findViewById(R.id.btMedicamentos);
		medicamentosButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuiaDeSaude.this, AbasController.class);
				Bundle params=new Bundle();
				// The medicines button is the only one that sends two extras; AbasController sees
				// more than one extra and uses "tela2", so the active-ingredient screen is what
				// opens.
				params.putString("tela2","gartaren.android.medicamentos.DescricaoPrincipioAtivo");
				params.putString("tela","gartaren.android.medicamentos.DescricaoMedicamentos");
				it.putExtras(params);
				startActivity(it);
			}
		});

		final Button especialidadesButton = (Button) findViewById(R.id.btEspecialidades);
		especialidadesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuiaDeSaude.this, AbasController.class);
				Bundle params=new Bundle();
				params.putString("tela","gartaren.android.especialidades.DescricaoEspecialidades");
				it.putExtras(params);
				startActivity(it);
			}
		});

		final Button dicionarioButton = (Button) findViewById(R.id.btDicionario);
		dicionarioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(GuiaDeSaude.this, AbasController.class);
				Bundle params=new Bundle();
				params.putString("tela","gartaren.android.dicionario.DescricaoDicionario");
				it.putExtras(params);
				startActivity(it);
			}
		});
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
		// Reads the drawable that onResume put on imgAndroid; if focus changed before onResume,
		// imgAndroid would still be null here.
		mAnimation = (AnimationDrawable) imgAndroid.getBackground();
		if(hasFocus)
			mAnimation.start();
		else
			mAnimation.stop();
	}
	
	protected void onPause(){
		Log.i("principal", "Metodo onPause");
		super.onPause();

	}
	protected void onResume(){
		//Definição da imagem animada
		imgAndroid = (ImageView)findViewById(R.id.imgAndroid);
		// Sets the animation on every resume, so a fresh AnimationDrawable is attached each time
		// and is then picked up by onWindowFocusChanged.
		imgAndroid.setBackgroundResource(R.drawable.android_animation);
		Log.i("principal", "Metodo onResume");
		super.onResume();
	}

	// Cria o menu de opções.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean retorno=false;
		// Returns true for handled items; anything else is passed to the superclass.
		switch (item.getItemId()) {

		case R.id.mn_sobre:
			startActivity(new Intent(this, Sobre.class));
			retorno=true;
			break;

		case R.id.mn_ajuda:
			startActivity(new Intent(this, Ajuda.class));
			retorno=true;
			break;

		// The exit case has no break, so after sair() shows the dialog, control continues into
		// default and the result comes from the superclass.
		case R.id.mn_sair:
			sair();
		default:
			retorno=super.onOptionsItemSelected(item);
			break;
		}
		return retorno;
	}

	/**
	 * The dialog cannot be dismissed by touching outside it or by back, so the user has to pick
	 * one of the two buttons.
	 */
	public void sair() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Tem certeza que deseja sair?")
		.setCancelable(false)
		.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
			//Quando o usuário clica em "Sim", a application será fechada
			public void onClick(DialogInterface dialog, int id) {
                 // Ends the whole process at once instead of finishing activities, so every open
                 // screen of the app closes together.
                 android.os.Process.killProcess(android.os.Process.myPid());
			}
		})
		.setNegativeButton("Não", new DialogInterface.OnClickListener() {
			//Quando o usuário clica em "Não", o diálogo é fechado
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.setTitle("Sair do Gartaren");
		builder.setIcon(R.drawable.icon);
		AlertDialog alert = builder.create();
		alert.show();
	}
	protected void onDestroy(){

		Log.i("principal", "Metodo onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never closes this screen directly; it only opens the exit confirmation, and
		// returning true stops the default back handling.
		boolean retorno;
		//Captura o evento quando o botão back do aparelho é pressionado e exibe a msg.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sair();
			retorno=true;
		}else{
			retorno=super.onKeyDown(keyCode, event);

		}
		return retorno;
	}
}
