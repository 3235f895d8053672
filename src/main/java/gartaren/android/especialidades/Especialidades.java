/*
 * Holds one specialty row, its id and its name; toString returns the name, so list widgets display
 * it, and hashCode is the id.
 */
package gartaren.android.especialidades;

public class Especialidades {
	private int id;
	private String especialidade;

	public Especialidades(int id, String especialidade) {
		this.id = id;
		this.especialidade = especialidade;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public String toString() {
		return this.especialidade;
	}
}
