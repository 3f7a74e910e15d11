/*
 * Keeps a table of image names that have been requested, mapping each name to itself, and sends
 * each new name to ImageloadN to load. Ht is created on the first addkey call.
 */
package tool;

import java.util.Enumeration;
import java.util.Hashtable;

public class HashString {
	public static Hashtable Ht ;
	public static void delimg(String lab){
		// Ht stays null until addkey has run once, so calling this first throws. It removes the
		// name only here and leaves the image in ImageloadN.
		Ht.remove(lab);
	}
	public static void delimg(String[] laball){
		for(int i=0;i<laball.length;i++){
			delimg(laball[i]);
		}
	}
	
	
	public static void addkey(String label){
		if(Ht==null){
			Ht=new Hashtable();
		}
		
		// The name is recorded before loading is tried, so a name whose image fails to load is not
		// retried.
		if(label!=null&&!Ht.containsKey(label)){
			try{
			 
				Ht.put(label, label);
				ImageloadN.addpicture(label);
			}catch(Exception e){
				System.out.println(label+" is not found");
			}
		}
	}	
	public static void addkey(String[] label){
		if(label!=null){
			for(int i=0;i<label.length;i++)
				if(label[i]!=null){
			 	addkey(label[i]);
			}
		}
		
	}
	
	public static void clear(){
		if(Ht!=null){
			 Enumeration keys = Ht.keys();
				while(keys.hasMoreElements()){
					String key = (String)keys.nextElement();
					Ht.remove(key);
				}
				
			Ht.clear();
			if(GameConfig.B_test==1){
			System.out.println("释放hash");
			}
		}
	}
}
