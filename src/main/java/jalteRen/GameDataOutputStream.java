/*
 * Writes arrays in the length-prefixed form that GameDataInputStream reads back: a writeShort
 * count, then the elements. A two-dimensional array writes its row count first, then each row
 * through the matching one-dimensional method, so every row carries its own count.
 */
package jalteRen;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GameDataOutputStream extends DataOutputStream{

  public GameDataOutputStream(OutputStream in) {
    super(in);
  }
  //--------------------Byte---------------------------------------
  /**
   * 写入一个Byte[]
   */
  public final void writeByteArray(byte[] array) throws IOException{
    // writeShort keeps only the low 16 bits of the length. Lengths must stay within 0..32767 for
    // the reader's readShort to get the same count back.
    writeShort(array.length);
    write(array);
  }
  /**
   * 写入一个Byte[][]
   */
  public final void writePlanarByteArray(byte[][] array) throws IOException{
    // The outer count goes out before any row so the reader can size the outer array before
    // reading the rows.
    writeShort(array.length);
    for (int i = 0; i < array.length; i++) {
       writeByteArray(array[i]);
    }
  }

  //-------------------Short----------------------------------------
  /**
   * 写入一个Short[]
   */
  public final void wirteShortArray(short[] array) throws IOException{
    writeShort(array.length);
    for (int i = 0; i < array.length; i++) {
      writeShort(array[i]);
    }
  }
  /**
   * 写入一个Short[][]
   */
  public final void wirtePlanarShortArray(short[][] array) throws IOException{
    writeShort(array.length);
    for (int i = 0; i < array.length; i++) {
      wirteShortArray(array[i]);
    }
  }
  //-------------------Int-----------------------------------
  /**
   * 写入一个Int[]
   */
  public final void wirteIntArray(int[] array) throws IOException{
    // Same 2-byte count as the other arrays, followed by 4 bytes per element.
    writeShort(array.length);
    for (int i = 0; i < array.length; i++) {
      writeInt(array[i]);
    }
  }
  /**
   * 写入一个Int[][]
   */
  public final void wirtePlanarIntArray(int[][] array) throws IOException{
    writeShort(array.length);
    for (int i = 0; i < array.length; i++) {
      wirteIntArray(array[i]);
    }
  }
}
