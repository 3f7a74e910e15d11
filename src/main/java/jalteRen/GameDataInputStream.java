/*
 * Reads game data written in a length-prefixed form on top of DataInputStream. Each array is a
 * signed 16-bit count followed by its elements. A two-dimensional array is a count of rows, and
 * each row is read as its own one-dimensional array. An image is an int byte count followed by
 * encoded image bytes, which are passed to the MIDP image decoder. The array layouts match what
 * GameDataOutputStream writes, so values must be read in the same order they were written.
 */
package jalteRen;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class GameDataInputStream extends DataInputStream{

  public GameDataInputStream(InputStream in) {
    super(in);
  }
  public final Image readImage()throws IOException{
    // The size prefix is a full int here, not a short. A negative count throws
    // NegativeArraySizeException, and readFully throws EOFException if the stream ends before that
    // many bytes arrive.
    byte[] logoTemp = new byte[readInt()];
    this.readFully(logoTemp, 0, logoTemp.length);
    return Image.createImage(logoTemp, 0, logoTemp.length);
  }
  //--------------------Byte---------------------------------------
  /**
   * 读出一个Byte[]
   * @return byte[]
   */
  public final byte[] readByteArray()throws IOException{
    // The count comes from the signed readShort. A length above 32767 comes back negative, and the
    // allocation then throws. A count of zero gives an empty array.
    byte[] temp = new byte[readShort()];
    readFully(temp, 0, temp.length);
    return temp;
  }
  /**
   * 读出一个Byte[][]
   * @return byte[][]
   */
  public final byte[][] readPlanarByteArray()throws IOException{
    // Each row carries its own count, so the result can be jagged. For example, the bytes 00 02 |
    // 00 01 07 | 00 00 read as {{7},{}}.
    byte[][] temp =new byte[readShort()][];
    for (int i = 0; i < temp.length; i++) {
      temp[i] = this.readByteArray();
    }
    return temp;
  }


  //-------------------Short----------------------------------------
  /**
   * 读出一个Short[]
   * @return short[]
   */
  public final short[] readShortArray()throws IOException{
    short[] temp = new short[readShort()];
    for (int i = 0; i < temp.length; i++) {
      temp[i] = readShort();
    }
    return temp;
  }
  /**
   * 读出一个Short[][]
   * @return short[][]
   */
  public final short[][] readPlanarShortArray()throws IOException{
    short[][] temp =new short[readShort()][];
    for (int i = 0; i < temp.length; i++) {
      temp[i] = readShortArray();
    }
    return temp;
  }
  //-------------------Int-----------------------------------
  /**
   * 读出一个Int[]
   * @return int[]
   */
  public final int[] readIntArray()throws IOException{
    // Only the count is a 2-byte short. Each element is a 4-byte int.
    int[] temp = new int[readShort()];
    for (int i = 0; i < temp.length; i++) {
      temp[i] = readInt();
    }
    return temp;
  }
  /**
   * 读出一个Int[][]
   * @return int[][]
   */
  public final int[][] readPlanarIntArray()throws IOException{
    int[][] temp =new int[readShort()][];
    for (int i = 0; i < temp.length; i++) {
      temp[i] = readIntArray();
    }
    return temp;
  }
}
