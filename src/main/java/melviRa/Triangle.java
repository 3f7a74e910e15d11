/*
 * Integer trigonometry in whole degrees, using lookup tables scaled by 1024. sin and cos multiply
 * a table value by base and shift back by 10 bits. angle picks the quadrant from the signs of the
 * two deltas and searches the tangent table to give a direction from 0 to 359.
 */
package melviRa;

public class Triangle {

	// 10 bit Decimal places
	private static final short[] TAN = {
            17,35,53,71,89,107,125,143,162,180,199,217,236,255,274,293,313,332,
            352,372,393,413,434,455,477,499,521,544,567,591,615,639,664,690,717,
            743,771,800,829,859,890,922,954,988,1024
    };
	// 10 bit Decimal places
	private static final short[] SIN = {
            0,18,36,54,71,89,107,125,143,160,178,193,213,230,248,265,282,299,
            316,333,350,367,384,400,417,433,449,465,481,496,512,527,543,558,
            573,587,602,616,630,644,658,672,685,698,711,724,737,749,761,773,784,
            796,807,818,828,839,849,859,868,878,887,896,904,912,920,928,936,943,
            949,956,962,968,974,979,984,989,994,998,1002,1005,1008,1011,1014,1016,
            1018,1020,1022,1023,1023,1024,1024
    };

	private static final int baseSin(int angle) {
		// Wraps the angle into 0 to 359, so -30 becomes 330, then folds it into the 0 to 90 table;
		// baseSin(330) is -SIN[30].
		angle %= 360;
		if (angle < 0) {
			angle += 360;
		}
		return angle <= 90 ? SIN[angle] : (angle <= 180 ? SIN[180 - angle]
				: (angle <= 270 ? -SIN[angle - 180] : -SIN[360 - angle]));
	}

	private static final int baseAngle(int a, int b) {
		int angle = 0;
		// Ratio |a|/|b| in the same 1024 scale; callers pass the smaller delta as a, so the ratio
		// stays within the table.
		int tan = (Math.abs(a) << 10) / Math.abs(b);
		while (angle < TAN.length) {
			if (tan <= TAN[angle]) {
				return angle;
			}
			++angle;
		}
		return 0;
	}

	public static final int sin(int a, int base) {
		// For example sin(30, 100): SIN[30] is 512, and 512*100 >> 10 = 50.
		return (baseSin(a) * base) >> 10;
	}

	public static final int cos(int a, int base) {
		return (baseSin(a + 90) * base) >> 10;
	}

	public static final int angle(int x1,int y1,int x2,int y2){
		// b is the x delta and a is the y delta; from (0,0) to (10,10) b equals a and the result
		// is 45, while two equal points reach the final branch and give 0.
		int b = x2-x1;
		int a = y2-y1;
		if(b>=0&&a>0){
			return b<a?90-baseAngle(b, a):(b>a?baseAngle(a, b):b==a?45:90);
		}else if(b<0&&a>=0){
			return Math.abs(b)<a?90+baseAngle(b, a):(Math.abs(b)>a?180-baseAngle(a, b):(Math.abs(b)==a?135:180));
		}else if(b<=0&&a<0){
			return Math.abs(b)<Math.abs(a)?270-baseAngle(b, a):(Math.abs(b)>Math.abs(a)?180+baseAngle(a, b):(Math.abs(b)==Math.abs(a)?225:270));
		}else if(b>0&&a<0){
			return b<Math.abs(a)?270+baseAngle(b, a):(b>Math.abs(a)?(360-baseAngle(a, b))%360:315);
		}else{
			return 0;
		}
	}

	
}
