/*
 * Holds integer key codes as named constants and turns a code back into its constant's name for
 * logging; the private constructor means the class is never instantiated.
 */
package framework.co;

public class KEY {
	private KEY() {}

	public static final int NULL = 0;
	public static final int VOLUME_UP = 24;
	public static final int VOLUME_DOWN = 25;
	
	/**
	 * The digit, star and pound values, like the volume values above, equal the matching Android
	 * KeyEvent key codes, and the two soft keys below equal the back and menu codes.
	 */
	public static final int KEY_NUM0 = 7;
	public static final int KEY_NUM1 = 8;
	public static final int KEY_NUM2 = 9;
	public static final int KEY_NUM3 = 10;
	public static final int KEY_NUM4 = 11;
	public static final int KEY_NUM5 = 12;
	public static final int KEY_NUM6 = 13;
	public static final int KEY_NUM7 = 14;
	public static final int KEY_NUM8 = 15;
	public static final int KEY_NUM9 = 16;
	public static final int KEY_STAR = 17;
	public static final int KEY_POUND = 18;

	public static final int KEY_SOFT_CANCEL = 4;
	public static final int KEY_SOFT_OK = 82;
	
	/**
	 * These two sit at Integer.MIN_VALUE and the next value up, so they cannot collide with the
	 * positive key codes above.
	 */
	public static final int KEY_COMMAND_OK = 0x80000000;
	public static final int KEY_COMMAND_CANCEL = 0x80000001;
	
	/**
	 * Starts with the unknown form and overwrites it only on a matching case; volume and command
	 * codes have no case, so toString(24) yields KEY.UNKNOWN(24).
	 */
	public static String toString(int key) {
		String str = "KEY.UNKNOWN(" + key + ")";
		switch (key) {
		case NULL:
			str = "KEY.NULL";
			break;
		case KEY_SOFT_CANCEL:
			str = "KEY.KEY_SOFT_CANCEL";
			break;
		case KEY_SOFT_OK:
			str = "KEY.KEY_SOFT_OK";
			break;
		case KEY_NUM0:
			str = "KEY.KEY_NUM0";
			break;
		case KEY_NUM1:
			str = "KEY.KEY_NUM1";
			break;
		case KEY_NUM2:
			str = "KEY.KEY_NUM2";
			break;
		case KEY_NUM3:
			str = "KEY.KEY_NUM3";
			break;
		case KEY_NUM4:
			str = "KEY.KEY_NUM4";
			break;
		case KEY_NUM5:
			str = "KEY.KEY_NUM5";
			break;
		case KEY_NUM6:
			str = "KEY.KEY_NUM6";
			break;
		case KEY_NUM7:
			str = "KEY.KEY_NUM7";
			break;
		case KEY_NUM8:
			str = "KEY.KEY_NUM8";
			break;
		case KEY_NUM9:
			str = "KEY.KEY_NUM9";
			break;
		case KEY_STAR:
			str = "KEY.KEY_STAR";
			break;
		case KEY_POUND:
			str = "KEY.KEY_POUND";
			break;
		}
		return str;
	}
	
	public static void print(int key) {
	}
}
