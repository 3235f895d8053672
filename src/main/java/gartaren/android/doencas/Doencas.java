/*
 * Pairs a disease id with its name; toString gives the name and hashCode the id.
 */
package gartaren.android.doencas;

public class Doencas {
	
	private int id;
	private String nome_doenca;
	
	public Doencas(int id, String termo){
		this.id = id;
		this.nome_doenca = termo;
	}
	
	@Override
    public int hashCode(){
            return id;
    }
	
	@Override
	public String toString(){
	   return nome_doenca;
	}
}
