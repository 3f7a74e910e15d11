/*
 * Static registry of string keys, each mapped to an int stored as a string. The table is created
 * on first use, emptied by objclear and dropped by resetHash, so the next call creates a new one.
 */
package game;

import java.util.Enumeration;
import java.util.Hashtable;

public class Function {
	static Hashtable Ht;
	public static void addMapInfo (String state,int temp)
	{
		if(Ht==null){
			Ht=new Hashtable();
		}
		Ht.put(state,String.valueOf(temp));
	}
	public static boolean check(String state)
	{
		
		if(Ht==null){
			Ht=new Hashtable<>();
		}
		return Ht.containsKey(state);
	}
	public static void objclear(){
		if(Ht!=null){
			Enumeration e=Ht.keys();
			while(e.hasMoreElements()){
				String str=(String)e.nextElement();
				Ht.remove(str);
			}
			Ht.clear();
			
			}
	}
	public static Hashtable gethash(){
		
		if(Ht==null){
			Ht=new Hashtable<>();
		}
		return Ht;
	}
	public static void resetHash(){
		Ht=null;
	}
	

	
}
