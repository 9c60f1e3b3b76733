package ir.velvotia.ads;

public final class R {
	public static final class attr {
		public static int zoneid = 0x7f010000;
	}

	public static final class styleable {
		public static final int[] AdsView = { 0x7f010000 };
		public static final int AdsView_zoneid = 0;
	}
}
