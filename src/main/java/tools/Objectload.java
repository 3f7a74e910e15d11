/*
 * Holds a shared static Hashtable of objects keyed by string, with add, lookup, presence check and
 * removal.
 */
package tools;

import java.util.Enumeration;
import java.util.Hashtable;

/*
 * 对象控制
 */
public class Objectload {
  static Hashtable Ht = new Hashtable();

  public static boolean checkObj(String s) {
    return Ht.containsKey(s);
  }

  public static void addObj(String s, Object a) {
    try {
      // Hashtable rejects a null key or value with NullPointerException, which is swallowed here,
      // so such an add stores nothing.
      Ht.put(s, a);
    }
    catch (Exception e) {
    }
  }

  public static Object getObj(String al) {
    Object r = null;
    try {
      r = Ht.get(al);
    }
    catch (Exception e) {
    }
    return r;
  }

  public static void removeimg(String al) {
    Ht.remove(al);
  }

  public static void removeimg(String[] al) {
    for (int i = al.length - 1; i >= 0; i--) {
      removeimg(al[i]);
    }
  }

  public static void objclear() {
    if (Ht != null) {
      Enumeration e = Ht.keys();
      String str;
      while (e.hasMoreElements()) {
        str = (String) e.nextElement();
        Ht.remove(str);
      }
      Ht.clear();
    }
  }
}
