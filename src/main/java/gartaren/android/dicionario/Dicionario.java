/*
 * Pairs a dictionary term with its id: hashCode is the id and toString gives the term, which an
 * ArrayAdapter displays.
 */
package gartaren.android.dicionario;

public class Dicionario 
{

   private int id;
   private String termo;
   
   public Dicionario(int id, String termo)
   {
       super();

       this.id = id;
       this.termo = termo;
   }
   
   @Override
   public int hashCode()
   {
       return this.id;
   }
   
   @Override
   public String toString() 
   {
       return this.termo;
   }   
}
