package melviRa;

import java.util.Random;

public class SynTool {
	// 使用系统时间播种，得到一个随机种子——静态Random类中的运用其得到的方法！
	private static Random rd = new Random();

	/**
	 * 获得min到max之间的一个随机数
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int getRandom(int min, int max) {
		// Result lies in [min, max), so max must exceed min.
		// 无符号右移保证取余前为非负数
		return (rd.nextInt() >>> 1) % (max - min) + min;
	}

	/**
	 * 获得整数右移pos位后的低8位
	 * 
	 * @param hexadecimal
	 *            存储多个字节的整数
	 * @param pos
	 *            字节所在的位偏移量
	 * @return 0到255之间的整数
	 */
	public static int getHexByte(int hexadecimal, int pos) {
		// Shift binds tighter than the mask: 0x12345678 with pos 8 gives 0x56.
		return hexadecimal >>> pos & 0xFF;
	}
	
}
