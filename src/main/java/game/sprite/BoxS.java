/*
 * Allocates a 27 by 5 byte table on the first call, indexed by map then box. Every call refills
 * each entry with ToolMaths.getRandom(3) + 1.
 */
package game.sprite;

import java.lang.reflect.Array;

import tools.ToolMaths;

public class BoxS
{
  public static byte[][] s_BoxP;

  public static void initBox()
  {
    if (s_BoxP == null)
    {
      int[] dims = { 27, 5 };
      s_BoxP = (byte[][])Array.newInstance(Byte.TYPE, dims);
    }

    for (int i = 26; i >= 0; i--)
    {
      for (int j = 4; j >= 0; j--)
      {
        s_BoxP[i][j] = (byte)(ToolMaths.getRandom(3) + 1);
      }
    }
  }
}
