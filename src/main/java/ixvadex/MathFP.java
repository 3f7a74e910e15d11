/*
 * Integer math helpers whose only state is a lookup table. They give the sum of a run of
 * consecutive integers and an integer power. They also give a square root that starts from a table
 * guess, refines it with Newton steps for large inputs and then rounds to the nearest integer
 * root.
 */
package ixvadex;

/**
 * 几何工具类。
 */
public abstract class MathFP
{

    /**********    方法    **********/

    /**
     * 计算等差数列和
     */
    public static int sum (int f, int e)
    {
        // The product is always even, so the division is exact: sum(1, 4) = 5 * 4 / 2 = 10.
        return (f + e) * (e - f + 1) / 2;
    }

    /**
     * 计算平方根
     */
    public static int sqrt (long x)
    {
        // Each range shifts x right so the table index stays below 256, and shifts the looked-up
        // value by an amount matched to that range; negative input lands here and returns -1.
        if (x < 65536)
        {
            if (x < 256)
            {
                return (x >= 0 ? (int)adjustment(x, sqrtTab[(int)x] >> 4) : -1);
            }
            // else
            return (int)adjustment(x, (x >= 4096 ?
                (x >= 16384 ? sqrtTab[(int)(x >> 8)] + 1 : (sqrtTab[(int)(x >> 6)] >> 1) + 1)
                    : (x >= 1024 ? (sqrtTab[(int)(x >> 4)] >> 2) + 1
                        : (sqrtTab[(int)(x >> 2)] >> 3) + 1)));
        }
        // else
        long xn;
        if (x < 16777216)
        {
            if (x < 1048576)
            {
                xn = (x >= 262144 ? sqrtTab[(int)(x >> 12)] << 2 : sqrtTab[(int)(x >> 10)] << 1);
            }
            else
            {
                xn = (x >= 4194304 ? sqrtTab[(int)(x >> 16)] << 4 : sqrtTab[(int)(x >> 14)] << 3);
            }
            // One Newton step averages xn and x / xn; the extra 1 rounds the halving up.
            xn = (xn + 1 + (x / xn)) >> 1;
        }
        else
        {
            if (x < 268435456)
            {
                xn = (x >= 67108864 ? sqrtTab[(int)(x >> 20)] << 6 : sqrtTab[(int)(x >> 18)] << 5);
            }
            else
            {
                xn = (x >= 1073741824 ? sqrtTab[(int)(x >> 24)] << 8 : sqrtTab[(int)(x >> 22)] << 7);
            }
            // Inputs of 2^24 and above start from a coarser guess and get a second step.
            xn = (xn + 1 + (x / xn)) >> 1;
            xn = (xn + 1 + (x / xn)) >> 1;
        }
        return (int)adjustment(x, xn);
    }

    /**
     * 计算整数的整数次方
     */
    public static int pow (int num, int n)
    {
        // Recurses once per unit of n and multiplies on the way back: pow(2, 3) = 2 * 2 * 2 * 1 =
        // 8.
        return n != 0 ? pow(num, n - 1) * num : 1;
    }

    /**
     * Moves xn by at most one toward the integer whose square is nearest x. comparitor0,
     * comparitor1 and comparitor2 measure how far x is from xn², (xn-1)² and (xn+1)². For x = 15
     * and xn = 3 they are 6, 11 and 1, so the result is 4. For x = 10 and xn = 3 they are 1, 6 and
     * 6, so 3 stays.
     */
    private static long adjustment (long x, long xn)
    {
        long comparitor0 = xn * xn - x;
        if (comparitor0 < 0)
        {
            comparitor0 = -comparitor0;
        }
        long twice_xn = (xn << 1);
        long comparitor1 = x - xn * xn + twice_xn - 1;
        if (comparitor1 < 0)
        {
            comparitor1 = -comparitor1;
        }
        long comparitor2 = xn * xn + twice_xn + 1 - x;
        if (comparitor0 > comparitor1)
        {
            if (comparitor1 > comparitor2)
                xn += 1;
            else
                xn -= 1;
        }
        else if (comparitor0 > comparitor2)
            xn += 1;
        return xn;
    }

    /**********    变量    **********/

    // 平方根缓存表，用平方值查询
    private static final int[] sqrtTab;

    /**********    静态初始化    **********/

    static {
        sqrtTab = new int[]{
            0, 16, 22, 27, 32, 35, 39, 42,
            45, 48, 50, 53, 55, 57, 59, 61,
            64, 65, 67, 69, 71, 73, 75, 76,
            78, 80, 81, 83, 84, 86, 87, 89,
            90, 91, 93, 94, 96, 97, 98, 99,
            101, 102, 103, 104, 106, 107, 108, 109,
            110, 112, 113, 114, 115, 116, 117, 118,
            119, 120, 121, 122, 123, 124, 125, 126,
            128, 128, 129, 130, 131, 132, 133, 134,
            135, 136, 137, 138, 139, 140, 141, 142,
            143, 144, 144, 145, 146, 147, 148, 149,
            150, 150, 151, 152, 153, 154, 155, 155,
            156, 157, 158, 159, 160, 160, 161, 162,
            163, 163, 164, 165, 166, 167, 167, 168,
            169, 170, 170, 171, 172, 173, 173, 174,
            175, 176, 176, 177, 178, 178, 179, 180,
            181, 181, 182, 183, 183, 184, 185, 185,
            186, 187, 187, 188, 189, 189, 190, 191,
            192, 192, 193, 193, 194, 195, 195, 196,
            197, 197, 198, 199, 199, 200, 201, 201,
            202, 203, 203, 204, 204, 205, 206, 206,
            207, 208, 208, 209, 209, 210, 211, 211,
            212, 212, 213, 214, 214, 215, 215, 216,
            217, 217, 218, 218, 219, 219, 220, 221,
            221, 222, 222, 223, 224, 224, 225, 225,
            226, 226, 227, 227, 228, 229, 229, 230,
            230, 231, 231, 232, 232, 233, 234, 234,
            235, 235, 236, 236, 237, 237, 238, 238,
            239, 240, 240, 241, 241, 242, 242, 243,
            243, 244, 244, 245, 245, 246, 246, 247,
            247, 248, 248, 249, 249, 250, 250, 251,
            251, 252, 252, 253, 253, 254, 254, 255
        };
    }
}
