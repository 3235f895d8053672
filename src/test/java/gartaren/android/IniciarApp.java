package gartaren.android;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;

/**
 * Início do app para uma pessoa (não é um teste): abre o lançador do manifesto sob o Robolectric
 * e imprime o que a tela mostra. Uso: mvn -q test -Dtest=IniciarApp
 */
public class IniciarApp extends Base {

	@Test
	public void mostrarTelaInicial() throws Exception {
		Activity tela = Base.iniciar();
		System.out.println("Tela: " + tela.getClass().getName());
		System.out.println("Dica de saúde: " + ((TextView) tela.findViewById(R.id.dica_saude)).getText());
		System.out.println("Botão: " + ((Button) tela.findViewById(R.id.btContinuar)).getText());
	}
}
