/*
 * Holds an id and a farmaco string; hashCode returns the id and toString returns the string, while
 * equals stays Object's identity check.
 */
package gartaren.android.medicamentos;

public class MedicamentosListView {
    private int id;
    private String farmaco;
    
    public MedicamentosListView(int id,String farmaco){
        this.id = id;
        this.farmaco = farmaco;

    }
    public int hashCode(){
        return this.id;
    }
    public String toString(){
        return this.farmaco;
    }

}
