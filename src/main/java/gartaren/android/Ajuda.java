package gartaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Tela de ajuda, aberta pelo menu de opções da tela principal. O texto fica no layout "help".
 */
public class Ajuda extends Activity
{
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.help);
	}
}
