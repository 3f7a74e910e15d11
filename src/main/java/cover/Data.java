/*
 * Holds one intro story paragraph in a string array.
 */
package cover;

public class Data {
	String[] string = new String[]{"那是一片郁郁葱葱的嫩绿，到处飞扬着生命与活力的气息，奔腾的小溪，歌唱着这个世界的美好，高山，蓝天，啊！是多么的舒畅。"};
}
