/*
 * Computes an integer square root of a long, rounded to the nearest whole number, using only
 * integer arithmetic. sqrt shifts x right by an even amount chosen from its range so that it
 * indexes sqrtTab, and scales the entry back up. For x of 65536 and above, it then refines that
 * guess with Newton steps. adjustment finally moves the guess by at most one, and a negative x
 * yields -1.
 */
package tool;

public abstract class MathFP
{
	/**
	 * Chooses among xn-1, xn and xn+1 by their squares' distance to x: comparitor1 is |x-(xn-1)²|
	 * and comparitor2 is (xn+1)²-x. For x 15 and xn 3, comparitor0 to 2 are 6, 11 and 1, so 4 is
	 * returned; for x 10 they are 1, 6 and 6, so 3 stays.
	 */
	private static long adjustment(long x, long xn)
	{
		long xn2 = xn * xn;
		long comparitor0 = xn2 - x;
		if(comparitor0 < 0) comparitor0 = -comparitor0;

		long twice_xn = xn<<1;
		long comparitor1 = x - xn2 + twice_xn - 1;
		if(comparitor1 < 0) comparitor1 = -comparitor1;

		long comparitor2 = xn2 + twice_xn + 1 - x;

		if(comparitor0 > comparitor1)
		{
			xn = (comparitor1 > comparitor2) ? xn+1 : xn-1;
		}
		else
		{
			xn = (comparitor0 > comparitor2) ? xn+1 : xn;
		}
		return xn;
	}

	/**
	 * Each branch shifts x right by an even count 2k so the table index stays below 256, then
	 * shifts the entry by k minus 4: left for large x, right for small.
	 */
	public static int sqrt(long x)
	{
		if(x >= 0)
		{
			if(x >= 65536)
			{
				long xn;
				if(x >= 16777216)
				{
					if(x >= 268435456)
					{
						if(x >= 1073741824)
						{
							int shift = 24;
							while((x>>shift) >= 256) shift += 2;
							xn = ((long)sqrtTab[(int)(x>>shift)])<<(shift/2 - 4);
						}
						else
						{
							xn = ((int)sqrtTab[(int)(x>>22)])<<7;
						}
					}
					else
					{
						if(x >= 67108864)
						{
							xn = ((int)sqrtTab[(int)(x>>20)])<<6;
						}
						else
						{
							xn = ((int)sqrtTab[(int)(x>>18)])<<5;
						}
					}

					// Each Newton step computes (xn + x/xn + 1)/2. Inputs from 2^24 up get two
					// steps and smaller ones get one.
					xn = (xn + 1 + x/xn)>>1;
					xn = (xn + 1 + x/xn)>>1;
				}
				else
				{
					if(x >= 1048576)
					{
						if(x >= 4194304)
						{
							xn = ((int)sqrtTab[(int)(x>>16)])<<4;
						}
						else
						{
							xn = ((int)sqrtTab[(int)(x>>14)])<<3;
						}
					}
					else
					{
						if(x >= 262144)
						{
							xn = ((int)sqrtTab[(int)(x>>12)])<<2;
						}
						else
						{
							xn = ((int)sqrtTab[(int)(x>>10)])<<1;
						}
					}

					xn = (xn + 1 + x/xn)>>1;
				}

				return (int)adjustment(x, xn);
			}
			else
			{
				long xn;
				if(x >= 256)
				{
					if(x >= 4096)
					{
						if(x >= 16384)
						{
							xn = ((int)sqrtTab[(int)(x>>8)]) + 1;
						}
						else
						{
							xn = ((int)sqrtTab[(int)(x>>6)]>>1) + 1;
						}
					}
					else
					{
						if(x >= 1024)
						{
							xn = ((int)sqrtTab[(int)(x>>4)]>>2) + 1;
						}
						else
						{
							xn = ((int)sqrtTab[(int)(x>>2)]>>3) + 1;
						}
					}
					return (int)adjustment(x, xn);
				}
				else
				{
					if(x >= 0)
					{
						return (int)adjustment(x, ((int)sqrtTab[(int)(x)]>>4));
					}
				}
			}
		}
		return -1;
	}

	private static final int[] sqrtTab =
	{
	0,16,22,27,32,35,39,42,45,48,50,53,55,57,
	59,61,64,65,67,69,71,73,75,76,78,80,81,83,
	84,86,87,89,90,91,93,94,96,97,98,99,101,102,
	103,104,106,107,108,109,110,112,113,114,115,116,117,118,
	119,120,121,122,123,124,125,126,128,128,129,130,131,132,
	133,134,135,136,137,138,139,140,141,142,143,144,144,145,
	146,147,148,149,150,150,151,152,153,154,155,155,156,157,
	158,159,160,160,161,162,163,163,164,165,166,167,167,168,
	169,170,170,171,172,173,173,174,175,176,176,177,178,178,
	179,180,181,181,182,183,183,184,185,185,186,187,187,188,
	189,189,190,191,192,192,193,193,194,195,195,196,197,197,
	198,199,199,200,201,201,202,203,203,204,204,205,206,206,
	207,208,208,209,209,210,211,211,212,212,213,214,214,215,
	215,216,217,217,218,218,219,219,220,221,221,222,222,223,
	224,224,225,225,226,226,227,227,228,229,229,230,230,231,
	231,232,232,233,234,234,235,235,236,236,237,237,238,238,
	239,240,240,241,241,242,242,243,243,244,244,245,245,246,
	246,247,247,248,248,249,249,250,250,251,251,252,252,253,
	253,254,254,255
	};
}
